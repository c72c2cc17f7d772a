/*
 * Drives the password lock end to end. newProcess starts main and then the settings screen, whose
 * controller every test pauses and resumes. setPassword answers the Settings dialogs through
 * SettingsTest, and leaveAndComeBack rewinds the AppLostFocus stamp the pause wrote, so the resume
 * sees the chosen time away. lockScreen builds passwordlock from the intent that resume started.
 * type and find press the lock's keypad by the text on its keys, searching the view tree depth
 * first.
 */
package com.galletec.dayjournal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;

/**
 * The password lock: Settings -> Password sets the password and its reminder; once the app has been away longer
 * than TimeoutSeconds (10 by default), the screen's resume check starts passwordlock.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordLockTest {
	private ActivityController<settings> screen;

	@Before
	public void newProcess() throws Exception {
		AppProcess.restart();
		MainTest.start();
		// The settings screen is the one the tests leave and come back to, so its controller is
		// kept for later pause and resume calls.
		screen = Robolectric.buildActivity(settings.class).setup();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
	}

	/** Settings -> Password: the password, then the reminder question and answer (an empty password turns it off). */
	private static void setPassword(String password) {
		// The answers are queued with SettingsTest.answer before the row is clicked, in the order
		// the dialogs ask. An empty password needs one answer; otherwise three: password, reminder
		// question, reminder answer.
		if (password.isEmpty())
			SettingsTest.answer(SettingsTest.type(""));
		else
			SettingsTest.answer(SettingsTest.type(password), SettingsTest.type("Pet?"), SettingsTest.type("Rex"));
		SettingsTest.row("Password").performClick();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
	}

	/** Pauses the screen (its pause hook stamps AppLostFocus), lets awayMs pass, resumes; the activity it starts. */
	private Intent leaveAndComeBack(long awayMs) throws Exception {
		screen.pause();
		// Reads the stamp the pause just wrote and checks it is within 5 s of now, proving the
		// pause hook ran.
		long lostFocus = Long.parseLong(statemanager._getsetting(settings.processBA, "AppLostFocus", "0"));
		assertTrue(Math.abs(System.currentTimeMillis() - lostFocus) < 5000);
		// Moving the stamp back by awayMs makes the resume see that long an absence without
		// waiting. For example, 11000 ms is past the 10 s timeout, while 5000 ms is within it.
		statemanager._setsetting(settings.processBA, "AppLostFocus", String.valueOf(lostFocus - awayMs));
		screen.resume();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		// Null when the resume started no activity, meaning no lock.
		return shadowOf(screen.get()).getNextStartedActivity();
	}

	private ActivityController<passwordlock> lockScreen() throws Exception {
		// 11 s away is just over the default 10 s timeout, so a set password must bring up the
		// lock.
		Intent started = leaveAndComeBack(11000);
		assertNotNull("no lock screen", started);
		assertEquals(passwordlock.class.getName(), started.getComponent().getClassName());
		ActivityController<passwordlock> lock = Robolectric.buildActivity(passwordlock.class, started).setup();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		return lock;
	}

	private static void type(passwordlock lock, String... keys) {
		for (String key : keys) {
			find(lock._mainpanel.getObject(), key).performClick();
			// 150 ms of looper time per key lets each press's handling finish before the next key.
			ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
		}
	}

	private static View find(View v, String text) {
		// Depth first: returns the first TextView whose text equals the given text exactly, or
		// null when no view in the tree matches.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	@Test
	public void afterTheTimeoutTheLockRefusesAWrongPasswordAndTheRightOneUnlocks() throws Exception {
		setPassword("1234");
		passwordlock lock = lockScreen().get();
		type(lock, "1", "1", "1", "1");
		// Four wrong digits show four bullet dots, and the lock does not finish.
		assertEquals("\u2022\u2022\u2022\u2022", lock._lbpassword.getText());
		assertFalse(lock.isFinishing());
		// clear empties the typed digits first, so 1234 is checked on its own.
		type(lock, "clear", "1", "2", "3", "4");
		assertTrue(lock.isFinishing());
		assertTrue(main._passwordok);
		// unlocked: the screen under the lock screen comes back without locking again
		assertEquals("0", statemanager._getsetting(settings.processBA, "AppLostFocus", ""));
		screen.pause().resume();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(screen.get()).getNextStartedActivity());
	}

	@Test
	public void digitsTypedBeforeLeavingTheLockDoNotCount() throws Exception {
		setPassword("1234");
		ActivityController<passwordlock> lock = lockScreen();
		type(lock.get(), "9", "9");
		// Pausing and resuming the lock drops the two 9s typed before, so 1234 alone unlocks it.
		lock.pause().resume();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		type(lock.get(), "1", "2", "3", "4");
		assertTrue(lock.get().isFinishing());
	}

	/** Forgot password: the dialog asks the reminder question; answer it; the toast it leaves. */
	private static String forgot(passwordlock lock, String answer) {
		SettingsTest.answer(d -> {
			// The reminder dialog must show the question stored by setPassword before the answer
			// is typed into it.
			assertNotNull(find(d.getWindow().getDecorView(), "Pet?"));
			SettingsTest.type(answer).accept(d);
		});
		lock._lbforgot.getObject().performClick();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void forgotPasswordShowsItOnTheRightReminderAnswerOnly() throws Exception {
		setPassword("1234");
		passwordlock lock = lockScreen().get();
		assertEquals(View.VISIBLE, lock._lbforgot.getObject().getVisibility());
		// the answer is compared without case and outer blanks
		assertEquals("Your Password is 1234", forgot(lock, " rex "));
		assertEquals("Incorrect Answer", forgot(lock, "Tom"));
		assertFalse(lock.isFinishing());
	}

	@Test
	public void noLockWithinTheTimeoutNorWithoutAPasswordTheAppCanRead() throws Exception {
		// a password that the keypad cannot type is refused: no lock
		java.util.List<String> messages = new java.util.ArrayList<>();
		// The non-numeric password is typed and OK pressed, and the message the dialog shows is
		// collected in messages.
		SettingsTest.answer(SettingsTest.type("rover"), SettingsTest.press(android.content.DialogInterface.BUTTON_POSITIVE, messages));
		SettingsTest.row("Password").performClick();
		assertEquals(java.util.List.of("Please enter a password of up to 25 digits"), messages);
		// The refused password is not stored, so even 11 s away starts no lock.
		assertNull(leaveAndComeBack(11000));
		setPassword("1234");
		// 1234 is now set, but 5 s away is within the timeout.
		assertNull(leaveAndComeBack(5000));
		// the lock turned off: an empty password
		setPassword("");
		assertNull(leaveAndComeBack(11000));
		// a password file encrypted under another key does not decrypt: no password, no lock
		RandomAccessFile raf = new RandomAccessFile();
		// Opened writable (false means not read-only) and overwritten from position 0 with the
		// password encrypted under a different key. The app then reads no password and starts no
		// lock.
		raf.Initialize(Common.File.getDirInternal(), "djapp.dat", false);
		raf.WriteEncryptedObject("1234", "ANOTHER_KEY", raf.CurrentPosition);
		raf.Close();
		assertNull(leaveAndComeBack(11000));
	}
}
