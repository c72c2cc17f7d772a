// Replacement for the ICOS weather library's time-zone lookup (outside code that no registry serves), written from its callers: asks the GeoNames timezone service (or the server the setting names) about mLat/mLong.
package it.giuseppe.salvi.icos.library.weather.forecast.provider;

import it.giuseppe.salvi.icos.library.weather.forecastandcondition.ICOSUtils;

import org.json.JSONObject;

public class ICOSGeoNameWrapper {
	/** The public service; a run or test points it elsewhere with setBaseUrl or the system property icos.geonames.baseurl (account: property icos.geonames.username). */
	public static final String DEFAULT_BASE_URL = "http://api.geonames.org/";
	public static String mLat;
	public static String mLong;
	private static String baseUrl;
	private static GeoName geoname;

	public static void setBaseUrl(String url) {
		baseUrl = url;
	}

	public static String getBaseUrl() {
		String u = baseUrl != null ? baseUrl : System.getProperty("icos.geonames.baseurl", DEFAULT_BASE_URL);
		return u.endsWith("/") ? u : u + "/";
	}

	/** Looks up the time zone and today's sun times at mLat/mLong; getGeoname() then returns them. */
	public ICOSGeoNameWrapper() throws Exception {
		JSONObject r = ICOSUtils.getJson(getBaseUrl() + "timezoneJSON?lat=" + ICOSUtils.encode(mLat) + "&lng="
				+ ICOSUtils.encode(mLong) + "&username=" + ICOSUtils.encode(System.getProperty("icos.geonames.username", "demo")));
		JSONObject status = r.optJSONObject("status");
		if (status != null)
			throw new Exception(status.optString("message", status.toString()));
		geoname = new GeoName(r);
	}

	/** The last place looked up; null before the first lookup. */
	public static GeoName getGeoname() {
		return geoname;
	}

	/** Time zone id, offsets in hours as "2.0", sunrise and sunset as "yyyy-MM-dd HH:mm". */
	public static class GeoName {
		private final String timezoneId, dstOffset, gmtOffset, sunrise, sunset;

		GeoName(JSONObject r) {
			timezoneId = r.optString("timezoneId", "");
			dstOffset = String.valueOf(r.optDouble("dstOffset", 0));
			gmtOffset = String.valueOf(r.optDouble("gmtOffset", 0));
			sunrise = r.optString("sunrise", "");
			sunset = r.optString("sunset", "");
		}

		public String getTimezoneId() { return timezoneId; }
		public String getDstOffset() { return dstOffset; }
		public String getGmtOffset() { return gmtOffset; }
		public String getSunrise() { return sunrise; }
		public String getSunset() { return sunset; }
	}
}
