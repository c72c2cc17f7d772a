// Replacement for B4A's ActivityWrapper (outside code that no registry serves), written from its callers: the activity's root BALayout (views, layouts, menu items, Finish).
package anywheresoftware.b4a.objects;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ActivityWrapper extends ViewWrapper<BALayout> {
	public ActivityWrapper() {
	}

	/** Wraps ba.vg, the activity's content layout, and wires the activity's view events. */
	public ActivityWrapper(BA ba, String eventName) {
		setObject(ba.vg);
		innerInitialize(ba, eventName, true);
	}

	public void reinitializeForShell(BA ba, String eventName) {
	}

	public void AddView(View view, int left, int top, int width, int height) {
		PanelWrapper.addView(getObject(), view, left, top, width, height);
	}

	/** Loads res/layout/<layout>.xml into the activity (see LayoutLoader). */
	public void LoadLayout(String layout, BA ba) {
		LayoutLoader.load(layout, ba, getObject());
	}

	public ConcreteViewWrapper GetView(int index) {
		return AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), getObject().getChildAt(index));
	}

	public int getNumberOfViews() {
		return getObject().getChildCount();
	}

	public void RemoveViewAt(int index) {
		getObject().removeViewAt(index);
	}

	public void RemoveAllViews() {
		getObject().removeAllViews();
	}

	/** Adds an options-menu item whose click raises <eventName>_Click. */
	public void AddMenuItem(CharSequence title, String eventName) {
		((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title, null, eventName, false));
	}

	public void Finish() {
		ba.activity.finish();
	}
}
