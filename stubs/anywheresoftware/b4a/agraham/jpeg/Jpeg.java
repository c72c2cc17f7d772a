// Replacement for agraham's Jpeg library (outside code that no registry serves), written from its callers: reads the pixel size of a JPEG stream.
package anywheresoftware.b4a.agraham.jpeg;

import android.graphics.BitmapFactory;

import java.io.InputStream;

import anywheresoftware.b4a.BA;

public class Jpeg {
	private int width, height;

	public void Initialize(BA ba, String eventName) {
	}

	/** Decodes only the header of the stream for its width and height. */
	public void LoadJpegSizeOnly(InputStream in) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, o);
		width = o.outWidth;
		height = o.outHeight;
	}

	public int getJpegWidth() {
		return width;
	}

	public int getJpegHeight() {
		return height;
	}
}
