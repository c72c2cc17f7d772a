// Replacement for the ICOS weather library's weather result (outside code that no registry serves), written from its callers: the forecast days and current condition parsed from the service's JSON "data".
package it.giuseppe.salvi.icos.library.weather;

import it.giuseppe.salvi.icos.library.weather.forecastandcondition.ICOSUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ICOSForecastConditionWrapper {
	private final ArrayList<Weather> weathers = new ArrayList<Weather>();
	private final CurrentCondition current;

	public ICOSForecastConditionWrapper(JSONObject data) {
		JSONArray days = data.optJSONArray("weather");
		for (int i = 0; days != null && i < days.length(); i++)
			weathers.add(new Weather(days.optJSONObject(i)));
		current = new CurrentCondition(first(data, "current_condition"), first(data, "nearest_area"),
				weathers.isEmpty() ? "" : weathers.get(0).getDate());
	}

	/** The forecast days, first the current one. */
	public ArrayList<Weather> getWeathers() {
		return weathers;
	}

	public CurrentCondition getCurrent() {
		return current;
	}

	private static JSONObject first(JSONObject o, String key) {
		JSONArray a = o == null ? null : o.optJSONArray(key);
		JSONObject f = a == null ? null : a.optJSONObject(0);
		return f == null ? new JSONObject() : f;
	}

	/** Each spec "name|other" stores under name the first non-empty value of name, other, ... in the sources, in order. */
	private static HashMap<String, String> read(String[] specs, JSONObject... sources) {
		HashMap<String, String> v = new HashMap<String, String>();
		for (String spec : specs) {
			String[] names = spec.split("\\|");
			String found = "";
			for (JSONObject src : sources)
				for (String n : names)
					if (found.isEmpty())
						found = ICOSUtils.value(src, n);
			v.put(names[0], found);
		}
		return v;
	}

	/** One forecast day; a value the day lacks (newer answers keep it per hour) comes from its middle hourly entry. */
	public static class Weather {
		private static final String[] SPECS = { "date", "precipMM", "tempMaxC|maxtempC", "tempMaxF|maxtempF",
				"tempMinC|mintempC", "tempMinF|mintempF", "weatherCode", "weatherDesc", "weatherIconUrl", "winddir16Point",
				"winddirDegree", "winddirection|winddir16Point", "windspeedKmph", "windspeedMiles" };
		private final HashMap<String, String> v;

		Weather(JSONObject day) {
			if (day == null)
				day = new JSONObject();
			JSONArray h = day.optJSONArray("hourly");
			JSONObject mid = h == null ? null : h.optJSONObject(h.length() / 2);
			v = read(SPECS, day, mid == null ? new JSONObject() : mid);
		}

		public String getDate() { return v.get("date"); }
		public String getPrecipMM() { return v.get("precipMM"); }
		public String getTempMaxC() { return v.get("tempMaxC"); }
		public String getTempMaxF() { return v.get("tempMaxF"); }
		public String getTempMinC() { return v.get("tempMinC"); }
		public String getTempMinF() { return v.get("tempMinF"); }
		public String getWeatherCode() { return v.get("weatherCode"); }
		public String getWeatherDesc() { return v.get("weatherDesc"); }
		public String getWeatherIconUrl() { return v.get("weatherIconUrl"); }
		public String getWinddir16Point() { return v.get("winddir16Point"); }
		public String getWinddirDegree() { return v.get("winddirDegree"); }
		public String getWinddirection() { return v.get("winddirection"); }
		public String getWindspeedKmph() { return v.get("windspeedKmph"); }
		public String getWindspeedMiles() { return v.get("windspeedMiles"); }
	}

	/** The observation now ("current_condition") with the nearest place ("nearest_area"). */
	public static class CurrentCondition {
		private static final String[] SPECS = { "cloudcover", "humidity", "observation_time", "precipMM", "pressure",
				"temp_C", "temp_F", "visibility", "weatherCode", "weatherDesc", "weatherIconUrl", "winddir16Point",
				"winddirDegree", "windspeedKmph", "windspeedMiles", "localObsDateTime", "areaName", "country", "region",
				"population", "latitude", "longitude", "weatherUrl" };
		private final HashMap<String, String> v;

		/** An answer without localObsDateTime gets "<first forecast date> <observation_time>" (e.g. "2024-06-21 01:44 PM"). */
		CurrentCondition(JSONObject cc, JSONObject area, String firstDate) {
			v = read(SPECS, cc, area);
			if (v.get("localObsDateTime").isEmpty() && !firstDate.isEmpty())
				v.put("localObsDateTime", firstDate + " " + v.get("observation_time"));
		}

		public String getAreaName() { return v.get("areaName"); }
		public String getCloudcover() { return v.get("cloudcover"); }
		public String getCountry() { return v.get("country"); }
		public String getHumidity() { return v.get("humidity"); }
		public String getLatitude() { return v.get("latitude"); }
		public String getLocalObsDateTime() { return v.get("localObsDateTime"); }
		public String getLongitude() { return v.get("longitude"); }
		public String getObservation_time() { return v.get("observation_time"); }
		public String getPopulation() { return v.get("population"); }
		public String getPrecipMM() { return v.get("precipMM"); }
		public String getPressure() { return v.get("pressure"); }
		public String getRegion() { return v.get("region"); }
		public String getTemp_C() { return v.get("temp_C"); }
		public String getTemp_F() { return v.get("temp_F"); }
		public String getVisibility() { return v.get("visibility"); }
		public String getWeatherCode() { return v.get("weatherCode"); }
		public String getWeatherDesc() { return v.get("weatherDesc"); }
		public String getWeatherIconUrl() { return v.get("weatherIconUrl"); }
		public String getWeatherUrl() { return v.get("weatherUrl"); }
		public String getWinddir16Point() { return v.get("winddir16Point"); }
		public String getWinddirDegree() { return v.get("winddirDegree"); }
		public String getWindspeedKmph() { return v.get("windspeedKmph"); }
		public String getWindspeedMiles() { return v.get("windspeedMiles"); }
	}
}
