// Replacement for the ahaActionBar library's ahamenu class module (outside code that no registry serves), written from its callers: a popup panel of menu rows on the activity that raises <prefix>_Click(tag) in the owner module.
package at.galdezo.b4a.ahaActionBar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class ahamenu extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	private LinearLayout menu;
	private Object module;
	private BA callerBA;
	private String eventPrefix;
	private int right, top;
	private float textSize = 16;
	private float density = 1;

	/** Builds the (hidden) menu on the activity; its right edge is at x, its top at y (pixels). */
	public void _initialize(BA ba, ActivityWrapper activity, Object module, String eventPrefix, int x, int y) {
		this.ba = new BA(ba, this, null, getClass().getName());
		this.module = module;
		this.callerBA = ba;
		this.eventPrefix = eventPrefix;
		ViewGroup root = (ViewGroup) (Object) activity.getObject();
		Context ctx = root.getContext();
		density = ctx.getResources().getDisplayMetrics().density;
		if (menu != null && menu.getParent() != null)
			((ViewGroup) menu.getParent()).removeView(menu);
		menu = new LinearLayout(ctx);
		menu.setOrientation(LinearLayout.VERTICAL);
		menu.setBackgroundColor(Color.WHITE);
		menu.setMinimumWidth(dip(150));
		menu.setElevation(dip(4));
		menu.setVisibility(View.GONE);
		root.addView(menu, new BALayout.LayoutParams(0, y, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		_vvvvvvvvvvvvvvvvvvvvvvvvv0(x, y);
	}

	/** Adds a row with the text and, when initialized, the icon; a pick raises <prefix>_Click(tag). */
	public void _v7(String text, CanvasWrapper.BitmapWrapper icon, final String tag) {
		Context ctx = menu.getContext();
		LinearLayout row = new LinearLayout(ctx);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(dip(16), dip(12), dip(16), dip(12));
		Bitmap bmp = icon != null && icon.IsInitialized() ? (Bitmap) (Object) icon.getObject() : null;
		if (bmp != null) {
			ImageView iv = new ImageView(ctx);
			iv.setImageBitmap(bmp);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dip(24), dip(24));
			lp.rightMargin = dip(12);
			row.addView(iv, lp);
		}
		TextView tv = new TextView(ctx);
		tv.setText(text);
		tv.setTextColor(Color.BLACK);
		tv.setTextSize(textSize);
		row.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		row.setClickable(true);
		row.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				_vvvvvvvvvvvvvvvvvvvvvvvvv1();
				ownerBA().raiseEvent(ahamenu.this, eventPrefix + "_click", tag);
			}
		});
		menu.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/** Whether the menu is shown. */
	public boolean _vvvvvvvvvvvvvvvvvvvvvvvvv5() {
		return menu != null && menu.getVisibility() == View.VISIBLE;
	}

	/** Hides the menu. */
	public void _vvvvvvvvvvvvvvvvvvvvvvvvv1() {
		if (menu != null)
			menu.setVisibility(View.GONE);
	}

	/** Shows the menu above the other views, right-aligned at its position. */
	public void _vvvvvvvvvvvvvvvvvvvvvvvvv7() {
		ViewGroup root = (ViewGroup) menu.getParent();
		int avail = root != null && root.getWidth() > 0 ? root.getWidth() : right;
		menu.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, avail), View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		BALayout.LayoutParams lp = (BALayout.LayoutParams) menu.getLayoutParams();
		lp.left = Math.max(0, right - menu.getMeasuredWidth());
		lp.top = top;
		menu.setLayoutParams(lp);
		menu.setVisibility(View.VISIBLE);
		menu.bringToFront();
	}

	/** Moves the menu: right edge at x, top at y (pixels). */
	public void _vvvvvvvvvvvvvvvvvvvvvvvvv0(int x, int y) {
		right = x;
		top = y;
		if (_vvvvvvvvvvvvvvvvvvvvvvvvv5())
			_vvvvvvvvvvvvvvvvvvvvvvvvv7();
	}

	/** Shadow under the menu on or off. */
	public void _setvvvvvvvvvvvvvv7(boolean shadow) {
		menu.setElevation(shadow ? dip(4) : 0);
	}

	/** Shows or hides the menu. */
	public void _setvvvvvvvvvvvvvvvvvvvvvvvvvv7(boolean visible) {
		if (visible)
			_vvvvvvvvvvvvvvvvvvvvvvvvv7();
		else
			_vvvvvvvvvvvvvvvvvvvvvvvvv1();
	}

	/** Text size of the rows (existing and later ones). */
	public void _setvvvvvvvvvvvvvvvvvvvvvvvvvv6(int size) {
		textSize = size;
		for (int i = 0; i < menu.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) menu.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++)
				if (row.getChildAt(j) instanceof TextView)
					((TextView) row.getChildAt(j)).setTextSize(size);
		}
	}

	/** The owner's BA: a class instance's own, else the module class's static processBA. */
	private BA ownerBA() {
		if (module instanceof B4AClass.ImplB4AClass && ((B4AClass.ImplB4AClass) module).ba != null)
			return ((B4AClass.ImplB4AClass) module).ba;
		Class<?> c = module instanceof Class ? (Class<?>) module : module != null ? module.getClass() : null;
		try {
			Object v = c.getField("processBA").get(null);
			if (v instanceof BA)
				return (BA) v;
		} catch (Exception e) {
			// no processBA: fall back to the BA the menu was built with
		}
		return callerBA;
	}

	private int dip(int v) {
		return Math.round(v * density);
	}

	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		return BA.SubDelegator.SubNotFound;
	}
}
