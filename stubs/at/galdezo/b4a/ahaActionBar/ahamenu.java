// Replacement for the ahaActionBar library's ahamenu class module (outside code that no registry serves), written from its callers: a popup panel of menu rows on the activity (scrolling, offset, themed) that raises <prefix>_Click(tag) in the owner module.
package at.galdezo.b4a.ahaActionBar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class ahamenu extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	private ScrollView frame;
	private LinearLayout menu;
	private Object module;
	private BA callerBA;
	private String eventPrefix;
	private int right, top, xOffset, yOffset, menuHeight;
	private float textSize = 16, scale = 1;
	private float density = 1;
	private boolean dark, dropEnabled;
	private int animationDuration = 300;

	/** Builds the (hidden) menu on the activity; its right edge is at x, its top at y (pixels). */
	public void _initialize(BA ba, ActivityWrapper activity, Object module, String eventPrefix, int x, int y) {
		this.ba = new BA(ba, this, null, getClass().getName());
		this.module = module;
		this.callerBA = ba;
		this.eventPrefix = eventPrefix;
		ViewGroup root = activity.getObject();
		Context ctx = root.getContext();
		density = ctx.getResources().getDisplayMetrics().density;
		if (frame != null && frame.getParent() != null)
			((ViewGroup) frame.getParent()).removeView(frame);
		frame = new ScrollView(ctx);
		menu = new LinearLayout(ctx);
		menu.setOrientation(LinearLayout.VERTICAL);
		menu.setMinimumWidth(dip(150));
		frame.addView(menu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		frame.setBackgroundColor(dark ? DARK : Color.WHITE);
		frame.setElevation(dip(4));
		frame.setVisibility(View.GONE);
		root.addView(frame, new BALayout.LayoutParams(0, y, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		_setposition(x, y);
	}

	/** Adds a row with the text and, when initialized, the icon; a pick raises <prefix>_Click(tag). */
	public void _additem(String text, CanvasWrapper.BitmapWrapper icon, final Object tag) {
		Context ctx = menu.getContext();
		LinearLayout row = new LinearLayout(ctx);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(dip(16), dip(12), dip(16), dip(12));
		Bitmap bmp = icon != null && icon.IsInitialized() ? icon.getObject() : null;
		if (bmp != null) {
			ImageView iv = new ImageView(ctx);
			iv.setImageBitmap(bmp);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dip(24), dip(24));
			lp.rightMargin = dip(12);
			row.addView(iv, lp);
		}
		TextView tv = new TextView(ctx);
		tv.setText(text);
		tv.setTextColor(dark ? Color.WHITE : Color.BLACK);
		tv.setTextSize(textSize * scale);
		row.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		row.setClickable(true);
		row.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				_hide();
				ownerBA().raiseEvent(ahamenu.this, eventPrefix + "_click", tag);
			}
		});
		menu.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/** Whether the menu is shown. */
	public boolean _isvisible() {
		return frame != null && frame.getVisibility() == View.VISIBLE;
	}

	/** Hides the menu. */
	public void _hide() {
		if (frame != null)
			frame.setVisibility(View.GONE);
	}

	/**
	 * Shows the menu above the other views, right-aligned at its position shifted by the offsets; a menu taller than
	 * the menu height (or than the room below its top) scrolls inside. With drop enabled it unfolds downwards.
	 */
	public void _show() {
		ViewGroup root = (ViewGroup) frame.getParent();
		int avail = root != null && root.getWidth() > 0 ? root.getWidth() : right;
		menu.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, avail), View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		BALayout.LayoutParams lp = (BALayout.LayoutParams) frame.getLayoutParams();
		lp.left = Math.max(0, right - menu.getMeasuredWidth() + xOffset);
		lp.top = top + yOffset;
		int max = root != null && root.getHeight() > 0 ? root.getHeight() - lp.top : Integer.MAX_VALUE;
		if (menuHeight > 0)
			max = Math.min(max, menuHeight);
		lp.height = menu.getMeasuredHeight() > max ? Math.max(0, max) : ViewGroup.LayoutParams.WRAP_CONTENT;
		frame.setLayoutParams(lp);
		frame.setVisibility(View.VISIBLE);
		frame.bringToFront();
		if (dropEnabled && animationDuration > 0) {
			frame.setPivotY(0);
			frame.setScaleY(0);
			frame.animate().scaleY(1).setDuration(animationDuration).start();
		}
	}

	/** Moves the menu: right edge at x, top at y (pixels). */
	public void _setposition(int x, int y) {
		right = x;
		top = y;
		if (_isvisible())
			_show();
	}

	/** Shadow under the menu on or off. */
	public void _setshadow(boolean shadow) {
		frame.setElevation(shadow ? dip(4) : 0);
	}

	/** Shows or hides the menu. */
	public void _setvisible(boolean visible) {
		if (visible)
			_show();
		else
			_hide();
	}

	/** Background colour of the menu. */
	public void _setcolor(int color) {
		frame.setBackgroundColor(color);
	}

	/** Dark theme: dark grey menu with white text; light: white with black text. */
	public void _setdarktheme(boolean dark) {
		this.dark = dark;
		frame.setBackgroundColor(dark ? DARK : Color.WHITE);
		for (TextView tv : texts())
			tv.setTextColor(dark ? Color.WHITE : Color.BLACK);
	}

	/** Text size of the rows (existing and later ones). */
	public void _settextsize(int size) {
		textSize = size;
		for (TextView tv : texts())
			tv.setTextSize(textSize * scale);
	}

	/**
	 * Text scale for the screen size: the screen's width + height against a 320 + 430 dip reference, the difference
	 * amplified by the target (1 keeps the rows' text size as set).
	 */
	public void _settargetscale(int target) {
		android.util.DisplayMetrics dm = frame.getResources().getDisplayMetrics();
		scale = target == 1 ? 1 : (float) ((dm.widthPixels + dm.heightPixels) / (double) (dip(320) + dip(430)) - 1) * target + 1;
		_settextsize((int) textSize);
	}

	/** Duration in ms of the drop when the menu opens. */
	public void _setanimationduration(int duration) {
		animationDuration = duration;
	}

	/** Whether the menu unfolds downwards when it opens (else it just appears). */
	public void _setdropenabled(boolean enabled) {
		dropEnabled = enabled;
	}

	public boolean _getdropenabled() {
		return dropEnabled;
	}

	/** Highest the menu gets (pixels; 0: as tall as its rows); longer menus scroll. */
	public void _setmenuheight(int height) {
		menuHeight = height;
		if (_isvisible())
			_show();
	}

	public int _getmenuheight() {
		return menuHeight;
	}

	/** Horizontal shift of the menu from its position (pixels). */
	public void _setxoffset(int offset) {
		xOffset = offset;
		if (_isvisible())
			_show();
	}

	public int _getxoffset() {
		return xOffset;
	}

	/** Vertical shift of the menu from its position (pixels). */
	public void _setyoffset(int offset) {
		yOffset = offset;
		if (_isvisible())
			_show();
	}

	public int _getyoffset() {
		return yOffset;
	}

	private java.util.List<TextView> texts() {
		java.util.List<TextView> l = new java.util.ArrayList<TextView>();
		for (int i = 0; i < menu.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) menu.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++)
				if (row.getChildAt(j) instanceof TextView)
					l.add((TextView) row.getChildAt(j));
		}
		return l;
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

	private static final int DARK = Color.rgb(48, 48, 48);

	private int dip(int v) {
		return Math.round(v * density);
	}

	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		return BA.SubDelegator.SubNotFound;
	}
}
