/*
 * Robolectric tests of the locationgooglemaps screen. Each test sets the screen's static location
 * globals, builds the activity, and drives it through map taps, the search dialog, the action bar
 * and its buttons. Before each lookup, the Robolectric geocoder shadow is given the address it
 * will return. Results are read from the screen's views, the map view's camera and markers, and
 * the static fields of journalentry or a newly initialized djsettings. newProcess calls
 * AppProcess.restart and MainTest.start before every test, and open must run before any helper
 * that uses screen or map().
 */
package com.galletec.dayjournal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.Address;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.MapFragmentWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LocationGoogleMapsTest {
	private org.robolectric.android.controller.ActivityController<locationgooglemaps> controller;
	private locationgooglemaps screen;

	@Before
	public void newProcess() throws Exception {
		AppProcess.restart();
		MainTest.start();
	}

	/** Starts the map screen as the entry editor does: its location globals set, then the activity started. */
	private void open(String lat, String lon, String name) {
		// The globals are static and must be set before buildActivity, because the name and camera
		// the tests check come from them at start-up.
		locationgooglemaps._latitude = lat;
		locationgooglemaps._longitude = lon;
		locationgooglemaps._displayname = name;
		controller = Robolectric.buildActivity(locationgooglemaps.class).setup();
		screen = controller.get();
		// Idles 100 ms of main-looper time so work the screen posts while starting has run before
		// the test looks at the map.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
	}

	private MapFragmentWrapper.MapView map() {
		return screen._mapfragment.getObject();
	}

	/** The geocoder's next answer (Robolectric's shadow answers both lookups from this list). */
	private static void geocoderAnswers(Address... found) {
		// One list answers both kinds of lookup, the reverse lookup after a tap and the name
		// lookup of a search. An empty list makes the next lookup find nothing.
		shadowOf(locationgooglemaps._geocoder.getObject()).setFromLocation(List.of(found));
	}

	private static Address address(String line, String locality, String admin, String country, double lat, double lon) {
		Address a = new Address(Locale.UK);
		a.setAddressLine(0, line);
		a.setLocality(locality);
		a.setAdminArea(admin);
		a.setCountryName(country);
		a.setLatitude(lat);
		a.setLongitude(lon);
		return a;
	}

	private void tapMap(float x, float y) {
		long t = SystemClock.uptimeMillis();
		// A DOWN and then an UP 50 ms later at the same point make a tap. The idle afterwards runs
		// the screen's tap handling and the lookup it starts.
		map().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		map().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper();
	}

	/** Clicks the action bar's icon that calls the given sub. */
	private void clickBarIcon(String sub) {
		ViewGroup bar = screen._actionbarhelper._bar.getObject();
		for (int i = 0; i < bar.getChildCount(); i++) {
			View v = bar.getChildAt(i);
			// Icons are matched by the _typaction tag each carries, whose OnClickSub names the sub
			// the icon calls. Children without such a tag are skipped, and a missing icon fails
			// the test.
			if (v.getTag() instanceof clsmdactionbar._typaction && sub.equals(((clsmdactionbar._typaction) v.getTag()).OnClickSub)) {
				v.performClick();
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		throw new AssertionError("no icon " + sub);
	}

	private void search(String text) {
		// Queued before the icon click, so it runs on the main looper only after the click has
		// opened the search dialog. It then fills the dialog's text field and presses OK.
		BA.handler.post(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			EditMoodsTest.editText(d.getWindow().getDecorView()).setText(text);
			d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		});
		clickBarIcon("MenuSearch_Click");
	}

	private void clickAndWait(View v) {
		v.performClick();
		// 500 ms of looper time lets the click's handling and any delayed work finish before
		// isFinishing and the handed-back globals are checked.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
	}

	@Test
	public void tapPicksThePlaceAndTheNavIconHandsItBack() {
		open("51.5", "-0.12", "Office");
		assertEquals("Office", screen._txtname.getText());
		assertEquals(51.5, map().camera.target.latitude, 1e-9);
		assertEquals(1, map().markers.size());
		// With the change-name box checked, the tapped place's looked-up address replaces the name
		// text.
		screen._cbchangename.setChecked(true);
		geocoderAnswers(address("1 Quay Road", "Poole", "Dorset", "United Kingdom", 50.71, -1.98));
		// Tapping 10 px from the right edge at mid-height moves the point east of the start.
		// Longitude therefore rises above -0.12 while latitude stays 51.5. The geocoder's own
		// 50.71, -1.98 is used for the address text, not for the position.
		tapMap(map().getWidth() - 10, map().getHeight() / 2f);
		double lon = map().markers.get(0).position.longitude;
		assertTrue(lon > -0.12);
		// Still one marker: a tap moves the existing marker rather than adding one.
		assertEquals(1, map().markers.size());
		// The name joins address line, locality and admin area with ", ". The country is left out
		// of the name but is still handed back below.
		assertEquals("1 Quay Road, Poole, Dorset", screen._txtname.getText());

		screen._txtname.setText("Harbour office");
		// The nav panel finishes the screen and copies the chosen place into journalentry's
		// statics. The typed name becomes the display name, while the place parts come from the
		// last lookup.
		clickAndWait(screen._actionbarhelper._navpanel.getObject());
		assertTrue(screen.isFinishing());
		assertTrue(journalentry._locationchanged);
		assertEquals(lon, Double.parseDouble(journalentry._longitude), 1e-6);
		assertEquals(51.5, Double.parseDouble(journalentry._latitude), 1e-6);
		assertEquals("Harbour office", journalentry._displayname);
		assertEquals("1 Quay Road", journalentry._placename);
		assertEquals("Poole", journalentry._locality);
		assertEquals("Dorset", journalentry._adminarea);
		assertEquals("United Kingdom", journalentry._countryname);
	}

	@Test
	public void comingBackKeepsTheTypedNameAndTheMap() {
		open("51.5", "-0.12", "Office");
		screen._txtname.setText("Harbour office");
		MapFragmentWrapper.MapView shown = map();
		// A pause and resume must neither reset the typed name nor build a new map view, which
		// assertSame checks.
		controller.pause().resume();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals("Harbour office", screen._txtname.getText());
		assertSame(shown, map());
	}

	@Test
	public void searchMovesTheMapToThePlace() {
		// With empty coordinates, only the search result sets the camera and the marker.
		open("", "", "Office");
		geocoderAnswers(address("Harbour, Poole", "Poole", "Dorset", "United Kingdom", 50.7128, -1.9873));
		search("Harbour");
		// A search moves the map but leaves the name field as it was, and it stores the found
		// address parts in the screen's statics.
		assertEquals("Office", screen._txtname.getText());
		assertEquals(50.7128, map().camera.target.latitude, 1e-9);
		assertEquals(-1.9873, map().camera.target.longitude, 1e-9);
		assertEquals(50.7128, map().markers.get(0).position.latitude, 1e-9);
		assertEquals("Harbour, Poole", locationgooglemaps._placename);
		assertEquals("Poole", locationgooglemaps._locality);
	}

	@Test
	public void searchWithoutResultSaysLocationNotFound() {
		open("51.5", "-0.12", "");
		// An empty answer list, so the search finds nothing and the camera stays on the start
		// point.
		geocoderAnswers();
		search("Nowhere");
		assertEquals("Location not found", ShadowToast.getTextOfLatestToast());
		assertEquals(51.5, map().camera.target.latitude, 1e-9);
		// the next tap still looks its place up
		screen._cbchangename.setChecked(true);
		geocoderAnswers(address("1 Quay Road", "Poole", "Dorset", "United Kingdom", 50.71, -1.98));
		tapMap(10, 10);
		assertEquals("1 Quay Road, Poole, Dorset", screen._txtname.getText());
	}

	@Test
	public void setHomeStoresTheHomeLocationForSettings() throws Exception {
		open("", "", "");
		geocoderAnswers(address("Harbour, Poole", "Poole", "Dorset", "United Kingdom", 50.7128, -1.9873));
		search("Harbour");
		screen._txtname.setText("Home");
		clickAndWait(screen._butsethome.getObject());
		assertTrue(screen.isFinishing());
		// The home values are read back after a fresh AppProcess.restart and start of main,
		// through a new djsettings instance.
		AppProcess.restart();
		MainTest.start();
		djsettings settings = new djsettings();
		settings._initialize(main.processBA);
		assertEquals(50.7128, Double.parseDouble(settings._homelatitude), 1e-9);
		assertEquals(-1.9873, Double.parseDouble(settings._homelongitude), 1e-9);
		assertEquals("Home", settings._homedisplayname);
		assertEquals("Harbour, Poole", settings._homeplacename);
		assertEquals("Poole", settings._homelocality);
		assertEquals("Dorset", settings._homeadminarea);
		assertEquals("United Kingdom", settings._homecountry);
	}

	@Test
	public void readOnlyShowsThePlaceButIgnoresTapsAndHandsNothingBack() {
		// Set before open, because it is read when the screen starts. Read-only hides the name
		// panel, keeps the marker in place on a tap, and leaves _locationchanged false on closing.
		locationgooglemaps._isreadonly = true;
		open("51.5", "-0.12", "Office");
		assertFalse(screen._panelname.getVisible());
		tapMap(10, 10);
		assertEquals(51.5, map().markers.get(0).position.latitude, 1e-9);
		clickAndWait(screen._actionbarhelper._navpanel.getObject());
		assertTrue(screen.isFinishing());
		assertFalse(journalentry._locationchanged);
	}
}
