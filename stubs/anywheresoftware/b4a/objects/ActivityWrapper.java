// Replacement for B4A's ActivityWrapper (outside code that no registry serves), written from its callers: the activity's root BALayout (views, layouts, menu items, Finish).
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;

public class ActivityWrapper extends PanelWrapper {
	public ActivityWrapper() {
	}

	/** Wraps ba.vg, the activity's content layout, and wires the activity's view events. */
	public ActivityWrapper(BA ba, String eventName) {
		setObject(ba.vg);
		innerInitialize(ba, eventName, true);
	}

	public void reinitializeForShell(BA ba, String eventName) {
	}

	/** Adds an options-menu item whose click raises <eventName>_Click. */
	public void AddMenuItem(CharSequence title, String eventName) {
		((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title, null, eventName, false));
	}

	public void Finish() {
		ba.activity.finish();
	}
}
