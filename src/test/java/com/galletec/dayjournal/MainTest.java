/*
 * Tests main, the start screen, and provides start(), which the other test classes call to bring
 * the app up. start() builds main through its full lifecycle and idles the looper so main's
 * start-up work has run. The test checks that the first start creates the database file with its
 * four tables and the CATID 0 category. It then inserts rows directly and starts main again to see
 * the entry count label follow the table.
 */
package com.galletec.dayjournal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	@Before
	public void newProcess() throws Exception {
		AppProcess.restart();
	}

	/**
	 * Returns the new activity. The 100 ms idle lets work that main posts while starting finish
	 * before callers look at its state.
	 */
	static main start() {
		main activity = Robolectric.buildActivity(main.class).setup().get();
		ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
		return activity;
	}

	@Test
	public void firstStartCreatesTheDatabaseAndCountsEntries() {
		start();
		// The database file sits under the external storage root in DayJournal/database, where
		// other tests open it directly too.
		File db = new File(Environment.getExternalStorageDirectory(), "DayJournal/database/dayjournal.db");
		assertTrue(db.exists());
		SQLiteDatabase sql = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		for (String table : new String[] {"DJENTRY", "DJCATEGORY", "DJTAG", "DJTAGASSIGN"}) {
			try (Cursor c = sql.rawQuery("select count(*) from sqlite_master where type = 'table' and name = ?", new String[] {table})) {
				c.moveToFirst();
				assertEquals(table, 1, c.getInt(0));
			}
		}
		try (Cursor c = sql.rawQuery("select CATNAME from DJCATEGORY where CATID = 0", null)) {
			assertTrue(c.moveToFirst());
			assertEquals("No Category", c.getString(0));
		}
		assertEquals("0 Entries", main.mostCurrent._labelcount.getText());
		// Rows go straight into DJENTRY with only the columns this insert names. The second
		// start() makes main count again, so the label goes from 0 to 2 Entries.
		sql.execSQL("insert into DJENTRY (UUID, DTM, CONTENT, CATID) values ('a', 1, 'one', 0)");
		sql.execSQL("insert into DJENTRY (UUID, DTM, CONTENT, CATID) values ('b', 2, 'two', 0)");
		sql.close();
		start();
		assertEquals("2 Entries", main.mostCurrent._labelcount.getText());
	}
}
