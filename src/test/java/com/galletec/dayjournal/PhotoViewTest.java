package com.galletec.dayjournal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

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
		assertEquals(2, tiles.getChildCount());
		assertEquals("u1", tiles.getChildAt(0).getTag());
		assertEquals("NP", tiles.getChildAt(1).getTag());

		((View) tiles.getChildAt(0)).performClick();
		Intent started = shadowOf(gallery).getNextStartedActivity();
		assertEquals(viewentry.class.getName(), started.getComponent().getClassName());
		assertEquals("u1", viewentry._textvalue);
	}
}
