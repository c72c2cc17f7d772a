/*
 * Tests the settings screen under Robolectric by tapping rows of its list and answering the
 * dialogs each row opens. Each test then checks both the value shown and what a newly initialised
 * djsettings reads back. row and value locate a row by the text of its first TextView and read its
 * second. answer queues a chain of dialog steps on the app's handler before the tap, because the
 * dialogs only appear while that tap is being handled. pick, type and press build those steps.
 * Each test starts from a restarted process, and start opens the main screen before the settings
 * screen.
 */
package com.galletec.dayjournal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.sql.SQL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.function.Consumer;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Before
	public void newProcess() throws Exception {
		AppProcess.restart();
	}

	static settings start() {
		MainTest.start();
		settings activity = Robolectric.buildActivity(settings.class).setup().get();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		return activity;
	}

	/** The row of the settings list whose name is title. */
	static ViewGroup row(String title) {
		// The list's first child holds the rows; in each row, child 0 is the name and child 1 is
		// the value.
		ViewGroup rows = (ViewGroup) settings.mostCurrent._ultimatelistview.getObject().getChildAt(0);
		for (int i = 0; i < rows.getChildCount(); i++) {
			ViewGroup r = (ViewGroup) rows.getChildAt(i);
			if (((TextView) r.getChildAt(0)).getText().toString().equals(title))
				return r;
		}
		// An unknown title fails the test at once instead of returning null.
		throw new AssertionError("no row " + title);
	}

	static String value(String title) {
		return ((TextView) row(title).getChildAt(1)).getText().toString();
	}

	/**
	 * Answers the dialogs that the next action opens, one step per dialog in order: each step runs once a dialog
	 * that no step has answered yet is showing (a pressed button closes its dialog through the message queue).
	 */
	@SafeVarargs
	static void answer(Consumer<AlertDialog>... steps) {
		// Steps are consumed front to back. The identity set tells dialog instances apart by
		// reference, not by equals.
		ArrayDeque<Consumer<AlertDialog>> left = new ArrayDeque<>(List.of(steps));
		Set<AlertDialog> answered = Collections.newSetFromMap(new IdentityHashMap<>());
		// Polls by reposting itself to BA.handler: each turn inspects the latest dialog, and
		// reposting stops once every step has been used.
		BA.handler.post(new Runnable() {
			public void run() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				// add returns false for a dialog that has already been answered, so a dialog still
				// showing after its button was pressed is never handed to a second step.
				if (d != null && d.isShowing() && answered.add(d))
					left.poll().accept(d);
				if (!left.isEmpty())
					BA.handler.post(this);
			}
		});
	}

	/** Picks the list item with this text. */
	static Consumer<AlertDialog> pick(String text) {
		return d -> {
			// Clicks every item whose text equals text; if nothing matches, the dialog is left as
			// it is.
			for (int i = 0; i < d.getListView().getAdapter().getCount(); i++)
				if (d.getListView().getAdapter().getItem(i).toString().equals(text))
					shadowOf(d).clickOnItem(i);
		};
	}

	/** Types text into the dialog's box and presses OK. */
	static Consumer<AlertDialog> type(String text) {
		return d -> {
			// The text goes into the first EditText found in the dialog's view tree.
			editText(d.getWindow().getDecorView()).setText(text);
			d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		};
	}

	/** Keeps the message in the list and presses the button. */
	static Consumer<AlertDialog> press(int button, List<String> messages) {
		return d -> {
			// The message is recorded before the button is pressed, while the dialog still holds
			// it.
			messages.add(shadowOf(d).getMessage().toString());
			d.getButton(button).performClick();
		};
	}

	/**
	 * Depth-first search that returns the first EditText found, or null when the tree has none.
	 */
	static EditText editText(View v) {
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

	/**
	 * A new object initialised on main's process BA, so its fields are read from what the app has
	 * stored.
	 */
	static djsettings readSettings() throws Exception {
		djsettings s = new djsettings();
		s._initialize(main.processBA);
		return s;
	}

	@Test
	public void sortOrderAscListsTheOldestEntryFirst() throws Exception {
		start();
		// The newer entry is inserted first, so table order alone cannot explain an oldest-first
		// result.
		main._database.ExecNonQuery("insert into DJENTRY (UUID, DTM, CONTENT, CATID) values ('new', 2000, 'newer', 0)");
		main._database.ExecNonQuery("insert into DJENTRY (UUID, DTM, CONTENT, CATID) values ('old', 1000, 'older', 0)");
		assertEquals("Newest first", value("Sort order"));
		answer(pick("Oldest first"));
		row("Sort order").performClick();
		assertEquals("Oldest first", value("Sort order"));

		// After the restart the order must come from storage; ASC passed to the timeline query
		// puts the entry with DTM 1000 at position 0.
		AppProcess.restart();
		MainTest.start();
		djsettings appsettings = readSettings();
		assertEquals("ASC", appsettings._sortorder);
		clscommon common = new clscommon();
		common._initialize(main.processBA);
		SQL.CursorWrapper timeline = new SQL.CursorWrapper();
		timeline.setObject(main._database.ExecQuery(common._buildtimelinequery("", "", -1, appsettings._sortorder)));
		timeline.setPosition(0);
		assertEquals("old", timeline.GetString("UUID"));
	}

	@Test
	public void numberRowsRefuseTextAndTextRowsKeepWhatIsTyped() throws Exception {
		start();
		List<String> messages = new ArrayList<>();
		// Two steps: the number dialog receives abc, then the message box that refuses it is
		// recorded and closed.
		answer(type("abc"), press(DialogInterface.BUTTON_POSITIVE, messages));
		row("Maximum audio length (seconds)").performClick();
		assertEquals(List.of("Please enter a number"), messages);
		// The value stays at 10, so the refused text was not stored.
		assertEquals("10", value("Maximum audio length (seconds)"));

		// Each answer is queued just before its own tap, because the previous poll ended once its
		// steps were used up.
		answer(type("30"));
		row("Maximum audio length (seconds)").performClick();
		answer(type("me@example.com"));
		row("E-mail address").performClick();
		assertEquals("30", value("Maximum audio length (seconds)"));
		djsettings appsettings = readSettings();
		assertEquals(30, appsettings._audioduration);
		assertEquals("me@example.com", appsettings._emailaddress);
	}

	@Test
	public void rowsStartTheOtherSettingsScreens() {
		settings activity = start();
		// Each pair holds a row title and the class name of the activity that row must start; the
		// title doubles as the assertion message.
		String[][] rows = {{"Categories", "categories"}, {"Moods", "editmoods"}, {"Tags", "tags"},
			{"Restore", "restore"}, {"Import", "importxml"}};
		for (String[] r : rows) {
			row(r[0]).performClick();
			assertEquals(r[0], "com.galletec.dayjournal." + r[1],
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void passwordRowStoresThePasswordDjsettingsReadsAndEmptyTurnsItOff() throws Exception {
		start();
		assertEquals("Off", value("Password"));
		// Three dialogs in turn: the password, the reminder question and the reminder answer.
		answer(type("1234"), type("Pet?"), type("Rex"));
		row("Password").performClick();
		assertEquals("On", value("Password"));
		djsettings appsettings = readSettings();
		assertEquals("1234", appsettings._storedpassword);
		assertEquals("Pet?", appsettings._passwordreminderquestion);
		assertEquals("Rex", appsettings._passwordreminderanswer);

		// A single step enters an empty password, which must turn the password off.
		answer(type(""));
		row("Password").performClick();
		assertEquals("Off", value("Password"));
		assertFalse(readSettings()._hasstoredpassword);
	}
}
