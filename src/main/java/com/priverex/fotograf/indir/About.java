/*
 * Shows a fixed one-line description of the app in a plain TextView built in code, with no layout
 * resource.
 */
package com.priverex.fotograf.indir;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.TextView;

public class About extends ActionBarActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("Instagram gönderilerindeki resim ve videoları telefonunuza indirir.");
		setContentView(text);
	}
}
