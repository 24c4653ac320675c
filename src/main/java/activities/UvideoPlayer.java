/*
 * Shows one video full-screen in a VideoView made in code, parsing the static path as a URI and
 * starting playback at once.
 */
package activities;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

public class UvideoPlayer extends Activity {
	/** Set by Main.PlayVideo before this activity starts. */
	public static String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoView video = new VideoView(this);
		setContentView(video);
		video.setVideoURI(Uri.parse(path));
		video.start();
	}
}
