/*
 * Drives the main activity under Robolectric: each test starts from a fresh process, seeds the
 * journal database, restarts main so it reloads, then reads the list's row views by child index
 * and checks which activity each tap or drawer pick starts. The helpers must be called in a set
 * order. The drawer is opened through the burger icon and left to settle before its tagged row is
 * clicked. An overflow pick only works if its dialog answer was queued with SettingsTest.answer
 * before the click. Settings such as the sort order, the favourites mode and the category filter
 * carry over from one MainTest.start to the next within a test.
 */
package com.galletec.dayjournal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/** The timeline (main), its drawer, and the password lock and back key of main. */
@RunWith(RobolectricTestRunner.class)
public class TimelineTest {
	/**
	 * Runs before every test; the tests read and write static fields such as main._database and
	 * viewentry._entryuuid, which would otherwise outlive a single test.
	 */
	@Before
	public void newProcess() throws Exception {
		AppProcess.restart();
	}

	/** Three entries: u1 (starred, with a photo file), u2 (starred), u3 (newest); returns main started anew. */
	static main startWithThreeEntries() throws Exception {
		// The first start is needed so the database file exists; OPEN_READWRITE without the create
		// flag fails on a missing file.
		MainTest.start();
		File root = Environment.getExternalStorageDirectory();
		SQLiteDatabase sql = SQLiteDatabase.openDatabase(new File(root, "DayJournal/database/dayjournal.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// Arguments after the UUID are day, hour, minute, content, starred, photos, so u1 is day 5
		// at 09:15, starred and with a photo, which is what the row checks below expect.
		insert(sql, "u1", 5, 9, 15, "First walk", 1, 1);
		insert(sql, "u2", 7, 18, 30, "Second day", 1, 0);
		insert(sql, "u3", 9, 7, 5, "Third note", 0, 0);
		sql.close();
		// The JPEG is named after the UUID u1, the one entry flagged with HASPHOTOS, so its row
		// has a real file to decode.
		File images = new File(root, "DayJournal/images");
		images.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(images, "u1.jpg"))) {
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Restarting main makes it read the rows inserted behind its back.
		return MainTest.start();
	}

	/**
	 * DTM is built in the default time zone and TIMEZONEOFFSET is that zone's offset at the same
	 * instant; CATID, MOOD and HASAUDIO are always 0.
	 */
	private static void insert(SQLiteDatabase sql, String uuid, int day, int hour, int minute, String content, int starred, int photos) {
		Calendar c = Calendar.getInstance();
		// Milliseconds are not cleared, so DTM carries the current millisecond; the entries differ
		// by whole days, so their order does not depend on it.
		c.set(2024, Calendar.MARCH, day, hour, minute, 0);
		long dtm = c.getTimeInMillis();
		sql.execSQL("insert into DJENTRY (UUID, DTM, TIMEZONEOFFSET, CONTENT, STARRED, CATID, MOOD, HASPHOTOS, HASAUDIO) values (?, ?, ?, ?, ?, 0, 0, ?, 0)",
				new Object[] {uuid, dtm, TimeZone.getDefault().getOffset(dtm), content, starred, photos});
	}

	static ViewGroup rows(main activity) {
		// The list's first child holds one panel per row; the indexes used below (3 day, 5 time, 6
		// text, 11 star, 15 photo) address views inside that panel.
		return (ViewGroup) ((ViewGroup) activity._ulv.getObject()).getChildAt(0);
	}

	private static String text(ViewGroup row, int index) {
		return ((TextView) row.getChildAt(index)).getText().toString();
	}

	/** Taps the burger icon, then the drawer row tagged tag, as a user does (each waits the click delay). */
	static void pickFromDrawer(main activity, String tag) {
		pickFromDrawer(activity._actionbarhelper, activity._slidingmenu, tag);
	}

	/** Also photoview's drawer, which it shares. */
	static void pickFromDrawer(clsmdactionbar bar, anywheresoftware.b4a.objects.SlidingMenuWrapper menu, String tag) {
		((View) bar._navicon.getObject()).performClick();
		ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
		// Asserting the drawer is open first makes a failed open fail here rather than on an empty
		// search result.
		assertTrue(menu.getVisible());
		ArrayList<View> found = new ArrayList<View>();
		// find collects matches depth-first with a parent before its children, so the last match
		// is the deepest; a tag that is not present leaves the list empty and get(-1) throws.
		find(menu.getMenu().getObject(), tag, found);
		// the row's own panel is the innermost view with the tag (the list wraps it in a panel of its own)
		found.get(found.size() - 1).performClick();
		ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
	}

	private static void find(View v, String tag, ArrayList<View> out) {
		// Calling equals on the tag argument also copes with views that have no tag.
		if (tag.equals(v.getTag()))
			out.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				find(((ViewGroup) v).getChildAt(i), tag, out);
	}

	/** The text of each row, top to bottom. */
	private static List<String> contents(main activity) {
		// Column 6 of each row is the entry text; rows is looked up again on every pass, so a
		// reload between calls is always read fresh.
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < rows(activity).getChildCount(); i++)
			out.add(text((ViewGroup) rows(activity).getChildAt(i), 6));
		return out;
	}

	/** Picks the overflow menu's row and answers the dialog that it opens. */
	private static void choose(main activity, String row, Consumer<AlertDialog> answer) {
		// The answer has to be queued before the click because the dialog opens while the click is
		// handled.
		SettingsTest.answer(answer);
		((View) activity._actionbarhelper._overflowicon.getObject()).performClick();
		HelpTest.row(activity.getWindow().getDecorView(), row).performClick();
		// Idling lets the dialog show and the queued answer run before the caller checks the
		// result.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void theChosenCategoryAndTagFilterTheListsAndANewEntryTakesTheCategory() throws Exception {
		main activity = startWithThreeEntries();
		// u1 moves to Home and the tag is assigned to u2 only, so Work starts empty and only u2
		// carries the tag.
		main._database.ExecNonQuery("insert into DJCATEGORY values (1, 'Work', -16776961), (2, 'Home', -65536)");
		main._database.ExecNonQuery("update DJENTRY set CATID = 2 where UUID = 'u1'");
		main._database.ExecNonQuery("insert into DJTAG values (7, 'trip')");
		main._database.ExecNonQuery("insert into DJTAGASSIGN values ('u2', 7)");
		// With Work chosen none of the three seeded entries match, hence the zero count.
		choose(activity, "Category", SettingsTest.pick("Work"));
		assertEquals("0 Entries", activity._labelcount.getText());
		for (String text : new String[] {"Meeting", "Report"}) {
			// Each new entry is written in an editor built from the intent main just started,
			// while the Work filter is still active.
			pickFromDrawer(activity, "ADDENTRY");
			journalentry editor = Robolectric.buildActivity(journalentry.class, shadowOf(activity).getNextStartedActivity()).setup().get();
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			editor._txtcontent.setText(text);
			editor._iconsave.getObject().performClick();
			ShadowLooper.idleMainLooper();
		}
		// Reloaded, the list shows the two new entries newest first, so Report precedes Meeting.
		activity = MainTest.start();
		assertEquals(Arrays.asList("Report", "Meeting"), contents(activity));
		// The first child of each row is the category colour bar; it must equal the colour value
		// inserted for Work.
		for (int i = 0; i < 2; i++)
			assertEquals(-16776961, ((ColorDrawable) ((ViewGroup) rows(activity).getChildAt(i)).getChildAt(0).getBackground()).getColor());
		// Photos: the one photo is Home's
		pickFromDrawer(activity, "PHOTOS");
		photoview gallery = Robolectric.buildActivity(photoview.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		// No gallery views, because the filter is still Work and the only photo belongs to u1 in
		// Home.
		assertEquals(0, gallery._customgallery._scrollview.getPanel().getNumberOfViews());

		choose(activity, "Category", SettingsTest.pick("All"));
		// Five entries: the three seeded plus the two written above.
		assertEquals("5 Entries", activity._labelcount.getText());
		// The tag dialog needs the positive button after the pick; the category is All again, so
		// only the tag narrows the list to u2.
		choose(activity, "Tags", SettingsTest.pick("trip").andThen(d -> d.getButton(AlertDialog.BUTTON_POSITIVE).performClick()));
		assertEquals(Arrays.asList("Second day"), contents(activity));
	}

	@Test
	public void favouritesAndTimelineFollowTheSortOrderSetMeanwhile() throws Exception {
		main activity = startWithThreeEntries();
		// The favourites choice carries over the restart, so the list then holds only the starred
		// u1 and u2.
		pickFromDrawer(activity, "FAVOURITES");
		activity = MainTest.start();
		Robolectric.buildActivity(settings.class).setup();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		// The answer is queued before the settings row is clicked, since clicking it opens the
		// choice dialog.
		SettingsTest.answer(SettingsTest.pick("Oldest first"));
		SettingsTest.row("Sort order").performClick();
		activity = MainTest.start();
		assertEquals(Arrays.asList("First walk", "Second day"), contents(activity));
		// Back on the timeline all three entries show, still oldest first, so the sort order
		// outlived the switch.
		pickFromDrawer(activity, "TIMELINE");
		assertEquals(Arrays.asList("First walk", "Second day", "Third note"), contents(MainTest.start()));
	}

	@Test
	public void timelineListsTheEntriesAndOpensTheTappedOne() throws Exception {
		main activity = startWithThreeEntries();
		assertEquals("3 Entries", activity._labelcount.getText());
		ViewGroup rows = rows(activity);
		assertEquals(3, rows.getChildCount());
		// newest first (sort order DESC by default): day, time and text of each row
		String[][] expected = {{"09", "07:05", "Third note"}, {"07", "18:30", "Second day"}, {"05", "09:15", "First walk"}};
		for (int i = 0; i < 3; i++) {
			ViewGroup row = (ViewGroup) rows.getChildAt(i);
			// For the first row, insert(…, 9, 7, 5, …) gives day "09" and time "07:05".
			assertEquals(expected[i][0], text(row, 3));
			assertEquals(expected[i][1], text(row, 5));
			assertEquals(expected[i][2], text(row, 6));
		}
		// Index 2 is u1, the oldest entry, which is last when newest comes first.
		ViewGroup photoRow = (ViewGroup) rows.getChildAt(2);
		// the entry with a photo gets layoutULV: its photo is the last view, and it shows the file
		assertEquals(16, photoRow.getChildCount());
		assertNotNull(((ImageView) photoRow.getChildAt(15)).getDrawable());
		// A row without a photo has one view fewer, 15 instead of 16.
		assertEquals(15, ((ViewGroup) rows.getChildAt(0)).getChildCount());
		// the star shows on starred entries only
		assertEquals(View.VISIBLE, photoRow.getChildAt(11).getVisibility());
		assertEquals(View.GONE, ((ViewGroup) rows.getChildAt(0)).getChildAt(11).getVisibility());

		// The UUID of the tapped row reaches viewentry through its static _entryuuid, not through
		// the intent.
		rows.getChildAt(1).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(viewentry.class.getName(), started.getComponent().getClassName());
		assertEquals("u2", viewentry._entryuuid);
	}

	@Test
	public void drawerRowsStartWhatTheyName() throws Exception {
		main activity = startWithThreeEntries();
		Object[][] picks = {{"ADDENTRY", journalentry.class}, {"CALENDAR", calendarview.class}, {"PHOTOS", photoview.class},
				{"EXPORT", export.class}, {"BACKUP", backup.class}, {"SETTINGS", settings.class}, {"HELP", info.class},
				{"TIMELINE", main.class}};
		// Each pick is followed by reading the next started intent, which consumes it, so every
		// pass sees only its own; the tag is the assertion message.
		for (Object[] pick : picks) {
			pickFromDrawer(activity, (String) pick[0]);
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals((String) pick[0], ((Class<?>) pick[1]).getName(), started.getComponent().getClassName());
		}
		// UPGRADE opens the same info activity as HELP.
		pickFromDrawer(activity, "UPGRADE");
		assertEquals(info.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// LATEST opens the newest entry, u3.
		pickFromDrawer(activity, "LATEST");
		assertEquals(viewentry.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals("u3", viewentry._entryuuid);

		pickFromDrawer(activity, "FAVOURITES");
		assertEquals(main.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// FAVOURITES starts main anew, and the new instance lists only the two starred entries.
		main favourites = MainTest.start();
		assertEquals(2, rows(favourites).getChildCount());
		assertEquals("2 Entries", favourites._labelcount.getText());
	}

	@Test
	public void passwordLockAfterTheTimeoutAndBackClosesTheDrawerFirst() throws Exception {
		// This test seeds no entries; it builds main directly to keep its controller for pause and
		// resume.
		ActivityController<main> controller = Robolectric.buildActivity(main.class).setup();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		main activity = controller.get();
		// Writes an encrypted value at position 0 of djapp.dat in the app's files directory before
		// the pause and resume cycles below.
		anywheresoftware.b4a.randomaccessfile.RandomAccessFile raf = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
		raf.Initialize(activity.getFilesDir().getPath(), "djapp.dat", false);
		raf.WriteEncryptedObject("1234", "ENCRYPTION_PASSWORD", 0);
		raf.Close();
		// back within the timeout (10 s by default): no lock
		controller.pause();
		controller.resume();
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(activity).getNextStartedActivity());
		// away longer than the timeout: the lock screen starts
		controller.pause();
		// Written between pause and resume, so the value resume reads is 11000 ms old, 1 s past
		// the 10 s timeout.
		statemanager._setsetting(null, "AppLostFocus", String.valueOf(System.currentTimeMillis() - 11000));
		controller.resume();
		ShadowLooper.idleMainLooper();
		assertEquals(passwordlock.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		((View) activity._actionbarhelper._navicon.getObject()).performClick();
		ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
		assertTrue(activity._slidingmenu.getVisible());
		// onKeyDown is called directly with a BACK down event rather than dispatched through the
		// window.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper();
		assertFalse(activity._slidingmenu.getVisible());
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}
}
