/*
 * The second tab page inflates its layout and, once the view exists, stores it in the static view
 * field and wires the gallery icon. Tapping the icon calls BrowsePicture2.openGalery with the
 * static Main activity as context, which scans the first downloaded file or shows a toast when
 * there is none.
 */
package com.priverex.fotograf.indir;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

@TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
public class SavedItems extends Fragment {
	public static View view;
	public static SavedItems main;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_saved_items, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SavedItems.view = view;
		ImageView opn = (ImageView) view.findViewById(R.id.open_galerry);
		opn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BrowsePicture2.openGalery(Main.Main);
			}
		});
	}
}
