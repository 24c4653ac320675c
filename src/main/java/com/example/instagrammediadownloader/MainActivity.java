/*
 * Collects Instagram post links from the clipboard into a list and downloads the media their pages
 * name. While a fragment exists, each clipboard change that starts with the post prefix and is not
 * yet listed is appended, and Main shows a notification. Static fields let Main's menu handlers
 * and the tests reach the fragment and its list. Saving fetches every page and its media on a
 * background thread, then reports the count in a toast on the UI thread.
 */
package com.example.instagrammediadownloader;

import Config.Config_2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ListFragment;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.priverex.fotograf.indir.Main;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The Indir tab: the list of copied Instagram post links, saved from Main's menu. */
public class MainActivity extends ListFragment implements ClipboardManager.OnPrimaryClipChangedListener {
	/**
	 * Set to the newest fragment in onCreate, so it is null until one has been created.
	 */
	public static MainActivity m;
	public static Links linkAdapter;
	ClipboardManager clipboard;

	public static class Links extends ArrayAdapter<String> {
		/**
		 * This is the same list the adapter was built on, so the adapter's add and clear change it
		 * too; callers read the links here.
		 */
		public List<String> list;

		Links(Context ctx, List<String> list) {
			super(ctx, android.R.layout.simple_list_item_1, list);
			this.list = list;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m = this;
		linkAdapter = new Links(getActivity(), new ArrayList<String>());
		setListAdapter(linkAdapter);
		clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		// Listening lasts from here to onDestroy, so links copied while no fragment exists are
		// never captured.
		clipboard.addPrimaryClipChangedListener(this);
	}

	@Override
	public void onDestroy() {
		clipboard.removePrimaryClipChangedListener(this);
		super.onDestroy();
	}

	@Override
	public void onPrimaryClipChanged() {
		ClipData clip = clipboard.getPrimaryClip();
		// Only the first clip item is read; no clip at all gives an empty string, which cannot
		// match the prefix.
		String link = clip == null ? "" : String.valueOf(clip.getItemAt(0).getText());
		if (link.startsWith(Config_2.InstagramUrl) && !linkAdapter.list.contains(link)) {
			linkAdapter.add(link);
			Main.Main.ShowNotification();
		}
	}

	public void OpenInsta() {
		// This is null when the Instagram app is not installed, and the post prefix is then opened
		// as a web link instead.
		Intent insta = getActivity().getPackageManager().getLaunchIntentForPackage("com.instagram.android");
		if (insta == null)
			insta = new Intent(Intent.ACTION_VIEW, Uri.parse(Config_2.InstagramUrl));
		startActivity(insta);
	}

	public void ClearClicked() {
		linkAdapter.clear();
	}

	public void openhowToUse() {
		new AlertDialog.Builder(getActivity()).setTitle("Nasıl Kullanılır")
				.setMessage("1. Instagram'ı açın\n2. Bir gönderinin bağlantısını kopyalayın\n3. Buraya geri dönün\n4. Menüden Kaydet'e basın")
				.setPositiveButton("Tamam", null).show();
	}

	public void MorAppsClicked() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Priverex")));
	}

	public static void ShowRateUsWindow1() {
		new AlertDialog.Builder(Main.Main).setMessage("Uygulamamızı beğendiyseniz bize puan verin.")
				.setPositiveButton("Puan Ver", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Main.Main.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Main.Main.getPackageName())));
					}
				}).setNegativeButton("Kapat", null).show();
	}

	/** Off the main thread, saves the og:video (else og:image) file of every link's page. */
	public void SaveAllClicked() {
		// Works on a copy, so links added or cleared while the thread runs don't change this run;
		// the activity is captured now for the final toast.
		final List<String> links = new ArrayList<String>(linkAdapter.list);
		final Activity activity = getActivity();
		new Thread() {
			@Override
			public void run() {
				File folder = new File(Environment.getExternalStorageDirectory(), Config_2.FolderName);
				folder.mkdirs();
				int saved = 0;
				for (String link : links) {
					try {
						Scanner scanner = new Scanner(new URL(link).openStream(), "UTF-8");
						// The \A delimiter matches only at the very start, so next returns the
						// whole page as one token.
						String page = scanner.useDelimiter("\\A").next();
						scanner.close();
						String media = meta(page, "og:video");
						if (media == null)
							media = meta(page, "og:image");
						// With neither tag, media is null and new URL throws, so the catch skips
						// that link without counting it.
						InputStream in = new URL(media).openStream();
						OutputStream out = new FileOutputStream(new File(folder, Uri.parse(media).getLastPathSegment()));
						byte[] buffer = new byte[8192];
						for (int n; (n = in.read(buffer)) > 0;)
							out.write(buffer, 0, n);
						out.close();
						in.close();
						saved++;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				final int count = saved;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(activity, count + " dosya kaydedildi", Toast.LENGTH_LONG).show();
					}
				});
			}
		}.start();
	}

	static String meta(String page, String property) {
		Matcher tag = Pattern.compile(property + "\" content=\"([^\"]+)").matcher(page);
		return tag.find() ? tag.group(1).replace("&amp;", "&") : null;
	}
}
