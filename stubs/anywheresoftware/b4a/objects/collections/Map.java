// Replacement for B4A's Map (outside code that no registry serves), written from its callers: a key/value map that keeps insertion order (java.util.LinkedHashMap).
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class Map extends AbsObjectWrapper<java.util.Map<Object, Object>> {
	public void Initialize() {
		setObject(new LinkedHashMap<Object, Object>());
	}

	/** Stores the value and returns the one the key had before (null when none). */
	public Object Put(Object key, Object value) {
		return getObject().put(key, value);
	}

	public Object Get(Object key) {
		return getObject().get(key);
	}

	public Object GetDefault(Object key, Object defaultValue) {
		java.util.Map<Object, Object> m = getObject();
		return m.containsKey(key) ? m.get(key) : defaultValue;
	}

	public boolean ContainsKey(Object key) {
		return getObject().containsKey(key);
	}

	public int getSize() {
		return getObject().size();
	}

	/** A copy of the keys, in insertion order. */
	public BA.IterableList Keys() {
		return copy(getObject().keySet());
	}

	/** A copy of the values, in insertion order. */
	public BA.IterableList Values() {
		return copy(getObject().values());
	}

	private static List copy(java.util.Collection<Object> items) {
		List l = new List();
		l.setObject(new ArrayList<Object>(items));
		return l;
	}
}
