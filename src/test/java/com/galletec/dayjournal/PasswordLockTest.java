package com.galletec.dayjournal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;

/**
 * The password lock: with a password set, the timeline's resume check starts passwordlock once the app has been
 * away longer than TimeoutSeconds (10 by default). The password is stored as the settings screen's Password row
 * stores it: an encrypted object in DirInternal/djapp.dat, reminder in PasswordReminderQuestion / Answer.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordLockTest {
	private ActivityController<main> timeline;

	@Before
	public void newProcess() throws Exception {
		AppProcess.restart();
		timeline = Robolectric.buildActivity(main.class).setup();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
	}

	private static void setPassword(String password, String key) throws Exception {
		RandomAccessFile raf = new RandomAccessFile();
		raf.Initialize(Common.File.getDirInternal(), "djapp.dat", false);
		raf.WriteEncryptedObject(password, key, raf.CurrentPosition);
		raf.Close();
		statemanager._setsetting(main.processBA, "PasswordReminderQuestion", "Pet?");
		statemanager._setsetting(main.processBA, "PasswordReminderAnswer", "Rex");
		statemanager._savesettings(main.processBA);
	}

	/** Pauses the timeline (its pause hook stamps AppLostFocus), lets awayMs pass, resumes; the activity it starts. */
	private Intent leaveAndComeBack(long awayMs) throws Exception {
		timeline.pause();
		long lostFocus = Long.parseLong(statemanager._getsetting(main.processBA, "AppLostFocus", "0"));
		assertTrue(Math.abs(System.currentTimeMillis() - lostFocus) < 5000);
		statemanager._setsetting(main.processBA, "AppLostFocus", String.valueOf(lostFocus - awayMs));
		timeline.resume();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		return shadowOf(timeline.get()).getNextStartedActivity();
	}

	private passwordlock lockScreen() throws Exception {
		Intent started = leaveAndComeBack(11000);
		assertNotNull("no lock screen", started);
		assertEquals(passwordlock.class.getName(), started.getComponent().getClassName());
		passwordlock lock = Robolectric.buildActivity(passwordlock.class, started).setup().get();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		return lock;
	}

	private static void type(passwordlock lock, String... keys) {
		for (String key : keys) {
			find(lock._mainpanel.getObject(), key).performClick();
			ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
		}
	}

	private static View find(View v, String text) {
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
		setPassword("1234", "ENCRYPTION_PASSWORD");
		passwordlock lock = lockScreen();
		type(lock, "1", "1", "1", "1");
		assertEquals("\u2022\u2022\u2022\u2022", lock._lbpassword.getText());
		assertFalse(lock.isFinishing());
		type(lock, "clear", "1", "2", "3", "4");
		assertTrue(lock.isFinishing());
		assertTrue(main._passwordok);
		// unlocked: the timeline under the lock screen does not lock again when it comes back
		assertEquals("0", statemanager._getsetting(main.processBA, "AppLostFocus", ""));
		timeline.pause().resume();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(timeline.get()).getNextStartedActivity());
	}

	private static String forgot(passwordlock lock, String answer) {
		BA.handler.post(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Pet?", ((TextView) find(d.getWindow().getDecorView(), "Pet?")).getText().toString());
			firstEditText(d.getWindow().getDecorView()).setText(answer);
			d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		});
		lock._lbforgot.getObject().performClick();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	private static EditText firstEditText(View v) {
		if (v instanceof EditText)
			return (EditText) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				EditText found = firstEditText(((ViewGroup) v).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	@Test
	public void forgotPasswordShowsItOnTheRightReminderAnswerOnly() throws Exception {
		setPassword("1234", "ENCRYPTION_PASSWORD");
		passwordlock lock = lockScreen();
		assertEquals(View.VISIBLE, lock._lbforgot.getObject().getVisibility());
		// the answer is compared without case and outer blanks
		assertEquals("Your Password is 1234", forgot(lock, " rex "));
		assertEquals("Incorrect Answer", forgot(lock, "Tom"));
		assertFalse(lock.isFinishing());
	}

	@Test
	public void noLockWithinTheTimeoutNorWithoutAPasswordTheAppCanRead() throws Exception {
		setPassword("1234", "ENCRYPTION_PASSWORD");
		assertNull(leaveAndComeBack(5000));
		// a file encrypted under another key does not decrypt: no password, no lock
		new File(Common.File.getDirInternal(), "djapp.dat").delete();
		setPassword("1234", "ANOTHER_KEY");
		assertNull(leaveAndComeBack(11000));
		// the lock turned off (no file)
		new File(Common.File.getDirInternal(), "djapp.dat").delete();
		assertNull(leaveAndComeBack(11000));
	}
}
