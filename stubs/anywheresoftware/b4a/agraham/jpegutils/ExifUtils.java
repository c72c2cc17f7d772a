// Replacement for agraham's JpegUtils ExifUtils (outside code that no registry serves), written from its callers: reads and writes a JPEG file's EXIF tags through android.media.ExifInterface.
package anywheresoftware.b4a.agraham.jpegutils;

import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;

public class ExifUtils {
	private ExifInterface exif;

	/** The file dir/file; an empty dir means file is the full path. */
	public void Initialize(String dir, String file) {
		String path = dir == null || dir.isEmpty() ? file : new File(dir, file).getPath();
		try {
			exif = new ExifInterface(path);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** The tag's value, "" when the file has none. */
	public String getAttribute(String tag) {
		String v = exif.getAttribute(tag);
		return v == null ? "" : v;
	}

	public int getAttributeInt(String tag, int defaultValue) {
		return exif.getAttributeInt(tag, defaultValue);
	}

	/** Fills latLong with latitude and longitude; false when the file has no GPS position. */
	public boolean getLatLong(float[] latLong) {
		return exif.getLatLong(latLong);
	}

	public void setAttribute(String tag, String value) {
		exif.setAttribute(tag, value);
	}

	public void saveAttributes() {
		try {
			exif.saveAttributes();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
