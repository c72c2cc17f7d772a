// Replacement for RootSoft's RSImageEffects library (outside code that no registry serves), written from its callers: turns a bitmap by a number of degrees with android.graphics.Matrix.
package com.rootsoft.imageprocessing;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RSImageEffects {
	/** A new bitmap turned clockwise by degrees (90 and 270 swap width and height); 0 gives the bitmap itself. */
	public Bitmap Rotate(Bitmap bitmap, int degrees) {
		if (degrees % 360 == 0)
			return bitmap;
		Matrix m = new Matrix();
		m.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
	}
}
