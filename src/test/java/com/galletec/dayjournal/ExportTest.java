/*
 * Seeds the journal database file directly with three entries over two months and two categories,
 * one starred with mood, moon and weather values. It then drives the export screen as a user
 * would: choose() fills the range, category, format and filter, and export() taps EXPORT.
 * Meanwhile answer() clicks the dialogs that follow and records their messages, and the test waits
 * for the AsyncZipFiles thread before reading DJExport.zip. Each test checks the zip's files and
 * the share intent, toasts or upload copy that follow.
 */
package com.galletec.dayjournal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import anywheresoftware.b4a.BA;

/** Export (drawer → Export): date range, category, text filter and format, zipped to DJExport.zip, then shared. */
@RunWith(RobolectricTestRunner.class)
public class ExportTest {
	/**
	 * Milliseconds the answering runnable waits after the EXPORT tap, and the length of the idle
	 * that lets it run.
	 */
	private static final int CLICK_DELAY = 100;
	private export screen;
	private File db;

	@Before
	public void newProcess() throws Exception {
		AppProcess.restart();
		MainTest.start();
		// Opened beside main._database and closed before the screen is built, so the export screen
		// sees rows already written.
		db = new File(Environment.getExternalStorageDirectory(), "DayJournal/database/dayjournal.db");
		SQLiteDatabase sql = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		sql.execSQL("insert into DJCATEGORY (CATID, CATNAME, COLOR) values (1, 'Work', 0), (2, 'Home', 0)");
		entry(sql, "u1", 2024, 3, 10, 1, "Sunny walk to the office");
		entry(sql, "u2", 2024, 3, 20, 2, "Heavy rain all day");
		// Only u2 carries the values the HTML test later finds as image names: MOOD 10, MOON_PHASE
		// 5 and the weather icon.
		sql.execSQL("update DJENTRY set STARRED = 1, MOOD = 10, MOON_PHASE = '5', W_DESCRIPTION = 'Showers',"
				+ " W_ICONNAME = 'wsymbol_0009_light_rain_showers.png' where UUID = 'u2'");
		entry(sql, "u3", 2024, 4, 5, 1, "April showers at work");
		sql.close();
		screen = Robolectric.buildActivity(export.class).setup().get();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
	}

	private static void entry(SQLiteDatabase sql, String uuid, int y, int m, int d, int cat, String text) {
		Calendar c = Calendar.getInstance();
		c.clear();
		// Months are 1-based here; the entry sits at noon, and clear() leaves seconds and
		// milliseconds at zero.
		c.set(y, m - 1, d, 12, 0, 0);
		// TIMEZONEOFFSET is the default zone's offset at that instant.
		sql.execSQL("insert into DJENTRY (UUID, DTM, TIMEZONEOFFSET, CONTENT, CATID, STARRED, MOOD, HASPHOTOS) values (?, ?, ?, ?, ?, 0, 0, 0)",
				new Object[] {uuid, c.getTimeInMillis(), c.getTimeZone().getOffset(c.getTimeInMillis()), text, cat});
	}

	// --- what a user does

	/** Picks a date in the From / To dialog the label opens. */
	private void pickDate(TextView label, final int y, final int m, final int d) {
		// Posted before the label's click so it runs once the date dialog shows; DatePicker months
		// are 0-based, hence m - 1.
		BA.handler.post(new Runnable() {
			public void run() {
				AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
				find(dlg.getWindow().getDecorView(), DatePicker.class).updateDate(y, m - 1, d);
				dlg.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			}
		});
		label.performClick();
	}

	private void choose(String from, String to, String category, String format, String contains) {
		// Dates are "year-month-day" strings; ymd keeps the month 1-based for pickDate.
		int[] f = ymd(from), t = ymd(to);
		pickDate((TextView) screen._lbfrom.getObject(), f[0], f[1], f[2]);
		pickDate((TextView) screen._lbto.getObject(), t[0], t[1], t[2]);
		// Spinners are set by item text; a missing item fails the test.
		select((Spinner) screen._spincat.getObject(), category);
		select((Spinner) screen._spintype.getObject(), format);
		screen._txtcontains.setText(contains);
	}

	/**
	 * Taps EXPORT and answers the dialogs that follow with the given buttons, in order (where to save, the Wi-Fi
	 * warning, share?, where the file is), then waits for the zip.
	 */
	private void export(int... buttons) throws InterruptedException {
		((View) screen._butaction.getObject()).performClick();
		answer(buttons);
		// The answering runnable reposts itself while answers remain, the zip thread lives or the
		// main looper has work, so this idle keeps running it until those settle or its 20 s
		// deadline passes.
		ShadowLooper.idleMainLooper(CLICK_DELAY, TimeUnit.MILLISECONDS);
		// Any zip thread still alive is then joined for up to 20 s, and the last idle runs
		// whatever is still queued on the main looper.
		for (Thread th : Thread.getAllStackTraces().keySet())
			if (th.getName().equals("AsyncZipFiles"))
				th.join(20000);
		ShadowLooper.idleMainLooper();
	}

	/** The messages of the dialogs shown, in order. */
	private final ArrayList<String> dialogs = new ArrayList<String>();

	/**
	 * Queued behind the click-delay timer: answers each new dialog once it shows (a dialog's button click and its
	 * dismissal are messages of their own, so it waits in the queue); a dialog beyond the answers given is noted
	 * and dismissed. Runs while answers are left or work is pending, for at most 20 s.
	 */
	private void answer(final int... buttons) {
		final long deadline = System.currentTimeMillis() + 20000;
		BA.handler.postDelayed(new Runnable() {
			int next;
			AlertDialog answered;

			public void run() {
				AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
				// answered stops a dialog whose click or dismissal is still queued from being
				// answered twice.
				if (dlg != null && dlg != answered && dlg.isShowing()) {
					answered = dlg;
					// String.valueOf turns a missing message into "null" instead of failing.
					String message = String.valueOf(shadowOf(dlg).getMessage());
					if (next < buttons.length) {
						dialogs.add(message);
						dlg.getButton(buttons[next++]).performClick();
					} else {
						dialogs.add("unexpected: " + message);
						dlg.dismiss();
					}
				}
				boolean pending = next < buttons.length || zipping() || !shadowOf(Looper.getMainLooper()).isIdle();
				if (pending && System.currentTimeMillis() < deadline)
					BA.handler.post(this);
			}
		}, CLICK_DELAY);
	}

	private static boolean zipping() {
		// The zip thread is recognised only by its name.
		for (Thread th : Thread.getAllStackTraces().keySet())
			if (th.getName().equals("AsyncZipFiles") && th.isAlive())
				return true;
		return false;
	}

	// --- what the user gets

	private static File exportDir() {
		return new File(Environment.getExternalStorageDirectory(), "DayJournal/export");
	}

	/** name → text of each file in DJExport.zip. */
	private static TreeMap<String, String> zip() throws Exception {
		TreeMap<String, String> files = new TreeMap<String, String>();
		// A TreeMap keeps names sorted, so key lists and iteration order are the same on every
		// run.
		try (ZipInputStream z = new ZipInputStream(new FileInputStream(new File(exportDir(), "DJExport.zip")))) {
			for (ZipEntry e; (e = z.getNextEntry()) != null;)
				files.put(e.getName(), read(z));
		}
		return files;
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// read returns -1 at the end of the current zip entry, so each call reads exactly one
		// file.
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	// --- tests

	@Test
	public void csvOfOneMonthAndOneCategoryIsZippedAndSharedByEmail() throws Exception {
		// Quotes in the content check that the CSV doubles them inside a quoted field.
		main._database.ExecNonQuery("update DJENTRY set CONTENT = 'Sunny walk to the \"office\"' where UUID = 'u1'");
		choose("2024-03-01", "2024-03-31", "Work", "CSV", "");
		export(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_POSITIVE); // save to: Device; share this file? Yes

		TreeMap<String, String> zip = zip();
		assertEquals("[DJExport.csv]", zip.keySet().toString());
		// trim drops the final line break; the pattern splits on CRLF, a lone CR or a lone LF.
		String[] rows = zip.get("DJExport.csv").trim().split("\r\n?|\n");
		// Header plus one row: u2 is in Home and u3 falls outside the range.
		assertEquals(2, rows.length);
		assertTrue(rows[0], rows[0].startsWith("\"UUID\",\"DATE\",\"TIME\",\"DAY\",\"CONTENT\","));
		assertTrue(rows[0], rows[0].endsWith(",\"CATEGORY\",\"MOOD\""));
		assertTrue(rows[1], rows[1].startsWith("\"u1\",\"10/03/2024\",\"12:00\",\"Sunday\",\"Sunny walk to the \"\"office\"\"\","));
		assertTrue(rows[1], rows[1].endsWith(",\"Work\",\"None\""));
		// Splitting on "," between quoted fields gives equal counts only if every header column
		// has a matching field.
		assertEquals(rows[0].split("\",\"").length, rows[1].split("\",\"").length);

		// Answering yes to the share question starts an ACTION_SEND with the zip attached.
		Intent mail = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("DJExport.zip", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		Uri attached = mail.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(new File(exportDir(), "DJExport.zip").getPath(), attached.getPath());
	}

	@Test
	public void htmlXmlAndDayOneWriteOneFilePerEntryWithItsText() throws Exception {
		// Each pair is a spinner label and the extension of its per-entry files; u3 is outside the
		// range, so two files are expected for each format.
		String[][] formats = {{"HTML", ".html"}, {"XML", ".xml"}, {"Day One", ".doentry"}};
		for (String[] f : formats) {
			choose("2024-03-01", "2024-03-31", "All", f[0], "");
			// save to: Device; share? No; where the file is: OK
			export(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE);

			ArrayList<String> texts = new ArrayList<String>();
			for (java.util.Map.Entry<String, String> e : zip().entrySet())
				if (e.getKey().endsWith(f[1]))
					texts.add(e.getValue());
			assertEquals(f[0], 2, texts.size());
			// Files are taken in sorted name order, which puts u1's file before u2's.
			assertTrue(texts.get(0), texts.get(0).contains("Sunny walk to the office"));
			assertTrue(texts.get(1), texts.get(1).contains("Heavy rain all day"));
		}
		// Day One's import steps are written beside the zip
		assertTrue(new File(exportDir(), "DJExport-ReadMe.txt").exists());
		// HTML again (each export clears the folder first): the pages link to each other
		choose("2024-03-01", "2024-03-31", "All", "HTML", "");
		export(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE);
		TreeMap<String, String> html = zip();
		// Page names are the entry's local date and time as year-month-day-hour-minute-second;
		// both entries are at noon.
		assertTrue(html.keySet().toString(), html.keySet().containsAll(java.util.Arrays.asList(
				"2024-03-10-12-00-00.html", "2024-03-20-12-00-00.html", "staron.png", "staroff.png")));
		// Each page links to the other.
		assertTrue(html.get("2024-03-10-12-00-00.html").contains("href=\"2024-03-20-12-00-00.html\""));
		assertTrue(html.get("2024-03-20-12-00-00.html").contains("href=\"2024-03-10-12-00-00.html\""));
		String page = html.get("2024-03-20-12-00-00.html");
		assertTrue(page, page.contains("Category: Home"));
		// the starred, mood, moon and weather images the page shows are in the zip beside it
		java.util.regex.Matcher img = java.util.regex.Pattern.compile("src=\"([^\"]+)\"").matcher(page);
		ArrayList<String> images = new ArrayList<String>();
		while (img.find())
			images.add(img.group(1));
		// The order is star, mood, weather, moon, matching u2's STARRED, MOOD, W_ICONNAME and
		// MOON_PHASE values.
		assertEquals("[staron.png, 10.png, wsymbol_0009_light_rain_showers.png, 5.png]", images.toString());
		assertTrue(html.keySet().toString(), html.keySet().containsAll(images));
		// Only the first export's three messages are compared; the later exports append their own.
		assertEquals("[Save exported files to ..., Export file is under 1MB. Share this File?, Export file located at "
				+ Environment.getExternalStorageDirectory() + "/DayJournal/export/DJExport.zip]", dialogs.subList(0, 3).toString());
	}

	@Test
	public void textFilterKeepsOnlyTheEntryContainingIt() throws Exception {
		// The range takes in all three entries, but only u2 contains "rain".
		choose("2024-03-01", "2024-04-30", "All", "Text", "rain");
		export(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE);

		TreeMap<String, String> zip = zip();
		assertEquals("[DJExport.txt]", zip.keySet().toString());
		String text = zip.get("DJExport.txt");
		assertTrue(text, text.contains("Heavy rain all day"));
		assertTrue(text, text.contains("Category: Home"));
		assertFalse(text, text.contains("Sunny"));
		assertFalse(text, text.contains("April"));
		assertFalse(text, text.contains("##"));
	}

	@Test
	public void entryIsExportedAtItsOwnTimeZoneOffset() throws Exception {
		// The default zone is changed for this test only and restored in finally, so later tests
		// keep the usual zone.
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
		try {
			SQLiteDatabase sql = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
			Calendar c = Calendar.getInstance();
			c.clear();
			c.set(2023, 4, 4, 9, 15); // British Summer Time, saved with its offset of one hour
			sql.execSQL("insert into DJENTRY (UUID, DTM, TIMEZONEOFFSET, CONTENT, CATID, STARRED, MOOD, HASPHOTOS)"
					+ " values ('u4', ?, 3600000, 'Bank holiday', 1, 0, 0, 0)", new Object[] {c.getTimeInMillis()});
			sql.close();
			choose("2023-05-01", "2023-05-31", "All", "CSV", "");
			export(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE);
			String csv = zip().get("DJExport.csv");
			// Both formats must show 09:15, the clock time the entry was written at.
			assertTrue(csv, csv.contains("\"u4\",\"04/05/2023\",\"09:15\",\"Thursday\""));
			choose("2023-05-01", "2023-05-31", "All", "XML", "");
			export(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE);
			String xml = zip().get("u4.xml");
			assertTrue(xml, xml.contains("<date>2023-05-04T09:15:00Z</date>"));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void fromDateAfterToDateIsRefused() throws Exception {
		choose("2024-04-01", "2024-03-01", "All", "CSV", "");
		export(AlertDialog.BUTTON_POSITIVE);

		// Only one dialog appears and it is answered OK; no zip is written and EXPORT is usable
		// again.
		assertEquals("[Invalid date range.]", dialogs.toString());
		assertFalse(new File(exportDir(), "DJExport.zip").exists());
		assertTrue(((View) screen._butaction.getObject()).isEnabled());
	}

	@Test
	public void clearPutsTheRangeBackToToday() throws Exception {
		choose("2024-03-01", "2024-03-31", "All", "CSV", "rain");
		((View) screen._butclear.getObject()).performClick();
		ShadowLooper.idleMainLooper(CLICK_DELAY, TimeUnit.MILLISECONDS);
		// Clear empties the text filter; the export after it expects no match, a released wake
		// lock and EXPORT enabled again.
		assertEquals("", screen._txtcontains.getText());
		export(AlertDialog.BUTTON_POSITIVE);

		assertEquals("No Entries Matched", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(exportDir(), "DJExport.zip").exists());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertTrue(((View) screen._butaction.getObject()).isEnabled());
	}

	@Test
	public void dropboxUploadLandsInTheExportFolder() throws Exception {
		statemanager._setsetting(screen.activityBA, "Dropbox Linked", "1");
		screen.onPause();
		// Paused and resumed so the screen rereads the linked setting written just before.
		screen.onResume();
		ShadowLooper.idleMainLooper();
		choose("2024-03-01", "2024-03-31", "Work", "CSV", "");
		// save to: Dropbox, then (no Wi-Fi here) continue: OK
		export(AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_POSITIVE);

		// The uploaded copy lies under the app's files directory; its name holds the format and a
		// date-time stamp, and its length equals the local zip's.
		File[] uploaded = new File(screen.getFilesDir(), "dropbox/export").listFiles();
		assertEquals(1, uploaded.length);
		assertTrue(uploaded[0].getName(), uploaded[0].getName().matches("DJExport_CSV_\\d{8}-\\d{4}\\.zip"));
		assertEquals(new File(exportDir(), "DJExport.zip").length(), uploaded[0].length());
		assertEquals("Export uploaded Dropbox", ShadowToast.getTextOfLatestToast());
		// No share intent follows an upload.
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@SuppressWarnings("unchecked")
	private static <T> T find(View v, Class<T> type) {
		// Depth first; returns the first view of the type, or null when there is none.
		if (type.isInstance(v))
			return (T) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	private static void select(Spinner s, String item) {
		for (int i = 0; i < s.getCount(); i++)
			if (String.valueOf(s.getItemAtPosition(i)).equals(item)) {
				s.setSelection(i);
				return;
			}
		throw new AssertionError("no " + item + " in spinner");
	}

	private static int[] ymd(String date) {
		String[] p = date.split("-");
		return new int[] {Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])};
	}
}
