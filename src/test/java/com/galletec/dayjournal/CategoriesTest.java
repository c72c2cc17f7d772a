/*
 * Drives the categories screen reached from the settings row, saving, renaming and deleting
 * categories through action bar icons, row taps and long taps. Dialog answers are queued with
 * SettingsTest's answer and press before the tap that raises the dialog. Each test checks both the
 * names shown in the list and the DJCATEGORY or DJENTRY rows behind them.
 */
package com.galletec.dayjournal;

import static com.galletec.dayjournal.SettingsTest.answer;
import static com.galletec.dayjournal.SettingsTest.press;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {
	@Before
	public void newProcess() throws Exception {
		AppProcess.restart();
	}

	/** Settings → Categories. */
	static void start() {
		settings s = SettingsTest.start();
		SettingsTest.row("Categories").performClick();
		Intent intent = shadowOf(s).getNextStartedActivity();
		// Built from the intent the settings row started, then idled so work posted at startup has
		// run before the test touches the screen.
		Robolectric.buildActivity(categories.class, intent).setup();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
	}

	static void typeName(String name) {
		// Sets the text on the underlying view directly, where a typed name would end up.
		categories.mostCurrent._txtname.getObject().setText(name);
	}

	/** Taps the action bar icon that raises sub. */
	static void tapIcon(String sub) {
		ViewGroup bar = categories.mostCurrent._actionbar._bar.getObject();
		for (int i = 0; i < bar.getChildCount(); i++) {
			Object tag = bar.getChildAt(i).getTag();
			// Each icon view carries a _typaction tag whose OnClickSub names the sub it raises; an
			// unknown sub fails with an AssertionError.
			if (tag instanceof clsmdactionbar._typaction && ((clsmdactionbar._typaction) tag).OnClickSub.equals(sub)) {
				bar.getChildAt(i).performClick();
				return;
			}
		}
		throw new AssertionError("no icon " + sub);
	}

	static List<View> rows() {
		// The list's first child holds one view per row, in the order shown.
		ViewGroup list = (ViewGroup) categories.mostCurrent._ultimatelistview.getObject().getChildAt(0);
		List<View> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++)
			rows.add(list.getChildAt(i));
		return rows;
	}

	static List<String> names() {
		List<String> names = new ArrayList<>();
		for (View r : rows())
			names.add(((TextView) ((ViewGroup) r).getChildAt(1)).getText().toString());
		return names;
	}

	static View row(String name) {
		// A name that isn't listed gives indexOf -1, so get throws rather than returning a row.
		return rows().get(names().indexOf(name));
	}

	/** The rows of a query, columns joined with "|". */
	static List<String> table(String sql) {
		List<String> result = new ArrayList<>();
		try (Cursor c = main._database.ExecQuery(sql)) {
			while (c.moveToNext()) {
				List<String> cols = new ArrayList<>();
				for (int i = 0; i < c.getColumnCount(); i++)
					cols.add(c.getString(i));
				result.add(String.join("|", cols));
			}
		}
		return result;
	}

	/** Moves the colour dialog's hue bar to 120 (green) with full saturation and value, then OK. */
	static final Consumer<AlertDialog> green = d -> {
		List<SeekBar> bars = new ArrayList<>();
		collect(d.getWindow().getDecorView(), bars);
		// Bars are collected depth first, so the first three are the first three in the dialog's
		// layout order.
		bars.get(0).setProgress(120);
		bars.get(1).setProgress(100);
		bars.get(2).setProgress(100);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	};

	static void collect(View v, List<SeekBar> out) {
		if (v instanceof SeekBar)
			out.add((SeekBar) v);
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}

	@Test
	public void addCategoriesWithAPickedColour() {
		start();
		typeName("Work");
		// Queued before the colour panel's click so it is already waiting when the colour dialog
		// shows.
		answer(green);
		categories.mostCurrent._panelcolor.getObject().performClick();
		tapIcon("MenuSave_Click");
		typeName("Home");
		tapIcon("MenuSave_Click");
		// The list is sorted by name, Home before Work, while CATIDs follow save order; Home,
		// saved without picking a colour, gets rgb(220, 220, 220).
		assertEquals(List.of("Home", "Work"), names());
		assertEquals(List.of("1|Work|" + Color.GREEN, "2|Home|" + Color.rgb(220, 220, 220)),
			table("select CATID, CATNAME, COLOR from DJCATEGORY where CATID > 0 order by CATID"));
	}

	@Test
	public void renameHomeToHouse() {
		start();
		typeName("Home");
		tapIcon("MenuSave_Click");
		// Tapping a row loads its name into the edit box, so the next save updates CATID 1 rather
		// than adding a second category.
		row("Home").performClick();
		assertEquals("Home", categories.mostCurrent._txtname.getText());
		typeName("House");
		tapIcon("MenuSave_Click");
		assertEquals(List.of("House"), names());
		assertEquals(List.of("1|House"), table("select CATID, CATNAME from DJCATEGORY where CATID > 0"));
	}

	@Test
	public void deleteWorkAfterConfirmingMovesItsEntriesToNoCategory() {
		start();
		typeName("Work");
		tapIcon("MenuSave_Click");
		// Only UUID, DTM, CONTENT and CATID are set; the other columns take their defaults.
		main._database.ExecNonQuery("insert into DJENTRY (UUID, DTM, CONTENT, CATID) values ('a', 1, 'at work', 1)");
		List<String> messages = new ArrayList<>();
		// The first long tap is answered with the negative button and must leave Work in place;
		// the second, answered positively, deletes it.
		answer(press(DialogInterface.BUTTON_NEGATIVE, messages));
		row("Work").performLongClick();
		assertEquals(List.of("Work"), names());
		answer(press(DialogInterface.BUTTON_POSITIVE, messages));
		row("Work").performLongClick();
		assertEquals(List.of(), names());
		// messages.get(1) is the second confirmation, the one that was accepted.
		assertEquals("Entries in the Work category will be assigned to 'No Category'", messages.get(1));
		assertEquals(List.of("a|No Category"),
			table("select UUID, CATNAME from DJENTRY ent inner join DJCATEGORY cat on ent.CATID = cat.CATID"));
	}

	@Test
	public void anEmptyNameIsRefusedWithAMessage() {
		start();
		// Spaces only: the name is refused like an empty one, and the positive button closes the
		// message.
		typeName("   ");
		List<String> messages = new ArrayList<>();
		answer(press(DialogInterface.BUTTON_POSITIVE, messages));
		tapIcon("MenuSave_Click");
		assertEquals(List.of("Category name is required"), messages);
		assertEquals(List.of(), names());
		assertEquals(List.of("0"), table("select count(*) from DJCATEGORY where CATID > 0"));
	}
}
