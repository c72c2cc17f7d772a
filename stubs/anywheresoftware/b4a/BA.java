// Replacement for the B4A runtime's BA (outside code that no registry serves), written from its callers:
// a module's context that maps subs by lower-cased name and raises events on them.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Locale;

public class BA {
	public static final Locale cul = Locale.US;
	public static Handler handler = new Handler(Looper.getMainLooper());
	public static Application applicationContext;
	public static String packageName;
	public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();

	public final Context context;
	public Activity activity;
	public Service service;
	public final BALayout vg;
	public final BA processBA;
	public final String className;
	public final Object eventsTarget;
	public HashMap<String, Method> htSubs;
	public SharedProcessBA sharedProcessBA;
	private boolean activityPaused;

	/** Module BA: a process BA when processBA is null, else the BA of an activity's instance. */
	public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
		if (applicationContext == null && context != null)
			applicationContext = (Application) context.getApplicationContext();
		this.context = context;
		this.vg = vg;
		this.processBA = processBA;
		this.className = className;
		this.eventsTarget = null;
		if (context instanceof Activity)
			activity = (Activity) context;
		if (context instanceof Service)
			service = (Service) context;
		if (processBA == null) {
			BA.packageName = packageName;
			sharedProcessBA = new SharedProcessBA();
			htSubs = new HashMap<String, Method>();
		} else {
			sharedProcessBA = processBA.sharedProcessBA;
			htSubs = processBA.htSubs;
		}
	}

	/** Class module BA: events go to the instance's subs. */
	public BA(BA parentBA, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
		this.context = parentBA.context;
		this.activity = parentBA.activity;
		this.service = parentBA.service;
		this.vg = parentBA.vg;
		this.processBA = parentBA.processBA == null ? parentBA : parentBA.processBA;
		this.className = className;
		this.eventsTarget = eventsTarget;
		this.sharedProcessBA = parentBA.sharedProcessBA;
		this.htSubs = htSubs != null ? htSubs : new HashMap<String, Method>();
	}

	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
		public Object sender;
	}

	public interface SubDelegator {
		Object SubNotFound = new Object();
		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}

	public interface IterableList {
		int getSize();
		Object Get(int index);
	}

	@Retention(RetentionPolicy.RUNTIME) public @interface Author { String value(); }
	@Retention(RetentionPolicy.RUNTIME) public @interface ShortName { String value(); }
	@Retention(RetentionPolicy.RUNTIME) public @interface Version { float value(); }

	public void loadHtSubs(Class<?> cls) {
		for (Method m : cls.getDeclaredMethods()) {
			if (m.getName().startsWith("_")) {
				m.setAccessible(true);
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
			}
		}
	}

	public boolean subExists(String sub) {
		return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/**
	 * Runs the sub named event (any case) with params; a missing sub is no error and gives null. Unless
	 * allowDuringPause, an event for an activity module whose activity is paused is ignored and gives null.
	 */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
			Object... params) {
		String name = event.toLowerCase(cul);
		Method m = htSubs == null ? null : htSubs.get(name);
		// This stub ignores throwErrorIfMissingSub and always returns null for a missing sub,
		// whereas the B4A runtime throws when that flag is true.
		if (m == null)
			return null;
		if (!allowDuringPause && activityPaused) {
			LogInfo("ignoring event: " + name);
			return null;
		}
		Object oldSender = sharedProcessBA.sender;
		sharedProcessBA.sender = sender;
		senderHolder.set(sender);
		try {
			if (eventsTarget instanceof SubDelegator) {
				Object r = ((SubDelegator) eventsTarget).callSub(name, sender, params);
				if (r != SubDelegator.SubNotFound)
					return r;
			}
			Object target = Modifier.isStatic(m.getModifiers()) ? null : eventsTarget;
			return m.invoke(target, convertArgs(m, params));
		} catch (InvocationTargetException e) {
			throw rethrow(e);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			sharedProcessBA.sender = oldSender;
		}
	}

	/** The cause of a sub's failure, thrown as it was (checked exceptions wrapped). */
	public static RuntimeException rethrow(InvocationTargetException e) {
		Throwable t = e.getCause();
		if (t instanceof Error)
			throw (Error) t;
		return t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
	}

	/** Raises the event later, on the main thread's queue. */
	public void raiseEventFromDifferentThread(final Object sender, final String event, final Object... params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent2(sender, true, event, false, params);
			}
		});
	}

	private static Object[] convertArgs(Method m, Object[] params) {
		Class<?>[] types = m.getParameterTypes();
		Object[] args = new Object[types.length];
		for (int i = 0; i < types.length; i++) {
			Object p = params != null && i < params.length ? params[i] : null;
			Class<?> t = types[i];
			if (p instanceof Number && t.isPrimitive()) {
				Number n = (Number) p;
				if (t == int.class) p = n.intValue();
				else if (t == long.class) p = n.longValue();
				else if (t == double.class) p = n.doubleValue();
				else if (t == float.class) p = n.floatValue();
				else if (t == short.class) p = n.shortValue();
				else if (t == byte.class) p = n.byteValue();
			} else if (p == null && t.isPrimitive()) {
				p = t == boolean.class ? Boolean.FALSE : t == char.class ? Character.valueOf('\0') : convertNumber(t, 0);
			} else if (p != null && AbsObjectWrapper.class.isAssignableFrom(t) && !t.isInstance(p)) {
				try {
					AbsObjectWrapper<?> w = (AbsObjectWrapper<?>) t.getDeclaredConstructor().newInstance();
					p = AbsObjectWrapper.ConvertToWrapper(w, p);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
			args[i] = p;
		}
		return args;
	}

	private static Object convertNumber(Class<?> t, int v) {
		if (t == long.class) return (long) v;
		if (t == double.class) return (double) v;
		if (t == float.class) return (float) v;
		if (t == short.class) return (short) v;
		if (t == byte.class) return (byte) v;
		return v;
	}

	public void setActivityPaused(boolean value) {
		activityPaused = value;
		if (!value && resultOnResume != null) {
			Runnable r = resultOnResume;
			resultOnResume = null;
			r.run();
		}
	}

	private Exception lastException;

	public void setLastException(Exception e) {
		lastException = e;
		Log.w("B4A", String.valueOf(e), e);
	}

	public Exception getLastException() {
		return lastException != null ? lastException : processBA != null ? processBA.getLastException() : null;
	}

	private Runnable resultOnResume;

	/** A result that comes while the activity is paused (Android hands it before onResume) is delivered as it resumes. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (activityPaused) {
			resultOnResume = () -> onActivityResult(requestCode, resultCode, data);
			return;
		}
		IOnActivityResult r = pendingResult;
		pendingResult = null;
		if (r != null)
			r.ResultArrived(resultCode, data);
		else
			raiseEvent(null, "ion_event", requestCode, resultCode, data);
	}

	/** Receives the result of an activity started with startActivityForResult. */
	public interface IOnActivityResult {
		void ResultArrived(int resultCode, Intent intent);
	}

	private IOnActivityResult pendingResult;

	/** Starts intent from the activity on screen; its result goes to r (through that activity's onActivityResult). */
	public void startActivityForResult(IOnActivityResult r, Intent intent) {
		pendingResult = r;
		activityBA().activity.startActivityForResult(intent, 1);
	}

	/** The BA of the activity that is on screen, or this one. */
	public BA activityBA() {
		if (sharedProcessBA != null && sharedProcessBA.activityBA != null && sharedProcessBA.activityBA.get() != null)
			return sharedProcessBA.activityBA.get();
		return this;
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static void LogInfo(String msg) {
		Log.i("B4A", msg);
	}

	public static String NumberToString(double value) {
		if (Double.isNaN(value) || Double.isInfinite(value))
			return Double.toString(value);
		if (value == Math.rint(value) && Math.abs(value) < 1e15)
			return Long.toString((long) value);
		return new BigDecimal(Double.toString(value)).stripTrailingZeros().toPlainString();
	}

	public static String NumberToString(float value) {
		return NumberToString(Double.parseDouble(Float.toString(value)));
	}

	public static String NumberToString(long value) {
		return Long.toString(value);
	}

	public static String NumberToString(int value) {
		return Integer.toString(value);
	}

	public static String ObjectToString(Object o) {
		if (o instanceof Double || o instanceof Float)
			return NumberToString(((Number) o).doubleValue());
		return String.valueOf(o);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		return Double.parseDouble(String.valueOf(o).trim());
	}

	public static boolean ObjectToBoolean(Object o) {
		if (o instanceof Boolean)
			return (Boolean) o;
		return parseBoolean(String.valueOf(o));
	}

	public static char ObjectToChar(String s) {
		return s.charAt(0);
	}

	public static boolean parseBoolean(String s) {
		return "true".equalsIgnoreCase(s.trim());
	}

	/** "[field=value, ...]" of a B4A type's public fields. */
	public static String TypeToString(Object o, boolean isClass) {
		StringBuilder sb = new StringBuilder("[");
		for (Field f : o.getClass().getFields()) {
			if (Modifier.isStatic(f.getModifiers()) || f.getName().equals("IsInitialized"))
				continue;
			try {
				if (sb.length() > 1)
					sb.append(", ");
				sb.append(f.getName()).append('=').append(ObjectToString(f.get(o)));
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		return sb.append(']').toString();
	}

	/** Hidden strings stay hidden: no decoding, the bytes come back as they were given. */
	public static String __b(byte[] b, int key) {
		return new String(b, java.nio.charset.StandardCharsets.ISO_8859_1);
	}

	public static boolean fastSubCompare(String s1, String s2) {
		return s1.equalsIgnoreCase(s2);
	}

	public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
		return Enum.valueOf(cls, name);
	}

	/** Index of the first value equal to o (numbers compared by value), -1 when none is. */
	public static int switchObjectToInt(Object o, Object... values) {
		for (int i = 0; i < values.length; i++) {
			Object v = values[i];
			if (o instanceof Number && v instanceof Number) {
				if (((Number) o).doubleValue() == ((Number) v).doubleValue())
					return i;
			} else if (o != null && o.equals(v)) {
				return i;
			}
		}
		return -1;
	}
}
