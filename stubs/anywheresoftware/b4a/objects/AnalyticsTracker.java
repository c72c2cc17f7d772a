// Stand-in for Google Analytics (the B4A AnalyticsTracker library, a service that can't be had here): Start and Stop do nothing.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class AnalyticsTracker {
	public void Start(BA ba) {
	}

	public void Stop(BA ba) {
	}
}
