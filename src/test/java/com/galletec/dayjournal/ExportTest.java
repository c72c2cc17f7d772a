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
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import anywheresoftware.b4a.BA;

/** Export (drawer → Export): date range, category, text filter and format, zipped to DJExport.zip, then shared. */
@RunWith(RobolectricTestRunner.class)
public class ExportTest {
	private static final int CLICK_DELAY = 100;
	private export screen;

	@Before
	public void newProcess() throws Exception {
		AppProcess.restart();
		MainTest.start();
		File db = new File(Environment.getExternalStorageDirectory(), "DayJournal/database/dayjournal.db");
		SQLiteDatabase sql = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		sql.execSQL("insert into DJCATEGORY (CATID, CATNAME, COLOR) values (1, 'Work', 0), (2, 'Home', 0)");
		entry(sql, "u1", 2024, 3, 10, 1, "Sunny walk to the office");
		entry(sql, "u2", 2024, 3, 20, 2, "Heavy rain all day");
		entry(sql, "u3", 2024, 4, 5, 1, "April showers at work");
		sql.close();
		screen = Robolectric.buildActivity(export.class).setup().get();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
	}

	private static void entry(SQLiteDatabase sql, String uuid, int y, int m, int d, int cat, String text) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(y, m - 1, d, 12, 0, 0);
		sql.execSQL("insert into DJENTRY (UUID, DTM, CONTENT, CATID, STARRED, MOOD, HASPHOTOS) values (?, ?, ?, ?, 0, 0, 0)",
				new Object[] {uuid, c.getTimeInMillis(), text, cat});
	}

	// --- what a user does

	/** Picks a date in the From / To dialog the label opens. */
	private void pickDate(TextView label, final int y, final int m, final int d) {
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
		int[] f = ymd(from), t = ymd(to);
		pickDate((TextView) screen._lbfrom.getObject(), f[0], f[1], f[2]);
		pickDate((TextView) screen._lbto.getObject(), t[0], t[1], t[2]);
		select((Spinner) screen._spincat.getObject(), category);
		select((Spinner) screen._spintype.getObject(), format);
		screen._txtcontains.setText(contains);
	}

	/** Taps EXPORT; the dialogs it opens before zipping (where to save, Wi-Fi warning) get the given buttons. */
	private void export(int... buttons) {
		((View) screen._butaction.getObject()).performClick();
		for (int b : buttons)
			answerNextDialog(b, CLICK_DELAY);
		ShadowLooper.idleMainLooper(CLICK_DELAY, TimeUnit.MILLISECONDS);
	}

	/** Waits for the zip to be written; the dialogs that follow (share?) get the given buttons. */
	private void afterZip(int... buttons) throws InterruptedException {
		for (Thread th : Thread.getAllStackTraces().keySet())
			if (th.getName().equals("AsyncZipFiles"))
				th.join(20000);
		for (int b : buttons)
			answerNextDialog(b, 0);
		ShadowLooper.idleMainLooper();
	}

	private static void answerNextDialog(final int button, long delay) {
		BA.handler.postDelayed(new Runnable() {
			public void run() {
				ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
			}
		}, delay);
	}

	// --- what the user gets

	private static File exportDir() {
		return new File(Environment.getExternalStorageDirectory(), "DayJournal/export");
	}

	/** name → text of each file in DJExport.zip. */
	private static TreeMap<String, String> zip() throws Exception {
		TreeMap<String, String> files = new TreeMap<String, String>();
		try (ZipInputStream z = new ZipInputStream(new FileInputStream(new File(exportDir(), "DJExport.zip")))) {
			for (ZipEntry e; (e = z.getNextEntry()) != null;)
				files.put(e.getName(), read(z));
		}
		return files;
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	// --- tests

	@Test
	public void csvOfOneMonthAndOneCategoryIsZippedAndSharedByEmail() throws Exception {
		choose("2024-03-01", "2024-03-31", "Work", "CSV", "");
		export(AlertDialog.BUTTON_POSITIVE); // save to: Device
		afterZip(AlertDialog.BUTTON_POSITIVE); // share this file? Yes

		TreeMap<String, String> zip = zip();
		assertEquals("[DJExport.csv]", zip.keySet().toString());
		String[] rows = zip.get("DJExport.csv").trim().split("\r\n?|\n");
		assertEquals(2, rows.length);
		assertTrue(rows[0], rows[0].startsWith("\"UUID\",\"DATE\",\"TIME\",\"DAY\",\"CONTENT\","));
		assertTrue(rows[0], rows[0].endsWith(",\"CATEGORY\",\"MOOD\""));
		assertTrue(rows[1], rows[1].startsWith("\"u1\",\"10/03/2024\",\"12:00\",\"Sunday\",\"Sunny walk to the office\","));
		assertTrue(rows[1], rows[1].endsWith(",\"Work\",\"\"") || rows[1].contains(",\"Work\","));
		assertEquals(rows[0].split("\",\"").length, rows[1].split("\",\"").length);

		Intent mail = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("DJExport.zip", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		Uri attached = mail.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(new File(exportDir(), "DJExport.zip").getPath(), attached.getPath());
	}

	@SuppressWarnings("unchecked")
	private static <T> T find(View v, Class<T> type) {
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
