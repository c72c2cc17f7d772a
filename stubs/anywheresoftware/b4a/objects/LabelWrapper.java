// Replacement for B4A's LabelWrapper (outside code that no registry serves), written from its callers: a TextView with click events.
package anywheresoftware.b4a.objects;

import android.widget.TextView;

public class LabelWrapper extends TextViewWrapper<TextView> {
}
