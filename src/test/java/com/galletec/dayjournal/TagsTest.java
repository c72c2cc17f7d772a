/*
 * Tests the tags screen on a journal seeded with three tags (work 1, home 2, zoo 3) and the
 * assignments a to work, b to work and b to home. The list shown is read through EditMoodsTest's
 * row helpers, whose column 1 holds the tag name, and the database is read directly through
 * column. Each test therefore checks both what the screen shows and what it stored. Dialogs are
 * answered by posting to BA.handler before the tap that opens them; answerConfirm presses one
 * button on whichever alert is latest when its post runs.
 */
package com.galletec.dayjournal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.sql.SQL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TagsTest {
	@Before
	public void newProcess() throws Exception {
		AppProcess.restart();
		MainTest.start();
		SQL db = main._database;
		// Fixed IDs let the assertions order results by TAGID.
		db.ExecNonQuery("insert into DJTAG (TAGID, TAGNAME) values (1, 'work')");
		db.ExecNonQuery("insert into DJTAG (TAGID, TAGNAME) values (2, 'home')");
		db.ExecNonQuery("insert into DJTAG (TAGID, TAGNAME) values (3, 'zoo')");
		db.ExecNonQuery("insert into DJTAGASSIGN (UUID, TAGID) values ('a', 1)");
		db.ExecNonQuery("insert into DJTAGASSIGN (UUID, TAGID) values ('b', 1)");
		db.ExecNonQuery("insert into DJTAGASSIGN (UUID, TAGID) values ('b', 2)");
	}

	private static ViewGroup rows() {
		return EditMoodsTest.rows(tags.mostCurrent._taglist.getObject());
	}

	private static List<String> shown() {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < rows().getChildCount(); i++)
			names.add(EditMoodsTest.rowText(rows(), i, 1));
		return names;
	}

	private static List<String> column(String query) {
		List<String> values = new ArrayList<>();
		// Collects only the first column of each row, as a string; the cursor is closed
		// afterwards.
		try (Cursor c = main._database.ExecQuery(query)) {
			while (c.moveToNext())
				values.add(c.getString(0));
		}
		return values;
	}

	private static void answerConfirm(int button) {
		// One post answers one dialog. The test relies on the confirm box already showing when
		// this post runs.
		BA.handler.post(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			d.getButton(button).performClick();
		});
	}

	@Test
	public void listsTagsByNameAndOnlyOnceAfterComingBack() {
		ActivityController<tags> screen = Robolectric.buildActivity(tags.class).setup();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		// The list is sorted by name, not by TAGID.
		assertEquals(List.of("home", "work", "zoo"), shown());
		android.view.View first = tags.mostCurrent._taglist.getObject();
		screen.pause().resume();
		ShadowLooper.idleMainLooper();
		// After a pause and resume there are still three rows, not six, and the first list view is
		// detached.
		assertEquals(List.of("home", "work", "zoo"), shown());
		assertNull(first.getParent());
	}

	@Test
	public void renameStoresTheNameWithoutSeparatorsAndShowsIt() {
		EditMoodsTest.start(tags.class);
		// The answer contains a comma and a bar: the stored name keeps the apostrophe but drops
		// both of them.
		EditMoodsTest.answerRename("Mom's, trip|");
		// Row 1 is work in the sorted list of home, work and zoo.
		rows().getChildAt(1).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(List.of("Mom's trip", "home", "zoo"), column("select TAGNAME from DJTAG order by TAGID"));
		// An upper-case M would sort before h by raw character code, so placing the new name after
		// home shows the order ignores case.
		assertEquals(List.of("home", "Mom's trip", "zoo"), shown());
	}

	@Test
	public void blankNameIsRefused() {
		EditMoodsTest.start(tags.class);
		EditMoodsTest.answerRename(" ");
		// Row 0 is home. A name made only of a blank is refused with a toast, and DJTAG stays
		// unchanged.
		rows().getChildAt(0).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("Tag name required", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("work", "home", "zoo"), column("select TAGNAME from DJTAG order by TAGID"));
	}

	@Test
	public void deleteAfterConfirmingRemovesTheTagAndItsAssignments() {
		EditMoodsTest.start(tags.class);
		// Cancel comes first: the long press on work must leave tags and assignments untouched.
		answerConfirm(DialogInterface.BUTTON_NEGATIVE);
		rows().getChildAt(1).performLongClick();
		ShadowLooper.idleMainLooper();
		assertEquals(List.of("home", "work", "zoo"), shown());
		assertEquals(List.of("1", "1", "2"), column("select TAGID from DJTAGASSIGN order by TAGID"));
		// Once confirmed, work (TAGID 1) and both its assignments are removed, leaving only b's
		// assignment to home (2).
		answerConfirm(DialogInterface.BUTTON_POSITIVE);
		rows().getChildAt(1).performLongClick();
		ShadowLooper.idleMainLooper();
		assertEquals(List.of("home", "zoo"), shown());
		assertEquals(List.of("home", "zoo"), column("select TAGNAME from DJTAG order by TAGNAME"));
		assertEquals(List.of("2"), column("select TAGID from DJTAGASSIGN"));
	}
}
