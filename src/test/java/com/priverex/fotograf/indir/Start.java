/*
 * Asserts nothing, so it passes whenever Main can be set up; the output lists each tab title by
 * index and the pager's page, as in Sekme 0: Indir.
 */
package com.priverex.fotograf.indir;

import android.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as its launcher would and prints what the screen shows: mvn -B test -Dtest=Start */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		Main main = Robolectric.setupActivity(Main.class);
		ActionBar bar = main.getActionBar();
		for (int i = 0; i < bar.getTabCount(); i++)
			System.out.println("Sekme " + i + ": " + bar.getTabAt(i).getText());
		System.out.println("Açık sayfa: " + main.vp.getCurrentItem());
	}
}
