// Replacement for B4A's File keyword object (outside code that no registry serves), written from its callers: folders, files and streams on the device, assets read through AssetManager.
package anywheresoftware.b4a.objects.streams;

import android.content.res.AssetManager;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

/** Every member is static: callers reach it through Common.File and through the class. */
public class File {
	/** Marker of the assets folder; paths under it are read through BA.applicationContext.getAssets(). */
	private static final String ASSETS = "AssetsDir";

	/** Marker of content URIs (a ContentChooser's result): the name is the URI, read through the ContentResolver. */
	public static final String ContentDir = "ContentDir";

	public static String getDirAssets() {
		return ASSETS;
	}

	public static String getDirInternal() {
		return context().getFilesDir().toString();
	}

	public static String getDirRootExternal() {
		return Environment.getExternalStorageDirectory().toString();
	}

	public static String Combine(String dir, String name) {
		return new java.io.File(dir, name).toString();
	}

	public static boolean Exists(String dir, String name) {
		String asset = assetPath(dir, name);
		if (asset == null)
			return new java.io.File(dir, name).exists();
		AssetManager am = context().getAssets();
		try {
			am.open(asset).close();
			return true;
		} catch (IOException e) {
			try {
				String[] children = am.list(asset);
				return children != null && children.length > 0;
			} catch (IOException e2) {
				return false;
			}
		}
	}

	public static boolean IsDirectory(String dir, String name) {
		return new java.io.File(dir, name).isDirectory();
	}

	public static boolean Delete(String dir, String name) {
		return new java.io.File(dir, name).delete();
	}

	/** Creates the folder and any missing parents. */
	public static void MakeDir(String parent, String dir) {
		java.io.File f = new java.io.File(parent, dir);
		if (!f.isDirectory() && !f.mkdirs())
			throw new RuntimeException("Cannot create folder " + f);
	}

	public static long Size(String dir, String name) {
		return new java.io.File(dir, name).length();
	}

	/** Names of the files and folders in dir; an uninitialized List when the folder cannot be read. */
	public static List ListFiles(String dir) {
		List l = new List();
		String[] names = new java.io.File(dir).list();
		if (names != null) {
			Arrays.sort(names);
			l.setObject(new ArrayList<Object>(Arrays.asList((Object[]) names)));
		}
		return l;
	}

	public static InputStreamWrapper OpenInput(String dir, String name) throws IOException {
		String asset = assetPath(dir, name);
		InputStream in = asset != null ? context().getAssets().open(asset)
				: ContentDir.equals(dir) ? context().getContentResolver().openInputStream(android.net.Uri.parse(name))
				: new FileInputStream(new java.io.File(dir, name));
		InputStreamWrapper w = new InputStreamWrapper();
		w.setObject(in);
		return w;
	}

	public static OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws IOException {
		if (assetPath(dir, name) != null)
			throw new IOException("The assets folder is read-only");
		OutputStreamWrapper w = new OutputStreamWrapper();
		w.setObject(new FileOutputStream(new java.io.File(dir, name), append));
		return w;
	}

	/** Copies dir1/name1 (a file, an asset or content) to dir2/name2, replacing it. */
	public static void Copy(String dir1, String name1, String dir2, String name2) throws IOException {
		InputStream in = OpenInput(dir1, name1).getObject();
		try {
			OutputStream out = OpenOutput(dir2, name2, false).getObject();
			try {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;)
					out.write(buf, 0, n);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	/** The whole file as UTF-8 text. */
	public static String ReadString(String dir, String name) throws IOException {
		try (InputStream in = OpenInput(dir, name).getObject()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		}
	}

	public static void WriteString(String dir, String name, String text) throws IOException {
		try (OutputStream out = OpenOutput(dir, name, false).getObject()) {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Writes the map as "key=value" lines (java.util.Properties format, UTF-8); keys and values become strings. */
	public static void WriteMap(String dir, String name, Map map) throws IOException {
		Properties p = new Properties();
		for (java.util.Map.Entry<Object, Object> e : map.getObject().entrySet())
			p.setProperty(BA.ObjectToString(e.getKey()), BA.ObjectToString(e.getValue()));
		try (BufferedWriter w = new BufferedWriter(new OutputStreamWriter(OpenOutput(dir, name, false).getObject(),
				StandardCharsets.UTF_8))) {
			p.store(w, null);
		}
	}

	/** Reads a file written by WriteMap into a new Map of strings. */
	public static Map ReadMap(String dir, String name) throws IOException {
		Properties p = new Properties();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(OpenInput(dir, name).getObject(),
				StandardCharsets.UTF_8))) {
			p.load(r);
		}
		Map m = new Map();
		m.Initialize();
		for (String key : p.stringPropertyNames())
			m.Put(key, p.getProperty(key));
		return m;
	}

	/** The path inside the assets for a dir under the assets marker, else null. */
	private static String assetPath(String dir, String name) {
		if (!dir.equals(ASSETS) && !dir.startsWith(ASSETS + "/"))
			return null;
		String sub = dir.substring(ASSETS.length());
		String path = sub.isEmpty() ? name : sub.substring(1) + "/" + name;
		return path.replaceAll("/+", "/").replaceAll("^/|/$", "");
	}

	private static android.content.Context context() {
		if (BA.applicationContext == null)
			throw new IllegalStateException("File: no BA has been created yet (BA.applicationContext is null)");
		return BA.applicationContext;
	}

	public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
		public void Close() throws IOException {
			getObject().close();
		}
	}

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
		public void Close() throws IOException {
			OutputStream out = getObject();
			out.flush();
			out.close();
		}
	}

	public static class TextReaderWrapper extends AbsObjectWrapper<BufferedReader> {
		/** Reads the stream as UTF-8 text. */
		public void Initialize(InputStream in) {
			setObject(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
		}

		/** The next line without its line break; null at the end of the stream. */
		public String ReadLine() throws IOException {
			return getObject().readLine();
		}

		/** The rest of the stream. */
		public String ReadAll() throws IOException {
			StringBuilder sb = new StringBuilder();
			char[] buf = new char[8192];
			for (int n; (n = getObject().read(buf)) > 0;)
				sb.append(buf, 0, n);
			return sb.toString();
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}

	public static class TextWriterWrapper extends AbsObjectWrapper<BufferedWriter> {
		/** Writes UTF-8 text to the stream. */
		public void Initialize(OutputStream out) {
			setObject(new BufferedWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8)));
		}

		public void WriteLine(String text) throws IOException {
			getObject().write(text);
			getObject().write('\n');
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}
}
