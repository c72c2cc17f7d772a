// Replacement for B4A's MediaPlayerWrapper (outside code that no registry serves), written from its callers: plays a sound file through android.media.MediaPlayer and raises <event>_Complete at its end.
package anywheresoftware.b4a.objects;

import android.media.MediaPlayer;

import java.io.IOException;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class MediaPlayerWrapper extends AbsObjectWrapper<MediaPlayer> {
	private boolean loaded;

	/** A new player whose completion raises <eventName>_Complete through ba. */
	public void Initialize2(final BA ba, String eventName) {
		if (getObject() != null)
			getObject().release();
		final String ev = eventName.toLowerCase(BA.cul) + "_complete";
		MediaPlayer mp = new MediaPlayer();
		mp.setOnCompletionListener(p -> ba.raiseEvent(MediaPlayerWrapper.this, ev));
		setObject(mp);
		loaded = false;
	}

	/** Loads dir/file and prepares it for Play. */
	public void Load(String dir, String file) throws IOException {
		MediaPlayer mp = getObject();
		mp.reset();
		loaded = false;
		// The file is always opened as a plain path, whereas B4A's MediaPlayer also loads files
		// from File.DirAssets through the asset manager.
		mp.setDataSource(new java.io.File(dir, file).getPath());
		mp.prepare();
		loaded = true;
	}

	public void Play() {
		getObject().start();
	}

	/** Stops playing and rewinds; the loaded file stays ready to play again. Nothing loaded: nothing to do. */
	public void Stop() {
		MediaPlayer mp = getObject();
		if (mp == null || !loaded)
			return;
		if (mp.isPlaying())
			mp.pause();
		mp.seekTo(0);
	}

	public boolean IsPlaying() {
		return getObject() != null && loaded && getObject().isPlaying();
	}
}
