// Replacement for B4A's CompoundButtonWrapper (outside code that no registry serves), written from its callers: checkable buttons (CheckBoxWrapper) raising CheckedChange.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class CompoundButtonWrapper<T extends CompoundButton> extends TextViewWrapper<T> {
	public boolean getChecked() {
		return getObject().isChecked();
	}

	public void setChecked(boolean checked) {
		getObject().setChecked(checked);
	}

	@Override
	protected void wireEvents() {
		super.wireEvents();
		if (hasSub("checkedchange"))
			getObject().setOnCheckedChangeListener((b, checked) -> raise("checkedchange", checked));
	}

	public static class CheckBoxWrapper extends CompoundButtonWrapper<CheckBox> {
		@Override
		protected CheckBox createView(Context context) {
			return new CheckBox(context);
		}
	}
}
