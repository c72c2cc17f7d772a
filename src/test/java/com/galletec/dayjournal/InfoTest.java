/*
 * Robolectric tests cover the info screen reached from the drawer's UPGRADE and HELP rows: its
 * free-state labels and its purchase, rate, email, social and manual actions. fromDrawer starts
 * the main activity, picks the drawer row, and builds info from the intent that pick started.
 * Billing answers come from BillingManager3's test purchases, which are cleared after every test
 * so one test's purchase cannot reach the next. Taps idle the looper 150 ms so the delayed click
 * work has run before anything is checked.
 */
package com.galletec.dayjournal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.inappbilling3.BillingManager3;

/** The upgrade / information screen, reached from the drawer's Upgrade and Help rows. */
@RunWith(RobolectricTestRunner.class)
public class InfoTest {
	/**
	 * Kept so fromDrawer reads the started intent from the same activity it picked the row on.
	 */
	private main timeline;

	@Before
	public void newProcess() throws Exception {
		// The main activity is not started here. fromDrawer starts it, so a test can first set up
		// the network or a purchase.
		AppProcess.restart();
	}

	@After
	public void noPurchases() {
		BillingManager3.clearTestPurchases();
	}

	private info fromDrawer(String row) throws Exception {
		timeline = MainTest.start();
		TimelineTest.pickFromDrawer(timeline, row);
		Intent intent = shadowOf(timeline).getNextStartedActivity();
		assertEquals(info.class.getName(), intent.getComponent().getClassName());
		// Built from the drawer's own intent, so the screen receives the same extras as when a
		// user opens it.
		info screen = Robolectric.buildActivity(info.class, intent).setup().get();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		return screen;
	}

	private static void tap(anywheresoftware.b4a.objects.ViewWrapper<?> view) {
		((android.view.View) view.getObject()).performClick();
		ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
	}

	/** The action label asks the store or rates only with a network address (clscommon._hasnetworkaddress). */
	private static void giveTheDeviceANetworkAddress() {
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		android.net.LinkProperties lp = new android.net.LinkProperties();
		lp.addLinkAddress(new android.net.LinkAddress("192.0.2.10/24"));
		// The address goes onto the active network's link properties, which is where the shadowed
		// ConnectivityManager reports it from.
		shadowOf(cm).setLinkProperties(cm.getActiveNetwork(), lp);
	}

	@Test
	public void upgradeShowsTheFreeStateAndTheStoreAnswersUnpaid() throws Exception {
		giveTheDeviceANetworkAddress();
		info screen = fromDrawer("UPGRADE");
		assertEquals("Bring your journal to life", screen._lbheading.getText());
		assertEquals("UPGRADE NOW", screen._lbaction.getText());
		assertEquals("Version 1.0 (Free)", screen._lbappversion.getText());
		// The action is tapped with no recorded purchase.
		tap(screen._lbaction);
		// nothing owned, nothing paid: no dialog, the screen stays, the app stays free
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void aRecordedPurchaseRunsThePurchaseCompletedPath() throws Exception {
		giveTheDeviceANetworkAddress();
		// Recorded before the screen opens, so the store reports it when the tap asks.
		BillingManager3.setTestPurchase("day_journal_full", 0);
		info screen = fromDrawer("UPGRADE");
		statemanager._setsetting(main.processBA, "DebugActive", "ON");
		String[] message = new String[1];
		// the thank-you box comes after the click delay and the store's answers: wait for it, then close it
		BA.handler.post(new Runnable() {
			public void run() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				if (d == null) {
					// Re-checks every 10 ms of looper time. The dialog has to appear within tap's
					// 150 ms idle, or message[0] stays null and the next assert fails.
					BA.handler.postDelayed(this, 10);
					return;
				}
				// The text is read from the dialog's standard message view.
				message[0] = ((TextView) d.findViewById(android.R.id.message)).getText().toString();
				d.dismiss();
			}
		});
		tap(screen._lbaction);
		assertEquals("Thank you for purchasing Day Journal", message[0]);
		assertTrue(screen.isFinishing());
		// the key file has no name in the code, so it is not written: the failure is logged and the app stays free
		String log = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "DayJournal/DJLOG.dat").toPath()));
		assertTrue(log, log.contains("Info:CreateKeyFile:"));
	}

	@Test
	public void rateStartsTheStoreAndRecordsRated() throws Exception {
		giveTheDeviceANetworkAddress();
		info screen = fromDrawer("UPGRADE");
		// Pro (a key file that matches) can't be had, so the free screen's action label is given the Pro state's tag
		assertEquals("PURCHASE", screen._lbaction.getTag());
		screen._lbaction.setTag("RATE");
		tap(screen._lbaction);
		Intent store = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.galletec.dayjournal", store.getDataString());
		// The Rated setting is stored as "1" once the store has been opened.
		assertEquals("1", statemanager._getsetting(main.processBA, "Rated", ""));
	}

	@Test
	public void emailStartsASendIntentWithTheDeviceFacts() throws Exception {
		info screen = fromDrawer("HELP");
		tap(screen._imgemail);
		Intent mail = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// the address is an empty literal in the code
		assertArrayEquals(new String[] {""}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Day Journal Help", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// Only the prefix is checked, because the lines after the manufacturer depend on the
		// device Robolectric simulates.
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Version: Version 1.0 (Free)\nPhone Manufacturer: "));
	}

	@Test
	public void socialIconsOpenTheirPages() throws Exception {
		info screen = fromDrawer("HELP");
		// getNextStartedActivity consumes the intent it returns, so each tap is checked before the
		// next one.
		tap(screen._imgfacebook);
		assertEquals("fb://page/000000000000000", shadowOf(screen).getNextStartedActivity().getDataString());
		tap(screen._imgtwitter);
		Intent browser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://microblog.example/app-page", browser.getDataString());
	}

	@Test
	public void manualStartsHelpAtItsIndex() throws Exception {
		info screen = fromDrawer("HELP");
		tap(screen._imgmanual);
		assertEquals(help.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// The manual action sets the static page key before starting help, which then opens at its
		// index.
		assertEquals("index", help._helppage);
	}
}
