// Replacement for B4A's IME (outside code that no registry serves), written from its callers: soft keyboard show / hide through InputMethodManager, HeightChanged and HandleAction events, input filters.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

public class IME {
	private String eventName;
	private int lastHeight;

	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	/** The edit text's editor action (Done, Next, Enter ...) raises <eventName>_HandleAction; a True result keeps the keyboard open. */
	public void AddHandleActionEvent(final EditText editText, final BA ba) {
		editText.setOnEditorActionListener((v, actionId, event) -> {
			Object r = ba.raiseEvent(editText, eventName + "_handleaction");
			return r instanceof Boolean && (Boolean) r;
		});
	}

	/** Raises <eventName>_HeightChanged(newHeight, oldHeight) when the activity's content area changes height (the keyboard opens or closes). */
	public void AddHeightChangedEvent(final BA ba) {
		View content = ba.activity != null ? ba.activity.findViewById(android.R.id.content) : null;
		if (content == null)
			content = ba.vg;
		lastHeight = content.getHeight();
		content.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
			int h = b - t;
			if (h == lastHeight)
				return;
			int old = lastHeight;
			lastHeight = h;
			if (old > 0)
				ba.raiseEvent(null, eventName + "_heightchanged", h, old);
		});
	}

	public void HideKeyboard(BA ba) {
		Activity a = ba.activity != null ? ba.activity : ba.activityBA().activity;
		if (a == null)
			return;
		View focus = a.getCurrentFocus();
		View v = focus != null ? focus : a.getWindow().getDecorView();
		imm(a).hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	public void ShowKeyboard(View view) {
		view.requestFocus();
		imm(view.getContext()).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	/** Only acceptedChars may be typed into editText, which takes inputType. */
	public void SetCustomFilter(EditText editText, final int inputType, String acceptedChars) {
		final char[] chars = acceptedChars.toCharArray();
		NumberKeyListener kl = new NumberKeyListener() {
			@Override
			protected char[] getAcceptedChars() {
				return chars;
			}

			public int getInputType() {
				return inputType;
			}
		};
		editText.setKeyListener(kl);
		InputFilter[] old = editText.getFilters();
		InputFilter[] filters = java.util.Arrays.copyOf(old, old.length + 1);
		filters[old.length] = kl;
		editText.setFilters(filters);
	}

	private static InputMethodManager imm(Context c) {
		return (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
	}
}
