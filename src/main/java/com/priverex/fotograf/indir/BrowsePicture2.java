/*
 * Lists the download folder under external storage, named by Config_2.FolderName, and passes its
 * first entry to SingleMediaScanner. The static openGalery lists the folder on every call and
 * shows a toast through the static Main activity when the folder is empty or missing. The
 * activity's button instead reuses the listing that openGalery2 caches in onCreate.
 */
package com.priverex.fotograf.indir;

import Config.Config_2;

import activities.SingleMediaScanner;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;

public class BrowsePicture2 extends ActionBarActivity {
	File[] allFiles;
	String SCAN_PATH;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browse_picture2);
		// The listing is taken only here, so files saved while this screen stays open are not seen
		// by the button.
		openGalery2();
		Button openButton = (Button) findViewById(R.id.button1);
		openButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (allFiles != null && allFiles.length > 0) {
					new SingleMediaScanner(BrowsePicture2.this, allFiles[0]);
				}
			}
		});
	}

	public static void openGalery(Context ctx) {
		String SCAN_PATH = Config_2.FolderName;
		File file = new File(Environment.getExternalStorageDirectory().getPath() + "/" + SCAN_PATH);
		File[] allFiles = file.listFiles();
		if (allFiles != null && allFiles.length > 0) {
			new SingleMediaScanner(ctx, allFiles[0]);
		} else {
			Toast.makeText(Main.Main, "Indirilmis resim yok !! ", 2).show();
		}
	}

	public void openGalery2() {
		SCAN_PATH = Config_2.FolderName;
		allFiles = new File(Environment.getExternalStorageDirectory().getPath() + "/" + SCAN_PATH).listFiles();
	}
}
