// Replacement for the smartbm bitmap library (outside code that no registry serves), written from its callers: reads an image file's size and loads it scaled to a given size.
package vb.smart.bitmaps;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

public class smartbm {
	/** "height/width" of the image in dir/file (dir "" takes file as a full path), read without decoding the pixels. */
	public String HowBig(String dir, String file) throws IOException {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		InputStream in = File.OpenInput(dir, file).getObject();
		try {
			BitmapFactory.decodeStream(in, null, o);
		} finally {
			in.close();
		}
		if (o.outWidth <= 0 || o.outHeight <= 0)
			throw new IOException("Not an image: " + file);
		return o.outHeight + "/" + o.outWidth;
	}

	/** The image in dir/file decoded with a sample size near width x height, then scaled to exactly that size. */
	public Bitmap loadbitmap(String dir, String file, int width, int height) throws IOException {
		Bitmap b = Common.LoadBitmapSample(dir, file, width, height).getObject();
		return b.getWidth() == width && b.getHeight() == height ? b : Bitmap.createScaledBitmap(b, width, height, true);
	}
}
