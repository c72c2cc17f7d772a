/*
 * Robolectric tests check that each screen's Help page is reached from its action-bar overflow
 * menu and shows that screen's title and text, and that an unknown page key falls back to the
 * index. Every test starts from a restarted process with the main activity running. The open and
 * helpFromOverflow helpers build activities directly, then idle the main looper so posted UI work
 * settles before anything is read. The row helper finds menu items by their visible label.
 */
package com.galletec.dayjournal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {
	@Before
	public void newProcess() throws Exception {
		// The restart comes first so static state from an earlier test cannot leak in before
		// MainTest.start brings the main activity up.
		AppProcess.restart();
		MainTest.start();
	}

	private static <T extends Activity> T open(Class<T> cls) {
		T a = Robolectric.buildActivity(cls).setup().get();
		// Idling 100 ms runs the work the activity posted during setup, so its labels are filled
		// before the caller reads them.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		return a;
	}

	/** The overflow icon opens the screen's ahamenu; its "Help" row is picked; the Help activity it starts is opened. */
	private static help helpFromOverflow(Activity screen, clsmdactionbar bar) {
		((View) bar._overflowicon.getObject()).performClick();
		// The longer one-second idle gives the menu time to build and show before its rows are
		// searched.
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		View row = row(screen.getWindow().getDecorView(), "Help");
		assertNotNull("no Help row in the overflow menu", row);
		row.performClick();
		// The help activity is then built from this same started intent, so it receives exactly
		// what the calling screen passed.
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(help.class.getName(), started.getComponent().getClassName());
		help h = Robolectric.buildActivity(help.class, started).setup().get();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		return h;
	}

	/**
	 * Searches depth-first, children in order, and returns the first match. It returns the label's
	 * parent rather than the TextView, since the clickable row is the container. A matching label
	 * that is hidden or has a non-clickable parent is skipped and the search goes on. Returns null
	 * when no row matches.
	 */
	static View row(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.getParent() instanceof View
				&& ((View) v.getParent()).isClickable() && v.isShown())
			return (View) v.getParent();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View r = row(((ViewGroup) v).getChildAt(i), text);
				if (r != null)
					return r;
			}
		return null;
	}

	@Test
	public void overflowHelpShowsThePageOfTheScreen() {
		backup b = open(backup.class);
		// Each screen hands over its own action-bar field, whose name differs from screen to
		// screen.
		help h = helpFromOverflow(b, b._clsactionbar);
		assertEquals("Backup", h._lbtitle.getText());
		assertEquals("Help for the Backup screen.", h._lbtext.getText());
		assertEquals("Help", h._actionbar._titlelabel.getText());

		restore r = open(restore.class);
		h = helpFromOverflow(r, r._actionbar);
		assertEquals("Restore", h._lbtitle.getText());
		assertEquals("Help for the Restore screen.", h._lbtext.getText());

		export e = open(export.class);
		h = helpFromOverflow(e, e._actionbarhelper);
		assertEquals("Export", h._lbtitle.getText());

		statistics st = open(statistics.class);
		h = helpFromOverflow(st, st._actionbar);
		assertEquals("Statistics", h._lbtitle.getText());
	}

	@Test
	public void aKeyWithoutAPageShowsTheIndex() {
		// Both the empty key and a key with no page must land on the index. The key doubles as the
		// assert message, so a failure names which one.
		for (String key : new String[] {"", "nosuchpage"}) {
			// _helppage is static and is set before the activity is built, so the new help screen
			// reads it while starting.
			help._helppage = key;
			assertEquals(key, "Day Journal Help", open(help.class)._lbtitle.getText());
		}
	}
}
