/*
 * Checks the weather client and the entry editor's weather lookup against a local HttpServer, with
 * both wrappers' base URLs pointed at it. The server records each request in asked and answers
 * time-zone paths with GEONAMES and every other path with the current weatherAnswer. Tests switch
 * that answer between calls and read asked by index, so the order of requests matters. The default
 * zone is UTC during each test, and the zone, locale and base URLs are put back afterwards.
 */
package com.galletec.dayjournal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import it.giuseppe.salvi.icos.library.weather.ICOSWorldForecastWrapper;
import it.giuseppe.salvi.icos.library.weather.forecast.provider.ICOSForecastWrapper;
import it.giuseppe.salvi.icos.library.weather.forecast.provider.ICOSGeoNameWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/** Weather for an entry: the World Weather Online client against a server on this machine, joined to the entry editor. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
	/**
	 * Canned reply: current condition, a nearest area whose coordinates differ from those asked,
	 * and two forecast days.
	 */
	private static final String PARIS = """
		{"data": {"current_condition": [{"cloudcover": "25", "humidity": "52", "observation_time": "12:10 PM",
		  "precipMM": "0.1", "pressure": "1018", "temp_C": "21", "temp_F": "70", "visibility": "10", "weatherCode": "116",
		  "weatherDesc": [{"value": "Partly Cloudy"}],
		  "weatherIconUrl": [{"value": "http://www.worldweatheronline.com/images/wsymbols01_png_64/wsymbol_0002_sunny_intervals.png"}],
		  "winddir16Point": "SW", "winddirDegree": "220", "windspeedKmph": "13", "windspeedMiles": "8"}],
		 "nearest_area": [{"areaName": [{"value": "Paris"}], "country": [{"value": "France"}], "region": [{"value": "Ile-de-France"}],
		  "latitude": "48.867", "longitude": "2.333", "population": "2138551"}],
		 "weather": [{"date": "2024-06-21", "tempMaxC": "24", "tempMinC": "14", "weatherDesc": [{"value": "Sunny"}]},
		  {"date": "2024-06-22", "tempMaxC": "22", "tempMinC": "13", "weatherDesc": [{"value": "Light rain"}]}]}}""";
	/**
	 * An error reply with no weather data, used to make the lookup fail.
	 */
	private static final String NO_PLACE = """
		{"data": {"error": [{"msg": "Unable to find any matching weather location to the query submitted!"}]}}""";
	/**
	 * A search reply with one result.
	 */
	private static final String SEARCH = """
		{"search_api": {"result": [{"areaName": [{"value": "Paris"}], "country": [{"value": "United States"}],
		  "region": [{"value": "Texas"}], "latitude": "33.661", "longitude": "-95.556"}]}}""";
	private static final String GEONAMES = """
		{"timezoneId": "Europe/Paris", "dstOffset": 2, "gmtOffset": 1, "sunrise": "2024-06-21 05:46", "sunset": "2024-06-21 21:58"}""";

	/**
	 * The default zone and locale are kept so the teardown can put them back.
	 */
	private final TimeZone zone = TimeZone.getDefault();
	private final Locale locale = Locale.getDefault();
	private HttpServer server;
	/**
	 * Volatile because the server's handler thread reads it while the test thread switches it.
	 */
	private volatile String weatherAnswer = PARIS;
	/** Path and raw query of each request the server got. */
	private final List<String> asked = Collections.synchronizedList(new ArrayList<>());
	private ActivityController<journalentry> editor;

	@Before
	public void newProcessAndService() throws Exception {
		// Set before the restart, so the process starts with UTC as its default zone.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		AppProcess.restart();
		// Port 0 lets the system pick a free port, read back when the base URL is built.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			asked.add(path + "?" + ex.getRequestURI().getRawQuery());
			byte[] body = (path.endsWith("timezoneJSON") ? GEONAMES : weatherAnswer).getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json");
			// The body length is known, so the response is sent with a fixed length.
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		ICOSForecastWrapper.setBaseUrl(base);
		ICOSGeoNameWrapper.setBaseUrl(base);
	}

	@After
	public void stopService() {
		server.stop(0);
		TimeZone.setDefault(zone);
		Locale.setDefault(locale);
		ICOSForecastWrapper.setBaseUrl(null);
		ICOSGeoNameWrapper.setBaseUrl(null);
	}

	private static ICOSWorldForecastWrapper forecast() {
		// Starting main provides main.processBA, which Initialize needs; "Forecast" is the event
		// name passed along.
		MainTest.start();
		ICOSWorldForecastWrapper w = new ICOSWorldForecastWrapper();
		w.Initialize(main.processBA, "Forecast");
		return w;
	}

	@Test
	public void latitudeAndLongitudeGiveTheAreaCurrentConditionAndForecastDays() throws Exception {
		ICOSWorldForecastWrapper w = forecast();
		// The comma in the pair is percent-encoded as %2C in the recorded query checked below.
		w.setLatAndLong("48.85,2.35");
		assertEquals("Paris", w.getAreaName());
		assertEquals("21", w.getCCTempCelsius());
		assertEquals("Partly Cloudy", w.getCCWeatherDescription());
		assertEquals("Jun 21", w.FCDate(0));
		assertEquals("Light rain", w.FCWeatherDesc(1));
		assertTrue(asked.get(0), asked.get(0).startsWith("/weather.ashx?q=48.85%2C2.35&format=json"));
		// the time zone is asked about the place the answer names
		assertTrue(asked.get(1), asked.get(1).startsWith("/timezoneJSON?lat=48.867&lng=2.333"));
	}

	@Test
	public void aCityAfterASearchIsTheWeatherResultsPlaceAndDayNamesWorkInEnglish() throws Exception {
		// US locale so month and day names come out in English.
		Locale.setDefault(Locale.US);
		ICOSWorldForecastWrapper w = forecast();
		// The search answer serves GetList only; the full weather answer is back before
		// setCityName.
		weatherAnswer = SEARCH;
		assertEquals(List.of("Paris,Texas"), w.GetList("Paris"));
		weatherAnswer = PARIS;
		w.setCityName("Paris");
		assertEquals("France", w.getCountry());
		// Index 3 is the time-zone request that follows the city lookup, again at the coordinates
		// of the answer's nearest area.
		assertTrue(asked.get(3), asked.get(3).startsWith("/timezoneJSON?lat=48.867&lng=2.333"));
		// Any of three short English names is accepted rather than one fixed day.
		assertTrue(List.of("Sun", "Mon", "Tue").contains(ICOSWorldForecastWrapper.Short7DayName(0)));
	}

	@Test
	public void initializedOfflineItAsksToBeInitializedAgain() throws Exception {
		MainTest.start();
		// The network is cut before Initialize; the later call then throws a NullPointerException
		// whose message mentions Initialize.
		offline();
		ICOSWorldForecastWrapper w = new ICOSWorldForecastWrapper();
		w.Initialize(main.processBA, "Forecast");
		try {
			w.setLatAndLong("48.85,2.35");
			fail();
		} catch (NullPointerException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Initialize"));
		}
	}

	private static void offline() {
		// Marks every network the shadow connectivity manager reports as disconnected.
		ConnectivityManager cm = (ConnectivityManager) anywheresoftware.b4a.BA.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo n : cm.getAllNetworkInfo())
			shadowOf(n).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
	}

	/** Opens the entry editor from a new start, types the text and hands back a place picked on the map. */
	private journalentry writeAtPickedPlace(boolean showWeather, String text) throws Exception {
		// main is started only once per test, so repeated calls keep the same database and
		// settings.
		if (main.processBA == null)
			MainTest.start();
		// The setting is stored as "1" or "0" and saved before the editor starts.
		statemanager._setsetting(main.processBA, "ShowLocationWeather", showWeather ? "1" : "0");
		statemanager._savesettings(main.processBA);
		// The current entry is reinitialised before each editor start, and its write time is fixed
		// at midday.
		journalentry._currententry._initialize(main.processBA);
		journalentry._currententry._now = dateutils._setdateandtime(main.processBA, 2024, 6, 21, 12, 0, 0); // the day it is written
		editor = Robolectric.buildActivity(journalentry.class).setup();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		journalentry je = editor.get();
		je._txtcontent.setText(text);
		// The pause and resume stand for leaving to the map and coming back; the statics set in
		// between are what resume reads.
		editor.pause();
		// what the map's save hands back (see journalentry's fields)
		journalentry._latitude = "53.5";
		journalentry._longitude = "-2.25";
		journalentry._locality = "Salford";
		journalentry._countryname = "United Kingdom";
		journalentry._locationchanged = true;
		editor.resume();
		ShadowLooper.idleMainLooper();
		return je;
	}

	private static String row(String sql) {
		// Joins every column of every row with "|", with no separator before the first value; a
		// NULL column would append the text null, so the empty fields expected below are empty
		// strings.
		try (Cursor c = main._database.ExecQuery(sql)) {
			StringBuilder out = new StringBuilder();
			while (c.moveToNext())
				for (int i = 0; i < c.getColumnCount(); i++)
					out.append(out.length() > 0 ? "|" : "").append(c.getString(i));
			return out.toString();
		}
	}

	@Test
	public void anEntrySavedAtAPickedPlaceShowsThatWeatherInWeatherinfo() throws Exception {
		journalentry je = writeAtPickedPlace(true, "Picnic");
		je._iconsave.getObject().performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(je.isFinishing());
		// The lookup uses the picked coordinates 53.5 and -2.25, not a device location.
		assertTrue(asked.get(0), asked.get(0).startsWith("/weather.ashx?q=53.5%2C-2.25&"));

		// The table holds only this entry, so the query yields its UUID alone.
		viewentry._entryuuid = row("select UUID from DJENTRY");
		viewentry v = Robolectric.buildActivity(viewentry.class).setup().get();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals("21° Partly Cloudy", v._lbweather.getText());
		v._pnlweather.getObject().performClick();
		Intent started = shadowOf(v).getNextStartedActivity();
		weatherinfo w = Robolectric.buildActivity(weatherinfo.class, started).setup().get();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals("21°C", w._lbtemperature.getText());
		assertEquals("Partly Cloudy", w._lbcondition.getText());
		ViewGroup rows = (ViewGroup) w._listview.getObject().getChildAt(0);
		List<String> shown = new ArrayList<>();
		// Rows 1 to 10 skip the temperature row 0 and the moon-phase row 11.
		for (int i = 1; i <= 10; i++) {
			ViewGroup r = (ViewGroup) rows.getChildAt(i);
			shown.add(((TextView) r.getChildAt(1)).getText() + "=" + ((TextView) r.getChildAt(2)).getText());
		}
		assertEquals(List.of("Wind Speed=8 mph", "Wind Direction=SW", "Cloud Cover=25%", "Humidity=52%", "Rain=0.1mm",
				"Pressure=1018mbar", "Sun Rise=03:40", "Sun Set=20:42", "Moon Rise=21:09", "Moon Set=02:17"), shown); // as an import of it gets them
		assertNotNull(((ImageView) w._imagemoon.getObject()).getDrawable());
		// Stored from the reply: temp_F 70, the icon's file name taken from the end of its URL,
		// and windspeedKmph 13.
		assertEquals("70|wsymbol_0002_sunny_intervals.png|13|14", row("select W_FAHRENHEIT, W_ICONNAME, W_WINDSPEEDKPH, MOON_PHASE from DJENTRY"));
	}

	@Test
	public void theEntryIsSavedWithoutWeatherWhenTheSettingIsOffOfflineOrTheServiceFails() throws Exception {
		// With the setting off the save makes no request at all.
		writeAtPickedPlace(false, "Off")._iconsave.getObject().performClick();
		assertEquals(0, asked.size());

		weatherAnswer = NO_PLACE;
		// The error reply still costs one request, and the entry is saved anyway.
		writeAtPickedPlace(true, "Failed")._iconsave.getObject().performClick();
		assertEquals(1, asked.size());

		offline();
		// Offline the save shows a toast and sends nothing, so the count stays at 1.
		writeAtPickedPlace(true, "Offline")._iconsave.getObject().performClick();
		assertEquals("You are not connected to Internet!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, asked.size());

		// Ordered by content, all three entries kept the picked latitude but have an empty
		// W_CELSIUS.
		assertEquals("Failed|53.5||Off|53.5||Offline|53.5|", row("select CONTENT, LOC_LATITUDE, W_CELSIUS from DJENTRY order by CONTENT"));
	}
}
