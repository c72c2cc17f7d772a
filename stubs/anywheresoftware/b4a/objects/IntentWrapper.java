// Replacement for B4A's IntentWrapper (outside code that no registry serves), written from its callers: builds an android.content.Intent.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
	/** An intent for action; a non-empty uri becomes its data. */
	public void Initialize(String action, String uri) {
		Intent i = new Intent(action);
		if (uri != null && uri.length() > 0)
			i.setData(Uri.parse(uri));
		setObject(i);
	}

	public void PutExtra(String name, Object value) {
		if (value instanceof Integer) getObject().putExtra(name, (Integer) value);
		else if (value instanceof Long) getObject().putExtra(name, (Long) value);
		else if (value instanceof Double) getObject().putExtra(name, (Double) value);
		else if (value instanceof Float) getObject().putExtra(name, (Float) value);
		else if (value instanceof Boolean) getObject().putExtra(name, (Boolean) value);
		else if (value instanceof java.io.Serializable) getObject().putExtra(name, (java.io.Serializable) value);
		else getObject().putExtra(name, String.valueOf(value));
	}

	public void SetType(String type) {
		getObject().setDataAndType(getObject().getData(), type);
	}

	public int getFlags() {
		return getObject().getFlags();
	}

	public void setFlags(int flags) {
		getObject().setFlags(flags);
	}
}
