/*
 * Drives the restore screen under Robolectric from end to end: a backup is taken first, then the
 * journal, the media files and a setting are changed, and restoring from the backup folder must
 * bring back only the parts that stay ticked. The static helpers open the screen, tap its action
 * button and read the entry count. Both UI helpers let the main looper run for 100 ms so the
 * screen can react. pick steers the folder picker dialog one path segment at a time. restoreFrom
 * chains the steps in the order the screen needs them: pick a folder, wait for BEGIN RESTORE,
 * change the ticks, start the restore and wait for OK. The dialog answerer in dialogs is shared by
 * the helpers and the tests, and it is closed after every test.
 */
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
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class RestoreTest {
	/**
	 * The answerer for the dialogs that the current step expects. restoreFrom closes it before
	 * replacing it, so it must be non-null before restoreFrom is called.
	 */
	BackupTest.Dialogs dialogs;

	@Before
	public void newProcess() throws Exception {
		AppProcess.restart();
	}

	@After
	public void stopAnswering() {
		// dialogs is still null in a test that failed before setting up any dialog answerer, so it
		// is checked first.
		if (dialogs != null)
			dialogs.close();
	}

	/** In the folder picker (it starts at "/"), taps each part of folder's absolute path, then OK. */
	static boolean pick(AlertDialog d, File folder) {
		// The picker is recognised by the explorer's folder list sitting inside this dialog's
		// window. If the list is not there, the dialog is some other one, and false tells the
		// caller it was not the picker.
		ListView lv = restore.mostCurrent._explorer._lvfolders.getObject();
		if (lv == null || lv.getRootView() != d.getWindow().getDecorView())
			return false;
		// The leading slash is cut before splitting, so no empty first part appears; for example,
		// /a/b gives a, then b.
		for (String part : folder.getAbsolutePath().substring(1).split("/")) {
			int i = 0;
			// Scans rows until the item equals the part. A part that is absent from the list has
			// no row to stop at, so every folder on the path must be listed.
			while (!part.equals(lv.getItemAtPosition(i)))
				i++;
			// Tapping a row opens that folder, so the next part is looked for among the rows the
			// list shows after the tap.
			lv.performItemClick(null, i, i);
		}
		// OK is pressed only after the last part, so the folder chosen is the full path.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return true;
	}

	static restore startRestore() {
		restore activity = Robolectric.buildActivity(restore.class).setup().get();
		// Runs 100 ms of queued main-thread work so the screen's start-up code has finished before
		// the test reads its views.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		return activity;
	}

	static void tapAction() {
		restore.mostCurrent._butaction.getObject().performClick();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
	}

	/**
	 * Counts the rows of DJENTRY in the app's open database. The cursor is closed by the
	 * try-with-resources block.
	 */
	static int entries() throws Exception {
		try (android.database.Cursor c = main._database.ExecQuery("select count(*) from DJENTRY")) {
			c.moveToFirst();
			return c.getInt(0);
		}
	}

	/** Restores from the folder: picks it, lets untick change the ticked boxes, begins and waits for the end. */
	void restoreFrom(File folder, Consumer<restore> untick) throws Exception {
		startRestore();
		dialogs.close();
		// Pairs the WARNING box with its positive button. The custom step handles the folder
		// picker, which has no fixed text.
		dialogs = new BackupTest.Dialogs("WARNING", DialogInterface.BUTTON_POSITIVE);
		dialogs.custom = d -> pick(d, folder);
		tapAction();
		// The action button's text marks the stage: BEGIN RESTORE once a usable folder has been
		// chosen, and OK once the restore has ended.
		BackupTest.until(() -> "BEGIN RESTORE".equals(restore.mostCurrent._butaction.getText()));
		untick.accept(restore.mostCurrent);
		tapAction();
		BackupTest.until(() -> "OK".equals(restore.mostCurrent._butaction.getText()));
	}

	@Test
	public void restoreBringsBackTheTickedParts() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		File folder = new File(root, "DayJournal/backup");
		// The backup holds two entries and Fahrenheit, and the share question is declined so the
		// backup run can end.
		BackupTest.journalWithTwoEntries();
		statemanager._setsetting(null, "Temperature", "F");
		dialogs = new BackupTest.Dialogs("Backup Journal?", DialogInterface.BUTTON_POSITIVE, "Share backup files?", DialogInterface.BUTTON_NEGATIVE);
		BackupTest.startBackup();
		BackupTest.until(() -> "OK".equals(backup.mostCurrent._butaction.getText()));
		// after the backup: one entry more, the photo and the audio clip deleted, Celsius
		main._database.ExecNonQuery("insert into DJENTRY (UUID, DTM, CONTENT, CATID) values ('u3', 3, 'third', 0)");
		// There are three entries now, so a count of two after the restore proves the database was
		// replaced.
		assertEquals(3, entries());
		new File(root, "DayJournal/images/u1.jpg").delete();
		new File(root, "DayJournal/audio/u2.wav").delete();
		statemanager._setsetting(null, "Temperature", "C");

		// All four boxes must start ticked and enabled. Only audio is unticked, so the deleted
		// photo must return while the deleted clip stays gone.
		restoreFrom(folder, r -> {
			for (anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper cb : List.of(r._cbdatabase, r._cbimages, r._cbaudio, r._cbsettings))
				assertTrue(cb.getChecked() && cb.getEnabled());
			r._cbaudio.getObject().performClick();
		});
		assertEquals("COMPLETED", restore.mostCurrent._lbstatus.getText());
		assertEquals(2, entries());
		assertTrue(new File(root, "DayJournal/images/u1.jpg").exists());
		assertFalse(new File(root, "DayJournal/audio/u2.wav").exists());
		// the settings are saved: a new process shows them
		AppProcess.restart();
		SettingsTest.start();
		// After the restart, the main screen's count, the settings row and the loaded settings
		// object must all agree on two entries and Fahrenheit.
		assertEquals("2 Entries", main.mostCurrent._labelcount.getText());
		assertEquals("Fahrenheit", SettingsTest.value("Temperature"));
		assertEquals("F", settings.mostCurrent._appsettings._temperatureunit);

		// Settings unticked: they stay as they are
		statemanager._setsetting(null, "Temperature", "C");
		// Only the settings box is tapped, so the other parts stay ticked and are restored again.
		restoreFrom(folder, r -> r._cbsettings.getObject().performClick());
		assertEquals("C", statemanager._getsetting(null, "Temperature", ""));
	}

	@Test
	public void aFolderWithoutBackupFilesIsRefused() throws Exception {
		MainTest.start();
		startRestore();
		dialogs = new BackupTest.Dialogs("No backup files found, select different folder.", DialogInterface.BUTTON_POSITIVE);
		// No backup has been made in this test, so the DayJournal folder holds no backup files.
		dialogs.custom = d -> pick(d, new File(Environment.getExternalStorageDirectory(), "DayJournal"));
		tapAction();
		BackupTest.until(() -> dialogs.seen.size() == 1);
		assertEquals(List.of("No backup files found, select different folder."), dialogs.seen);
		// Refused: the button stays at its first stage, the boxes stay disabled and no backup path
		// is kept.
		assertEquals("RESTORE", restore.mostCurrent._butaction.getText());
		assertFalse(restore.mostCurrent._cbdatabase.getEnabled());
		assertEquals("", restore._backuppath);
	}
}
