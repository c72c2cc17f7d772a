// Stand-in for the Dropbox Sync service's DbxFileInfo (a cloud service that can't be had here): what a listing says of one file or folder.
package com.dropbox.sync.android;

public class DbxFileInfo {
	/**
	 * Only the path is kept here, while the Dropbox Sync API's DbxFileInfo also carries isFolder,
	 * size and modifiedTime.
	 */
	public final DbxPath path;

	public DbxFileInfo(DbxPath path) {
		this.path = path;
	}
}
