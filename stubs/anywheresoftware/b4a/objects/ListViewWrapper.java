// Replacement for B4A's ListViewWrapper (outside code that no registry serves), written from its callers: an android.widget.ListView of single-line or two-lines-and-bitmap rows raising ItemClick(position, value).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BALayout;

public class ListViewWrapper extends ViewWrapper<ListView> {
	private final ArrayList<Item> items = new ArrayList<Item>();
	private final Adapter adapter = new Adapter();
	private SingleLineLayout singleLine;
	private TwoLinesAndBitmapLayout twoLines;

	private static class Item {
		boolean two;
		String text1, text2;
		Bitmap bitmap;
		Object value;
	}

	/** Template of the single-line rows: its Label's looks and place are copied into every row. */
	public static class SingleLineLayout {
		public LabelWrapper Label = new LabelWrapper();
		int itemHeight;

		public int getItemHeight() {
			return itemHeight;
		}

		public void setItemHeight(int height) {
			itemHeight = height;
		}
	}

	/** Template of the two-lines-and-bitmap rows. */
	public static class TwoLinesAndBitmapLayout {
		public LabelWrapper Label = new LabelWrapper();
		public LabelWrapper SecondLabel = new LabelWrapper();
		public ImageViewWrapper ImageView = new ImageViewWrapper();
		int itemHeight;

		public int getItemHeight() {
			return itemHeight;
		}

		public void setItemHeight(int height) {
			itemHeight = height;
		}
	}

	@Override
	protected ListView createView(Context context) {
		return new ListView(context);
	}

	@Override
	protected void wireEvents() {
		super.wireEvents();
		Context ctx = getObject().getContext();
		float d = ctx.getResources().getDisplayMetrics().density;
		singleLine = new SingleLineLayout();
		singleLine.itemHeight = (int) (50 * d);
		label(singleLine.Label, ctx, (int) (5 * d), 0, ViewGroup.LayoutParams.MATCH_PARENT, singleLine.itemHeight, 18, Gravity.CENTER_VERTICAL);
		twoLines = new TwoLinesAndBitmapLayout();
		twoLines.itemHeight = (int) (60 * d);
		label(twoLines.Label, ctx, (int) (60 * d), (int) (5 * d), ViewGroup.LayoutParams.MATCH_PARENT, (int) (30 * d), 18, Gravity.TOP);
		label(twoLines.SecondLabel, ctx, (int) (60 * d), (int) (35 * d), ViewGroup.LayoutParams.MATCH_PARENT, (int) (20 * d), 14, Gravity.TOP);
		AbsObjectWrapper.ConvertToWrapper(twoLines.ImageView, new ImageView(ctx));
		twoLines.ImageView.SetLayout((int) (5 * d), (int) (5 * d), (int) (50 * d), (int) (50 * d));
		twoLines.ImageView.setGravity(Gravity.FILL);
		getObject().setAdapter(adapter);
		// Only ItemClick is wired here, whereas B4A's ListView also raises ItemLongClick(Position,
		// Value) when that sub exists.
		if (hasSub("itemclick"))
			getObject().setOnItemClickListener((parent, view, position, id) -> raise("itemclick", position, items.get(position).value));
	}

	private static void label(LabelWrapper l, Context ctx, int left, int top, int width, int height, float size, int gravity) {
		TextView tv = new TextView(ctx);
		tv.setSingleLine(true);
		tv.setEllipsize(android.text.TextUtils.TruncateAt.END);
		AbsObjectWrapper.ConvertToWrapper(l, tv);
		l.SetLayout(left, top, width, height);
		l.setTextSize(size);
		l.setGravity(gravity);
	}

	public SingleLineLayout getSingleLineLayout() {
		return singleLine;
	}

	public TwoLinesAndBitmapLayout getTwoLinesAndBitmap() {
		return twoLines;
	}

	public void AddSingleLine2(String text, Object value) {
		add(false, text, null, null, value);
	}

	public void AddTwoLinesAndBitmap2(String text1, String text2, Bitmap bitmap, Object value) {
		add(true, text1, text2, bitmap, value);
	}

	private void add(boolean two, String text1, String text2, Bitmap bitmap, Object value) {
		Item it = new Item();
		it.two = two;
		it.text1 = text1;
		it.text2 = text2;
		it.bitmap = bitmap;
		it.value = value;
		items.add(it);
		adapter.notifyDataSetChanged();
	}

	public void Clear() {
		items.clear();
		adapter.notifyDataSetChanged();
	}

	public int getSize() {
		return items.size();
	}

	private class Adapter extends BaseAdapter {
		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position).value;
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return items.get(position).two ? 1 : 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Item it = items.get(position);
			int rowWidth = parent.getWidth() > 0 ? parent.getWidth() : Math.max(0, getWidth());
			BALayout row = new BALayout(parent.getContext());
			row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					it.two ? twoLines.itemHeight : singleLine.itemHeight));
			if (it.two) {
				copyImage(row, twoLines.ImageView.getObject(), it.bitmap, rowWidth);
				copyLabel(row, twoLines.Label.getObject(), it.text1, rowWidth);
				copyLabel(row, twoLines.SecondLabel.getObject(), it.text2, rowWidth);
			} else {
				copyLabel(row, singleLine.Label.getObject(), it.text1, rowWidth);
			}
			return row;
		}
	}

	private static void addLike(BALayout row, View v, View template, int rowWidth) {
		int[] b = bounds(template);
		int w = b[2] < 0 ? Math.max(0, rowWidth - b[0]) : b[2];
		v.setVisibility(template.getVisibility());
		row.addView(v, new BALayout.LayoutParams(b[0], b[1], w, b[3]));
	}

	private static void copyLabel(BALayout row, TextView t, String text, int rowWidth) {
		TextView tv = new TextView(row.getContext());
		tv.setText(text);
		tv.setTextColor(t.getTextColors());
		tv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, t.getTextSize());
		tv.setTypeface(t.getTypeface());
		tv.setGravity(t.getGravity());
		tv.setSingleLine(true);
		tv.setEllipsize(t.getEllipsize());
		if (t.getBackground() != null && t.getBackground().getConstantState() != null)
			tv.setBackground(t.getBackground().getConstantState().newDrawable());
		addLike(row, tv, t, rowWidth);
	}

	private static void copyImage(BALayout row, ImageView t, Bitmap bitmap, int rowWidth) {
		ImageView iv = new ImageView(row.getContext());
		iv.setScaleType(t.getScaleType());
		if (bitmap != null)
			iv.setImageBitmap(bitmap);
		addLike(row, iv, t, rowWidth);
	}
}
