/*
 * Shows the downloaded images. onCreate collects the download folder's files into FilesList before
 * setting the Gallery adapter, because the adapter's count and views read that list. Each gallery
 * cell and each tapped item decodes the file at its position with BitmapFactory, and a tap shows
 * it in the large ImageView. Show starts the screen from any Context.
 */
package com.priverex.fotograf.indir;

import Config.Config_2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaViewer extends ActionBarActivity {
	 List<File> FilesList;
	ImageView im;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_media_viewer);
		// Must run before setAdapter; it always leaves a list, so a missing folder gives a count
		// of 0 rather than a null list.
		GetFiles();
		 im = (ImageView) findViewById(R.id.imageView1);
		Gallery g1 = (Gallery) findViewById(R.id.gallery1);
		g1.setAdapter(new ImageAdapter(this));
		g1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position indexes FilesList directly, since the adapter serves cells in the
				// list's order.
				im.setImageBitmap(BitmapFactory.decodeFile(FilesList.get(position).getPath()));
			}
		});
	}

	public static void Show(Context ctx){
		ctx.startActivity(new Intent(ctx,MediaViewer.class));
	}

	private void GetFiles(){
		String path = Environment.getExternalStorageDirectory().toString()+"/"+Config_2.FolderName;
		File f = new File(path);
		FilesList= new ArrayList<File>();
		// listFiles returns null when the path is not a readable directory, and its order is not
		// sorted.
		File[] file = f.listFiles();
		// the download folder may not exist yet
		if (file == null) {
			return;
		}
		for(int i=0; i < file.length; i++){
			FilesList.add(file[i]);
		}
	}

	public class ImageAdapter extends BaseAdapter{
		Context ctx;
		public ImageAdapter(Context ctx){
			this.ctx = ctx;
		}

		@Override
		public int getCount() {
			return FilesList.size();
		}

		@Override
		public Object getItem(int position) {
			// The item is simply its position, which matches the index into FilesList.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a fresh layout and decodes the whole file; convertView is not
			// reused.
			LayoutInflater layoutInflater = (LayoutInflater)getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
			View v = layoutInflater.inflate(R.layout.imageingalleryview, null);
			Bitmap b=BitmapFactory.decodeFile(FilesList.get(position).getPath());
			ImageView im = (ImageView) v.findViewById(R.id.imageView1);
			im.setImageBitmap(b);
			return im;							
		}		
	}
}
