// Stand-in for the Dropbox Sync service's DbxFileInfo (a cloud service that can't be had here): what a listing says of one file or folder.
package com.dropbox.sync.android;

import java.util.Date;

public class DbxFileInfo {
	public final DbxPath path;
	public final boolean isFolder;
	public final long size;
	public final Date modifiedTime;

	public DbxFileInfo(DbxPath path, boolean isFolder, long size, Date modifiedTime) {
		this.path = path;
		this.isFolder = isFolder;
		this.size = size;
		this.modifiedTime = modifiedTime;
	}

	@Override
	public String toString() {
		return path + (isFolder ? "/" : " (" + size + " bytes)");
	}
}
