// Stand-in for the Dropbox Sync service (a sign-in and cloud service that can't be had here): unlinked until LinkAccount, which links at once (no real sign-in); the "cloud" is the folder <files dir>/dropbox/.
package anywheresoftware.b4a.dropbox;

import com.dropbox.sync.android.DbxFileInfo;
import com.dropbox.sync.android.DbxFileSystem;
import com.dropbox.sync.android.DbxPath;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class DbxAccountManagerWrapper {
	private String eventName = "";
	private BA ba;
	/** The linked account's files (null while unlinked); reached by name through Reflection too. */
	private DbxFileSystem fileSystem;

	/** What ListFiles gives for one entry. */
	public static class DbxFileInfoWrapper extends AbsObjectWrapper<DbxFileInfo> {
		public String getName() {
			return getObject().path.getName();
		}
	}

	public void Initialize(String appKey, String appSecret, String eventName) {
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	/** Links at once and raises <event>_AccountReady(true) on the main thread. */
	public void LinkAccount(BA ba) {
		this.ba = ba;
		if (fileSystem == null)
			fileSystem = new DbxFileSystem(new File(ba.context.getFilesDir(), "dropbox"));
		ba.raiseEventFromDifferentThread(this, eventName + "_accountready", true);
	}

	/** The path of file in folder dir (used through Reflection with fileSystem.delete). */
	public DbxPath getPath(String dir, String file) {
		return new DbxPath(dir + "/" + file);
	}

	/** The files and folders in the Dropbox folder remoteDir (DbxFileInfo items). */
	public BA.IterableList ListFiles(String remoteDir) {
		List list = new List();
		list.Initialize();
		for (DbxFileInfo info : linked().listFolder(new DbxPath(remoteDir)))
			list.Add(info);
		return list;
	}

	/** Copies a local file into Dropbox, then raises <event>_DownloadCompleted(success, localDir or error, remoteFile). */
	public void UploadFile(String localDir, String localFile, String remoteDir, String remoteFile) {
		DbxFileSystem fs = linked();
		transfer(new File(localDir, localFile), fs.toFile(getPath(remoteDir, remoteFile)), localDir, remoteFile);
	}

	/** Copies a Dropbox file to a local one, then raises <event>_DownloadCompleted(success, localDir or error, remoteFile). */
	public void DownloadFile(BA ba, String remoteDir, String remoteFile, String localDir, String localFile) {
		this.ba = ba;
		DbxFileSystem fs = linked();
		transfer(fs.toFile(getPath(remoteDir, remoteFile)), new File(localDir, localFile), localDir, remoteFile);
	}

	private DbxFileSystem linked() {
		if (fileSystem == null)
			throw new IllegalStateException("Dropbox account is not linked");
		return fileSystem;
	}

	private void transfer(File from, File to, String localDir, String remoteFile) {
		String localDirOrError = localDir;
		boolean ok = false;
		try {
			copy(from, to);
			ok = true;
		} catch (IOException e) {
			ba.setLastException(e);
			localDirOrError = String.valueOf(e.getMessage());
		}
		ba.raiseEventFromDifferentThread(this, eventName + "_downloadcompleted", ok, localDirOrError, remoteFile);
	}

	private static void copy(File from, File to) throws IOException {
		if (!from.isFile())
			throw new IOException("File not found: " + from);
		File parent = to.getParentFile();
		if (parent != null && !parent.isDirectory() && !parent.mkdirs())
			throw new IOException("Could not create " + parent);
		try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
		}
	}
}
