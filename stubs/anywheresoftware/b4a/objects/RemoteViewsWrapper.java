// Replacement for B4A's RemoteViewsWrapper (outside code that no registry serves), written from its callers: a home-screen widget's android.widget.RemoteViews, its click intents to the module's service and the widget broadcasts turned into <event>_... events.
package anywheresoftware.b4a.objects;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class RemoteViewsWrapper extends AbsObjectWrapper<RemoteViews> {
	/** Extra of a click intent: the (lower-cased) name of the clicked view. */
	public static final String CLICK_EXTRA = "b4a_widget_click";
	private String eventName;

	/**
	 * The widget's views from layoutId; every module sub <view>_click (B4A names a widget view's click sub after the
	 * view alone) gets a click intent that starts the module's service (ba.className) with the view's name.
	 */
	public static RemoteViewsWrapper createRemoteViews(BA ba, int layoutId, String layoutName, String eventName) {
		Context ctx = ba.context;
		RemoteViewsWrapper w = new RemoteViewsWrapper();
		w.eventName = eventName.toLowerCase(BA.cul);
		RemoteViews rv = new RemoteViews(ctx.getPackageName(), layoutId);
		for (String sub : ba.htSubs.keySet()) {
			if (!sub.endsWith("_click") || sub.length() <= 6)
				continue;
			String view = sub.substring(0, sub.length() - 6);
			int id = viewId(ctx, view);
			if (id == 0)
				continue;
			Intent click = new Intent().setClassName(ctx, ba.className).putExtra(CLICK_EXTRA, view);
			rv.setOnClickPendingIntent(id, PendingIntent.getService(ctx, id, click,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
		w.setObject(rv);
		return w;
	}

	/** The id of the view named name (any case) in the app's resources, 0 if there is none. */
	static int viewId(Context ctx, String name) {
		String pkg = ctx.getPackageName();
		int id = ctx.getResources().getIdentifier(name, "id", pkg);
		if (id != 0)
			return id;
		try {
			for (java.lang.reflect.Field f : Class.forName(pkg + ".R$id").getFields())
				if (f.getName().equalsIgnoreCase(name))
					return f.getInt(null);
		} catch (ReflectiveOperationException e) {
			// no R.id class: no such view
		}
		return 0;
	}

	private static int requireId(BA ba, String view) {
		int id = viewId(ba.context, view);
		if (id == 0)
			throw new IllegalArgumentException("View not found in the widget layout: " + view);
		return id;
	}

	public void SetText(BA ba, String view, String text) {
		getObject().setTextViewText(requireId(ba, view), text);
	}

	public void SetVisible(BA ba, String view, boolean visible) {
		getObject().setViewVisibility(requireId(ba, view), visible ? View.VISIBLE : View.GONE);
	}

	/** Pushes the views to every instance of the module's widget (its receiver <module>$<module>_BR). */
	public void UpdateWidget(BA ba) {
		Context ctx = ba.context;
		String simple = ba.className.substring(ba.className.lastIndexOf('.') + 1);
		AppWidgetManager m = AppWidgetManager.getInstance(ctx);
		int[] ids = m.getAppWidgetIds(new ComponentName(ctx.getPackageName(), ba.className + "$" + simple + "_BR"));
		if (ids != null && ids.length > 0)
			m.updateAppWidget(ids, getObject());
	}

	/**
	 * Raises <view>_click for a click intent, <event>_RequestUpdate for the widget update broadcast and
	 * <event>_Disabled when the last widget is removed; false for any other intent.
	 */
	public boolean HandleWidgetEvents(BA ba, Intent intent) {
		if (intent == null || eventName == null)
			return false;
		String view = intent.getStringExtra(CLICK_EXTRA);
		if (view != null) {
			ba.raiseEvent(this, view + "_click");
			return true;
		}
		String action = intent.getAction();
		if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {
			ba.raiseEvent(this, eventName + "_requestupdate");
			return true;
		}
		if (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(action)) {
			ba.raiseEvent(this, eventName + "_disabled");
			return true;
		}
		return false;
	}
}
