/*
 * Tests the recordaudio screen against a simulated microphone. newProcess installs a Robolectric
 * AudioRecord source that hands out bytes at the recorder's real-time rate and keeps a copy in
 * delivered, so the WAV the screen writes can be checked byte for byte. open stores the
 * AudioDuration setting and starts the screen, and recordingEnded waits on the real recording
 * thread and then runs its queued GUI calls. Tests cover the timed and manual stop, cancel,
 * pausing while recording, playback through ShadowMediaPlayer, handing the clip to journalentry
 * and saving it, and the password check on resume.
 */
package com.galletec.dayjournal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RecordAudioTest {
	/** The microphone: delivers 16-bit mono samples at the recorder's rate as real time passes, and keeps what it gave. */
	private final ByteArrayOutputStream delivered = new ByteArrayOutputStream();
	/**
	 * Wall-clock time of the first read, zero until then, so the amount owed counts from when
	 * recording actually begins.
	 */
	private long start;
	private File wav;
	private ActivityController<recordaudio> recorder;

	@Before
	public void newProcess() throws Exception {
		AppProcess.restart();
		MainTest.start();
		// Reads come from the recording thread, so delivered and start are only touched inside
		// synchronized (delivered).
		ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				// 16-bit mono takes 2 bytes per sample, so 44100 Hz gives 88200 bytes per second.
				int bytesPerSecond = record.getSampleRate() * 2;
				synchronized (delivered) {
					if (start == 0)
						start = System.currentTimeMillis();
					int n;
					// n is the amount owed: elapsed ms times bytesPerSecond / 1000, rounded down
					// to even so no half sample goes out, less what was already delivered, capped
					// at size. For example, 15 ms at 88200 B/s gives 1323, rounded to 1322; with
					// 882 delivered, n is 440. When nothing is owed yet, it sleeps 5 ms and
					// retries, like a blocking read.
					while ((n = (int) Math.min(size, (System.currentTimeMillis() - start) * bytesPerSecond / 1000 / 2 * 2 - delivered.size())) <= 0)
						sleep(5);
					for (int i = 0; i < n; i++)
						data[offset + i] = (byte) (delivered.size() + i);
					delivered.write(data, offset, n);
					return n;
				}
			}
		});
		// The entry editor hands over the name of the clip before starting the screen.
		recordaudio._filename = "clip";
		// The screen writes its take to DayJournal/temp/<name>.wav under external storage.
		wav = new File(Environment.getExternalStorageDirectory(), "DayJournal/temp/clip.wav");
	}

	@After
	public void noMicrophone() {
		// Cleared after each test, so no later test gets this microphone.
		ShadowAudioRecord.clearSource();
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private recordaudio open(String audioDuration) throws Exception {
		// Saved before the screen is built, because the screen reads the maximum length while
		// starting, as its (Max 1 seconds ) label shows.
		statemanager._setsetting(null, "AudioDuration", audioDuration);
		statemanager._savesettings(null);
		recorder = Robolectric.buildActivity(recordaudio.class).setup();
		recordaudio screen = recorder.get();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		return screen;
	}

	/**
	 * Waits (at most 15 s) for the recording thread to end, then runs what it handed to the GUI thread; returns
	 * the milliseconds from since until it was seen ended.
	 */
	private static long recordingEnded(recordaudio screen, long since) {
		long deadline = System.currentTimeMillis() + 15000;
		// Real time rather than looper time, because the recording thread runs on its own, so this
		// polls every 10 ms.
		while (screen._recordingthread.getRunning() && System.currentTimeMillis() < deadline)
			sleep(10);
		long ended = System.currentTimeMillis();
		assertFalse("recording thread still running", screen._recordingthread.getRunning());
		// Runs the GUI calls the thread posted on ending, which set the buttons of a finished
		// take.
		ShadowLooper.idleMainLooper();
		return ended - since;
	}

	/** The file is a 16-bit mono 44100 Hz PCM WAV whose sizes match the samples the microphone gave; returns the data size. */
	private int assertWavOfDeliveredSamples() throws Exception {
		assertTrue(wav.exists());
		byte[] file = Files.readAllBytes(wav.toPath());
		ByteBuffer h = ByteBuffer.wrap(file).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals("RIFF", new String(file, 0, 4, "US-ASCII"));
		// The RIFF size counts everything after its first 8 bytes. The fmt chunk is 16 bytes: PCM
		// format 1, mono, 44100 Hz, byte rate 44100 x 2 = 88200, block align 2, and 16 bits per
		// sample.
		assertEquals(file.length - 8, h.getInt(4));
		assertEquals("WAVEfmt ", new String(file, 8, 8, "US-ASCII"));
		assertEquals(16, h.getInt(16));
		assertEquals(1, h.getShort(20));
		assertEquals(1, h.getShort(22));
		assertEquals(44100, h.getInt(24));
		assertEquals(88200, h.getInt(28));
		assertEquals(2, h.getShort(32));
		assertEquals(16, h.getShort(34));
		assertEquals("data", new String(file, 36, 4, "US-ASCII"));
		// The data size, and the bytes after the 44-byte header, must equal exactly what the
		// microphone delivered.
		assertEquals(file.length - 44, h.getInt(40));
		assertArrayEquals(delivered.toByteArray(), Arrays.copyOfRange(file, 44, file.length));
		return file.length - 44;
	}

	@Test
	public void recordsUpToTheMaxLengthThenPlaysAndUsesTheClip() throws Exception {
		ActivityController<journalentry> editor = Robolectric.buildActivity(journalentry.class).setup();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		// The editor is started with some text and paused before the recorder opens, so the clip
		// can later be saved with that entry.
		editor.get()._txtcontent.setText("Song");
		editor.pause();
		recordaudio screen = open("1");
		assertEquals("(Max 1 seconds )", screen._lbdurtitle.getText());
		assertFalse(screen._butplay.getVisible());

		long started = System.currentTimeMillis();
		screen._butstopgo.getObject().performClick();
		assertEquals("STOP RECORDING", screen._butstopgo.getText());
		assertFalse(screen._butcancel.getEnabled());
		assertFalse(screen._butuse.getVisible());
		long took = recordingEnded(screen, started);
		// The 1 s limit ends the take by itself. The 5 s upper bound allows for thread start and
		// polling delay.
		assertTrue("recorded for " + took + " ms", took >= 1000 && took < 5000);

		// Stopped by itself at the 1 second from the settings: the buttons are those of a finished take.
		assertEquals("START AGAIN", screen._butstopgo.getText());
		assertTrue(screen._butplay.getVisible());
		assertTrue(screen._butuse.getVisible());
		assertTrue(screen._butcancel.getEnabled());
		int size = assertWavOfDeliveredSamples();
		assertTrue(size > 0);
		assertTrue(screen._lbsize.getText().endsWith(" Kb"));

		String path = wav.getPath();
		// Play length comes from the data size at 88200 bytes per second, so 88200 bytes is 1000
		// ms. It is registered with ShadowMediaPlayer so the player can prepare that path.
		int durationMs = size * 1000 / 88200;
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
		screen._butplay.getObject().performClick();
		assertEquals("STOP PLAYING", screen._butplay.getText());
		assertFalse(screen._butstopgo.getEnabled());
		assertEquals(DataSource.toDataSource(path), shadowOf(recordaudio._mp.getObject()).getDataSource());
		assertTrue(recordaudio._mp.IsPlaying());
		// Idling 1.5 s past the clip's end lets playback complete, which puts the buttons back.
		ShadowLooper.idleMainLooper(durationMs + 1500, TimeUnit.MILLISECONDS);
		assertFalse(recordaudio._mp.IsPlaying());
		assertEquals("PLAY", screen._butplay.getText());
		assertTrue(screen._butstopgo.getEnabled());

		screen._butuse.getObject().performClick();
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		// Use hands the temp path to the current entry and keeps the file, since the entry is not
		// saved yet.
		assertEquals(Common.File.getDirRootExternal() + "/DayJournal/temp/clip.wav", journalentry._currententry._audiofile);
		assertTrue(wav.exists());
		assertTrue(screen.isFinishing());

		// Back in the editor, where the play timer that still runs must not reach the closed recorder.
		byte[] clip = Files.readAllBytes(wav.toPath());
		// Order matters: the editor comes back to the front and the recorder is destroyed before 3
		// s of looper time let the still-running play timer tick.
		recorder.pause();
		editor.resume();
		recorder.stop().destroy();
		ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
		editor.get()._iconsave.getObject().performClick();
		String uuid = journalentry._currententry._uuid;
		// Saving marks the entry HASAUDIO = 1 and copies the temp clip unchanged to
		// DayJournal/audio/<uuid>.wav.
		try (Cursor c = main._database.ExecQuery2("select HASAUDIO from DJENTRY where UUID = ?", new String[] {uuid})) {
			assertTrue(c.moveToFirst());
			assertEquals(1, c.getInt(0));
		}
		File saved = new File(Environment.getExternalStorageDirectory(), "DayJournal/audio/" + uuid + ".wav");
		assertArrayEquals(clip, Files.readAllBytes(saved.toPath()));
	}

	@Test
	public void cancelAfterStoppingAsksThenClearsTheTakeAndHandsNothingOver() throws Exception {
		recordaudio screen = open("10");
		long started = System.currentTimeMillis();
		screen._butstopgo.getObject().performClick();
		// Stopped by hand after 300 ms of a 10 s limit.
		sleep(300);
		screen._butstopgo.getObject().performClick();
		assertEquals("START AGAIN", screen._butstopgo.getText());
		assertTrue(recordingEnded(screen, started) < 5000);
		assertTrue(screen._butplay.getVisible());
		assertTrue(assertWavOfDeliveredSamples() > 0);

		// Queued before the click, so it runs once the confirmation dialog is up; it checks the
		// dialog's message and presses the positive button.
		BA.handler.post(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Cancel Audio Recording?", shadowOf(d).getMessage().toString());
			d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		});
		screen._butcancel.getObject().performClick();
		ShadowLooper.idleMainLooper();
		// Confirming deletes the temp WAV, leaves the entry's audio file empty and closes the
		// screen.
		assertFalse(wav.exists());
		assertEquals("", journalentry._currententry._audiofile);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void leavingWhileRecordingKeepsACompleteClip() throws Exception {
		recordaudio screen = open("10");
		long started = System.currentTimeMillis();
		screen._butstopgo.getObject().performClick();
		sleep(300);
		// B4A holds the thread's GUI calls while the screen is away and runs them when it is back.
		recorder.pause();
		sleep(500);
		recorder.resume();
		assertTrue(recordingEnded(screen, started) < 5000);
		ByteBuffer h = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
		assertTrue(h.getInt(40) > 0);
		// Even with the pause in between, the header agrees with the data: the RIFF size is 36 +
		// data size, which is the file length less 8.
		assertEquals(36 + h.getInt(40), h.getInt(4));
		assertTrue(screen._butplay.getVisible());
	}

	@Test
	public void comingBackAfterTheTimeoutAsksForThePassword() throws Exception {
		RandomAccessFile pw = new RandomAccessFile();
		pw.Initialize(Common.File.getDirInternal(), "djapp.dat", false);
		// Stores a password in djapp.dat under the key the app reads with, so the lock is switched
		// on.
		pw.WriteEncryptedObject("secret", "ENCRYPTION_PASSWORD", 0);
		pw.Close();
		// A stamp 60 s old is past the timeout, so the resume check starts passwordlock as soon as
		// the screen opens.
		statemanager._setsetting(null, "AppLostFocus", String.valueOf(System.currentTimeMillis() - 60000));
		recordaudio screen = open("10");
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertNotNull("no lock screen", next);
		assertEquals(passwordlock.class.getName(), next.getComponent().getClassName());
	}
}
