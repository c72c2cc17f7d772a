// Replacement for agraham's Reflection library (outside code that no registry serves), written from its callers: runs methods and reads fields of Target through java.lang.reflect.
package anywheresoftware.b4a.agraham.reflection;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;

public class Reflection {
	/** The object the instance calls work on. */
	public Object Target;

	public Activity GetActivity(BA ba) {
		return ba.activity != null ? ba.activity : ba.activityBA().activity;
	}

	public Context GetContext(BA ba) {
		return ba.context;
	}

	/** A field of Target (any visibility, declared by its class or a superclass). */
	public Object GetField(String name) {
		try {
			return findField(Target.getClass(), name).get(Target);
		} catch (Exception e) {
			throw unchecked(e);
		}
	}

	/** A static field of the named class, e.g. ("android.os.Build$VERSION", "SDK_INT"). */
	public Object GetStaticField(String className, String name) {
		try {
			return findField(Class.forName(className), name).get(null);
		} catch (Exception e) {
			throw unchecked(e);
		}
	}

	public Object RunMethod(String name) {
		try {
			return invoke(Target.getClass(), Target, name, new Object[0], new Class<?>[0]);
		} catch (Exception e) {
			throw unchecked(e);
		}
	}

	/** One argument given as a string and converted to the named type (e.g. "java.lang.int"). */
	public Object RunMethod2(String name, String arg, String type) {
		try {
			Class<?> t = typeOf(type);
			return invoke(Target.getClass(), Target, name, new Object[] {fromString(arg, t)}, new Class<?>[] {t});
		} catch (Exception e) {
			throw unchecked(e);
		}
	}

	public Object RunMethod3(String name, String arg1, String type1, String arg2, String type2) {
		try {
			Class<?> t1 = typeOf(type1), t2 = typeOf(type2);
			return invoke(Target.getClass(), Target, name, new Object[] {fromString(arg1, t1), fromString(arg2, t2)},
					new Class<?>[] {t1, t2});
		} catch (Exception e) {
			throw unchecked(e);
		}
	}

	/** Any number of arguments with their parameter type names. */
	public Object RunMethod4(String name, Object[] args, String[] types) {
		try {
			return invoke(Target.getClass(), Target, name, args, typesOf(types));
		} catch (Exception e) {
			throw unchecked(e);
		}
	}

	public Object RunStaticMethod(String className, String name, Object[] args, String[] types) {
		try {
			return invoke(Class.forName(className), null, name, args, typesOf(types));
		} catch (Exception e) {
			throw unchecked(e);
		}
	}

	/** Raises sub(viewTag, action, x, y, motionEvent) on each touch of Target (a View); the sub's boolean consumes it. */
	public void SetOnTouchListener(final BA ba, final String sub) {
		((View) Target).setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent ev) {
				Object r = ba.raiseEvent(v, sub, v.getTag(), ev.getAction(), ev.getX(), ev.getY(), ev);
				return Boolean.TRUE.equals(r);
			}
		});
	}

	private static RuntimeException unchecked(Exception e) {
		return e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
	}

	private static Field findField(Class<?> c, String name) throws NoSuchFieldException {
		for (Class<?> k = c; k != null; k = k.getSuperclass()) {
			try {
				Field f = k.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		return c.getField(name);
	}

	private static Object invoke(Class<?> c, Object target, String name, Object[] args, Class<?>[] types)
			throws Exception {
		Method m;
		try {
			m = c.getMethod(name, types);
		} catch (NoSuchMethodException e) {
			m = null;
			for (Class<?> k = c; k != null && m == null; k = k.getSuperclass()) {
				try {
					m = k.getDeclaredMethod(name, types);
				} catch (NoSuchMethodException e2) {
					// look in the superclass
				}
			}
			if (m == null)
				throw e;
		}
		Object[] a = args == null ? new Object[0] : args.clone();
		for (int i = 0; i < a.length; i++)
			a[i] = coerce(a[i], types[i]);
		try {
			try {
				return m.invoke(target, a);
			} catch (IllegalAccessException e) {
				m.setAccessible(true);
				return m.invoke(target, a);
			}
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			throw t instanceof Exception ? (Exception) t : new RuntimeException(t);
		}
	}

	private static Class<?>[] typesOf(String[] names) throws ClassNotFoundException {
		Class<?>[] t = new Class<?>[names == null ? 0 : names.length];
		for (int i = 0; i < t.length; i++)
			t[i] = typeOf(names[i]);
		return t;
	}

	/** "java.lang.int" & co. name primitive types; anything else is a class name. */
	private static Class<?> typeOf(String name) throws ClassNotFoundException {
		switch (name) {
			case "java.lang.int": return int.class;
			case "java.lang.long": return long.class;
			case "java.lang.float": return float.class;
			case "java.lang.double": return double.class;
			case "java.lang.boolean": return boolean.class;
			case "java.lang.short": return short.class;
			case "java.lang.byte": return byte.class;
			case "java.lang.char": return char.class;
			default: return Class.forName(name);
		}
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Object fromString(String s, Class<?> t) {
		if (t == String.class || t == CharSequence.class || t == Object.class)
			return s;
		if (t == boolean.class || t == Boolean.class)
			return Boolean.parseBoolean(s.trim());
		if (t == char.class || t == Character.class)
			return s.charAt(0);
		if (t.isEnum())
			return Enum.valueOf((Class<? extends Enum>) t, s);
		return coerce(Double.parseDouble(s.trim()), t);
	}

	private static Object coerce(Object v, Class<?> t) {
		if (!(v instanceof Number) || t.isInstance(v))
			return v;
		Number n = (Number) v;
		if (t == int.class || t == Integer.class) return n.intValue();
		if (t == long.class || t == Long.class) return n.longValue();
		if (t == float.class || t == Float.class) return n.floatValue();
		if (t == double.class || t == Double.class) return n.doubleValue();
		if (t == short.class || t == Short.class) return n.shortValue();
		if (t == byte.class || t == Byte.class) return n.byteValue();
		return v;
	}
}
