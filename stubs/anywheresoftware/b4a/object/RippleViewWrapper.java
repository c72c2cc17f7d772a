// Stand-in for the RippleView library (a touch ripple effect that can't be had here): Initialize attaches nothing, the view stays as it is.
package anywheresoftware.b4a.object;

import android.view.View;

import anywheresoftware.b4a.BA;

public class RippleViewWrapper {
	public void Initialize(BA ba, View view, int color, int duration, boolean centered) {
	}
}
