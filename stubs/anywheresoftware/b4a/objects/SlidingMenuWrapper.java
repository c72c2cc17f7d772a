// Replacement for B4A's SlidingMenuWrapper (outside code that no registry serves), written from its callers: a menu panel over the activity's left side (no slide animation), shown by ShowMenu and hidden by HideMenus or a touch beside it.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class SlidingMenuWrapper extends AbsObjectWrapper<SlidingMenuWrapper.SlidingMenu> {
	public static final int LEFT = 0, RIGHT = 1;
	private final PanelWrapper menu = new PanelWrapper();

	/** Adds the (hidden) menu layer over ba's activity layout. */
	public void Initialize(BA ba, String eventName) {
		SlidingMenu sm = new SlidingMenu(ba.context);
		setObject(sm);
		AbsObjectWrapper.ConvertToWrapper(menu, sm.menu);
		ba.vg.addView(sm, new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** The panel that holds the menu's views. */
	public PanelWrapper getMenu() {
		return menu;
	}

	/** Width of the activity left uncovered beside the open menu. */
	public void setBehindOffset(int offset) {
		getObject().behindOffset = offset;
		getObject().requestLayout();
	}

	public void setMode(int mode) {
		getObject().mode = mode;
		getObject().requestLayout();
	}

	public void ShowMenu() {
		getObject().setVisibility(View.VISIBLE);
		getObject().bringToFront();
	}

	public void HideMenus() {
		getObject().setVisibility(View.GONE);
	}

	public boolean getVisible() {
		return getObject().getVisibility() == View.VISIBLE;
	}

	/** The menu layer: the menu panel, a shadow strip at its edge and a fade over the rest. */
	public static class SlidingMenu extends BALayout {
		final BALayout menu;
		final View shadow;
		int behindOffset, mode = LEFT, shadowWidth, touchmodeMarginThreshold;
		float fadeDegree;
		boolean fadeEnabled;

		public SlidingMenu(Context context) {
			super(context);
			menu = new BALayout(context);
			shadow = new View(context);
			addView(menu, new BALayout.LayoutParams(0, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT));
			addView(shadow, new BALayout.LayoutParams(0, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT));
			setVisibility(View.GONE);
		}

		public void setTouchmodeMarginThreshold(int px) {
			// The threshold is only stored and nothing here reads it, whereas the SlidingMenu
			// library uses it as the edge margin from which a swipe opens the menu; no swipe opens
			// this menu.
			touchmodeMarginThreshold = px;
		}

		public void setFadeDegree(float degree) {
			fadeDegree = degree;
			fade();
		}

		public void setFadeEnabled(boolean enabled) {
			fadeEnabled = enabled;
			fade();
		}

		public void setShadowDrawable(Drawable d) {
			shadow.setBackground(d);
		}

		public void setShadowWidth(int px) {
			shadowWidth = px;
			requestLayout();
		}

		private void fade() {
			// The fade here is a fixed dark backdrop, for example degree 0.35 gives alpha 89 of
			// 255, whereas SlidingMenu fades the content in step with the slide.
			setBackgroundColor(fadeEnabled ? ((int) (Math.max(0, Math.min(1, fadeDegree)) * 255) << 24) : 0);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int w = MeasureSpec.getSize(widthMeasureSpec), mw = Math.max(0, w - behindOffset);
			BALayout.LayoutParams m = (BALayout.LayoutParams) menu.getLayoutParams();
			BALayout.LayoutParams s = (BALayout.LayoutParams) shadow.getLayoutParams();
			m.width = mw;
			m.left = mode == RIGHT ? behindOffset : 0;
			s.width = shadowWidth;
			s.left = mode == RIGHT ? behindOffset - shadowWidth : mw;
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

		/** Touches beside the menu close it; none reach the activity behind. */
		@Override
		public boolean onTouchEvent(MotionEvent e) {
			if (e.getActionMasked() == MotionEvent.ACTION_UP) {
				BALayout.LayoutParams m = (BALayout.LayoutParams) menu.getLayoutParams();
				if (e.getX() < m.left || e.getX() >= m.left + m.width)
					setVisibility(View.GONE);
			}
			return true;
		}
	}
}
