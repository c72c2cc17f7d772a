/*
 * Tests the mood list screen: twelve rows, each with an icon and a name. A name is changed through
 * a text dialog answered on BA.handler, stored as a statemanager setting, and read back both by
 * the rebuilt screen and by djsettings. Native graphics mode gives the icons real pixels, so a
 * bitmap's colour can be checked.
 */
package com.galletec.dayjournal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditMoodsTest {
	@Before
	public void newProcess() throws Exception {
		AppProcess.restart();
	}

	/** Starts the moods screen as the settings screen does, and returns its list's rows. */
	static ViewGroup start(Class<? extends android.app.Activity> screen) {
		Robolectric.buildActivity(screen).setup();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		// The same helper serves the tags screen, whose list is _taglist; both lists are
		// ScrollViews.
		return rows(screen == editmoods.class ? editmoods.mostCurrent._moodlistview.getObject()
				: tags.mostCurrent._taglist.getObject());
	}

	static ViewGroup rows(ScrollView list) {
		// A ScrollView has a single child, and that child holds the rows.
		return (ViewGroup) list.getChildAt(0);
	}

	/** Before the tap: types text into the rename dialog and presses OK. */
	static void answerRename(String text) {
		// Posted rather than run now, so it runs after the tap that shows the dialog; call it
		// before that tap.
		BA.handler.post(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			editText(d.getWindow().getDecorView()).setText(text);
			d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		});
	}

	static EditText editText(View v) {
		// Depth first; the first EditText found is used, and null comes back when there is none.
		if (v instanceof EditText)
			return (EditText) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				EditText e = editText(((ViewGroup) v).getChildAt(i));
				if (e != null)
					return e;
			}
		return null;
	}

	static String rowText(ViewGroup rows, int i, int labelIndex) {
		// In each row, child 1 is the icon and child 2 the name.
		return ((TextView) ((ViewGroup) rows.getChildAt(i)).getChildAt(labelIndex)).getText().toString();
	}

	@Test
	public void listsTheTwelveMoodsWithTheirIcons() {
		ViewGroup rows = start(editmoods.class);
		assertEquals(12, rows.getChildCount());
		assertEquals("Happy", rowText(rows, 0, 2));
		assertEquals("OK", rowText(rows, 6, 2));
		assertEquals("Angry", rowText(rows, 11, 2));
		ImageView icon = (ImageView) ((ViewGroup) rows.getChildAt(0)).getChildAt(1);
		Bitmap b = ((BitmapDrawable) icon.getDrawable()).getBitmap();
		assertTrue(b.getWidth() > 0);
		// The centre pixel is checked so that a blank icon would fail.
		assertEquals(0xFFFDD835, b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
	}

	@Test
	public void renamedOkIsStoredAndComingBackShowsOneListWithIt() throws Exception {
		// The controller is kept so the screen can be paused and resumed later.
		org.robolectric.android.controller.ActivityController<editmoods> screen = Robolectric.buildActivity(editmoods.class).setup();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		ScrollView first = editmoods.mostCurrent._moodlistview.getObject();
		answerRename("Fine");
		rows(first).getChildAt(6).performClick();
		ShadowLooper.idleMainLooper();
		// Row 6's new name is stored under the key MOOD40.
		assertEquals("Fine", statemanager._getsetting(editmoods.processBA, "MOOD40", ""));
		screen.pause().resume();
		ShadowLooper.idleMainLooper();
		// Resuming replaces the list rather than adding to it: the old ScrollView is detached and
		// the new one has twelve rows, not twenty-four.
		assertNull(first.getParent());
		ViewGroup rows = rows(editmoods.mostCurrent._moodlistview.getObject());
		assertEquals(12, rows.getChildCount());
		assertEquals("Fine", rowText(rows, 6, 2));
	}

	@Test
	public void renamedMoodIsStoredAndReadBackBySettings() throws Exception {
		ViewGroup rows = start(editmoods.class);
		answerRename("Joyful");
		rows.getChildAt(0).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("Joyful", rowText(rows(editmoods.mostCurrent._moodlistview.getObject()), 0, 2));
		// The restart drops the screen, so the name seen afterwards must come from storage.
		AppProcess.restart();
		rows = start(editmoods.class);
		assertEquals("Joyful", rowText(rows, 0, 2));
		djsettings settings = new djsettings();
		settings._initialize(editmoods.processBA);
		// Row 0's name sits at index 1 of _moodnames.
		assertEquals("Joyful", settings._moodnames[1]);
	}

	@Test
	public void blankNameIsRefused() throws Exception {
		ViewGroup rows = start(editmoods.class);
		answerRename("  ");
		rows.getChildAt(1).performClick();
		ShadowLooper.idleMainLooper();
		// A blank name only raises a toast; the row keeps its old name and nothing is stored under
		// MOOD55, so the default "" comes back.
		assertEquals("Mood name required", ShadowToast.getTextOfLatestToast());
		assertEquals("Love", rowText(rows(editmoods.mostCurrent._moodlistview.getObject()), 1, 2));
		assertEquals("", statemanager._getsetting(editmoods.processBA, "MOOD55", ""));
	}
}
