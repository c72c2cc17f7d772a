/*
 * End-to-end tests of the backup module. Each test resets the process, creates a journal through
 * MainTest, starts backup and taps its action button, then runs the main looper until the button
 * reads OK. Along the way Dialogs answers the modal prompts from a watcher thread, matching
 * message text to a button, and records what it saw. The tests then check the zip files, the
 * copied settings, the stored backup date and the share intent that the run produced.
 */
package com.galletec.dayjournal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipFile;

import anywheresoftware.b4a.BA;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {
	/**
	 * Set by each test that expects prompts; closed in stopAnswering so that the watcher thread
	 * ends.
	 */
	Dialogs dialogs;

	@Before
	public void newProcess() throws Exception {
		AppProcess.restart();
	}

	@After
	public void stopAnswering() {
		if (dialogs != null)
			dialogs.close();
	}

	/**
	 * Answers each modal dialog whose message contains a key with that key's button (others are dismissed), from a
	 * watcher thread: a modal loop waits for messages.
	 */
	static final class Dialogs implements AutoCloseable {
		/**
		 * Messages of the dialogs answered by a rule or dismissed, in order; dialogs handled by
		 * custom are added to shown but not here.
		 */
		final List<String> seen = new ArrayList<String>();
		/**
		 * Every dialog already handled, so that a dialog which stays showing is not answered
		 * twice.
		 */
		final List<AlertDialog> shown = new ArrayList<AlertDialog>();
		private final Object[] rules;
		/** Tried first on each new dialog: true when it answered the dialog itself. */
		java.util.function.Predicate<AlertDialog> custom = d -> false;
		private volatile boolean stop;
		/**
		 * Posts answer to the main handler every 20 ms, so the answering runs on the main thread
		 * while the app waits in a modal loop.
		 */
		private final Thread watcher = new Thread(new Runnable() {
			public void run() {
				while (!stop) {
					BA.handler.post(new Runnable() {
						public void run() {
							answer();
						}
					});
					try {
						Thread.sleep(20);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		});

		/** rules: message part, button (DialogInterface.BUTTON_…), … */
		Dialogs(Object... rules) {
			this.rules = rules;
			watcher.start();
		}

		private void answer() {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// Only the latest dialog is looked at, and one already in shown is left alone even if
			// it is still showing.
			if (d == null || !d.isShowing() || shown.contains(d))
				return;
			if (custom.test(d)) {
				shown.add(d);
				return;
			}
			String message = String.valueOf(shadowOf(d).getMessage());
			// rules holds pairs: a message fragment at each even index and a button constant after
			// it. The first pair whose fragment the message contains wins; for example, "Backup
			// Journal?" with BUTTON_POSITIVE clicks the positive button.
			for (int i = 0; i < rules.length; i += 2) {
				if (message.contains((String) rules[i])) {
					shown.add(d);
					seen.add(message);
					d.getButton((Integer) rules[i + 1]).performClick();
					return;
				}
			}
			// No rule matched, so the dialog is dismissed and the flow can go on.
			shown.add(d);
			seen.add(message);
			d.dismiss();
		}

		public void close() {
			// stop is volatile so the watcher thread sees it; join returns once that thread has
			// left its loop.
			stop = true;
			try {
				watcher.join();
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Runs the main looper (timers, the archiver's events) until done holds, for at most 10 s. */
	static void until(BooleanSupplier done) throws InterruptedException {
		// Up to 500 rounds of 20 ms of looper time plus 20 ms of real sleep; the sleep gives the
		// watcher thread and background work time to run.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		// Checks once more after the loop, so a condition met in the last round still passes.
		assertTrue("timed out", done.getAsBoolean());
	}

	static void write(String path, String text) throws Exception {
		// Files go under Robolectric's external storage, where the tests below also look for the
		// DayJournal folders.
		File f = new File(Environment.getExternalStorageDirectory(), path);
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(text.getBytes("UTF-8"));
		}
	}

	/** Two entries, one photo, one audio clip. */
	static void journalWithTwoEntries() throws Exception {
		// Starts main first, so the database and its DJENTRY table exist before the inserts.
		MainTest.start();
		main._database.ExecNonQuery("insert into DJENTRY (UUID, DTM, CONTENT, CATID) values ('u1', 1, 'first', 0)");
		main._database.ExecNonQuery("insert into DJENTRY (UUID, DTM, CONTENT, CATID) values ('u2', 2, 'second', 0)");
		// u1 gets a photo and u2 an audio clip, so each of the matching zips should hold exactly
		// one file.
		write("DayJournal/images/u1.jpg", "photo");
		write("DayJournal/audio/u2.wav", "audio");
	}

	/** Starts backup and taps its action button (the backup runs on the click-delay timer). */
	static backup startBackup() {
		backup activity = Robolectric.buildActivity(backup.class).setup().get();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		// Runs only after the 100 ms idle, so the activity's deferred setup has made the button;
		// the backup itself then waits on a timer that until drives.
		backup.mostCurrent._butaction.getObject().performClick();
		return activity;
	}

	static TreeSet<String> entries(File zip) throws Exception {
		TreeSet<String> names = new TreeSet<String>();
		try (ZipFile z = new ZipFile(zip)) {
			// Only the entry names are kept, sorted by the TreeSet so that tests can compare whole
			// sets.
			z.stream().forEach(e -> names.add(e.getName()));
		}
		return names;
	}

	@Test
	public void deviceBackupZipsEachFolderRecordsTheDateAndOffersToShare() throws Exception {
		journalWithTwoEntries();
		dialogs = new Dialogs("Backup Journal?", DialogInterface.BUTTON_POSITIVE, "Share backup files?", DialogInterface.BUTTON_POSITIVE);
		long before = System.currentTimeMillis();
		backup activity = startBackup();
		until(() -> "OK".equals(backup.mostCurrent._butaction.getText()));

		// no SD card found (no vold.fstab here) and Dropbox not linked: the device is used without asking
		assertEquals(2, dialogs.seen.size());
		File dir = new File(Environment.getExternalStorageDirectory(), "DayJournal/backup");
		assertTrue(entries(new File(dir, "database.zip")).contains("dayjournal.db"));
		assertEquals(new TreeSet<String>(List.of("u1.jpg")), entries(new File(dir, "images.zip")));
		assertEquals(new TreeSet<String>(List.of("u2.wav")), entries(new File(dir, "audio.zip")));
		assertEquals("C", anywheresoftware.b4a.keywords.Common.File.ReadMap(dir.getPath(), "settings.dat").Get("Temperature"));
		assertEquals("COMPLETED", backup.mostCurrent._lbstatus.getText());

		// LastBackedUp holds milliseconds; its default "Never" would fail to parse, so this also
		// checks that the value was written.
		long backedUp = Long.parseLong(statemanager._getsetting(null, "LastBackedUp", "Never"));
		assertTrue(backedUp >= before);
		// the drawer's Backup row shows the date in the app's date format (DateFormat DDMM: "dd/MM")
		String shown = "Backed Up: " + new java.text.SimpleDateFormat("dd/MM").format(new java.util.Date(backedUp));
		// Starting main again shows the drawer, whose texts must include the formatted date.
		List<String> found = texts(MainTest.start().getWindow().getDecorView());
		assertTrue(found.toString(), found.contains(shown));

		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
		ArrayList<Uri> files = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		// Four streams: the three zips and settings.dat.
		assertEquals(4, files.size());
		assertTrue(files.contains(Uri.fromFile(new File(dir, "settings.dat"))));
	}

	@Test
	public void dropboxBackupUploadsUnderTheBackupDate() throws Exception {
		journalWithTwoEntries();
		SettingsTest.start();
		// Sets up the answer that picks Linked before the Dropbox row is tapped, so the following
		// backup sees Dropbox as linked.
		SettingsTest.answer(SettingsTest.pick("Linked"));
		SettingsTest.row("Dropbox").performClick();
		// The neutral button on the target prompt is taken as Dropbox, and the WIFI warning is
		// accepted.
		dialogs = new Dialogs("Backup Journal?", DialogInterface.BUTTON_POSITIVE, "Save backup files to", DialogInterface.BUTTON_NEUTRAL,
				"not currently connected to WIFI", DialogInterface.BUTTON_POSITIVE);
		backup activity = startBackup();
		until(() -> "OK".equals(backup.mostCurrent._butaction.getText()));

		// Index 1 of shown is the second dialog, the target choice that follows the confirm
		// prompt.
		AlertDialog choice = dialogs.shown.get(1);
		assertEquals("Dropbox", choice.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
		// no SD card here: only Device and Dropbox are offered
		assertEquals(View.GONE, choice.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		// The upload is checked in the app's files dir under dropbox/backup, where exactly one
		// dated folder must exist.
		File[] dated = new File(activity.getFilesDir(), "dropbox/backup").listFiles();
		assertEquals(1, dated.length);
		// The folder name is eight digits, a dash and four digits, built from the backup's date
		// and time.
		assertTrue(dated[0].getName().matches("\\d{8}-\\d{4}"));
		assertEquals(new TreeSet<String>(List.of("audio.zip", "database.zip", "images.zip", "settings.dat")),
				new TreeSet<String>(List.of(dated[0].list())));
		assertEquals(new TreeSet<String>(List.of("u1.jpg")), entries(new File(dated[0], "images.zip")));
	}

	@Test
	public void backupWithoutPhotosOrAudioFoldersZipsTheDatabase() throws Exception {
		MainTest.start();
		// Share is declined here, so no share intent needs checking.
		dialogs = new Dialogs("Backup Journal?", DialogInterface.BUTTON_POSITIVE, "Share backup files?", DialogInterface.BUTTON_NEGATIVE);
		startBackup();
		until(() -> "OK".equals(backup.mostCurrent._butaction.getText()));
		File dir = new File(Environment.getExternalStorageDirectory(), "DayJournal/backup");
		assertTrue(new File(dir, "database.zip").exists());
		// With no images folder, no images.zip is written, yet the database and settings still
		// are.
		assertFalse(new File(dir, "images.zip").exists());
		assertTrue(new File(dir, "settings.dat").exists());
	}

	/**
	 * Unlike AppRun's printTexts, this also collects the texts of hidden views and keeps empty
	 * strings.
	 */
	private static List<String> texts(android.view.View v) {
		List<String> out = new ArrayList<>();
		if (v instanceof android.widget.TextView)
			out.add(((android.widget.TextView) v).getText().toString());
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				out.addAll(texts(((android.view.ViewGroup) v).getChildAt(i)));
		return out;
	}
}
