/*
 * Robolectric tests that drive Main and its screens from the outside: tabs, back handling, ad
 * pacing, saved-file viewers, video playback, menus, clipboard capture and downloading. Each test
 * starts from a freshly set-up Main with static counters reset, plus a content provider under the
 * authority media. Results of background work are awaited by idling the main looper and polling.
 * The download test serves posts from a local InstagramServer and points the post prefix at it.
 */
package com.priverex.fotograf.indir;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import Config.Config_2;
import activities.UvideoPlayer;
import admob.AdmobManager;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.*;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.VideoView;
import com.example.instagrammediadownloader.MainActivity;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;
import com.sun.net.httpserver.HttpServer;
import instagram.InstagramServer;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	ActivityController<Main> controller;
	Main main;
	File folder;

	/** The host's media store: a scan gives back the file's Uri. */
	public static class Media extends ContentProvider {
		@Override public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}
		@Override public boolean onCreate() { return true; }
		/**
		 * The remaining operations do nothing and give null or 0.
		 */
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri u) { return null; }
		@Override public Uri insert(Uri u, ContentValues v) { return null; }
		@Override public int delete(Uri u, String s, String[] a) { return 0; }
		@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void start() {
		// Both counters are statics, so they are zeroed here to let each test count its own
		// resumes and interstitials from zero.
		Main.resumeTimes = 0;
		AdmobManager.interstitials = 0;
		controller = Robolectric.buildActivity(Main.class).setup();
		main = controller.get();
		folder = new File(Environment.getExternalStorageDirectory(), Config_2.FolderName);
		Robolectric.setupContentProvider(Media.class, "media");
	}

	/** Waits for what work off the main thread brings. */
	static <T> T await(Callable<T> found) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			T value = found.call();
			if (value != null)
				return value;
			Thread.sleep(50);
		}
		return null;
	}

	Intent started() throws Exception {
		// Taking the next started intent consumes it, so successive calls see successive launches.
		return await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	File save(String name) throws Exception {
		folder.mkdirs();
		// Copies a file from the drawable sources into the save folder; Files.copy throws if that
		// name is already there.
		return Files.copy(new File("src/main/res/drawable/" + name).toPath(), new File(folder, name).toPath()).toFile();
	}

	@Test
	public void tabsFollowPager() {
		ActionBar bar = main.getActionBar();
		assertEquals("Indir", bar.getTabAt(0).getText());
		assertEquals("Kayıtlılar", bar.getTabAt(1).getText());
		// Selecting a tab moves the pager, and moving the pager selects the tab, so both
		// directions are checked.
		bar.selectTab(bar.getTabAt(1));
		assertEquals(1, main.vp.getCurrentItem());
		main.vp.setCurrentItem(0);
		assertEquals(0, bar.getSelectedNavigationIndex());
	}

	@Test
	public void backGoesToFirstTabThenExits() {
		main.getActionBar().setSelectedNavigationItem(1);
		// Three presses: the first returns to tab 0, the second only sets the exit flag, and the
		// third finishes.
		main.onBackPressed();
		assertEquals(0, main.getActionBar().getSelectedNavigationIndex());
		assertFalse(Main.adsShowOnExit);
		main.onBackPressed();
		assertTrue(Main.adsShowOnExit);
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
		// A new Main still starts normally with the exit flag left set above.
		assertFalse(Robolectric.setupActivity(Main.class).isFinishing());
	}

	@Test
	public void everyThirdResumeAsksForAnInterstitial() {
		// Setup counts as the first resume, so this is the second with no ad, and the next is the
		// third, which asks for one.
		controller.pause().resume();
		assertEquals(0, AdmobManager.interstitials);
		controller.pause().resume();
		assertEquals(1, AdmobManager.interstitials);
	}

	@Test
	public void savedTabOpensFirstSavedPicture() throws Exception {
		SavedItems.view.findViewById(R.id.open_galerry).performClick();
		assertEquals("Indirilmis resim yok !! ", ShadowToast.getTextOfLatestToast());
		File saved = save("notification.png");
		SavedItems.view.findViewById(R.id.open_galerry).performClick();
		Intent view = started();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(saved), view.getData());
	}

	@Test
	public void browsePictureButtonOpensFirstFile() throws Exception {
		// With an empty folder this click must start nothing; otherwise started() below would
		// return its intent instead of the saved file's.
		Robolectric.setupActivity(BrowsePicture2.class).findViewById(R.id.button1).performClick();
		File saved = save("notification.png");
		Robolectric.setupActivity(BrowsePicture2.class).findViewById(R.id.button1).performClick();
		assertEquals(Uri.fromFile(saved), started().getData());
	}

	@Test
	public void mediaViewerShowsTappedFile() throws Exception {
		save("notification.png");
		save("open_galerry.png");
		MediaViewer.Show(main);
		// Builds the viewer from the very intent that Show started.
		MediaViewer viewer = Robolectric.buildActivity(MediaViewer.class, started()).setup().get();
		assertEquals(2, viewer.FilesList.size());
		Gallery gallery = (Gallery) viewer.findViewById(R.id.gallery1);
		gallery.performItemClick(null, 1, 1);
		// The listing order is not fixed, so the expected width depends on which file is at index
		// 1: 24 for notification.png, 160 for open_galerry.png.
		int width = viewer.FilesList.get(1).getName().equals("notification.png") ? 24 : 160;
		assertEquals(width, ((BitmapDrawable) viewer.im.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void playVideoPlaysThePath() throws Exception {
		Main.PlayVideo("/sdcard/v.mp4");
		UvideoPlayer player = Robolectric.buildActivity(UvideoPlayer.class, started()).setup().get();
		VideoView video = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("file:///sdcard/v.mp4", shadowOf(video).getVideoURIString());
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
	}

	@Test
	public void aboutItemOpensAboutScreen() throws Exception {
		shadowOf(main).clickMenuItem(R.id.about);
		// Resolving the intent checks the target class whether the intent names it directly or
		// not.
		assertEquals(About.class.getName(), main.getPackageManager().resolveActivity(started(), 0).activityInfo.name);
	}

	@Test
	public void copiedPostLinksAreListedAndNotified() {
		ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
		String link = Config_2.InstagramUrl + "a/";
		clipboard.setPrimaryClip(ClipData.newPlainText("", link));
		// The repeat and the non-Instagram link are both dropped, leaving one entry.
		clipboard.setPrimaryClip(ClipData.newPlainText("", link));
		clipboard.setPrimaryClip(ClipData.newPlainText("", "https://example.com/p/a/"));
		assertEquals(Arrays.asList(link), MainActivity.linkAdapter.list);
		NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		// Pausing makes the next captured link post notification 1, which resuming then clears.
		controller.pause();
		clipboard.setPrimaryClip(ClipData.newPlainText("", link + "b"));
		Notification posted = shadowOf(notifications).getNotification(1);
		assertEquals("2 Instagramdan 1 Adet Resim Indirilmek Icin Alındı", posted.tickerText);
		controller.resume();
		assertEquals(0, shadowOf(notifications).size());
		shadowOf(main).clickMenuItem(R.id.clear);
		assertTrue(MainActivity.linkAdapter.list.isEmpty());
	}

	@Test
	public void menuAndRateDialogOpenTheirPages() throws Exception {
		shadowOf(main).clickMenuItem(R.id.openInsta);
		assertEquals(Uri.parse(Config_2.InstagramUrl), started().getData());
		shadowOf(main).clickMenuItem(R.id.moreApps);
		assertEquals("market://search?q=pub:Priverex", started().getDataString());
		MainActivity.ShowRateUsWindow1();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("market://details?id=com.priverex.fotograf.indir", started().getDataString());
	}

	@Test
	public void saveAllDownloadsEachPostsMedia() throws Exception {
		File site = Files.createTempDirectory("instagram").toFile();
		Files.copy(new File("src/main/res/drawable/open_galerry.png").toPath(), new File(site, "a.jpg").toPath());
		Files.copy(new File("src/main/res/drawable/notification.png").toPath(), new File(site, "v.mp4").toPath());
		Files.copy(new File("src/main/res/drawable/notification.png").toPath(), new File(site, "v.jpg").toPath());
		HttpServer server = InstagramServer.start(site, 0);
		// Port 0 let the server pick a free port; the prefix now matches links to it.
		Config_2.InstagramUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/p/";
		ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
		// Post a has only an image, v has a video and an image, and none answers 404, so two files
		// are saved.
		for (String post : new String[] { "a", "v", "none" })
			clipboard.setPrimaryClip(ClipData.newPlainText("", Config_2.InstagramUrl + post + "/"));
		shadowOf(main).clickMenuItem(R.id.save);
		assertEquals("2 dosya kaydedildi", await(ShadowToast::getTextOfLatestToast));
		server.stop(0);
		// Only v.mp4 is saved for post v, because og:video wins over og:image, so v.jpg never
		// lands here.
		assertEquals(2, folder.list().length);
		for (String name : new String[] { "a.jpg", "v.mp4" })
			assertArrayEquals(Files.readAllBytes(new File(site, name).toPath()), Files.readAllBytes(new File(folder, name).toPath()));
	}
}
