// Replacement for the UltimateListView library (outside code that no registry serves), written from its callers: a scrolling list of row panels built and filled by the caller's subs, with item click events.
package flm.b4a.ultimatelistview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.HashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

public class UltimateListViewWrapper extends ViewWrapper<ScrollView> {
	private static final int DIVIDER_COLOR = 0xFFD0D0D0;
	private final HashMap<String, RowLayout> layouts = new HashMap<String, RowLayout>();
	private LinearLayout rows;
	private int style;

	/** A kind of row: its height, the subs that build and fill it, and whether it is clickable. */
	private static class RowLayout {
		final String name, creatorSub, fillerSub;
		final int height;
		final boolean clickable;

		RowLayout(String name, String creatorSub, String fillerSub, int height, boolean clickable) {
			this.name = name;
			this.creatorSub = creatorSub;
			this.fillerSub = fillerSub;
			this.height = height;
			this.clickable = clickable;
		}
	}

	/** The cache arguments (sizes, folder) have no use here: rows are built once and kept. */
	public void Initialize(BA ba, byte cacheSize, int diskCacheSize, String cacheFolder, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		layouts.clear();
		ScrollView sv = new ScrollView(ba.context) {
			@Override
			protected void onSizeChanged(int w, int h, int oldw, int oldh) {
				super.onSizeChanged(w, h, oldw, oldh);
				boolean changed = false;
				for (int i = 0; i < rows.getChildCount(); i++) {
					ViewGroup.LayoutParams lp = rows.getChildAt(i).getLayoutParams();
					changed |= lp.width != w;
					lp.width = w;
				}
				if (changed)
					post(rows::requestLayout);
			}
		};
		rows = new LinearLayout(ba.context);
		rows.setOrientation(LinearLayout.VERTICAL);
		sv.addView(rows, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setObject(sv);
	}

	/** Rows of layoutName are height pixels high, built by creatorSub(layoutName, panel) and filled by fillerSub(id, layoutName, panel, position). */
	public void AddLayout(String layoutName, String creatorSub, String fillerSub, int height, boolean clickable) {
		layouts.put(layoutName, new RowLayout(layoutName, creatorSub, fillerSub, height, clickable));
	}

	/** Adds one row of layoutName with the item ID id (a number). */
	public void AddItem(String layoutName, Object id) {
		addRow(layoutName, (long) BA.ObjectToNumber(id));
	}

	/** Adds count rows of layoutName whose IDs run from firstId on. */
	public void BulkAddItems(int count, String layoutName, Object firstId) {
		long id = (long) BA.ObjectToNumber(firstId);
		for (int i = 0; i < count; i++)
			addRow(layoutName, id + i);
	}

	private void addRow(String layoutName, final long id) {
		RowLayout layout = layouts.get(layoutName);
		if (layout == null)
			throw new IllegalArgumentException("No layout added with the name " + layoutName);
		final BALayout row = new BALayout(ba.context);
		rows.addView(row, new LinearLayout.LayoutParams(listWidth(), layout.height));
		if (layout.clickable) {
			row.setOnClickListener(v -> raiseItem("_itemclick", row, id));
			row.setOnLongClickListener(v -> {
				raiseItem("_itemlongclick", row, id);
				return true;
			});
			applyStyle(row);
		}
		PanelWrapper panel = panel(row);
		ba.raiseEvent(getObject(), layout.creatorSub, layout.name, panel);
		ba.raiseEvent(getObject(), layout.fillerSub, id, layout.name, panel, rows.indexOfChild(row));
	}

	private void raiseItem(String event, BALayout row, long id) {
		ba.raiseEvent(getObject(), eventName + event, id, rows.indexOfChild(row), panel(row));
	}

	private static PanelWrapper panel(BALayout row) {
		return AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), row);
	}

	/** The list's width in pixels; before it has one, that of the module's layout or else the screen. */
	private int listWidth() {
		ScrollView sv = getObject();
		int w = sv.getLayoutParams() != null && sv.getLayoutParams().width > 0 ? sv.getLayoutParams().width : sv.getWidth();
		if (w <= 0 && ba.vg != null)
			w = ba.vg.getWidth();
		return w > 0 ? w : ba.context.getResources().getDisplayMetrics().widthPixels;
	}

	/** Removes every row. */
	public void ClearContent(BA ba) {
		rows.removeAllViews();
	}

	/** Pixels between rows (drawn in a light grey). */
	public void setDividerHeight(int height) {
		GradientDrawable d = new GradientDrawable();
		d.setColor(DIVIDER_COLOR);
		d.setSize(1, Math.max(0, height));
		rows.setDividerDrawable(d);
		rows.setShowDividers(height > 0 ? LinearLayout.SHOW_DIVIDER_MIDDLE : LinearLayout.SHOW_DIVIDER_NONE);
	}

	/** Highlight of a pressed row: style 0 none, 1 a dark shade, any other a light blue one. */
	public void SetStyle(BA ba, byte style) {
		this.style = style;
		for (int i = 0; i < rows.getChildCount(); i++)
			if (rows.getChildAt(i).isClickable())
				applyStyle(rows.getChildAt(i));
	}

	private void applyStyle(View row) {
		if (style == 0) {
			row.setForeground(null);
			return;
		}
		StateListDrawable s = new StateListDrawable();
		s.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(style == 1 ? 0x40000000 : 0x4033B5E5));
		s.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
		row.setForeground(s);
	}

	public void FadingEdges(boolean enabled) {
		getObject().setVerticalFadingEdgeEnabled(enabled);
	}

	/** Puts the list behind its siblings. */
	public void SendToBack() {
		View v = getObject();
		if (v.getParent() instanceof ViewGroup) {
			ViewGroup p = (ViewGroup) v.getParent();
			ViewGroup.LayoutParams lp = v.getLayoutParams();
			p.removeView(v);
			p.addView(v, 0, lp);
		}
	}

	/** No cache is kept (rows stay built), so there is nothing to close. */
	public void CloseCache(boolean clearDisk) {
	}

	/** No cache is kept, so there is nothing to reopen. */
	public void ReopenDiskCache(BA ba) {
	}
}
