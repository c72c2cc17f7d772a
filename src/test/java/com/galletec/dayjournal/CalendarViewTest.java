/*
 * Tests the calendar screen opened from the main screen's drawer. Entries are written straight
 * into DJENTRY for the current month, and the screen is built from the intent the drawer started.
 * A day cell is found by its Integer tag and counts as marked when its background equals the
 * accent colour. One test covers marking, opening a tapped day and moving on a month; the other
 * covers the category filter set in main._currentcategoryid.
 */
package com.galletec.dayjournal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import anywheresoftware.b4a.objects.LabelWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CalendarViewTest {
	/**
	 * Set once when the test object is made; entry() places rows in its year and month, and the
	 * assertions expect the calendar to show that month.
	 */
	private final Calendar now = Calendar.getInstance();
	private main timeline;

	@Before
	public void newProcess() throws Exception {
		AppProcess.restart();
		timeline = MainTest.start();
		// CATID 1 is the category the filter test selects; entries written with catid 0 fall
		// outside it.
		main._database.ExecNonQuery("insert into DJCATEGORY (CATID, CATNAME, COLOR) values (1, 'Work', -16711936)");
	}

	private void entry(String uuid, int day, int hour, int catid) {
		Calendar c = Calendar.getInstance();
		// clear() zeroes seconds and milliseconds, so DTM is exactly the given hour of the given
		// day.
		c.clear();
		c.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), day, hour, 0);
		main._database.ExecNonQuery("insert into DJENTRY (UUID, DTM, TIMEZONEOFFSET, CONTENT, CATID, MOOD, HASPHOTOS) values ('"
				+ uuid + "', " + c.getTimeInMillis() + ", 0, 'Day " + day + "', " + catid + ", 0, 0)");
	}

	/** The drawer's Calendar row starts calendarview. */
	private calendarview openFromDrawer() throws Exception {
		TimelineTest.pickFromDrawer(timeline, "CALENDAR");
		Intent started = shadowOf(timeline).getNextStartedActivity();
		assertEquals(calendarview.class.getName(), started.getComponent().getClassName());
		// Built from the started intent so the screen gets whatever the drawer put in it; the
		// short idle lets the redraw posted at startup run before the checks.
		calendarview c = Robolectric.buildActivity(calendarview.class, started).setup().get();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		return c;
	}

	private static LabelWrapper cell(calendarview c, int day) {
		// Only a cell whose tag equals the Integer day matches; no match raises an AssertionError
		// naming the day instead of returning null.
		for (LabelWrapper l : c._calendar._btday)
			if (Integer.valueOf(day).equals(l.getTag()))
				return l;
		throw new AssertionError("no cell for day " + day);
	}

	/** An entry day has the accent colour (today's own colour wins over it). */
	private static boolean marked(calendarview c, int day) {
		return ((ColorDrawable) ((View) cell(c, day).getObject()).getBackground()).getColor() == c._appsettings._accentcolor;
	}

	private static String month(int m) {
		// Index 0 is January, matching Calendar.MONTH; names follow the default locale, as the
		// label checked against them does.
		return new DateFormatSymbols().getMonths()[m];
	}

	@Test
	public void showsThisMonthWithEntryDaysMarkedOpensATappedDayAndMovesToTheNextMonth() throws Exception {
		entry("third", 3, 9, 0);
		entry("seventeenth", 17, 20, 0);
		calendarview c = openFromDrawer();
		// endsWith, because the label starts with the day it reports.
		assertTrue(c._calendar._splabel.getText().endsWith(month(now.get(Calendar.MONTH)) + "  " + now.get(Calendar.YEAR)));
		int last = now.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int d = 1; d <= last; d++)
			if (d != now.get(Calendar.DAY_OF_MONTH))
				assertEquals("day " + d, d == 3 || d == 17, marked(c, d));

		((View) cell(c, 17).getObject()).performClick();
		Intent started = shadowOf(c).getNextStartedActivity();
		assertEquals(viewentry.class.getName(), started.getComponent().getClassName());
		assertEquals("seventeenth", viewentry._entryuuid);

		((View) c._calendar._nextmonth.getObject()).performClick();
		Calendar next = (Calendar) now.clone();
		// Day 1 first, so the expected label starts with "1"; in December the year also moves on,
		// which is why the label takes next's own YEAR.
		next.set(Calendar.DAY_OF_MONTH, 1);
		next.add(Calendar.MONTH, 1);
		assertEquals("1 " + month(next.get(Calendar.MONTH)) + "  " + next.get(Calendar.YEAR), c._calendar._splabel.getText());
		for (int d = 1; d <= next.getActualMaximum(Calendar.DAY_OF_MONTH); d++)
			assertEquals("next month day " + d, false, marked(c, d));
		// a redraw reports its day but opens nothing
		assertNull(shadowOf(c).getNextStartedActivity());
	}

	@Test
	public void theCategoryFilterLimitsMarksAndOpeningAndADayWithoutEntriesOpensNothing() throws Exception {
		int today = now.get(Calendar.DAY_OF_MONTH);
		// Keeps the second day distinct from today: 10, unless today is the 10th, then 11.
		int other = today == 10 ? 11 : 10;
		// today's entries: the redraw that reports today when the screen opens must not open them
		entry("work", today, 0, 1);
		// Hours 0 and 23 check that both ends of the day count as today.
		entry("workevening", today, 23, 1);
		entry("home", other, 12, 0);
		main._currentcategoryid = 1;
		calendarview c = openFromDrawer();
		assertNull(shadowOf(c).getNextStartedActivity());
		// The catid 0 entry stays unmarked because only CATID 1 passes the filter.
		assertEquals(false, marked(c, other));

		((View) cell(c, other).getObject()).performClick();
		assertNull(shadowOf(c).getNextStartedActivity());

		((View) cell(c, today).getObject()).performClick();
		Intent started = shadowOf(c).getNextStartedActivity();
		assertEquals(viewentry.class.getName(), started.getComponent().getClassName());
		assertEquals("work", viewentry._entryuuid);
		// the day's entries go along, so viewentry steps from one to the next
		assertEquals(2, viewentry._cursor.getRowCount());
	}
}
