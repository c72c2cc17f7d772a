// Replacement for Martin Pearman's Geocoder library's GeocoderWrapper (outside code that no registry serves), written from its callers: looks addresses up with android.location.Geocoder and raises <event>_GeocodeDone(AddressWrapper[] results, Object tag) on the main thread.
package uk.co.martinpearman.b4a.location;

import android.location.Address;
import android.location.Geocoder;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class GeocoderWrapper extends AbsObjectWrapper<Geocoder> {
	private String eventName;

	public void Initialize(BA ba, String eventName) {
		this.eventName = eventName.toLowerCase(BA.cul);
		setObject(new Geocoder(ba.context));
	}

	/** Reverse lookup of at most maxResults addresses near latitude / longitude. */
	public void GetFromLocation(BA ba, double latitude, double longitude, int maxResults, String tag) {
		if (Build.VERSION.SDK_INT >= 33)
			getObject().getFromLocation(latitude, longitude, maxResults, listener(ba, tag));
		else
			lookUp(ba, tag, () -> getObject().getFromLocation(latitude, longitude, maxResults));
	}

	/** Lookup of at most maxResults addresses matching the place name. */
	public void GetFromLocationName(BA ba, String locationName, int maxResults, String tag) {
		if (Build.VERSION.SDK_INT >= 33)
			getObject().getFromLocationName(locationName, maxResults, listener(ba, tag));
		else
			lookUp(ba, tag, () -> getObject().getFromLocationName(locationName, maxResults));
	}

	private interface Lookup {
		List<Address> run() throws Exception;
	}

	/** Before API 33 the lookup blocks, so it runs on its own thread; a failure answers no address. */
	@SuppressWarnings("deprecation")
	private void lookUp(BA ba, String tag, Lookup lookup) {
		new Thread(() -> {
			List<Address> found = null;
			try {
				found = lookup.run();
			} catch (Exception e) {
				ba.setLastException(e);
			}
			done(ba, tag, found);
		}).start();
	}

	private Geocoder.GeocodeListener listener(BA ba, String tag) {
		return new Geocoder.GeocodeListener() {
			@Override
			public void onGeocode(List<Address> addresses) {
				done(ba, tag, addresses);
			}

			@Override
			public void onError(String message) {
				done(ba, tag, null);
			}
		};
	}

	private void done(BA ba, Object tag, List<Address> found) {
		List<Address> list = found == null ? new ArrayList<Address>() : found;
		AddressWrapper[] results = new AddressWrapper[list.size()];
		for (int i = 0; i < results.length; i++)
			results[i] = AbsObjectWrapper.ConvertToWrapper(new AddressWrapper(), list.get(i));
		BA.handler.post(() -> ba.raiseEvent(GeocoderWrapper.this, eventName + "_geocodedone", results, tag));
	}
}
