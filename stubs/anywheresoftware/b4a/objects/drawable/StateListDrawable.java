// Replacement for B4A's StateListDrawable (outside code that no registry serves), written from its callers: a drawable that changes with the view's state (pressed, enabled).
package anywheresoftware.b4a.objects.drawable;

import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.AbsObjectWrapper;

public class StateListDrawable extends AbsObjectWrapper<Drawable> {
	public static final int State_Pressed = android.R.attr.state_pressed;
	public static final int State_Enabled = android.R.attr.state_enabled;

	public void Initialize() {
		setObject(new android.graphics.drawable.StateListDrawable());
	}

	/** Shows drawable when the view is in the state; states are matched in the order they were added. */
	public void AddState(int state, Drawable drawable) {
		((android.graphics.drawable.StateListDrawable) getObject()).addState(new int[] { state }, drawable);
	}

	/** Shows drawable in every state not matched by an earlier one. */
	public void AddCatchAllState(Drawable drawable) {
		((android.graphics.drawable.StateListDrawable) getObject()).addState(new int[0], drawable);
	}
}
