// Replacement for the ICOS weather library's client (outside code that no registry serves), written from its callers: asks the World Weather Online service (or the server the setting names) for a city search or a forecast.
package it.giuseppe.salvi.icos.library.weather.forecast.provider;

import it.giuseppe.salvi.icos.library.weather.ICOSForecastConditionWrapper;
import it.giuseppe.salvi.icos.library.weather.forecastandcondition.ICOSFindLocationWrapper;
import it.giuseppe.salvi.icos.library.weather.forecastandcondition.ICOSUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ICOSForecastWrapper {
	/** The public service; a run or test points the client elsewhere with setBaseUrl or the system property icos.weather.baseurl. */
	public static final String DEFAULT_BASE_URL = "http://api.worldweatheronline.com/free/v1/";
	private static String baseUrl;
	/** The service key; the app sets none, so it comes from the system property icos.weather.key ("" when unset). */
	private String apiKey = System.getProperty("icos.weather.key", "");

	/** Base address of the weather service (search.ashx and weather.ashx are read under it); null goes back to the property or the default. */
	public static void setBaseUrl(String url) {
		baseUrl = url;
	}

	public static String getBaseUrl() {
		String u = baseUrl != null ? baseUrl : System.getProperty("icos.weather.baseurl", DEFAULT_BASE_URL);
		return u.endsWith("/") ? u : u + "/";
	}

	/** Sets the service key sent with every request. */
	public void getApi(String key) {
		apiKey = key;
	}

	/** The places whose name matches city (spaces already turned into '+'). */
	public ArrayList<ICOSFindLocationWrapper> getCity(String city) throws Exception {
		JSONObject r = ICOSUtils.getJson(getBaseUrl() + "search.ashx?q=" + ICOSUtils.encode(city)
				+ "&format=json&num_of_results=10&key=" + ICOSUtils.encode(apiKey));
		ICOSUtils.checkError(r.optJSONObject("data"));
		JSONObject search = r.optJSONObject("search_api");
		JSONArray a = search == null ? null : search.optJSONArray("result");
		if (a == null || a.length() == 0)
			throw new Exception("No location matches " + city);
		ArrayList<ICOSFindLocationWrapper> list = new ArrayList<ICOSFindLocationWrapper>();
		for (int i = 0; i < a.length(); i++)
			list.add(new ICOSFindLocationWrapper(a.getJSONObject(i)));
		return list;
	}

	/** Current condition, nearest place and five-day forecast for query (a city name or "lat,long"). */
	public ICOSForecastConditionWrapper getWeather(String query) throws Exception {
		JSONObject r = ICOSUtils.getJson(getBaseUrl() + "weather.ashx?q=" + ICOSUtils.encode(query)
				+ "&format=json&num_of_days=5&includelocation=yes&key=" + ICOSUtils.encode(apiKey));
		JSONObject data = r.optJSONObject("data");
		ICOSUtils.checkError(data);
		if (data == null)
			throw new Exception("No weather data in the answer for " + query);
		return new ICOSForecastConditionWrapper(data);
	}
}
