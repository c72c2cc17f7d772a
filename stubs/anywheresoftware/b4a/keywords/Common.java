// Replacement for the B4A runtime's Common keywords (outside code that no registry serves), written from its callers: the static keyword objects and helpers (units, dialogs, activities, calling subs by name, bitmaps, maths).
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Map;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final String CRLF = "\n";
	public static final String QUOTE = "\"";
	public static float Density = metrics().density;

	public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
	public static final DateTime DateTime = new DateTime();
	public static final Colors Colors = new Colors();
	public static final Gravity Gravity = new Gravity();
	public static final Bit Bit = new Bit();
	public static final KeyCodes KeyCodes = new KeyCodes();
	public static final DialogResponse DialogResponse = new DialogResponse();
	public static final Regex Regex = new Regex();
	public static final TypefaceWrapper Typeface = new TypefaceWrapper();

	private static ProgressDialog progressDialog;

	private static DisplayMetrics metrics() {
		return (BA.applicationContext != null ? BA.applicationContext.getResources() : Resources.getSystem())
				.getDisplayMetrics();
	}

	// ---- units and layout ----

	public static int DipToCurrent(int dip) {
		Density = metrics().density;
		return Math.round(dip * Density);
	}

	/** Percent of the activity's width, in pixels. */
	public static int PerXToCurrent(float percent, BA ba) {
		View vg = layoutOf(ba);
		int w = vg != null && vg.getWidth() > 0 ? vg.getWidth() : metrics().widthPixels;
		return (int) (percent / 100 * w);
	}

	/** Percent of the activity's height, in pixels. */
	public static int PerYToCurrent(float percent, BA ba) {
		View vg = layoutOf(ba);
		int h = vg != null && vg.getHeight() > 0 ? vg.getHeight() : metrics().heightPixels;
		return (int) (percent / 100 * h);
	}

	private static View layoutOf(BA ba) {
		return ba.vg != null ? ba.vg : ba.activityBA().vg;
	}

	public static LayoutValues GetDeviceLayoutValues(BA ba) {
		DisplayMetrics dm = ba.context.getResources().getDisplayMetrics();
		LayoutValues lv = new LayoutValues();
		lv.Width = dm.widthPixels;
		lv.Height = dm.heightPixels;
		lv.Scale = dm.density;
		return lv;
	}

	// ---- dialogs and messages ----

	public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
		Msgbox2(message, title, "OK", "", "", null, ba);
	}

	/** Modal dialog; an empty caption means no such button. Returns the DialogResponse of the button (CANCEL when dismissed). */
	public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative,
			Bitmap icon, BA ba) {
		Context ctx = activityContext(ba);
		final int[] result = {DialogResponse.CANCEL};
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				result[0] = which == DialogInterface.BUTTON_POSITIVE ? DialogResponse.POSITIVE
						: which == DialogInterface.BUTTON_NEGATIVE ? DialogResponse.NEGATIVE : DialogResponse.CANCEL;
			}
		};
		AlertDialog.Builder b = new AlertDialog.Builder(ctx).setMessage(message);
		if (title != null && title.length() > 0)
			b.setTitle(title);
		if (positive.length() > 0)
			b.setPositiveButton(positive, click);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, click);
		if (negative.length() > 0)
			b.setNegativeButton(negative, click);
		if (icon != null)
			b.setIcon(new android.graphics.drawable.BitmapDrawable(ctx.getResources(), icon));
		Msgbox.showModal(b.create());
		return result[0];
	}

	/** Modal list of items with the checked one marked (-1: none); returns the picked index, or DialogResponse.CANCEL. */
	public static int InputList(List items, CharSequence title, int checkedItem, BA ba) {
		final int[] result = {DialogResponse.CANCEL};
		AlertDialog.Builder b = new AlertDialog.Builder(activityContext(ba)).setTitle(title);
		b.setSingleChoiceItems(texts(items), checkedItem, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				result[0] = which;
				d.dismiss();
			}
		});
		Msgbox.showModal(b.create());
		return result[0];
	}

	/** Modal list of items with a check box each and OK; returns the indices of the checked items in order (none when dismissed). */
	public static List InputMultiList(List items, CharSequence title, BA ba) {
		final boolean[] checked = new boolean[items.getSize()];
		final boolean[] ok = {false};
		AlertDialog.Builder b = new AlertDialog.Builder(activityContext(ba)).setTitle(title);
		b.setMultiChoiceItems(texts(items), null, new DialogInterface.OnMultiChoiceClickListener() {
			public void onClick(DialogInterface d, int which, boolean isChecked) {
				checked[which] = isChecked;
			}
		});
		b.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				ok[0] = true;
			}
		});
		Msgbox.showModal(b.create());
		List result = new List();
		result.Initialize();
		for (int i = 0; i < checked.length; i++)
			if (ok[0] && checked[i])
				result.Add(i);
		return result;
	}

	private static CharSequence[] texts(List items) {
		CharSequence[] texts = new CharSequence[items.getSize()];
		for (int i = 0; i < texts.length; i++)
			texts[i] = String.valueOf(items.Get(i));
		return texts;
	}

	public static void ToastMessageShow(String message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void ProgressDialogShow(BA ba, String text) {
		ProgressDialogHide();
		progressDialog = new ProgressDialog(activityContext(ba));
		progressDialog.setMessage(text);
		progressDialog.setIndeterminate(true);
		progressDialog.show();
	}

	public static void ProgressDialogHide() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public static void Log(String message) {
		android.util.Log.i("B4A", message);
	}

	private static Context activityContext(BA ba) {
		if (ba.activity != null)
			return ba.activity;
		Activity a = ba.activityBA().activity;
		return a != null ? a : ba.context;
	}

	// ---- activities and services ----

	/** target: an activity Class, an Intent, or a module name (the class <app package>.<name lower-cased>). */
	public static void StartActivity(BA ba, Object target) {
		Context ctx = ba.activity != null ? ba.activity : ba.activityBA().activity;
		Intent intent;
		if (target instanceof Intent)
			intent = (Intent) target;
		else if (target instanceof Class)
			intent = new Intent(BA.applicationContext, (Class<?>) target);
		else
			intent = new Intent().setClassName(BA.applicationContext, moduleClassName(String.valueOf(target)));
		if (ctx == null) {
			ctx = BA.applicationContext;
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		ctx.startActivity(intent);
	}

	/** Stops the named service module; an empty name stops the calling service. */
	public static void StopService(BA ba, String service) {
		if (service.length() == 0 && ba.service != null)
			ba.service.stopSelf();
		else
			ba.context.stopService(new Intent().setClassName(BA.applicationContext,
					moduleClassName(service.length() == 0 ? ba.className : service)));
	}

	/** Finishes the activity that is on screen (never System.exit). */
	public static void ExitApplication() {
		// Only activities are finished and the process keeps running, unlike B4A's
		// ExitApplication, which ends the whole process. When one activity is resumed, only
		// resumed ones are finished; when none is, every open activity is finished.
		java.util.List<Activity> open = new ArrayList<Activity>();
		try {
			Class<?> at = Class.forName("android.app.ActivityThread");
			Object thread = at.getMethod("currentActivityThread").invoke(null);
			Field f = at.getDeclaredField("mActivities");
			f.setAccessible(true);
			for (Object record : ((Map<?, ?>) f.get(thread)).values()) {
				Field af = record.getClass().getDeclaredField("activity");
				af.setAccessible(true);
				Activity a = (Activity) af.get(record);
				if (a != null && !a.isFinishing())
					open.add(a);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		boolean anyResumed = false;
		for (Activity a : open)
			anyResumed |= a.isResumed();
		for (Activity a : open)
			if (a.isResumed() || !anyResumed)
				a.finish();
	}

	private static String moduleClassName(String module) {
		return module.contains(".") ? module : BA.applicationContext.getPackageName() + "." + module.toLowerCase(BA.cul);
	}

	public static void DoEvents() {
		Msgbox.doEvents();
	}

	// ---- calling subs by name ----

	public static Object CallSubNew(BA ba, Object target, String sub) {
		return callSub(ba, target, sub);
	}

	public static Object CallSubNew2(BA ba, Object target, String sub, Object arg) {
		return callSub(ba, target, sub, arg);
	}

	public static Object CallSubNew3(BA ba, Object target, String sub, Object arg1, Object arg2) {
		return callSub(ba, target, sub, arg1, arg2);
	}

	/** Calls the sub later, from the main thread's queue. */
	public static void CallSubDelayed2(final BA ba, final Object target, final String sub, final Object arg) {
		// The sub runs on the module's process BA, or not at all when that BA can't be found, and
		// the target activity or service is never started or brought up first. B4A's
		// CallSubDelayed starts a service that isn't running, or resumes the activity, before
		// calling the sub.
		BA.handler.post(new Runnable() {
			public void run() {
				callSub(ba, target, sub, arg);
			}
		});
	}

	public static boolean SubExists(BA ba, Object target, String sub) {
		BA t = targetBA(target);
		return t != null && t.subExists(sub);
	}

	private static Object callSub(BA ba, Object target, String sub, Object... args) {
		BA t = targetBA(target);
		return t == null ? null : t.raiseEvent2(Sender(ba), true, sub, false, args);
	}

	/** The BA whose subs run: a class instance's own, or the process BA of a module given as Class, name or instance. */
	private static BA targetBA(Object target) {
		if (target instanceof B4AClass.ImplB4AClass)
			return ((B4AClass.ImplB4AClass) target).ba;
		if (target == null)
			return null;
		Class<?> cls;
		if (target instanceof Class)
			cls = (Class<?>) target;
		else if (target instanceof String) {
			try {
				cls = Class.forName(moduleClassName((String) target));
			} catch (ClassNotFoundException e) {
				return null;
			}
		} else
			cls = target.getClass();
		try {
			Field f = cls.getField("processBA");
			return Modifier.isStatic(f.getModifiers()) ? (BA) f.get(null) : null;
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}

	/** The object that raised the event being handled. */
	public static Object Sender(BA ba) {
		Object s = ba.sharedProcessBA != null ? ba.sharedProcessBA.sender : null;
		return s != null ? s : BA.senderHolder.get();
	}

	public static Exception LastException(BA ba) {
		Exception e = ba.getLastException();
		return e != null ? e : new Exception("");
	}

	// ---- bitmaps and lists ----

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws IOException {
		return wrap(decode(dir, fileName, null), dir, fileName);
	}

	/** Loaded with the largest power-of-two subsampling that keeps the bitmap at least width x height. */
	public static CanvasWrapper.BitmapWrapper LoadBitmapSample(String dir, String fileName, int width, int height)
			throws IOException {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		decode(dir, fileName, o);
		int sample = 1;
		while (o.outWidth / (sample * 2) >= width && o.outHeight / (sample * 2) >= height)
			sample *= 2;
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = sample;
		return wrap(decode(dir, fileName, o2), dir, fileName);
	}

	private static Bitmap decode(String dir, String fileName, BitmapFactory.Options o) throws IOException {
		InputStream in = anywheresoftware.b4a.objects.streams.File.OpenInput(dir, fileName).getObject();
		try {
			return BitmapFactory.decodeStream(in, null, o);
		} finally {
			in.close();
		}
	}

	private static CanvasWrapper.BitmapWrapper wrap(Bitmap bitmap, String dir, String fileName) throws IOException {
		if (bitmap == null)
			throw new IOException("Error loading bitmap: " + dir + "/" + fileName);
		CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
		b.setObject(bitmap);
		return b;
	}

	/** A List of the array's items; primitive arrays give boxed items. */
	public static List ArrayToList(Object array) {
		ArrayList<Object> items = new ArrayList<Object>();
		for (int i = 0; i < java.lang.reflect.Array.getLength(array); i++)
			items.add(java.lang.reflect.Array.get(array, i));
		return AbsObjectWrapper.ConvertToWrapper(new List(), items);
	}

	// ---- numbers and text ----

	/** Grouped with "," and with at least minInts integer digits and at most maxFractions decimals. */
	public static String NumberFormat(float number, int minInts, int maxFractions) {
		DecimalFormat f = new DecimalFormat("#,##0.#", DecimalFormatSymbols.getInstance(BA.cul));
		f.setMinimumIntegerDigits(minInts);
		f.setMaximumFractionDigits(maxFractions);
		// B4A's NumberFormat takes a double, but this stub takes a float, so digits beyond float
		// precision change. For example, 123456789 arrives as 1.23456792E8, goes through
		// BigDecimal("1.23456792E8") and prints "123,456,792".
		return f.format(new BigDecimal(Float.toString(number)));
	}

	public static double Abs(double n) {
		return Math.abs(n);
	}

	public static double Max(double a, double b) {
		return Math.max(a, b);
	}

	public static double Min(double a, double b) {
		return Math.min(a, b);
	}

	public static double SinD(double degrees) {
		return Math.sin(Math.toRadians(degrees));
	}

	public static double CosD(double degrees) {
		return Math.cos(Math.toRadians(degrees));
	}

	public static double Power(double base, double exponent) {
		return Math.pow(base, exponent);
	}

	public static double Sqrt(double n) {
		return Math.sqrt(n);
	}

	public static long Round(double n) {
		return Math.round(n);
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static int Asc(char c) {
		return c;
	}

	/** True when text parses as a number (as the callers' Double.parseDouble reads it). */
	public static boolean IsNumber(String text) {
		try {
			Double.parseDouble(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static boolean Not(boolean b) {
		return !b;
	}
}
