// Replacement for B4A's PanelWrapper (outside code that no registry serves), written from its callers: a ViewGroup (a BALayout when created here) holding children at absolute positions.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
	@Override
	protected ViewGroup createView(Context context) {
		return new BALayout(context);
	}

	static void addView(ViewGroup parent, View view, int left, int top, int width, int height) {
		if (view.getParent() instanceof ViewGroup)
			((ViewGroup) view.getParent()).removeView(view);
		parent.addView(view, newParams(parent, left, top, width, height));
	}

	public void AddView(View view, int left, int top, int width, int height) {
		addView(getObject(), view, left, top, width, height);
	}

	/** Loads res/layout/<layout>.xml into this panel (see LayoutLoader). */
	public void LoadLayout(String layout, BA ba) {
		// B4A's own LoadLayout reads a designer .bal file instead of an Android XML layout.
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
}
