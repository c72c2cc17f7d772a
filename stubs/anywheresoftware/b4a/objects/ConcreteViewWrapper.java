// Replacement for B4A's ConcreteViewWrapper (outside code that no registry serves), written from its callers: wraps any android.view.View.
package anywheresoftware.b4a.objects;

import android.view.View;

public class ConcreteViewWrapper extends ViewWrapper<View> {
}
