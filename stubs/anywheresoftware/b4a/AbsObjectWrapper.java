// Replacement for the B4A runtime's AbsObjectWrapper, written from its callers: holds the Android object a wrapper stands for.
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> {
	private Object object;

	@SuppressWarnings("unchecked")
	public T getObject() {
		// With no object set, this stub returns null, unlike B4A's AbsObjectWrapper, which throws
		// to say the object should first be initialized.
		return (T) object;
	}

	public T getObjectOrNull() {
		return getObject();
	}

	public void setObject(T object) {
		this.object = object;
	}

	public boolean IsInitialized() {
		return object != null;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public static <W> W ConvertToWrapper(W wrapper, Object object) {
		((AbsObjectWrapper) wrapper).setObject(object);
		return wrapper;
	}

	@Override
	public String toString() {
		return String.valueOf(object);
	}
}
