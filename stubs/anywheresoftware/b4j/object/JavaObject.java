// Replacement for B4A's JavaObject library (outside code that no registry serves), written from its callers: calls a method of the wrapped object by name through reflection.
package anywheresoftware.b4j.object;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import anywheresoftware.b4a.AbsObjectWrapper;

public class JavaObject extends AbsObjectWrapper<Object> {
	/** Runs the method of that name whose parameters accept args (numbers are converted to the parameter's type). */
	public Object RunMethod(String name, Object[] args) throws Exception {
		Object target = getObject();
		Object[] a = args == null ? new Object[0] : args;
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				if (!m.getName().equals(name) || m.getParameterCount() != a.length)
					continue;
				Object[] converted = convert(m.getParameterTypes(), a);
				if (converted == null)
					continue;
				m.setAccessible(true);
				try {
					return m.invoke(target, converted);
				} catch (InvocationTargetException e) {
					Throwable t = e.getCause();
					throw t instanceof Exception ? (Exception) t : new RuntimeException(t);
				}
			}
		}
		throw new NoSuchMethodException(target.getClass().getName() + "." + name + " with " + a.length + " argument(s)");
	}

	/** The arguments converted to the types, or null when one does not fit. */
	private static Object[] convert(Class<?>[] types, Object[] args) {
		Object[] out = new Object[args.length];
		for (int i = 0; i < args.length; i++) {
			Class<?> t = types[i];
			Object v = args[i];
			if (!t.isPrimitive()) {
				if (v != null && !t.isInstance(v))
					return null;
			} else if (t == boolean.class) {
				if (!(v instanceof Boolean))
					return null;
			} else if (v instanceof Number) {
				Number n = (Number) v;
				v = t == int.class ? (Object) n.intValue() : t == long.class ? (Object) n.longValue()
						: t == float.class ? (Object) n.floatValue() : t == double.class ? (Object) n.doubleValue()
						: t == short.class ? (Object) n.shortValue() : t == byte.class ? (Object) n.byteValue() : null;
				if (v == null)
					return null;
			} else if (t == char.class && v instanceof Character) {
				// as is
			} else {
				return null;
			}
			out[i] = v;
		}
		return out;
	}
}
