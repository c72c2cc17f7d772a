// Replacement for the ICOS weather library's location result (outside code that no registry serves), written from its callers: one place found by the weather service's city search.
package it.giuseppe.salvi.icos.library.weather.forecastandcondition;

import org.json.JSONObject;

public class ICOSFindLocationWrapper {
	private final String areaName, country, region, population, latitude, longitude;

	/** From one item of the search answer's "result" list; a missing region reads "Region Not Avilable" (the text the callers test for). */
	public ICOSFindLocationWrapper(JSONObject r) {
		areaName = ICOSUtils.value(r, "areaName");
		country = ICOSUtils.value(r, "country");
		String reg = ICOSUtils.value(r, "region");
		region = reg.isEmpty() ? "Region Not Avilable" : reg;
		population = ICOSUtils.value(r, "population");
		latitude = ICOSUtils.value(r, "latitude");
		longitude = ICOSUtils.value(r, "longitude");
	}

	public String getAreaName() {
		return areaName;
	}

	public String getCountry() {
		return country;
	}

	public String getRegion() {
		return region;
	}

	public String getPopulation() {
		return population;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}
}
