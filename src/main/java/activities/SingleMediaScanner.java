/*
 * Connecting in the constructor starts a callback chain: once connected, the file is scanned, and
 * once the scan completes, the viewer is launched and the connection is closed.
 */
package activities;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

/** Scans one file into the media store, then opens it in the gallery. */
public class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
	private MediaScannerConnection mMs;
	private File mFile;
	private Context mContext;

	public SingleMediaScanner(Context context, File f) {
		mContext = context;
		mFile = f;
		// The scanner calls back into this object, so construction alone triggers the whole
		// sequence.
		mMs = new MediaScannerConnection(context, this);
		mMs.connect();
	}

	@Override
	public void onMediaScannerConnected() {
		mMs.scanFile(mFile.getAbsolutePath(), null);
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		mMs.disconnect();
	}
}
