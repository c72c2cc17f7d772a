// Replacement for B4A's List (outside code that no registry serves), written from its callers: a list of objects over java.util.ArrayList.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.Comparator;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
	public void Initialize() {
		setObject(new ArrayList<Object>());
	}

	public void Add(Object item) {
		getObject().add(item);
	}

	public void AddAll(List list) {
		getObject().addAll(list.getObject());
	}

	public Object Get(int index) {
		return getObject().get(index);
	}

	public void Set(int index, Object item) {
		getObject().set(index, item);
	}

	public void Clear() {
		getObject().clear();
	}

	/** Sorts the items (strings) by their text, ignoring case. */
	public void SortCaseInsensitive(boolean ascending) {
		Comparator<Object> c = (x, y) -> String.valueOf(x).compareToIgnoreCase(String.valueOf(y));
		getObject().sort(ascending ? c : c.reversed());
	}

	public int getSize() {
		return getObject().size();
	}
}
