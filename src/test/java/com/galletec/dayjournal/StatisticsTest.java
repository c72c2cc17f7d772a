/*
 * Tests the statistics screen rendered with native graphics, so chart bitmaps hold real pixels.
 * Each test restarts the process, opens the main screen and inserts entries at exact local times
 * through entry. show then selects a statistic and a period in the two spinners and taps the
 * action button. Results are checked twice: once in the data list the screen builds, read through
 * row, and once in the drawn chart, by scanning its bitmap. bars measures each run of coloured
 * columns, and pie finds the disc and counts the degrees each colour covers on a circle inside it.
 * Only clearly saturated pixels count as coloured, which keeps text, axes and grey backgrounds out
 * of these measurements.
 */
package com.galletec.dayjournal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;

import org.fennelix.MLStr.MLStr;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The statistics screen, started directly as the drawer does for Pro users: charts drawn from the database. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatisticsTest {
	/**
	 * Opaque pure red and blue for the two categories, so their slices can be matched exactly.
	 */
	private static final int RED = 0xFFFF0000, BLUE = 0xFF0000FF;
	/**
	 * Counter behind the entry UUIDs u1, u2 and so on; the mood and tag test relies on its four
	 * entries becoming u1 to u4 in insertion order.
	 */
	private int uuid;

	@Before
	public void newProcess() throws Exception {
		AppProcess.restart();
		MainTest.start();
	}

	@Test
	public void thePhotosDrawerRefusesStatisticsWithoutPro() throws Exception {
		photoview gallery = Robolectric.buildActivity(photoview.class).setup().get();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		((View) gallery._actionbarhelper._navicon.getObject()).performClick();
		ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
		// The drawer is opened from the action bar icon, and the row is found by its STATISTICS
		// tag.
		View row = tagged(gallery._slidingmenu.getMenu().getObject(), "STATISTICS");
		row.performClick();
		ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
		// No activity is started and a toast appears instead.
		assertNull(shadowOf(gallery).getNextStartedActivity());
		assertEquals("Please upgrade to PRO to enable this feature", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void entriesPerDayThisWeekAreSevenBarsAsHighAsTheCounts() throws Exception {
		LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
		// Counts run from Monday to Sunday. The extra entry late on the previous Sunday must fall
		// outside this week.
		int[] counts = {1, 2, 0, 3, 0, 0, 0};
		for (int d = 0; d < 7; d++)
			for (int k = 0; k < counts[d]; k++)
				entry(monday.plusDays(d).atTime(9 + k, 0), "x", 0, 0);
		entry(monday.minusDays(1).atTime(23, 0), "last week", 0, 0);
		start();
		// Statistic 1 counts entries, and period 1 is this week (see the period table in the
		// period test).
		show(1, 1);
		assertEquals(7, statistics.mostCurrent._datalist.getSize());
		for (int d = 0; d < 7; d++)
			assertEquals(counts[d], row(d).NoEntries);
		List<int[]> bars = bars(background(statistics.mostCurrent._pnlchart.getObject()));
		// Only Monday, Tuesday and Thursday have entries, so there are three bars with heights of
		// 1, 2 and 3 units. Thursday's bar sits two day-steps after Tuesday's, and the tolerance
		// of 2 px absorbs rounding.
		assertEquals(3, bars.size());
		int unit = bars.get(0)[1];
		// A unit above 10 px keeps the ratios meaningful despite the 2 px tolerance.
		assertTrue(unit > 10);
		assertEquals(2 * unit, bars.get(1)[1], 2);
		assertEquals(3 * unit, bars.get(2)[1], 2);
		int step = bars.get(1)[0] - bars.get(0)[0];
		assertEquals(2 * step, bars.get(2)[0] - bars.get(1)[0], 2);
	}

	@Test
	public void wordsAndCharactersPerDayAfterClear() throws Exception {
		LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
		entry(monday.atTime(8, 0), "one two three", 0, 0);
		entry(monday.atTime(9, 0), "four", 0, 0);
		entry(monday.plusDays(2).atTime(9, 0), "five six", 0, 0);
		start();
		// Statistic 2 counts words: Monday has 3 + 1 = 4 and Wednesday has 2, so Monday's bar is
		// twice as tall.
		show(2, 1);
		assertEquals(4, row(0).WordCount);
		assertEquals(2, row(2).WordCount);
		List<int[]> bars = bars(background(statistics.mostCurrent._pnlchart.getObject()));
		assertEquals(2, bars.size());
		assertEquals(2 * bars.get(1)[1], bars.get(0)[1], 2);
		int views = statistics.mostCurrent._activity.getNumberOfViews();
		statistics.mostCurrent._butclear.getObject().performClick();
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		// Clearing must take exactly one view off the activity.
		assertEquals(views - 1, statistics.mostCurrent._activity.getNumberOfViews());
		// Statistic 3 counts characters, spaces included: one two three is 13 and four is 4,
		// giving 17; five six is 8. The bar heights must keep the 17 / 8 ratio within 0.1.
		show(3, 1);
		assertEquals(17, row(0).CharacterCount);
		assertEquals(8, row(2).CharacterCount);
		bars = bars(background(statistics.mostCurrent._pnlchart.getObject()));
		assertEquals(17.0 / 8, (double) bars.get(0)[1] / bars.get(1)[1], 0.1);
	}

	@Test
	public void wordsAreCountedWhateverTheBlanksAroundThem() throws Exception {
		// Leading, doubled and trailing blanks and a newline around three words must still give
		// three.
		entry(LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).atTime(8, 0), "  one  two\nthree ", 0, 0);
		start();
		show(2, 1);
		assertEquals(3, row(0).WordCount);
	}

	@Test
	public void mlstrCutsChainedFieldsAndTrimsSpaces() {
		// Stripto returns the text before the separator and leaves the rest in the static
		// remainder. With no separator the whole text is returned and the remainder is empty, and
		// a leading separator gives an empty field.
		assertEquals("ab", MLStr.Stripto("ab::cd", "::"));
		assertEquals("cd", MLStr.remainder.toString());
		assertEquals("cd", MLStr.Stripto("cd", "::"));
		assertEquals("", MLStr.remainder.toString());
		assertEquals("", MLStr.Stripto(",b", ","));
		assertEquals("b", MLStr.remainder.toString());
		// Mirt turns blanks-only text into the empty string and leaves text without blanks
		// unchanged.
		assertEquals("", new MLStr().Mirt("  "));
		assertEquals("abc", new MLStr().Mirt("abc"));
	}

	@Test
	public void categoriesPieHasSlicesOf270And90Degrees() throws Exception {
		// Three Work entries against one Home entry: 3/4 of 360 is 270 degrees of red, and 1/4 is
		// 90 degrees of blue.
		category(1, "Work", RED);
		category(2, "Home", BLUE);
		LocalDate today = LocalDate.now();
		for (int k = 0; k < 3; k++)
			entry(today.atTime(0, k), "w", 1, 0);
		entry(today.atTime(1, 0), "h", 2, 0);
		start();
		// Statistic 4 is categories, and period 3 is this month, which contains today.
		show(4, 3);
		assertEquals("Work", row(0).CatName);
		assertEquals(3, row(0).NoEntries);
		assertEquals("Home", row(1).CatName);
		assertEquals(1, row(1).NoEntries);
		int[] degrees = pie(pieBitmap(), RED, BLUE);
		// A tolerance of 3 degrees allows for samples landing on slice borders.
		assertEquals(270, degrees[0], 3);
		assertEquals(90, degrees[1], 3);
	}

	@Test
	public void moodAndTagPiesShareByCount() throws Exception {
		LocalDate today = LocalDate.now();
		// Mood 60 is used for three entries and mood 30 for one; the data list names these Happy
		// and Sad and lists Sad first.
		entry(today.atTime(0, 1), "a", 0, 60);
		entry(today.atTime(0, 2), "b", 0, 60);
		entry(today.atTime(0, 3), "c", 0, 30);
		entry(today.atTime(0, 4), "d", 0, 60);
		main._database.ExecNonQuery("insert into DJTAG (TAGID, TAGNAME) values (1, 'home'), (2, 'work')");
		// home goes to u1 and work to u2, u3 and u4, the UUIDs the counter gives the four entries
		// above.
		main._database.ExecNonQuery("insert into DJTAGASSIGN (UUID, TAGID) values ('u1', 1), ('u2', 2), ('u3', 2), ('u4', 2)");
		start();
		// Statistic 5 is moods, and period 5 is this year.
		show(5, 5);
		assertEquals("Sad", row(0).MoodName);
		assertEquals(1, row(0).NoEntries);
		assertEquals("Happy", row(1).MoodName);
		assertEquals(3, row(1).NoEntries);
		int[] colors = statistics._chartcolors;
		// Slices take the screen's chart colours in row order, so colour 0 belongs to the first
		// row (90 degrees) and colour 1 to the second (270 degrees).
		int[] degrees = pie(pieBitmap(), colors[0], colors[1]);
		assertEquals(90, degrees[0], 3);
		assertEquals(270, degrees[1], 3);
		statistics.mostCurrent._butclear.getObject().performClick();
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		// Statistic 6 is tags, shown after a clear with the same share of 1 to 3.
		show(6, 5);
		assertEquals("home", row(0).TagName);
		assertEquals(1, row(0).NoEntries);
		assertEquals("work", row(1).TagName);
		assertEquals(3, row(1).NoEntries);
		degrees = pie(pieBitmap(), colors[0], colors[1]);
		assertEquals(90, degrees[0], 3);
		assertEquals(270, degrees[1], 3);
	}

	/**
	 * At xhdpi's 2x density this is a 1200 x 2000 pixel screen.
	 */
	@Test
	@Config(qualifiers = "w600dp-h1000dp-xhdpi")
	public void eachPeriodHasABarPerDayAndCountsItsFirstAndLastDayOnly() throws Exception {
		LocalDate today = LocalDate.now(), monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
		LocalDate month = today.withDayOfMonth(1), year = today.withDayOfYear(1);
		// Periods 1 to 6 in spinner order: this week, last week, this month, last month, this year
		// and last year. lastDays holds each period's final day at the same index.
		LocalDate[] firstDays = {monday, monday.minusWeeks(1), month, month.minusMonths(1), year, year.minusYears(1)};
		LocalDate[] lastDays = {monday.plusDays(6), monday.minusDays(1), month.plusMonths(1).minusDays(1), month.minusDays(1),
				year.plusYears(1).minusDays(1), year.minusDays(1)};
		start();
		for (int p = 1; p <= 6; p++) {
			LocalDate first = firstDays[p - 1], last = lastDays[p - 1];
			main._database.ExecNonQuery("delete from DJENTRY");
			// Entries at the first day's midnight and at 23:59 on the last day must count, while
			// the minute before and the midnight after must not.
			entry(first.atStartOfDay(), "in", 0, 0);
			entry(last.atTime(23, 59), "in", 0, 0);
			entry(first.minusDays(1).atTime(23, 59), "out", 0, 0);
			entry(last.plusDays(1).atStartOfDay(), "out", 0, 0);
			show(1, p);
			// One data row per day, for example 7 for a week, 31 for January, or 365 or 366 for a
			// year.
			int days = (int) (last.toEpochDay() - first.toEpochDay()) + 1;
			assertEquals("period " + p, days, statistics.mostCurrent._datalist.getSize());
			assertEquals(1, row(0).NoEntries);
			assertEquals(1, row(days - 1).NoEntries);
			List<int[]> bars = bars(background(statistics.mostCurrent._pnlchart.getObject()));
			assertEquals("period " + p, 2, bars.size());
			// Each edge day has exactly one entry, so the two bars match in height within a pixel.
			assertEquals(bars.get(0)[1], bars.get(1)[1], 1);
			statistics.mostCurrent._butclear.getObject().performClick();
			ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		}
	}

	@Test
	public void aChartShownAfterComingBackReplacesTheOldOne() throws Exception {
		entry(LocalDate.now().atTime(9, 0), "x", 0, 0);
		org.robolectric.android.controller.ActivityController<statistics> screen = Robolectric.buildActivity(statistics.class).setup();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		show(4, 3);
		ViewGroup pie = statistics.mostCurrent._pnlpie.getObject();
		// After pausing, resuming and showing another chart, the old pie panel must be detached
		// and pnldiv2 must sit on the activity.
		screen.pause().resume();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		show(1, 3);
		assertEquals(null, pie.getParent());
		assertEquals(statistics.mostCurrent._activity.getObject(), ((View) statistics.mostCurrent._pnldiv2.getObject()).getParent());
	}

	@Test
	public void showWithoutAStatisticOrAPeriodOrDataSaysSo() throws Exception {
		start();
		// In turn: nothing is selected, then a statistic with period 0, then period 1 on a
		// database with no entries.
		assertEquals("Select a statistic", tapAndAnswer());
		select(4, 0);
		assertEquals("Select a period", tapAndAnswer());
		select(4, 1);
		assertEquals("No data found", tapAndAnswer());
	}

	// ---- helpers

	private void entry(LocalDateTime when, String content, int catid, int mood) {
		// DTM is written as epoch milliseconds of a local time in the default zone, so the period
		// edges in these tests are local days.
		long dtm = when.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
		// Parameters are bound from a list, and UUIDs u1, u2 and so on follow insertion order.
		main._database.ExecNonQuery2("insert into DJENTRY (UUID, DTM, CONTENT, CATID, MOOD) values (?, ?, ?, ?, ?)",
				anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {"u" + (++uuid), dtm, content, catid, mood}));
	}

	private static void category(int id, String name, int color) {
		main._database.ExecNonQuery2("insert into DJCATEGORY (CATID, CATNAME, COLOR) values (?, ?, ?)",
				anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {id, name, color}));
	}

	private static void start() {
		// Each call builds a new activity, and the helpers reach it through
		// statistics.mostCurrent.
		Robolectric.buildActivity(statistics.class).setup();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
	}

	/** Picks the statistic and the period in the spinners and taps the action button. */
	private static void show(int stat, int period) {
		select(stat, period);
		tap();
	}

	private static void select(int stat, int period) {
		statistics.mostCurrent._spinstat.getObject().setSelection(stat);
		statistics.mostCurrent._spinperiod.getObject().setSelection(period);
		// Spinner selections are handled through the looper, so the looper runs before the tap
		// reads them.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
	}

	private static void tap() {
		statistics.mostCurrent._butaction.getObject().performClick();
		// Idles for 1000 ms so that work the tap posts with a delay has run before the charts are
		// read.
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
	}

	/** Taps the action button and answers the message box that its click-delay tick shows; returns its message. */
	private static String tapAndAnswer() {
		// A one-element array lets the runnable hand the message back.
		final String[] message = {null};
		statistics.mostCurrent._butaction.getObject().performClick();
		// due with the tick and queued after it; until the box shows (the tick's DoEvents may run it first) it waits
		// for the next turn of the queue, which the message box's own loop gives it
		BA.handler.postDelayed(new Runnable() {
			int turns;

			public void run() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				// A progress dialog is skipped so that the box answered is the one carrying the
				// message.
				if (d == null || !d.isShowing() || d instanceof ProgressDialog) {
					// a box that never comes fails the test instead of hanging it
					if (++turns < 10000)
						BA.handler.post(this);
					return;
				}
				// String.valueOf turns a missing message into the text null instead of throwing.
				message[0] = String.valueOf(shadowOf(d).getMessage());
				d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			}
		}, statistics.mostCurrent._settings._clickdelay);
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		return message[0];
	}

	/** The innermost view with the tag (a drawer row's own panel). */
	private static View tagged(View v, String tag) {
		if (v instanceof ViewGroup)
			for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
				View inner = tagged(((ViewGroup) v).getChildAt(i), tag);
				if (inner != null)
					return inner;
			}
		return tag.equals(v.getTag()) ? v : null;
	}

	private static statistics._typchartdata row(int i) {
		return (statistics._typchartdata) statistics.mostCurrent._datalist.Get(i);
	}

	private static Bitmap background(View v) {
		return ((BitmapDrawable) v.getBackground()).getBitmap();
	}

	private static Bitmap pieBitmap() {
		ViewGroup pie = statistics.mostCurrent._pnlpie.getObject();
		// The pie is the background bitmap of pnlpie's first child.
		return ((BitmapDrawable) ((ImageView) pie.getChildAt(0)).getBackground()).getBitmap();
	}

	/** The bars drawn: per run of coloured columns, its centre x and its height in coloured pixels. */
	private static List<int[]> bars(Bitmap b) {
		int w = b.getWidth(), h = b.getHeight();
		// Pixels are read once into a row-major array, indexed as px[y * w + x].
		int[] px = new int[w * h];
		b.getPixels(px, 0, w, 0, 0, w, h);
		List<int[]> bars = new ArrayList<>();
		int start = -1, max = 0;
		// x runs one column past the width. That extra column counts no pixels, so a bar touching
		// the right edge is still closed and added.
		for (int x = 0; x <= w; x++) {
			int n = 0;
			for (int y = 0; x < w && y < h; y++)
				if (coloured(px[y * w + x]))
					n++;
			// A bar begins at the first column with coloured pixels, and its height is the largest
			// count in any of its columns. For example, columns with 0, 40, 42 and 0 coloured
			// pixels form one bar of height 42.
			if (n > 0 && start < 0) {
				start = x;
				max = 0;
			}
			max = Math.max(max, n);
			if (n == 0 && start >= 0) {
				// x is the first empty column, so columns 10 to 19 give a centre of (10 + 20) / 2
				// = 15.
				bars.add(new int[] {(start + x) / 2, max});
				start = -1;
			}
		}
		return bars;
	}

	/** Degrees of the pie taken by each colour, read on a circle around its centre (middle of its widest row and column). */
	private static int[] pie(Bitmap b, int... colors) {
		// The widest horizontal run over all rows crosses the disc near its diameter, and its
		// middle gives a first cx.
		int cx = 0, d = 0;
		for (int y = 0; y < b.getHeight(); y++) {
			int[] r = run(b, 0, y, 1, 0);
			if (r[1] > d) {
				d = r[1];
				cx = r[0];
			}
		}
		// The longest vertical run through cx gives cy, and the horizontal run through cy refines
		// cx and gives the diameter r[1].
		int cy = run(b, cx, 0, 0, 1)[0];
		int[] r = run(b, 0, cy, 1, 0);
		cx = r[0];
		// Fails unless a disc more than 50 px across is found.
		assertTrue(r[1] > 50);
		int[] degrees = new int[colors.length];
		for (int a = 0; a < 360; a++) {
			double t = Math.toRadians(a);
			// Samples 360 points at 0.35 of the diameter from the centre, which is 70% of the way
			// to the rim; a 200 px disc is sampled at radius 70. Pixels matching none of the
			// colours count toward nothing.
			int i = match(b.getPixel((int) Math.round(cx + 0.35 * r[1] * Math.cos(t)), (int) Math.round(cy + 0.35 * r[1] * Math.sin(t))), colors);
			if (i >= 0)
				degrees[i]++;
		}
		return degrees;
	}

	/** The longest run of coloured pixels on the line from (x, y) in steps of (dx, dy): its middle (a coordinate) and length. */
	private static int[] run(Bitmap b, int x, int y, int dx, int dy) {
		// run counts consecutive coloured pixels, and mid is the step index of the best run's
		// middle. A run over steps 10 to 19 ends at i = 19 and gives 19 - 10 / 2 = 14. Both
		// callers start at 0 on the axis they step along, so the index is also the coordinate.
		int best = 0, mid = 0, run = 0;
		for (int i = 0; x < b.getWidth() && y < b.getHeight(); i++, x += dx, y += dy) {
			run = coloured(b.getPixel(x, y)) ? run + 1 : 0;
			if (run > best) {
				best = run;
				mid = i - run / 2;
			}
		}
		return new int[] {mid, best};
	}

	/** Neither white, grey nor black: a bar or a slice, not text, axes or backgrounds. */
	private static boolean coloured(int pixel) {
		// The RGB channels of an ARGB pixel; alpha is ignored.
		int r = (pixel >> 16) & 0xFF, g = (pixel >> 8) & 0xFF, b = pixel & 0xFF;
		int max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
		// A pixel is coloured when the spread between its strongest and weakest channels exceeds a
		// fifth of the strongest. Pure red (255, 0, 0) passes, while any grey, with a spread of 0,
		// and black do not.
		return max > 0 && (max - min) * 5 > max;
	}

	private static int match(int pixel, int[] colors) {
		// Alpha is forced to opaque on both sides so that only RGB decides; -1 means no colour
		// matched.
		for (int i = 0; i < colors.length; i++)
			if ((pixel | 0xFF000000) == (colors[i] | 0xFF000000))
				return i;
		return -1;
	}
}
