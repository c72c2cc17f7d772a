// Stand-in for the Dropbox Sync service's DbxFileSystem (a cloud service that can't be had here): the linked account's files, kept in a local folder.
package com.dropbox.sync.android;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DbxFileSystem {
	private final File root;

	/**
	 * The Dropbox Sync API gives a DbxFileSystem through forAccount for a linked account, whereas
	 * this stub is built over a local folder, which it creates if missing.
	 */
	public DbxFileSystem(File root) {
		this.root = root;
		root.mkdirs();
	}

	/** The local file that holds path. */
	public File toFile(DbxPath path) {
		return path.toString().equals("/") ? root : new File(root, path.toString().substring(1));
	}

	/** The files and folders directly in the folder path, by name; none when the folder is missing. */
	public List<DbxFileInfo> listFolder(DbxPath path) {
		ArrayList<DbxFileInfo> out = new ArrayList<DbxFileInfo>();
		File[] files = toFile(path).listFiles();
		if (files == null)
			return out;
		Arrays.sort(files);
		String base = path.toString().equals("/") ? "" : path.toString();
		for (File f : files)
			out.add(new DbxFileInfo(new DbxPath(base + "/" + f.getName())));
		return out;
	}

	/** Deletes the file, or the folder with everything in it. */
	public void delete(DbxPath path) throws IOException {
		File f = toFile(path);
		if (!f.exists())
			throw new FileNotFoundException("Not in Dropbox: " + path);
		deleteTree(f);
	}

	private static void deleteTree(File f) throws IOException {
		File[] children = f.listFiles();
		if (children != null)
			for (File c : children)
				deleteTree(c);
		if (!f.delete())
			throw new IOException("Could not delete " + f);
	}
}
