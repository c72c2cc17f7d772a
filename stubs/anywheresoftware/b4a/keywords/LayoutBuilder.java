// Replacement for the B4A runtime's LayoutBuilder (outside code that no registry serves), written from its callers: the designer scripts' views map and their auto-scale of views to the screen size.
package anywheresoftware.b4a.keywords;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.LinkedHashMap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class LayoutBuilder {
	private static double scaleRate;

	/** A designer view as the scripts see it. */
	public static class ViewWrapperAndAnchor {
		public ViewWrapper<?> vw;

		public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
			this.vw = vw;
		}
	}

	/** Views whose text size the designer scales and sets. */
	public interface DesignerTextSizeMethod {
		void setTextSize(float size);

		float getTextSize();
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/**
	 * Scales every view's position, size and text size by 1 + rate * (s - 1), where s is the screen's
	 * diagonal in dip over the diagonal of the 320 x 480 dip reference screen.
	 */
	public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		double f = 1 + scaleRate * (screenScale() - 1);
		if (Math.abs(f - 1) < 1e-6)
			return;
		for (ViewWrapperAndAnchor v : views.values()) {
			ViewWrapper<?> w = v.vw;
			w.setLeft((int) Math.round(w.getLeft() * f));
			w.setTop((int) Math.round(w.getTop() * f));
			if (w.getWidth() > 0)
				w.setWidth((int) Math.round(w.getWidth() * f));
			if (w.getHeight() > 0)
				w.setHeight((int) Math.round(w.getHeight() * f));
			if (w instanceof DesignerTextSizeMethod) {
				DesignerTextSizeMethod t = (DesignerTextSizeMethod) w;
				t.setTextSize((float) (t.getTextSize() * f));
			}
		}
	}

	private static double screenScale() {
		DisplayMetrics dm = (BA.applicationContext != null ? BA.applicationContext.getResources() : Resources.getSystem())
				.getDisplayMetrics();
		double w = dm.widthPixels / dm.density, h = dm.heightPixels / dm.density;
		return Math.sqrt((w * w + h * h) / (320.0 * 320 + 480.0 * 480));
	}
}
