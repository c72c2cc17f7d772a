/*
 * Exercises viewentry, the screen for a single entry, on one fully filled entry "rain" and two
 * bare entries whose times fall before and after it. viewentry is reached the way the app reaches
 * it: the UUID goes in the static _entryuuid and a cursor for stepping goes in the static _cursor,
 * both set before the activity is built. The weather panel starts weatherinfo, whose rows are read
 * back as name=value text. Every test begins from a fresh process, and main is started first so
 * main._database is open for seeding.
 */
package com.galletec.dayjournal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.sql.SQL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ViewEntryTest {
	/**
	 * Local time of the rain entry; clear() zeroes seconds and milliseconds, so the shown date and
	 * time match to the minute.
	 */
	private long dtm;

	@Before
	public void newProcess() throws Exception {
		AppProcess.restart();
		MainTest.start();
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2024, Calendar.MARCH, 5, 14, 30);
		dtm = c.getTimeInMillis();
		SQL db = main._database;
		db.ExecNonQuery("insert into DJCATEGORY (CATID, CATNAME, COLOR) values (1, 'Outdoors', -16711936)");
		// The rain entry fills every field the screen shows: content with a {**} pair, location,
		// both temperatures, description, icon name, humidity, sun rise, moon phase, category 1
		// and mood 60; HASPHOTOS 1 pairs with rain.jpg below.
		db.ExecNonQuery2("insert into DJENTRY (UUID, DTM, TIMEZONEOFFSET, CONTENT, STARRED, LOC_LOCALITY, LOC_COUNTRY, W_CELSIUS, "
				+ "W_FAHRENHEIT, W_DESCRIPTION, W_ICONNAME, W_HUMIDITY, SUN_RISE, MOON_PHASE, CATID, MOOD, HASPHOTOS) "
				+ "values ('rain', ?, ?, 'Rainy {**}walk{**}', 0, 'Leeds', 'UK', '12', '54', 'Light rain', "
				+ "'wsymbol_0009_light_rain_showers.png', '80', '07:58', '3', 1, 60, 1)",
				list(dtm, TimeZone.getDefault().getOffset(dtm)));
		// DTM 1000 and 9e12 bracket the rain entry, so newest first gives newer, rain, older.
		db.ExecNonQuery("insert into DJENTRY (UUID, DTM, TIMEZONEOFFSET, CONTENT, CATID, MOOD, HASPHOTOS) values ('older', 1000, 0, 'Older day', 0, 0, 0)");
		db.ExecNonQuery("insert into DJENTRY (UUID, DTM, TIMEZONEOFFSET, CONTENT, CATID, MOOD, HASPHOTOS) values ('newer', 9e12, 0, 'Newer day', 0, 0, 0)");
		File images = new File(Environment.getExternalStorageDirectory(), "DayJournal/images");
		images.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(images, "rain.jpg"))) {
			// A 40 by 30 image, so the displayed height must come out at three quarters of the
			// width.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	/**
	 * Wraps the values in a B4A List, the parameter type ExecNonQuery2 takes.
	 */
	private static anywheresoftware.b4a.objects.collections.List list(Object... values) {
		anywheresoftware.b4a.objects.collections.List l = new anywheresoftware.b4a.objects.collections.List();
		l.Initialize();
		for (Object v : values)
			l.Add(v);
		return l;
	}

	/** Opens viewentry the way photoview, main and the widget do: the UUID in _entryuuid, then StartActivity. */
	private static viewentry open(String uuid) {
		// The static must be set before the activity is built, because that is where viewentry
		// reads it.
		viewentry._entryuuid = uuid;
		viewentry a = Robolectric.buildActivity(viewentry.class).setup().get();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		return a;
	}

	@Test
	public void showsTheEntryWithItsDateTextCategoryMoodLocationWeatherAndPhoto() {
		viewentry a = open("rain");
		assertEquals("Rainy walk", a._lbcontent.getText());
		// The markers are gone from the text and a StyleSpan covers characters 6 to 10, which is
		// "walk" in "Rainy walk".
		android.text.Spanned text = (android.text.Spanned) a._lbcontent.getObject().getText();
		assertEquals(1, text.getSpans(6, 10, android.text.style.StyleSpan.class).length);
		assertEquals("05/03/2024, 14:30", a._lbdate.getText());
		assertEquals("Outdoors", a._lbcategory.getText());
		assertEquals("Happy", a._lbmood.getText());
		assertEquals("Leeds, UK", a._lblocation.getText());
		assertEquals("12° Light rain", a._lbweather.getText());
		assertTrue(a._pnlweather.getVisible());
		assertNotNull(bitmap(a._imgweather));
		assertNotNull(bitmap(a._imgphoto));
		// The photo keeps the file's 40:30 ratio; for a width of 400 the height must be 400 * 30 /
		// 40 = 300, in integer division.
		assertEquals(a._imgphoto.getWidth() * 30 / 40, a._imgphoto.getHeight());
		// no cursor handed: no stepping
		assertFalse(a._imgprevious.getVisible());
		assertFalse(a._imgnext.getVisible());
	}

	@Test
	public void noEntryShowsThatThereIsNothingToShow() {
		// An empty UUID matches no row, so the screen falls back to its empty state.
		viewentry a = open("");
		assertEquals("No Entries", a._lbcontent.getText());
		assertFalse(a._lbdate.getVisible());
		assertFalse(a._pnlweather.getVisible());
		assertNull(bitmap(a._imgphoto));
	}

	@Test
	public void previousAndNextStepThroughTheHandedCursor() throws Exception {
		clscommon common = new clscommon();
		common._initialize(main.processBA);
		SQL.CursorWrapper cursor = new SQL.CursorWrapper();
		// The cursor holds all three entries newest first, so from rain one step goes each way.
		cursor.setObject(main._database.ExecQuery(common._buildtimelinequery("", "", -1, "DESC")));
		viewentry._cursor = cursor;
		viewentry a = open("rain");
		assertTrue(a._imgprevious.getVisible());
		assertTrue(a._imgnext.getVisible());
		// Next moves to older, the last cursor row, updates _entryuuid and hides the next arrow.
		a._imgnext.getObject().performClick();
		assertEquals("Older day", a._lbcontent.getText());
		assertEquals("older", viewentry._entryuuid);
		assertFalse(a._imgnext.getVisible());
		// an entry saved without weather offers no weather details
		assertFalse(a._pnlweather.getVisible());
		// older has no photo, so no bitmap is set and the image collapses to zero height.
		assertNull(bitmap(a._imgphoto));
		assertEquals(0, a._imgphoto.getHeight());
		// Two steps back go older to rain to newer; at the first row previous hides and next shows
		// again.
		a._imgprevious.getObject().performClick();
		a._imgprevious.getObject().performClick();
		assertEquals("Newer day", a._lbcontent.getText());
		assertFalse(a._imgprevious.getVisible());
		assertTrue(a._imgnext.getVisible());
	}

	@Test
	public void tappingTheWeatherOpensWeatherinfoWithTheEntrysTwelveRowsInTheSetUnit() throws Exception {
		viewentry a = open("rain");
		a._pnlweather.getObject().performClick();
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(weatherinfo.class.getName(), started.getComponent().getClassName());
		List<String> rows = weatherRows(started);
		assertEquals(12, rows.size());
		// Row 0 is the temperature built from W_CELSIUS and the unit set, which is Celsius by
		// default.
		assertEquals("Temperature=12°C", rows.get(0));
		assertEquals("Humidity=80%", rows.get(4));
		assertEquals("Sun Rise=07:58", rows.get(7));
		assertEquals("Wind Speed=N/A", rows.get(1));
		assertEquals("Moon Phase=", rows.get(11));
		assertEquals("12°C", weatherinfo.mostCurrent._lbtemperature.getText());
		assertEquals("Light rain", weatherinfo.mostCurrent._lbcondition.getText());
		assertEquals("Leeds, UK", weatherinfo.mostCurrent._lblocation.getText());

		// Switching the unit to F and saving makes reopened screens use W_FAHRENHEIT, 54.
		statemanager._setsetting(main.processBA, "Temperature", "F");
		statemanager._savesettings(main.processBA);
		a = open("rain");
		assertEquals("54° Light rain", a._lbweather.getText());
		a._pnlweather.getObject().performClick();
		rows = weatherRows(shadowOf(a).getNextStartedActivity());
		assertEquals("Temperature=54°F", rows.get(0));
		assertEquals("54°F", weatherinfo.mostCurrent._lbtemperature.getText());
	}

	private static Bitmap bitmap(anywheresoftware.b4a.objects.ImageViewWrapper image) {
		// Null when no drawable is set or the drawable holds no bitmap.
		android.graphics.drawable.Drawable d = image.getObject().getDrawable();
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
	}

	/** Starts weatherinfo with the intent and reads its list: "name=value" per row, as on screen. */
	private static List<String> weatherRows(Intent intent) {
		weatherinfo w = Robolectric.buildActivity(weatherinfo.class, intent).setup().get();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		// The list's first child holds the rows; each row is an icon, then a name and a value
		// label.
		ViewGroup rows = (ViewGroup) w._listview.getObject().getChildAt(0);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) rows.getChildAt(i);
			View icon = row.getChildAt(0);
			assertTrue(icon instanceof ImageView);
			out.add(((TextView) row.getChildAt(1)).getText() + "=" + ((TextView) row.getChildAt(2)).getText());
		}
		return out;
	}
}
