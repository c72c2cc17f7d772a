// Replacement for B4A's ViewWrapper (outside code that no registry serves), written from its callers: the base of the view wrappers (position and size in pixels, colour, visibility, click / long-click / touch events).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

@SuppressWarnings("deprecation")
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;
	protected BA ba;
	protected String eventName;

	public void Initialize(BA ba, String eventName) {
		innerInitialize(ba, eventName, false);
	}

	/** Creates the view (unless keepOldObject and a view is already held), then wires the events of eventName. */
	public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
		this.ba = ba;
		this.eventName = eventName == null ? "" : eventName.toLowerCase(BA.cul);
		if (!keepOldObject || getObject() == null)
			setObject(createView(ba.context));
		wireEvents();
	}

	@SuppressWarnings("unchecked")
	protected T createView(Context context) {
		return (T) new View(context);
	}

	protected boolean hasSub(String event) {
		return ba != null && eventName.length() > 0 && ba.subExists(eventName + "_" + event);
	}

	protected Object raise(String event, Object... params) {
		return ba.raiseEvent(getObject(), eventName + "_" + event, params);
	}

	protected void wireEvents() {
		final View v = getObject();
		if (hasSub("click"))
			v.setOnClickListener(x -> raise("click"));
		if (hasSub("longclick"))
			v.setOnLongClickListener(x -> {
				raise("longclick");
				return true;
			});
		final boolean touch = hasSub("touch"), down = hasSub("down"), up = hasSub("up");
		if (touch || down || up)
			v.setOnTouchListener((x, e) -> {
				int a = e.getActionMasked();
				if (touch) {
					Object r = raise("touch", a, e.getX(), e.getY());
					return !(r instanceof Boolean) || (Boolean) r;
				}
				if (a == MotionEvent.ACTION_DOWN && down)
					raise("down");
				else if (a == MotionEvent.ACTION_UP && up)
					raise("up");
				return false;
			});
	}

	// --- position and size (pixels) ---

	/** left, top, width, height of v as its layout params give them. */
	static int[] bounds(View v) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		if (lp == null)
			return new int[] {v.getLeft(), v.getTop(), v.getWidth(), v.getHeight()};
		if (lp instanceof BALayout.LayoutParams)
			return new int[] {((BALayout.LayoutParams) lp).left, ((BALayout.LayoutParams) lp).top, lp.width, lp.height};
		if (lp instanceof AbsoluteLayout.LayoutParams)
			return new int[] {((AbsoluteLayout.LayoutParams) lp).x, ((AbsoluteLayout.LayoutParams) lp).y, lp.width, lp.height};
		if (lp instanceof ViewGroup.MarginLayoutParams && v.getParent() != null)
			return new int[] {((ViewGroup.MarginLayoutParams) lp).leftMargin, ((ViewGroup.MarginLayoutParams) lp).topMargin, lp.width, lp.height};
		return new int[] {v.getLeft(), v.getTop(), lp.width, lp.height};
	}

	/** Layout params placing a child of parent at (left, top) with the given size. */
	static ViewGroup.LayoutParams newParams(ViewGroup parent, int left, int top, int width, int height) {
		if (parent instanceof AbsoluteLayout)
			return new AbsoluteLayout.LayoutParams(width, height, left, top);
		if (parent instanceof FrameLayout) {
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height, android.view.Gravity.TOP | android.view.Gravity.LEFT);
			lp.leftMargin = left;
			lp.topMargin = top;
			return lp;
		}
		return new BALayout.LayoutParams(left, top, width, height);
	}

	/** Moves / resizes v, keeping the kind of layout params its parent wants. */
	static void place(View v, int left, int top, int width, int height) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		ViewParent parent = v.getParent();
		if (lp instanceof BALayout.LayoutParams) {
			((BALayout.LayoutParams) lp).left = left;
			((BALayout.LayoutParams) lp).top = top;
		} else if (lp instanceof AbsoluteLayout.LayoutParams) {
			((AbsoluteLayout.LayoutParams) lp).x = left;
			((AbsoluteLayout.LayoutParams) lp).y = top;
		} else if (parent == null || parent instanceof BALayout) {
			lp = new BALayout.LayoutParams(left, top, width, height);
		} else if (lp instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) lp).leftMargin = left;
			((ViewGroup.MarginLayoutParams) lp).topMargin = top;
		} else if (lp == null) {
			lp = newParams((ViewGroup) parent, left, top, width, height);
		}
		lp.width = width;
		lp.height = height;
		v.setLayoutParams(lp);
	}

	public int getLeft() {
		return bounds(getObject())[0];
	}

	public int getTop() {
		return bounds(getObject())[1];
	}

	public int getWidth() {
		return bounds(getObject())[2];
	}

	public int getHeight() {
		return bounds(getObject())[3];
	}

	public void setLeft(int left) {
		int[] b = bounds(getObject());
		place(getObject(), left, b[1], b[2], b[3]);
	}

	public void setTop(int top) {
		int[] b = bounds(getObject());
		place(getObject(), b[0], top, b[2], b[3]);
	}

	public void setWidth(int width) {
		int[] b = bounds(getObject());
		place(getObject(), b[0], b[1], width, b[3]);
	}

	public void setHeight(int height) {
		int[] b = bounds(getObject());
		place(getObject(), b[0], b[1], b[2], height);
	}

	public void SetLayout(int left, int top, int width, int height) {
		place(getObject(), left, top, width, height);
	}

	// --- looks and state ---

	public boolean getVisible() {
		return getObject().getVisibility() == View.VISIBLE;
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public boolean getEnabled() {
		return getObject().isEnabled();
	}

	public void setEnabled(boolean enabled) {
		getObject().setEnabled(enabled);
	}

	/** Replaces the background with a plain colour. */
	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}

	public Drawable getBackground() {
		return getObject().getBackground();
	}

	public void setBackground(Drawable drawable) {
		getObject().setBackground(drawable);
	}

	public void SetBackgroundImage(Bitmap bitmap) {
		getObject().setBackground(new BitmapDrawable(getObject().getResources(), bitmap));
	}

	public Object getTag() {
		return getObject().getTag();
	}

	public void setTag(Object tag) {
		getObject().setTag(tag);
	}

	public void BringToFront() {
		getObject().bringToFront();
	}

	/** Takes the view out of its parent. */
	public void RemoveView() {
		ViewParent p = getObject().getParent();
		if (p instanceof ViewGroup)
			((ViewGroup) p).removeView(getObject());
	}
}
