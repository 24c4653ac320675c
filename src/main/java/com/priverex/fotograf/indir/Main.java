/*
 * Hosts the two-tab screen: a ViewPager fed by MainPagerAdapter, plus action bar tabs kept in step
 * both ways, since a tab selection sets the page and a page change selects the tab. Static fields
 * expose the live instance (Main) and whether it is in the foreground (Runing); ShowNotification
 * reads Runing so it only posts while the activity is paused, and onResume cancels the
 * notification. Resumes and back presses drive interstitial ads through AdmobManager, and
 * adsShowOnExit turns leaving into a two-step sequence. Menu items are forwarded to
 * MainActivity.m.
 */
package com.priverex.fotograf.indir;

import activities.UvideoPlayer;

import admob.AdmobManager;
import admob.UserDataAdapter;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.example.instagrammediadownloader.MainActivity;

@SuppressLint("NewApi")
public class Main extends FragmentActivity implements ActionBar.TabListener {
	/**
	 * True from onCreate or onResume until onPause; ShowNotification posts nothing while it is
	 * true.
	 */
	public static boolean Runing = true;
	/**
	 * Counts resumes: resumes 1 and 2 do nothing, resume 3 resets it to 0 and shows an
	 * interstitial, so every third resume shows one.
	 */
	public static int resumeTimes = 0;
	/**
	 * Set in onCreate and used by PlayVideo, by BrowsePicture2's toast and by SavedItems as the
	 * shared context.
	 */
	public static Main Main = null;
	ViewPager vp;
	ActionBar actionbar;
	static Main obj;
	NotificationManager mn;
	/**
	 * A fixed id, so HideNotification cancels the same notification and a new post replaces the
	 * old one.
	 */
	private static final int Notification_ID = 1;

	@Override
	protected void onResume() {
		super.onResume();
		HideNotification();
		resumeTimes++;
		// A back press has already shown the exit ad or the rate window, so returning from it
		// closes the activity.
		if (adsShowOnExit) {
			finish();
		} else if (resumeTimes >= 3) {
			resumeTimes = 0;
			AdmobManager.showInterstecial1();
		}
		Runing = true;
	}

	/**
	 * Set by the first back press on the first tab and cleared in onCreate; while it is true, the
	 * next resume or back press finishes the activity.
	 */
	public static boolean adsShowOnExit = false;

	public static void PlayVideo(String path) {

		UvideoPlayer.path = "file://" + path;
		try {
			Main.startActivity(new Intent(Main, UvideoPlayer.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Runing = true;
		adsShowOnExit = false;
		Main = this;
		setContentView(R.layout.main_actv);
		vp = (ViewPager) findViewById(R.id.pager_main);
		obj = this;
		MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager());
		vp.setAdapter(adapter);
		actionbar = getActionBar();

		actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		// Tabs are added in the order of the adapter's pages, because a tab's position is used
		// directly as the page index.
		actionbar.addTab(actionbar.newTab().setText("Indir").setTabListener(this));
		actionbar.addTab(actionbar.newTab().setText("Kayıtlılar").setTabListener(this));
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				actionbar.setSelectedNavigationItem(position);
			}
		});

		UserDataAdapter.StartFirstUse();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Runing = false;
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		vp.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	/**
	 * Returns true when the package manager finds info for the given package name;
	 * NameNotFoundException yields false.
	 */
	private boolean appInstalledOrNot(String uri) {
		PackageManager pm = getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	@Override
	public void onBackPressed() {
		// On the second tab, back returns to the first. The first press on the first tab draws
		// Math.random()*20 from [0,20): values of 17 or more, about 3 in 20, show the rate window
		// and the rest show an interstitial. A later press clears the ads and finishes.
		int idx = actionbar.getSelectedNavigationIndex();
		if (idx > 0) {
			actionbar.setSelectedNavigationItem(0);
		} else if (!adsShowOnExit) {
			if (Math.random() * 20.0 >= 17) {
				MainActivity.ShowRateUsWindow1();
			} else {
				AdmobManager.showInterstecial1();
			}
			adsShowOnExit = true;
		} else {
			AdmobManager.clear();
			finish();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.testmenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);

		// Every branch returns true, including ids not listed here.
		switch (item.getItemId()) {
		case R.id.openInsta:
			MainActivity.m.OpenInsta();
			break;
		case R.id.save:
			MainActivity.m.SaveAllClicked();
			break;
		case R.id.clear:
			MainActivity.m.ClearClicked();
			break;
		case R.id.how_use_item:
			MainActivity.m.openhowToUse();
			break;
		case R.id.moreApps:
			MainActivity.m.MorAppsClicked();
			break;
		case R.id.about:
			startActivity(new Intent("android.intent.action.ABOUT"));
			break;
		}
		return true;
	}

	/**
	 * First cancels any earlier notification, then posts only while paused: it plays the default
	 * notification sound, builds the ticker from the size of MainActivity.linkAdapter.list
	 * (wording changes above one entry), and sets a content intent that reopens Main and cancels
	 * on tap. Returns true whenever that branch runs, even if posting threw, because both try
	 * blocks catch their exceptions first.
	 */
	public boolean ShowNotification() {
		boolean posted = false;
		HideNotification();
		if (!Runing) {
			// The manager is created here on first use, so HideNotification does nothing before
			// the first post.
			if (mn == null)
				mn = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			try {
				Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
				r.play();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				Notification n = new Notification();
				n.icon = R.drawable.notification;
				String tickerText = "Indirilmek Icin 1 Resim Alındı";
				if (MainActivity.linkAdapter.list.size() > 1) {
					tickerText = MainActivity.linkAdapter.list.size() + " Instagramdan 1 Adet Resim Indirilmek Icin Alındı";
				}
				n.tickerText = tickerText;
				n.when = System.currentTimeMillis();
				PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, Main.class), 0);
				n.setLatestEventInfo(this, tickerText, tickerText + " Tıkla ve Indir ", contentIntent);
				n.flags |= Notification.FLAG_AUTO_CANCEL;
				mn.notify(Notification_ID, n);
			} catch (Exception e) {
				e.printStackTrace();
			}
			posted = true;
		}
		return posted;
	}

	public void HideNotification() {
		if (mn != null) try {
			mn.cancel(Notification_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
