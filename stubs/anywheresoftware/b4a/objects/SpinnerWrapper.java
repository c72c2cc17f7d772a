// Replacement for B4A's SpinnerWrapper (outside code that no registry serves), written from its callers: an android.widget.Spinner of strings raising ItemClick(position, value) when the user picks an item.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.collections.List;

public class SpinnerWrapper extends ViewWrapper<Spinner> implements LayoutBuilder.DesignerTextSizeMethod {
	private final ArrayList<String> items = new ArrayList<String>();
	private final Adapter adapter = new Adapter();
	private int textColor = Color.BLACK;
	private float textSize = 16;
	/** The selection as the code knows it; a selection callback for any other position comes from the user. */
	private int selected = -1;

	@Override
	protected Spinner createView(Context context) {
		return new Spinner(context, Spinner.MODE_DIALOG);
	}

	@Override
	protected void wireEvents() {
		super.wireEvents();
		Spinner s = getObject();
		if (s.getAdapter() != adapter)
			s.setAdapter(adapter);
		s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position == selected || position < 0 || position >= items.size())
					return;
				selected = position;
				if (hasSub("itemclick"))
					raise("itemclick", position, items.get(position));
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	public void Add(String item) {
		items.add(item);
		changed();
	}

	public void AddAll(List list) {
		for (int i = 0; i < list.getSize(); i++)
			items.add(String.valueOf(list.Get(i)));
		changed();
	}

	private void changed() {
		if (selected < 0 && !items.isEmpty())
			selected = 0;
		adapter.notifyDataSetChanged();
	}

	public void Clear() {
		items.clear();
		selected = -1;
		getObject().setAdapter(adapter);
	}

	public int getSize() {
		return items.size();
	}

	public int getSelectedIndex() {
		return selected;
	}

	public void setSelectedIndex(int index) {
		selected = index;
		getObject().setSelection(index);
	}

	public void setTextColor(int color) {
		textColor = color;
		adapter.notifyDataSetChanged();
	}

	/** Text size in sp. */
	public void setTextSize(float size) {
		textSize = size;
		adapter.notifyDataSetChanged();
	}

	public float getTextSize() {
		return textSize;
	}

	private class Adapter extends BaseAdapter {
		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = text(convertView, parent, position);
			tv.setTextColor(textColor);
			return tv;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			TextView tv = text(convertView, parent, position);
			int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
			tv.setPadding(pad, pad, pad, pad);
			return tv;
		}

		private TextView text(View convertView, ViewGroup parent, int position) {
			TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
			tv.setSingleLine(true);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			tv.setText(items.get(position));
			return tv;
		}
	}
}
