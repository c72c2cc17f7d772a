package com.galletec.dayjournal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RestoreTest {
	BackupTest.Dialogs dialogs;

	@Before
	public void newProcess() throws Exception {
		AppProcess.restart();
	}

	@After
	public void stopAnswering() {
		if (dialogs != null)
			dialogs.close();
	}

	/** In the folder picker (it starts at "/"), taps each part of folder's absolute path, then OK. */
	static boolean pick(AlertDialog d, File folder) {
		ListView lv = restore.mostCurrent._explorer._lvfolders.getObject();
		if (lv == null || lv.getRootView() != d.getWindow().getDecorView())
			return false;
		for (String part : folder.getAbsolutePath().substring(1).split("/")) {
			int i = 0;
			while (!part.equals(lv.getItemAtPosition(i)))
				i++;
			lv.performItemClick(null, i, i);
		}
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return true;
	}

	static restore startRestore() {
		restore activity = Robolectric.buildActivity(restore.class).setup().get();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		return activity;
	}

	static void tapAction() {
		restore.mostCurrent._butaction.getObject().performClick();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
	}

	static int entries() throws Exception {
		try (android.database.Cursor c = main._database.ExecQuery("select count(*) from DJENTRY")) {
			c.moveToFirst();
			return c.getInt(0);
		}
	}

	@Test
	public void restoreBringsBackTheTickedParts() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		BackupTest.journalWithTwoEntries();
		dialogs = new BackupTest.Dialogs("Backup Journal?", DialogInterface.BUTTON_POSITIVE, "Share backup files?", DialogInterface.BUTTON_NEGATIVE);
		BackupTest.startBackup();
		BackupTest.until(() -> "OK".equals(backup.mostCurrent._butaction.getText()));
		dialogs.close();
		// after the backup: one entry more, the photo and the audio clip deleted
		main._database.ExecNonQuery("insert into DJENTRY (UUID, DTM, CONTENT, CATID) values ('u3', 3, 'third', 0)");
		assertEquals(3, entries());
		new File(root, "DayJournal/images/u1.jpg").delete();
		new File(root, "DayJournal/audio/u2.wav").delete();

		startRestore();
		dialogs = new BackupTest.Dialogs("WARNING", DialogInterface.BUTTON_POSITIVE);
		dialogs.custom = d -> pick(d, new File(root, "DayJournal/backup"));
		tapAction();
		BackupTest.until(() -> "BEGIN RESTORE".equals(restore.mostCurrent._butaction.getText()));
		for (anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper cb : List.of(restore.mostCurrent._cbdatabase,
				restore.mostCurrent._cbimages, restore.mostCurrent._cbaudio, restore.mostCurrent._cbsettings))
			assertTrue(cb.getChecked() && cb.getEnabled());
		restore.mostCurrent._cbaudio.getObject().performClick();
		tapAction();
		BackupTest.until(() -> "OK".equals(restore.mostCurrent._butaction.getText()));

		assertEquals("COMPLETED", restore.mostCurrent._lbstatus.getText());
		assertEquals(2, entries());
		assertTrue(new File(root, "DayJournal/images/u1.jpg").exists());
		assertFalse(new File(root, "DayJournal/audio/u2.wav").exists());
		MainTest.start();
		assertEquals("2 Entries", main.mostCurrent._labelcount.getText());
	}

	@Test
	public void aFolderWithoutBackupFilesIsRefused() throws Exception {
		MainTest.start();
		startRestore();
		dialogs = new BackupTest.Dialogs("No backup files found, select different folder.", DialogInterface.BUTTON_POSITIVE);
		dialogs.custom = d -> pick(d, new File(Environment.getExternalStorageDirectory(), "DayJournal"));
		tapAction();
		BackupTest.until(() -> dialogs.seen.size() == 1);
		assertEquals(List.of("No backup files found, select different folder."), dialogs.seen);
		assertEquals("RESTORE", restore.mostCurrent._butaction.getText());
		assertFalse(restore.mostCurrent._cbdatabase.getEnabled());
		assertEquals("", restore._backuppath);
	}
}
