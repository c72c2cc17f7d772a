// Replacement for agraham's Dialogs library (outside code that no registry serves), written from its callers: modal Android dialogs (text input, colour, date, custom panel) returning the DialogResponse of the button pressed.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Calendar;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

public class InputDialog {
	/**
	 * Shows an AlertDialog modally and returns the button: DialogInterface.BUTTON_POSITIVE (-1), BUTTON_NEGATIVE (-2)
	 * or BUTTON_NEUTRAL (-3, the "cancel" button and the back key). Empty texts leave out a part.
	 */
	static int show(Context ctx, String title, String message, View view, String positive, String cancel,
			String negative, Bitmap icon) {
		final int[] result = {DialogInterface.BUTTON_NEUTRAL};
		DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				result[0] = which;
			}
		};
		AlertDialog.Builder b = new AlertDialog.Builder(ctx);
		if (title != null && title.length() > 0)
			b.setTitle(title);
		if (message != null && message.length() > 0)
			b.setMessage(message);
		if (view != null)
			b.setView(view);
		if (positive != null && positive.length() > 0)
			b.setPositiveButton(positive, l);
		if (cancel != null && cancel.length() > 0)
			b.setNeutralButton(cancel, l);
		if (negative != null && negative.length() > 0)
			b.setNegativeButton(negative, l);
		if (icon != null)
			b.setIcon(new BitmapDrawable(ctx.getResources(), icon));
		Msgbox.showModal(b.create());
		return result[0];
	}

	static Context context(BA ba) {
		if (ba.activity != null)
			return ba.activity;
		BA a = ba.activityBA();
		return a.activity != null ? a.activity : ba.context;
	}

	static int dip(Context ctx, int v) {
		return Math.round(v * ctx.getResources().getDisplayMetrics().density);
	}

	private String input = "";
	private boolean passwordMode;

	public void setInput(String text) {
		input = text;
	}

	public String getInput() {
		return input;
	}

	public void setPasswordMode(boolean on) {
		passwordMode = on;
	}

	/** A text box under the message; Input holds the text typed when the positive button closes it. */
	public int Show(String message, String title, String positive, String cancel, String negative, BA ba,
			Bitmap icon) {
		Context ctx = context(ba);
		android.widget.EditText box = new android.widget.EditText(ctx);
		box.setText(input);
		if (passwordMode)
			box.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
		int r = show(ctx, title, message, box, positive, cancel, negative, icon);
		if (r == DialogInterface.BUTTON_POSITIVE)
			input = box.getText().toString();
		return r;
	}

	/** Colour picker with hue, saturation and value bars and a preview. */
	public static class ColorDialogHSV {
		private final float[] hsv = {0, 0, 1};

		public void setRGB(int rgb) {
			Color.colorToHSV(rgb, hsv);
		}

		public int getRGB() {
			return Color.HSVToColor(hsv);
		}

		public int Show(String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
			Context ctx = context(ba);
			final float[] work = hsv.clone();
			LinearLayout box = new LinearLayout(ctx);
			box.setOrientation(LinearLayout.VERTICAL);
			int pad = dip(ctx, 16);
			box.setPadding(pad, pad, pad, pad);
			final View preview = new View(ctx);
			preview.setBackgroundColor(Color.HSVToColor(work));
			box.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip(ctx, 48)));
			String[] names = {"Hue", "Saturation", "Value"};
			final float[] scale = {1f, 100f, 100f};
			int[] max = {360, 100, 100};
			for (int i = 0; i < 3; i++) {
				TextView label = new TextView(ctx);
				label.setText(names[i]);
				box.addView(label);
				SeekBar bar = new SeekBar(ctx);
				bar.setMax(max[i]);
				bar.setProgress(Math.round(work[i] * scale[i]));
				final int k = i;
				bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
						work[k] = progress / scale[k];
						preview.setBackgroundColor(Color.HSVToColor(work));
					}

					public void onStartTrackingTouch(SeekBar s) {
					}

					public void onStopTrackingTouch(SeekBar s) {
					}
				});
				box.addView(bar);
			}
			int r = show(ctx, title, null, box, positive, cancel, negative, icon);
			if (r == DialogInterface.BUTTON_POSITIVE)
				System.arraycopy(work, 0, hsv, 0, 3);
			return r;
		}
	}

	/** A dialog around a caller's panel of the given size in pixels. */
	public static class CustomDialog2 {
		private View view;
		private int width, height;

		public void AddView(View view, int width, int height) {
			this.view = view;
			this.width = width;
			this.height = height;
		}

		public int Show(String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
			Context ctx = context(ba);
			FrameLayout box = new FrameLayout(ctx);
			if (view.getParent() != null)
				((ViewGroup) view.getParent()).removeView(view);
			box.addView(view, new FrameLayout.LayoutParams(width, height));
			return show(ctx, title, null, box, positive, cancel, negative, icon);
		}
	}

	/** Date picker; Month is 1 to 12. */
	public static class DateDialog {
		private int year, month, dayOfMonth;
		private boolean showCalendar = true;

		public DateDialog() {
			Calendar c = Calendar.getInstance();
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH) + 1;
			dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
		}

		public int Show(String message, String title, String positive, String cancel, String negative, BA ba,
				Bitmap icon) {
			Context ctx = context(ba);
			DatePicker picker = new DatePicker(ctx);
			picker.setCalendarViewShown(showCalendar);
			picker.updateDate(year, month - 1, dayOfMonth);
			int r = show(ctx, title, message, picker, positive, cancel, negative, icon);
			if (r == DialogInterface.BUTTON_POSITIVE) {
				year = picker.getYear();
				month = picker.getMonth() + 1;
				dayOfMonth = picker.getDayOfMonth();
			}
			return r;
		}

		public void setShowCalendar(boolean show) {
			showCalendar = show;
		}

		public void setYear(int v) {
			year = v;
		}

		public int getYear() {
			return year;
		}

		public void setMonth(int v) {
			month = v;
		}

		public int getMonth() {
			return month;
		}

		public void setDayOfMonth(int v) {
			dayOfMonth = v;
		}

		public int getDayOfMonth() {
			return dayOfMonth;
		}
	}
}
