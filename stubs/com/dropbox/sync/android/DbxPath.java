// Stand-in for the Dropbox Sync service's DbxPath (a cloud service that can't be had here): a normalised "/a/b" path inside the stand-in Dropbox folder.
package com.dropbox.sync.android;

public class DbxPath {
	private final String path;

	/** Normalises the path: one leading slash, no empty or "." parts. */
	public DbxPath(String path) {
		StringBuilder sb = new StringBuilder();
		for (String part : path.replace('\\', '/').split("/")) {
			if (part.isEmpty() || part.equals("."))
				continue;
			sb.append('/').append(part);
		}
		this.path = sb.length() == 0 ? "/" : sb.toString();
	}

	public String getName() {
		return path.substring(path.lastIndexOf('/') + 1);
	}

	@Override
	public String toString() {
		return path;
	}
}
