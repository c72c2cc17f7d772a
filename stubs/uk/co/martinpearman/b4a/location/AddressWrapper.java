// Replacement for Martin Pearman's Geocoder library's AddressWrapper (outside code that no registry serves), written from its callers: the fields of an android.location.Address.
package uk.co.martinpearman.b4a.location;

import android.location.Address;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class AddressWrapper extends AbsObjectWrapper<Address> {
	public List getAddressLines() {
		List lines = new List();
		lines.Initialize();
		for (int i = 0; i <= getObject().getMaxAddressLineIndex(); i++)
			lines.Add(getObject().getAddressLine(i));
		return lines;
	}

	public String getAdminArea() {
		return getObject().getAdminArea();
	}

	public String getCountryName() {
		return getObject().getCountryName();
	}

	public String getLocality() {
		return getObject().getLocality();
	}

	public double getLatitude() {
		return getObject().getLatitude();
	}

	public double getLongitude() {
		return getObject().getLongitude();
	}
}
