// Replacement for the Archiver library (outside code that no registry serves), written from its callers: zips files / unzips archives with java.util.zip on a background thread, reporting progress and the result as events.
package flm.b4a.archiver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import anywheresoftware.b4a.BA;

public class ArchiverForB4A {
	/** The number of entries (files and folders) in the archive dir/zipFile. */
	public int NumberOfZipEntries(String dir, String zipFile) {
		try (ZipFile zf = new ZipFile(new File(dir, zipFile))) {
			return zf.size();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Zips dir's files (names relative to dir; a folder goes in with its contents) into zipDir/zipName on a
	 * background thread: <event>_ZipProgression(filesDone, fileName) after each file, then
	 * <event>_ZipDone(success, filesZipped), both on the main thread.
	 */
	public void AsyncZipFiles(final BA ba, final String dir, final String[] files, final String zipDir, final String zipName,
			String eventName) {
		final String ev = eventName.toLowerCase(BA.cul);
		new Thread(new Runnable() {
			public void run() {
				int done = 0;
				boolean ok = false;
				File target = new File(zipDir, zipName);
				File tmp = new File(zipDir, zipName + ".part");
				try {
					target.getAbsoluteFile().getParentFile().mkdirs();
					try (ZipOutputStream zip = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)))) {
						for (String name : files) {
							add(zip, new File(dir, name), name);
							done++;
							ba.raiseEventFromDifferentThread(ArchiverForB4A.this, ev + "_zipprogression", done, name);
						}
					}
					if (target.exists() && !target.delete() || !tmp.renameTo(target))
						throw new IOException("Could not write " + target);
					ok = true;
				} catch (Exception e) {
					tmp.delete();
					ba.setLastException(e);
				}
				ba.raiseEventFromDifferentThread(ArchiverForB4A.this, ev + "_zipdone", ok, done);
			}
		}, "AsyncZipFiles").start();
	}

	private static void add(ZipOutputStream zip, File f, String entryName) throws IOException {
		if (f.isDirectory()) {
			zip.putNextEntry(new ZipEntry(entryName + "/"));
			zip.closeEntry();
			String[] children = f.list();
			if (children != null)
				for (String c : children)
					add(zip, new File(f, c), entryName + "/" + c);
			return;
		}
		ZipEntry entry = new ZipEntry(entryName);
		entry.setTime(f.lastModified());
		zip.putNextEntry(entry);
		try (InputStream in = new BufferedInputStream(new FileInputStream(f))) {
			copy(in, zip);
		}
		zip.closeEntry();
	}

	/**
	 * Extracts zipDir/zipName into destDir on a background thread: <event>_UnZipProgression(entriesDone, entryName)
	 * after each entry, then <event>_UnZipDone(success, errorCode: 0 = none, 1 = failed; the cause is the BA's
	 * last exception), both on the main thread.
	 */
	public void AsyncUnZip(final BA ba, final String zipDir, final String zipName, final String destDir, String eventName) {
		final String ev = eventName.toLowerCase(BA.cul);
		new Thread(new Runnable() {
			public void run() {
				boolean ok = false;
				try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(new FileInputStream(new File(zipDir, zipName))))) {
					File dest = new File(destDir).getCanonicalFile();
					int done = 0;
					for (ZipEntry e; (e = zip.getNextEntry()) != null;) {
						File out = new File(dest, e.getName()).getCanonicalFile();
						if (!out.toPath().startsWith(dest.toPath()))
							throw new IOException("Entry outside the target folder: " + e.getName());
						if (e.isDirectory()) {
							out.mkdirs();
						} else {
							out.getParentFile().mkdirs();
							try (OutputStream os = new BufferedOutputStream(new FileOutputStream(out))) {
								copy(zip, os);
							}
							if (e.getTime() > 0)
								out.setLastModified(e.getTime());
						}
						done++;
						ba.raiseEventFromDifferentThread(ArchiverForB4A.this, ev + "_unzipprogression", done, e.getName());
					}
					ok = true;
				} catch (Exception e) {
					ba.setLastException(e);
				}
				ba.raiseEventFromDifferentThread(ArchiverForB4A.this, ev + "_unzipdone", ok, ok ? 0 : 1);
			}
		}, "AsyncUnZip").start();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[16384];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
	}
}
