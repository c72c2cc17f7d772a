// Replacement for B4A's layout loading (outside code that no registry serves), written from its callers: inflates res/layout/<name>.xml into a panel, binds the module's view fields and runs the designer script.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

/**
 * Turns an Android XML layout resource into absolutely positioned views. The root's children are
 * sized against the target's known size: MATCH_PARENT fills the room left and WRAP_CONTENT is
 * measured. Nested plain AbsoluteLayouts are rebuilt as BALayouts and their children are moved in
 * the same way. Each view whose id has a resource name is then wrapped. It is assigned to a
 * matching wrapper field on the module when one exists. All such views go, keyed by the
 * lower-cased name, to any designer-script methods. Unlike B4A, which loads designer .bal files,
 * this version reads res/layout resources and throws when none matches the name.
 */
@SuppressWarnings("deprecation")
final class LayoutLoader {
	private LayoutLoader() {
	}

	/**
	 * Moves the children of the layout's AbsoluteLayout root into target at their layout_x / layout_y, binds each
	 * view with an id to the module field _<id lower-cased>, then runs designerscripts.LS_<name>.
	 */
	static void load(String name, BA ba, ViewGroup target) {
		Context ctx = ba.context;
		String lname = name.toLowerCase(BA.cul);
		int id = ctx.getResources().getIdentifier(lname, "layout", ctx.getPackageName());
		if (id == 0)
			throw new RuntimeException("Layout not found: " + name + " (res/layout/" + lname + ".xml)");
		View root = LayoutInflater.from(ctx).inflate(id, null);
		int[] size = targetSize(target, ba);
		ArrayList<View> views = new ArrayList<View>();
		if (root instanceof ViewGroup && !(root instanceof AbsListView)) {
			Drawable bg = root.getBackground();
			if (bg != null) {
				root.setBackground(null);
				target.setBackground(bg);
			}
			move((ViewGroup) root, target, size[0], size[1], views);
		} else {
			place(root, target, 0, 0, size[0], size[1], views);
		}
		LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> map = new LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor>();
		for (View v : views) {
			if (v.getId() == View.NO_ID)
				continue;
			String vname;
			try {
				vname = ctx.getResources().getResourceEntryName(v.getId()).toLowerCase(BA.cul);
			} catch (RuntimeException e) {
				continue;
			}
			map.put(vname, new LayoutBuilder.ViewWrapperAndAnchor(bind(ba, lname, vname, v)));
		}
		runScript(ba, lname, map, size[0], size[1], ctx.getResources().getDisplayMetrics().density);
	}

	/** Size in pixels of target; when unknown, of the nearest parent that has one, else of the screen. */
	private static int[] targetSize(ViewGroup target, BA ba) {
		int w = 0, h = 0;
		for (Object v = target; v instanceof View && (w <= 0 || h <= 0); v = ((View) v).getParent()) {
			if (w <= 0) w = dim((View) v, true);
			if (h <= 0) h = dim((View) v, false);
		}
		if ((w <= 0 || h <= 0) && ba.vg != null) {
			if (w <= 0) w = dim(ba.vg, true);
			if (h <= 0) h = dim(ba.vg, false);
		}
		if (w <= 0) w = ba.context.getResources().getDisplayMetrics().widthPixels;
		if (h <= 0) h = ba.context.getResources().getDisplayMetrics().heightPixels;
		return new int[] {w, h};
	}

	private static int dim(View v, boolean width) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		int s = lp == null ? -1 : width ? lp.width : lp.height;
		return s > 0 ? s : width ? v.getWidth() : v.getHeight();
	}

	private static void move(ViewGroup from, ViewGroup to, int width, int height, ArrayList<View> out) {
		ArrayList<View> children = new ArrayList<View>();
		for (int i = 0; i < from.getChildCount(); i++)
			children.add(from.getChildAt(i));
		from.removeAllViews();
		for (View c : children) {
			ViewGroup.LayoutParams lp = c.getLayoutParams();
			int l = 0, t = 0, w = ViewGroup.LayoutParams.MATCH_PARENT, h = ViewGroup.LayoutParams.MATCH_PARENT;
			if (lp instanceof AbsoluteLayout.LayoutParams) {
				l = ((AbsoluteLayout.LayoutParams) lp).x;
				t = ((AbsoluteLayout.LayoutParams) lp).y;
			} else if (lp instanceof ViewGroup.MarginLayoutParams) {
				l = ((ViewGroup.MarginLayoutParams) lp).leftMargin;
				t = ((ViewGroup.MarginLayoutParams) lp).topMargin;
			}
			if (lp != null) {
				w = lp.width;
				h = lp.height;
			}
			place(c, to, l, t, w < 0 ? pixels(c, w, width - l, true) : w, h < 0 ? pixels(c, h, height - t, false) : h, out);
		}
	}

	/** MATCH_PARENT fills the room left in the parent; WRAP_CONTENT is measured. */
	private static int pixels(View c, int spec, int room, boolean width) {
		room = Math.max(0, room);
		if (spec == ViewGroup.LayoutParams.MATCH_PARENT)
			return room;
		int ms = View.MeasureSpec.makeMeasureSpec(room, View.MeasureSpec.AT_MOST);
		c.measure(ms, ms);
		return width ? c.getMeasuredWidth() : c.getMeasuredHeight();
	}

	/** Adds c to parent; a nested AbsoluteLayout (a designer panel) becomes a BALayout whose children move too. */
	private static void place(View c, ViewGroup parent, int l, int t, int w, int h, ArrayList<View> out) {
		View v = c;
		if (c.getClass() == AbsoluteLayout.class) {
			BALayout b = new BALayout(c.getContext());
			b.setId(c.getId());
			Drawable bg = c.getBackground();
			c.setBackground(null);
			b.setBackground(bg);
			b.setVisibility(c.getVisibility());
			b.setEnabled(c.isEnabled());
			b.setAlpha(c.getAlpha());
			b.setTag(c.getTag());
			b.setClickable(c.isClickable());
			b.setPadding(c.getPaddingLeft(), c.getPaddingTop(), c.getPaddingRight(), c.getPaddingBottom());
			b.setContentDescription(c.getContentDescription());
			v = b;
		}
		parent.addView(v, ViewWrapper.newParams(parent, l, t, w, h));
		out.add(v);
		if (v != c)
			move((ViewGroup) c, (ViewGroup) v, w, h, out);
		else if (c instanceof ViewGroup && !(c instanceof AbsListView) && !(c instanceof Spinner))
			collect((ViewGroup) c, out);
	}

	/** Views inside other view groups keep their place; they are only bound. */
	private static void collect(ViewGroup g, ArrayList<View> out) {
		for (int i = 0; i < g.getChildCount(); i++) {
			View c = g.getChildAt(i);
			out.add(c);
			if (c instanceof ViewGroup && !(c instanceof AbsListView))
				collect((ViewGroup) c, out);
		}
	}

	/** Wraps v in the type of the module field _<name> (assigned) or in a wrapper chosen by its class; wires its events. */
	@SuppressWarnings({"rawtypes", "unchecked"})
	private static ViewWrapper<?> bind(BA ba, String layout, String name, View v) {
		ViewWrapper<?> vw = null;
		try {
			Object owner = ba.eventsTarget;
			Class<?> cls = owner != null ? owner.getClass() : Class.forName(ba.className);
			Field f = field(cls, "_" + name);
			if (f != null && AbsObjectWrapper.class.isAssignableFrom(f.getType())) {
				boolean isStatic = Modifier.isStatic(f.getModifiers());
				if (!isStatic && owner == null) {
					Field mc = field(cls, "mostCurrent");
					owner = mc == null ? null : mc.get(null);
				}
				if (isStatic || owner != null) {
					AbsObjectWrapper w = (AbsObjectWrapper) f.getType().getDeclaredConstructor().newInstance();
					w.setObject(v);
					if (w instanceof ViewWrapper) {
						vw = (ViewWrapper<?>) w;
						vw.innerInitialize(ba, name, true);
					}
					f.set(isStatic ? null : owner, w);
				}
			}
		} catch (ClassCastException e) {
			throw new RuntimeException("Layout " + layout + ": view " + name + " (" + v.getClass().getName()
					+ ") does not fit the type of its field _" + name, e);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("Layout " + layout + ": cannot bind view " + name, e);
		}
		if (vw == null) {
			vw = wrapperFor(v);
			((ViewWrapper) vw).setObject(v);
			vw.innerInitialize(ba, name, true);
		}
		return vw;
	}

	private static Field field(Class<?> cls, String name) {
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// try the superclass
			}
		}
		return null;
	}

	private static ViewWrapper<?> wrapperFor(View v) {
		if (v instanceof EditText) return new EditTextWrapper();
		if (v instanceof CheckBox) return new CompoundButtonWrapper.CheckBoxWrapper();
		if (v instanceof Button) return new ButtonWrapper();
		if (v instanceof TextView) return new LabelWrapper();
		if (v instanceof ImageView) return new ImageViewWrapper();
		if (v instanceof ProgressBar) return new ProgressBarWrapper();
		if (v instanceof Spinner) return new SpinnerWrapper();
		if (v instanceof ListView) return new ListViewWrapper();
		if (v instanceof ViewGroup) return new PanelWrapper();
		return new ConcreteViewWrapper();
	}

	/** Runs LS_general, then the portrait (LS_320x480_1) or landscape (LS_480x320_1) variant script when there is one. */
	private static void runScript(BA ba, String lname, LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,
			int width, int height, float scale) {
		String cn = ba.className;
		Class<?> cls;
		try {
			cls = Class.forName(cn.substring(0, cn.lastIndexOf('.') + 1) + "designerscripts.LS_" + lname);
		} catch (ClassNotFoundException e) {
			return;
		}
		for (String m : new String[] {"LS_general", width > height ? "LS_480x320_1" : "LS_320x480_1"}) {
			Method method;
			try {
				method = cls.getMethod(m, LinkedHashMap.class, int.class, int.class, float.class);
			} catch (NoSuchMethodException e) {
				continue;
			}
			try {
				method.invoke(null, views, width, height, scale);
			} catch (InvocationTargetException e) {
				throw BA.rethrow(e);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
