// Replacement for B4A's ButtonWrapper (outside code that no registry serves), written from its callers: an android.widget.Button raising Click / LongClick / Down.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.Button;

public class ButtonWrapper extends TextViewWrapper<Button> {
	@Override
	protected Button createView(Context context) {
		return new Button(context);
	}
}
