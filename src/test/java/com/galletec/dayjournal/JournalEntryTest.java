/*
 * Robolectric tests cover the journal entry editor: text, star, mood, tags, audio, location and
 * photo, saved into DJENTRY, DJTAG and DJTAGASSIGN and into the external DayJournal folders.
 * openEditor resets the editor's static caption and current entry, builds the activity and keeps
 * its controller. Tests can then pause and resume it around results that other screens hand back.
 * Answers to dialogs are posted to the app's handler before the click that opens the dialog, so
 * they run once the dialog is up while the looper idles.
 */
package com.galletec.dayjournal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class JournalEntryTest {
	/**
	 * Kept so a test can pause and resume the editor when another screen hands back a result.
	 */
	private ActivityController<journalentry> editor;

	@Before
	public void newProcess() throws Exception {
		AppProcess.restart();
	}

	/** Drawer → Add entry, as photoview's ADDENTRY does it. */
	private journalentry openEditor() throws Exception {
		MainTest.start();
		journalentry._caption = "";
		// _currententry is static. Re-initialising it makes the editor start with no text, audio
		// or place left over.
		journalentry._currententry._initialize(main.processBA);
		editor = Robolectric.buildActivity(journalentry.class).setup();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		return editor.get();
	}

	private static void type(String text) {
		journalentry.mostCurrent._txtcontent.setText(text);
	}

	private static void click(View v) {
		v.performClick();
		// Idling runs everything queued, including any dialog answer posted before the click.
		ShadowLooper.idleMainLooper();
	}

	/** The action bar's icon button that calls sub. */
	private static View barButton(View v, String sub) {
		// Action-bar buttons carry their action record as the view tag. A match is the button
		// whose OnClickSub equals sub. The search is depth-first and returns the first match, or
		// null if none.
		if (v.getTag() instanceof clsmdactionbar._typaction && sub.equals(((clsmdactionbar._typaction) v.getTag()).OnClickSub))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = barButton(((ViewGroup) v).getChildAt(i), sub);
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * Depth-first, returning the first EditText found, or null.
	 */
	private static EditText editTextIn(View v) {
		if (v instanceof EditText)
			return (EditText) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				EditText found = editTextIn(((ViewGroup) v).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	/** Answers the modal tags dialog that the next action opens. */
	private static void answerTags(String tags) {
		// Posted rather than run now: it runs once the following click has opened the dialog and
		// the looper idles.
		BA.handler.post(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			editTextIn(d.getWindow().getDecorView()).setText(tags);
			d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		});
	}

	private void setTags(String tags) {
		// The answer is queued before the click that opens the dialog. The other order would run
		// it before the dialog exists.
		answerTags(tags);
		click(barButton(editor.get().getWindow().getDecorView(), "MenuTags_Click"));
	}

	private static List<String> rows(String sql, String... args) {
		List<String> out = new ArrayList<>();
		try (Cursor c = main._database.ExecQuery2(sql, args)) {
			while (c.moveToNext()) {
				StringBuilder row = new StringBuilder();
				for (int i = 0; i < c.getColumnCount(); i++)
					row.append(i > 0 ? "|" : "").append(c.getString(i));
				out.add(row.toString());
			}
		}
		return out;
	}

	private static File external(String path) {
		return new File(Environment.getExternalStorageDirectory(), path);
	}

	@Test
	public void writeStarMoodTagsAndSaveAddsTheEntryToTheTimeline() throws Exception {
		journalentry je = openEditor();
		type("First day");
		click(je._iconstar.getObject());
		// Queued before the mood icon is clicked, so it picks from the list that click opens.
		BA.handler.post(() -> {
			ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
			int happy = 1; // "None" first, then the djsettings names
			assertEquals("Happy", list.getAdapter().getItem(happy).toString());
			// The position is also passed as the item id.
			list.performItemClick(list.getAdapter().getView(happy, null, list), happy, happy);
		});
		click(je._iconmood.getObject());
		setTags("home, work");
		click(je._iconsave.getObject());

		assertTrue(je.isFinishing());
		// back on the timeline: the new row with its text and its star
		ViewGroup timeline = TimelineTest.rows(MainTest.start());
		assertEquals(1, timeline.getChildCount());
		ViewGroup row = (ViewGroup) timeline.getChildAt(0);
		assertEquals("First day", ((TextView) row.getChildAt(6)).getText().toString());
		assertEquals(View.VISIBLE, row.getChildAt(11).getVisibility());
		// Happy, at list position 1, is stored as mood 60.
		assertEquals(List.of("60"), rows("select MOOD from DJENTRY"));
		String uuid = rows("select UUID from DJENTRY").get(0);
		// New tags get ids 1 and 2 in the order they were typed, and both are assigned to the
		// entry.
		assertEquals(List.of("1|home", "2|work"), rows("select TAGID, TAGNAME from DJTAG order by TAGID"));
		assertEquals(List.of("1", "2"), rows("select TAGID from DJTAGASSIGN where UUID = ? order by TAGID", uuid));
		// No photo or recording was added, so both flags are 0.
		assertEquals(List.of("0|0"), rows("select HASPHOTOS, HASAUDIO from DJENTRY"));
	}

	@Test
	public void anEmptyEntryIsNotSavedAndTheUserIsTold() throws Exception {
		journalentry je = openEditor();
		// Only spaces count as empty. The star is tapped first to show that a change alone does
		// not make the entry savable.
		type("   ");
		click(je._iconstar.getObject());
		click(je._iconsave.getObject());
		assertEquals("Nothing to save: write your entry first", ShadowToast.getTextOfLatestToast());
		assertFalse(je.isFinishing());
		assertEquals(List.of("0"), rows("select count(*) from DJENTRY"));
	}

	@Test
	public void typedTagsReuseKnownNamesOnceEachAndNewNamesGetTheNextId() throws Exception {
		openEditor();
		// An existing tag, inserted after the editor has opened, to check that saving reuses it.
		main._database.ExecNonQuery("insert into DJTAG (TAGID, TAGNAME) values (4, 'work')");
		type("Second day");
		// Worked input: "work" reuses id 4; "gar|den " becomes "garden", with the pipe dropped and
		// the space trimmed; the empty pieces and the repeated "work" add nothing; "garden" gets
		// 5, one past the highest id.
		setTags("work, gar|den ,, work,");
		click(editor.get()._iconsave.getObject());
		String uuid = rows("select UUID from DJENTRY").get(0);
		assertEquals(List.of("4|work", "5|garden"), rows("select TAGID, TAGNAME from DJTAG order by TAGID"));
		assertEquals(List.of("4", "5"), rows("select TAGID from DJTAGASSIGN where UUID = ? order by TAGID", uuid));
	}

	@Test
	public void theRecordingAndThePickedPlaceHandedBackAreKeptAndSaved() throws Exception {
		journalentry je = openEditor();
		type("Walk");
		click(je._iconaudio.getObject());
		assertEquals(recordaudio.class.getName(), shadowOf(je).getNextStartedActivity().getComponent().getClassName());
		click(barButton(je.getWindow().getDecorView(), "MenuLocation_Click"));
		assertEquals(locationgooglemaps.class.getName(), shadowOf(je).getNextStartedActivity().getComponent().getClassName());
		// Pausing before the statics are set and resuming after them copies a return from the
		// other screen, and the editor reads them on resume.
		editor.pause();
		// what recordaudio's "use" (recordaudio._timeruseaudiobutton_tick) and the map's save (locationgooglemaps._timernavicon_tick) hand back
		File wav = external("DayJournal/temp/clip.wav");
		wav.getParentFile().mkdirs();
		// A few bytes are enough, because the saved copy is only compared byte for byte.
		Files.write(wav.toPath(), new byte[] {'R', 'I', 'F', 'F', 1, 2, 3});
		journalentry._currententry._audiofile = wav.getPath();
		journalentry._clearpending = true;
		journalentry._latitude = "53.5";
		journalentry._longitude = "-2.25";
		journalentry._displayname = "Harbour Walk";
		journalentry._adminarea = "Greater Manchester";
		journalentry._countryname = "United Kingdom";
		journalentry._locality = "Salford";
		journalentry._placename = "Harbour";
		journalentry._locationchanged = true;
		editor.resume();
		ShadowLooper.idleMainLooper();
		// Resuming consumes the location change and clears the flag.
		assertFalse(journalentry._locationchanged);
		// The typed text survives the pause and resume.
		assertEquals("Walk", je._txtcontent.getText());
		click(je._iconsave.getObject());

		assertEquals(List.of("1|53.5|-2.25|Harbour Walk|Greater Manchester|United Kingdom|Salford|Harbour"), rows(
				"select HASAUDIO, LOC_LATITUDE, LOC_LONGITUDE, LOC_DISPLAYNAME, LOC_ADMIN_AREA, LOC_COUNTRY, LOC_LOCALITY, LOC_PLACENAME from DJENTRY"));
		String uuid = rows("select UUID from DJENTRY").get(0);
		assertArrayEquals(new byte[] {'R', 'I', 'F', 'F', 1, 2, 3}, Files.readAllBytes(external("DayJournal/audio/" + uuid + ".wav").toPath()));
		// The temp recording is moved into DayJournal/audio under the entry's UUID, not copied.
		assertFalse(wav.exists());
	}

	@Test
	public void aPickedImageIsShownAndCopiedToTheImagesFolder() throws Exception {
		journalentry je = openEditor();
		type("Beach");
		click(je._iconaddphoto.getObject());
		// The photo button starts a chooser for a result. The real pick request is carried inside
		// it as EXTRA_INTENT.
		Intent chooser = shadowOf(je).getNextStartedActivityForResult().intent;
		Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		// The content is arbitrary, because the saved copy is only compared byte for byte.
		byte[] image = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 9, 8, 7};
		Uri uri = Uri.parse("content://media/external/images/media/7");
		// The content resolver serves these bytes for the uri, so the editor can read the "picked"
		// image.
		shadowOf(je.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(image));
		editor.pause();
		// The result is delivered while the editor is paused, as it is when returning from the
		// chooser.
		shadowOf(je).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
		editor.resume();
		ShadowLooper.idleMainLooper();
		// The picked image adds one view to the photo panel.
		assertEquals(1, je._panelphoto.getNumberOfViews());
		click(je._iconsave.getObject());

		String uuid = rows("select UUID from DJENTRY").get(0);
		assertEquals(List.of("1"), rows("select HASPHOTOS from DJENTRY"));
		// The copy is named after the entry's UUID with a .jpg ending.
		assertArrayEquals(image, Files.readAllBytes(external("DayJournal/images/" + uuid + ".jpg").toPath()));
	}
}
