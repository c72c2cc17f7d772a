/*
 * Tests the photoview gallery, which main opens from its drawer. The tests pick PHOTOS in main,
 * build photoview from the intent main started, and read the gallery's tiles by their view tags.
 * An entry's UUID tags its photo tile, while NP and PP tag the next-page and previous-page tiles.
 * The first test uses TimelineTest's three-entry fixture. The second writes 25 photo entries and
 * JPEG files straight into the database and images folder, then walks the pages forward and back.
 */
package com.galletec.dayjournal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** The photo gallery, reached from the timeline's drawer. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewTest {
	@Before
	public void newProcess() throws Exception {
		AppProcess.restart();
	}

	@Test
	public void photosShowsTheEntryWithAPhotoAndOpensIt() throws Exception {
		main timeline = TimelineTest.startWithThreeEntries();
		TimelineTest.pickFromDrawer(timeline, "PHOTOS");
		Intent intent = shadowOf(timeline).getNextStartedActivity();
		photoview gallery = Robolectric.buildActivity(photoview.class, intent).setup().get();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		// the one photo, then the next-page tile
		ViewGroup tiles = gallery._customgallery._scrollview.getPanel().getObject();
		// Only u1 of the fixture's entries has a photo, giving one photo tile plus NP.
		assertEquals(2, tiles.getChildCount());
		assertEquals("u1", tiles.getChildAt(0).getTag());
		assertEquals("NP", tiles.getChildAt(1).getTag());

		((View) tiles.getChildAt(0)).performClick();
		Intent started = shadowOf(gallery).getNextStartedActivity();
		assertEquals(viewentry.class.getName(), started.getComponent().getClassName());
		// The click hands the UUID to viewentry through its static _entryuuid as it starts it.
		assertEquals("u1", viewentry._entryuuid);
	}

	/** 25 photos: page 1 has 11, page 2 the next 10, page 3 the last 4; back from 3 and 2 each page is as before;
	 *  the drawer's Photos item reloads the page shown. */
	@Test
	public void previousPageTileShowsThePageBeforeAfterAShortOrFullPage() throws Exception {
		MainTest.start();
		File root = Environment.getExternalStorageDirectory(), images = new File(root, "DayJournal/images");
		images.mkdirs();
		SQLiteDatabase sql = SQLiteDatabase.openDatabase(new File(root, "DayJournal/database/dayjournal.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		for (int i = 0; i < 25; i++) {
			// Each row is one day (86400000 ms) after the previous one, so p24 is the newest.
			// HASPHOTOS is 1 on every row.
			sql.execSQL("insert into DJENTRY (UUID, DTM, TIMEZONEOFFSET, CONTENT, STARRED, CATID, MOOD, HASPHOTOS, HASAUDIO) values (?, ?, 0, '', 0, 0, 0, 1, 0)",
					new Object[] {"p" + i, 1700000000000L + i * 86400000L});
			try (FileOutputStream out = new FileOutputStream(new File(images, "p" + i + ".jpg"))) {
				// An 8x8 JPEG named after each UUID is the image file for that entry.
				Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
		}
		sql.close();
		main timeline = MainTest.start();
		TimelineTest.pickFromDrawer(timeline, "PHOTOS");
		photoview gallery = Robolectric.buildActivity(photoview.class, shadowOf(timeline).getNextStartedActivity()).setup().get();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		ViewGroup tiles = gallery._customgallery._scrollview.getPanel().getObject();
		ArrayList<String> pages = new ArrayList<String>();
		// Each pass records the tags on the page shown, then taps the tile with that tag. The taps
		// go: page 1, NP to page 2, NP to page 3, PP back to page 2, PHOTOS reloading page 2, then
		// PP to page 1. The closing "" matches no tile, so that pass only records the last page.
		for (String tap : new String[] {"NP", "NP", "PP", "PHOTOS", "PP", ""}) {
			ArrayList<Object> tags = new ArrayList<Object>();
			for (int i = 0; i < tiles.getChildCount(); i++)
				tags.add(tiles.getChildAt(i).getTag());
			pages.add(tags.toString());
			if (tap.equals("PHOTOS"))
				TimelineTest.pickFromDrawer(gallery._actionbarhelper, gallery._slidingmenu, tap);
			for (int i = 0; i < tiles.getChildCount(); i++)
				if (tap.equals(tiles.getChildAt(i).getTag())) {
					tiles.getChildAt(i).performClick();
					break;
				}
		}
		// newest first
		assertEquals("[p24, p23, p22, p21, p20, p19, p18, p17, p16, p15, p14, NP]", pages.get(0));
		assertEquals("[PP, p13, p12, p11, p10, p9, p8, p7, p6, p5, p4, NP]", pages.get(1));
		assertEquals("[PP, p3, p2, p1, p0, NP]", pages.get(2));
		assertEquals(pages.get(1), pages.get(3));
		assertEquals(pages.get(1), pages.get(4));
		assertEquals(pages.get(0), pages.get(5));
	}
}
