/*
 * Robolectric tests cover the XML import screen. Entries and photos are placed in the external
 * DayJournal/import folder, and the screen counts them. Tapping Import then saves rows into
 * DJENTRY and images into DayJournal/images, and removes what was saved from the folder. Input
 * entries are written with the app's own exporter, so they match real export files. Every test
 * runs in the London zone with a Travel category of id 1. Native graphics mode lets real JPEGs be
 * encoded, decoded and measured.
 */
package com.galletec.dayjournal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.os.Environment;

import anywheresoftware.b4a.BA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImportXmlTest {
	/**
	 * Fixed UUIDs used both as the entries' keys and as the base names of their .xml and .jpg
	 * files.
	 */
	private static final String LONDON = "0a1b-london", NEW_YORK = "0a1c-newyork";
	/**
	 * Captured per instance, which JUnit creates for each test, so restoreZone can put the
	 * machine's zone back.
	 */
	private final TimeZone zone = TimeZone.getDefault();
	private File importDir;

	@Before
	public void newProcess() throws Exception {
		// The zone is pinned so dates, offsets and sun times come out the same on every machine.
		// It is set before the restart so the new process starts in it.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
		AppProcess.restart();
		MainTest.start();
		importDir = new File(Environment.getExternalStorageDirectory(), "DayJournal/import");
		// exportXml names the category Travel. This row gives it CATID 1, which the imported rows
		// are checked to carry.
		main._database.ExecNonQuery("insert into DJCATEGORY (CATID, CATNAME, COLOR) values (1, 'Travel', 0)");
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	/** Writes an entry with the app's own XML export (djexport) and moves the file into dir. */
	private static void exportXml(String uuid, int year, int month, int day, String text, String lat, String lon, String place,
			File dir) throws Exception {
		djentry e = new djentry();
		e._initialize(main.processBA);
		e._uuid = uuid;
		// Always 9:30 local time, so the offset below is the one in force that morning: 3600000 ms
		// in a London June, 0 in a London December.
		e._now = dateutils._setdateandtime(main.processBA, year, month, day, 9, 30, 0);
		e._gmtoffset = TimeZone.getDefault().getOffset(e._now); // as the entry was saved on that day
		e._content = text;
		e._loclatitude = lat;
		e._loclongitude = lon;
		e._locplacename = place;
		e._categoryname = "Travel";
		e._mood = 60;
		e._starred = true;
		djsettings settings = new djsettings();
		settings._initialize(main.processBA);
		djexport export = new djexport();
		export._initialize(main.processBA, "");
		export._exportxml(e, settings, false);
		dir.mkdirs();
		// The exporter writes DayJournal/export/<uuid>.xml. The rename moves it into dir, and the
		// assert stops the test at once if the move fails.
		File xml = new File(Environment.getExternalStorageDirectory(), "DayJournal/export/" + uuid + ".xml");
		assertTrue(xml.renameTo(new File(dir, uuid + ".xml")));
	}

	/** A 2000 x 1000 JPEG whose EXIF says "turn 90° clockwise". */
	private static void photo(File file) throws Exception {
		// Landscape on purpose: 2000 wide by 1000 high, so a quarter turn visibly swaps the sides.
		Bitmap b = Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(file)) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ExifInterface exif = new ExifInterface(file.getPath());
		// Orientation value 6 is the EXIF code for a 90° clockwise turn. It is added to the file
		// after encoding.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
		exif.saveAttributes();
	}

	private static importxml open() {
		importxml screen = Robolectric.buildActivity(importxml.class).setup().get();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		return screen;
	}

	/** Taps Import, presses OK on the closing message and returns that message. */
	private static String tapImport() {
		// An array, so the anonymous poller can hand the dialog's message back to this method.
		final String[] message = {null};
		BA.handler.post(new Runnable() {
			// Bounds the wait to 1000 passes through the queue.
			int tries;

			public void run() { // the import's DoEvents runs this too: wait for the message to show
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				// The poller re-posts itself until the message dialog is showing. Because the
				// import runs DoEvents, the poller's check happens while the import loop is still
				// in progress.
				if ((d == null || !d.isShowing()) && ++tries < 1000) {
					BA.handler.post(this);
					return;
				}
				message[0] = shadowOf(d).getMessage().toString();
				d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			}
		});
		importxml.mostCurrent._butimport.getObject().performClick();
		// Runs the click and every queued pass of the poller until the queue is empty, so
		// message[0] is set when this returns.
		ShadowLooper.idleMainLooper();
		return message[0];
	}

	private static List<String[]> rows() {
		List<String[]> rows = new ArrayList<>();
		// Ordering by DTM puts the June entry before the December one, matching the expected rows.
		try (Cursor c = main._database.ExecQuery("select UUID, CONTENT, DTM, TIMEZONEOFFSET, LOC_LATITUDE, LOC_LONGITUDE, LOC_PLACENAME, "
				+ "SUN_RISE, SUN_SET, CATID, MOOD, STARRED from DJENTRY order by DTM")) {
			while (c.moveToNext()) {
				String[] row = new String[c.getColumnCount()];
				for (int i = 0; i < row.length; i++)
					row[i] = c.getString(i);
				rows.add(row);
			}
		}
		return rows;
	}

	@Test
	public void importInsertsEachEntryWithSunTimesAndTurnsItsPhotoUpright() throws Exception {
		// a user who keeps the screen in portrait: that setting has nothing to do with importing photos
		statemanager._setsetting(main.processBA, "AllowLandscape", "N");
		exportXml(LONDON, 2015, 6, 21, "Longest day & <night>", "51.5074", "-0.1278", "Fish & Chips <Soho>", importDir);
		exportXml(NEW_YORK, 2015, 12, 21, "Shortest day", "40.7128", "-74.006", "New York", importDir);
		photo(new File(importDir, LONDON + ".jpg"));
		importxml screen = open();
		// Two .xml files and one .jpg are counted separately. The button is enabled once there is
		// something to import.
		assertEquals("2", importxml.mostCurrent._lbnofiles.getText());
		assertEquals("1", importxml.mostCurrent._lbnoimages.getText());
		assertTrue(importxml.mostCurrent._butimport.getEnabled());

		assertEquals("2 records and 1 images imported.", tapImport());
		List<String[]> rows = rows();
		assertEquals(2, rows.size());
		// Same call as in exportXml, so the expected DTM equals whatever millisecond value that
		// call produces.
		long june = dateutils._setdateandtime(main.processBA, 2015, 6, 21, 9, 30, 0);
		long december = dateutils._setdateandtime(main.processBA, 2015, 12, 21, 9, 30, 0);
		// sun times for the place and day, in the device's zone (London: BST in June, GMT in December)
		assertArrayEquals(new String[] {LONDON, "Longest day & <night>", "" + june, "3600000", "51.5074", "-0.1278", "Fish & Chips <Soho>", "04:43", "21:21", "1", "60", "1"},
				rows.get(0));
		// The last three columns come from exportXml: Travel's CATID 1, mood 60, and the starred
		// flag stored as 1. The offset 0 is London's in December, not New York's.
		assertArrayEquals(new String[] {NEW_YORK, "Shortest day", "" + december, "0", "40.7128", "-74.006", "New York", "12:16", "21:31", "1", "60", "1"},
				rows.get(1));

		Bitmap saved;
		try (FileInputStream in = new FileInputStream(new File(Environment.getExternalStorageDirectory(), "DayJournal/images/" + LONDON + ".jpg"))) {
			saved = BitmapFactory.decodeStream(in);
		}
		assertEquals(500, saved.getWidth()); // scaled to the 1000 px image width, then turned upright
		assertEquals(1000, saved.getHeight());
		// Both .xml files and the photo are removed once saved.
		assertEquals(0, importDir.list().length);
		// After its closing message is confirmed, the screen finishes itself.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void withAutoRotateOffThePhotoIsSavedAsItIs() throws Exception {
		statemanager._setsetting(main.processBA, "AutoRotate", "N");
		// No entry is exported here, so the folder has to be created by hand.
		importDir.mkdirs();
		photo(new File(importDir, LONDON + ".jpg"));
		open();
		assertEquals("0 records and 1 images imported.", tapImport());
		try (FileInputStream in = new FileInputStream(new File(Environment.getExternalStorageDirectory(), "DayJournal/images/" + LONDON + ".jpg"))) {
			assertEquals(1000, BitmapFactory.decodeStream(in).getWidth()); // scaled, not turned
		}
		assertEquals(0, importDir.list().length);
	}

	@Test
	public void anEntryOrPhotoThatCannotBeSavedStaysInTheImportFolder() throws Exception {
		exportXml(LONDON, 2015, 6, 21, "Longest day", "51.5074", "-0.1278", "London", importDir);
		// Text bytes under a .jpg name, so reading it as a picture fails.
		java.nio.file.Files.write(new File(importDir, "broken.jpg").toPath(), "not a picture".getBytes());
		// Every insert into DJENTRY now aborts with a disk-full error, so saving the entry fails
		// without really filling storage.
		main._database.ExecNonQuery("create trigger nospace before insert on DJENTRY begin select raise(abort, 'database or disk is full'); end");
		open();
		assertEquals("0 records and 0 images imported.", tapImport());
		// Neither the .xml nor the broken photo was saved, so both stay for a later attempt.
		assertEquals(2, importDir.list().length);
	}

	@Test
	public void filesInDropboxImportAreFetchedIntoTheImportFolder() throws Exception {
		// This folder sits under the app's private files directory. Opening the screen moves its
		// files into importDir before counting, so the count is 1 and this folder ends empty.
		File cloud = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dropbox/import");
		exportXml(LONDON, 2015, 6, 21, "Longest day", "51.5074", "-0.1278", "London", cloud);
		open();
		assertTrue(new File(importDir, LONDON + ".xml").isFile());
		assertEquals(0, cloud.list().length);
		assertEquals("1", importxml.mostCurrent._lbnofiles.getText());
		assertTrue(importxml.mostCurrent._butimport.getEnabled());
	}

	@Test
	public void theSameEntryImportedAgainAddsNoSecondRow() throws Exception {
		exportXml(LONDON, 2015, 6, 21, "Longest day", "51.5074", "-0.1278", "London", importDir);
		// The copy is kept outside the import folder, so it survives the first import's clean-up.
		// It is then renamed in to import the same UUID a second time.
		File again = new File(importDir.getParentFile(), "again.xml");
		java.nio.file.Files.copy(new File(importDir, LONDON + ".xml").toPath(), again.toPath());
		open();
		assertEquals("1 records and 0 images imported.", tapImport());
		assertTrue(again.renameTo(new File(importDir, LONDON + ".xml")));
		open();
		// The repeat counts as 0 records, yet its file is still removed: one row remains and the
		// folder ends empty.
		assertEquals("0 records and 0 images imported.", tapImport());
		assertEquals(1, rows().size());
		assertEquals(0, importDir.list().length);
	}

	@Test
	public void withNoImportFolderTheScreenShowsNoFiles() {
		// Setup never creates the folder. This check guards that premise before the screen is
		// opened.
		assertFalse(importDir.exists());
		open();
		assertEquals("0", importxml.mostCurrent._lbnofiles.getText());
		assertEquals("0", importxml.mostCurrent._lbnoimages.getText());
		assertFalse(importxml.mostCurrent._butimport.getEnabled());
	}
}
