/*
 * Tests helper classes shared by several screens, each after a restarted process and a started
 * main screen. The cases cover the timeline query that clscommon builds, run against rows inserted
 * by hand; clscommon's bitmap fitting, drawn with native graphics so that real pixels can be read;
 * and clearing a djentry. uuids runs a query and collects the UUID column in row order, so each
 * assertion checks both filtering and order.
 */
package com.galletec.dayjournal;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.sql.SQL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SharedClassesTest {
	@Before
	public void newProcess() throws Exception {
		AppProcess.restart();
	}

	@Test
	public void timelineQueryFiltersByCategoryAndByTag() throws Exception {
		MainTest.start();
		SQL db = main._database;
		// Entries a and c are in category 1 and b is in category 0. b and c carry tag 7, and c
		// also carries tag 8.
		db.ExecNonQuery("insert into DJCATEGORY (CATID, CATNAME, COLOR) values (1, 'Work', 0)");
		db.ExecNonQuery("insert into DJENTRY (UUID, DTM, CONTENT, CATID) values ('a', 1, 'one', 1)");
		db.ExecNonQuery("insert into DJENTRY (UUID, DTM, CONTENT, CATID) values ('b', 2, 'two', 0)");
		db.ExecNonQuery("insert into DJENTRY (UUID, DTM, CONTENT, CATID) values ('c', 3, 'three', 1)");
		db.ExecNonQuery("insert into DJTAGASSIGN (UUID, TAGID) values ('b', 7)");
		db.ExecNonQuery("insert into DJTAGASSIGN (UUID, TAGID) values ('c', 7)");
		db.ExecNonQuery("insert into DJTAGASSIGN (UUID, TAGID) values ('c', 8)");
		clscommon common = new clscommon();
		common._initialize(main.processBA);
		// Category 1 newest first gives c (DTM 3), then a (DTM 1). Tag 7 oldest first gives b,
		// then c. Adding DTM > 2 to tag 7 and category 1 leaves only c, listed once despite its
		// two tag rows.
		assertEquals(List.of("c", "a"), uuids(db, common._buildtimelinequery("", "", 1, "DESC")));
		assertEquals(List.of("b", "c"), uuids(db, common._buildtimelinequery("", "7", -1, "ASC")));
		assertEquals(List.of("c"), uuids(db, common._buildtimelinequery("DTM > 2", "7", 1, "ASC")));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void fitBitmapToSizeKeepsTheAspectAndCentresTheImage() throws Exception {
		MainTest.start();
		clscommon common = new clscommon();
		common._initialize(main.mostCurrent.activityBA);
		CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
		// A 400 x 300 image fitted into 200 x 200 scales by 0.5 to 200 x 150, leaving (200 - 150)
		// / 2 = 25 background rows above and below it. So y = 10 and y = 190 fall in those bands,
		// while y = 30 and y = 170 fall inside the image.
		b.setObject(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
		b.getObject().eraseColor(Color.RED);
		Bitmap fitted = common._fitbitmaptosize(b, 200, 200).getObject();
		// 200 x 150 in the middle, the background above and below it
		assertEquals(Color.LTGRAY, fitted.getPixel(100, 10));
		assertEquals(Color.RED, fitted.getPixel(100, 30));
		assertEquals(Color.RED, fitted.getPixel(100, 170));
		assertEquals(Color.LTGRAY, fitted.getPixel(100, 190));
	}

	@Test
	public void resetEntryHasNoTextLeft() throws Exception {
		MainTest.start();
		djentry entry = new djentry();
		entry._initialize(main.processBA);
		entry._t = "old text";
		entry._reset();
		assertEquals("", entry._t);
	}

	/**
	 * Reads every row by position, then closes the cursor.
	 */
	private static List<String> uuids(SQL db, String query) {
		SQL.CursorWrapper cursor = new SQL.CursorWrapper();
		cursor.setObject(db.ExecQuery(query));
		List<String> result = new ArrayList<>();
		for (int i = 0; i < cursor.getRowCount(); i++) {
			cursor.setPosition(i);
			result.add(cursor.GetString("UUID"));
		}
		cursor.Close();
		return result;
	}
}
