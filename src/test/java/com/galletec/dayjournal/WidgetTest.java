/*
 * Each test begins as a fresh app process and adds the widget as a launcher would, then either
 * checks the views the widget service pushed or taps icons and follows the intents they lead to.
 * Broadcasts go straight to the provider's receiver. runStartedService turns the service intent
 * that was started into a startCommand on one ServiceController kept for the whole test, so every
 * update and click reaches the same service instance. The activity the service starts is then read
 * back from the application's shadow. Tests that need entries run MainTest.start first, because
 * before the main activity has ever run there is no database.
 */
package com.galletec.dayjournal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.xmlpull.v1.XmlPullParser;

/** The 4x1 home-screen widget: added through Robolectric's widget manager, clicked through its pending intents. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
	/**
	 * Any id will do: it is only bound to the receiver and carried in the update broadcast.
	 */
	private static final int WIDGET_ID = 7;
	private Application app;
	private ComponentName receiver;
	/**
	 * Built on the first started intent and reused afterwards, so later clicks reach the same
	 * service object that handled the update.
	 */
	private ServiceController<widget_actions_4x1> service;
	/**
	 * Counts start ids, so each startCommand gets the next one: 1 for the update, 2 for the first
	 * tap, and so on.
	 */
	private int starts;

	@Before
	public void newProcess() throws Exception {
		AppProcess.restart();
		app = RuntimeEnvironment.getApplication();
		receiver = new ComponentName(app, widget_actions_4x1.widget_actions_4x1_BR.class);
	}

	/** What a launcher does: reads the receiver's provider info, binds a widget id to it and broadcasts the update. */
	private View addWidget() throws Exception {
		ActivityInfo info = app.getPackageManager().getReceiverInfo(receiver, PackageManager.GET_META_DATA);
		XmlResourceParser xml = info.loadXmlMetaData(app.getPackageManager(), AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
		// Skips the document start and any whitespace to reach the root element.
		while (xml.next() != XmlPullParser.START_TAG) {
		}
		assertEquals("appwidget-provider", xml.getName());
		// getAttributeResourceValue gives 0 when the attribute is missing, so a provider without
		// initialLayout fails here instead of later.
		assertEquals(R.layout.widget_actions_4x1_layout,
				xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0));
		// The id must be bound before the update broadcast, or getViewFor has nothing to return
		// for it.
		shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(WIDGET_ID, receiver);
		broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
				new int[] {WIDGET_ID}));
		// Holds only what the service pushed through the widget manager for this id; null means
		// the update sub never applied views.
		View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(WIDGET_ID);
		assertNotNull("the service pushed no views to the widget", widget);
		return widget;
	}

	/** The system delivers widget broadcasts to the provider's receiver, which starts the service. */
	private void broadcast(Intent intent) {
		// The receiver is called directly with its own component set, instead of going through
		// sendBroadcast, so its service start can be picked up at once.
		new widget_actions_4x1.widget_actions_4x1_BR().onReceive(app, intent.setComponent(receiver));
		runStartedService();
	}

	private void runStartedService() {
		// getNextStartedService removes the intent it returns, so each call handles exactly one
		// start.
		Intent start = shadowOf(app).getNextStartedService();
		assertNotNull("no service started", start);
		assertEquals(widget_actions_4x1.class.getName(), start.getComponent().getClassName());
		if (service == null)
			service = Robolectric.buildService(widget_actions_4x1.class, start).create();
		// idleMainLooper runs work the service posted to the main thread, so views and started
		// activities are in place before the caller checks them.
		service.withIntent(start).startCommand(0, ++starts);
		ShadowLooper.idleMainLooper();
	}

	/** Taps an icon: its pending intent starts the service, whose click sub starts an activity (or nothing). */
	private Intent tap(View widget, int id) {
		// The click fires the view's pending intent, which Robolectric records as a started
		// service instead of delivering it.
		widget.findViewById(id).performClick();
		runStartedService();
		// Null when the click started no activity, as with the last-entry icon before any database
		// exists.
		return shadowOf(app).getNextStartedActivity();
	}

	private static String started(Intent intent) {
		assertNotNull("no activity started", intent);
		// A service has no task of its own, so every activity it starts must carry
		// FLAG_ACTIVITY_NEW_TASK.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		return intent.getComponent().getClassName();
	}

	@Test
	public void unauthorisedDeviceShowsThePurchaseTextInsteadOfTheIcons() throws Exception {
		View widget = addWidget();
		TextView getPro = widget.findViewById(R.id.lbGetPro);
		assertEquals(View.VISIBLE, getPro.getVisibility());
		assertEquals("Purchase Day Journal to use widget", getPro.getText().toString());
		for (int id : new int[] {R.id.imgHome, R.id.imgAdd, R.id.imgLast, R.id.imgTimeLine, R.id.imgSep1, R.id.imgSep2})
			assertEquals(View.GONE, widget.findViewById(id).getVisibility());
	}

	@Test
	public void addAndLastIconsWriteAndShowAnEntryInAProcessWhereMainNeverRan() throws Exception {
		MainTest.start(); // an earlier run made the database
		// Resets the process again after MainTest.start, so the widget must find the database
		// without any state that main left in memory.
		newProcess();
		View widget = addWidget();
		Intent add = tap(widget, R.id.imgAdd);
		assertEquals(journalentry.class.getName(), started(add));
		// Built from the exact intent the service produced, so the extras the widget passes are
		// the ones under test.
		journalentry editor = Robolectric.buildActivity(journalentry.class, add).setup().get();
		editor._txtcontent.setText("Written from the widget");
		editor._iconsave.getObject().performClick();
		// The editor finishing is taken as the sign that the save went through.
		assertTrue(editor.isFinishing());
		Intent last = tap(widget, R.id.imgLast);
		assertEquals(viewentry.class.getName(), started(last));
		assertEquals("Written from the widget", Robolectric.buildActivity(viewentry.class, last).setup().get()._lbcontent.getText());
		ViewGroup timeline = TimelineTest.rows(MainTest.start());
		// The entry's text sits in the seventh child of the first timeline row.
		assertEquals("Written from the widget", ((TextView) ((ViewGroup) timeline.getChildAt(0)).getChildAt(6)).getText().toString());
	}

	@Test
	public void homeTimelineAndHubIconsStartTheApp() throws Exception {
		View widget = addWidget();
		for (int id : new int[] {R.id.imgHome, R.id.imgTimeLine, R.id.imgHub})
			assertEquals(main.class.getName(), started(tap(widget, id)));
	}

	@Test
	public void lastIconOpensTheNewestEntry() throws Exception {
		View widget = addWidget();
		// Before the app has ever run there is no database: the click opens nothing.
		assertNull(tap(widget, R.id.imgLast));
		MainTest.start();
		// Drops the activities that MainTest.start launched, so the next read returns the one
		// started by the tap.
		shadowOf(app).clearNextStartedActivities();
		main._database.ExecNonQuery("insert into DJENTRY (UUID, DTM, CONTENT, CATID) values ('older', 1000, 'one', 0)");
		main._database.ExecNonQuery("insert into DJENTRY (UUID, DTM, CONTENT, CATID) values ('newest', 9000, 'two', 0)");
		// Rows are inserted out of DTM order (1000, 9000, 5000), so "newest" wins only if the
		// click picks the highest DTM, not the row inserted last.
		main._database.ExecNonQuery("insert into DJENTRY (UUID, DTM, CONTENT, CATID) values ('middle', 5000, 'three', 0)");
		assertEquals(viewentry.class.getName(), started(tap(widget, R.id.imgLast)));
		assertEquals("newest", viewentry._entryuuid);
	}

	@Test
	public void removingTheLastWidgetStopsTheService() throws Exception {
		addWidget();
		// The system sends this broadcast when the last instance of the widget is removed.
		broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
		// service.get() is the instance every earlier start went to, so the stop has to come from
		// the service itself.
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}
}
