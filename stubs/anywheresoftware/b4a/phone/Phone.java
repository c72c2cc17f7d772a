// Replacement for B4A's Phone library (outside code that no registry serves), written from its callers: device facts, screen orientation, keyboard, e-mail and browser intents, wake lock.
package anywheresoftware.b4a.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class Phone {
	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	/** -1 unspecified, 0 landscape, 1 portrait (Android's ActivityInfo values), for the activity on screen. */
	public static void SetScreenOrientation(BA ba, int orientation) {
		Activity a = ba.activityBA().activity;
		if (a != null)
			a.setRequestedOrientation(orientation);
	}

	/** The secure (else system) setting of that name, "" when unset. */
	public static String GetSettings(String name) {
		android.content.ContentResolver cr = BA.applicationContext.getContentResolver();
		String v = Settings.Secure.getString(cr, name);
		if (v == null)
			v = Settings.System.getString(cr, name);
		return v == null ? "" : v;
	}

	public static void HideKeyboard(ActivityWrapper activity) {
		View v = activity.getObject();
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/** An e-mail to send with StartActivity(GetIntent()); Attachments holds file paths. */
	public static class Email {
		public List To = newList();
		public List Attachments = newList();
		public String Subject = "";
		public String Body = "";

		public Intent GetIntent() {
			java.util.List<Object> files = Attachments.getObject();
			Intent i = new Intent(files.size() > 1 ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
			i.setType("message/rfc822");
			String[] to = new String[To.getSize()];
			for (int k = 0; k < to.length; k++)
				to[k] = String.valueOf(To.Get(k));
			i.putExtra(Intent.EXTRA_EMAIL, to);
			i.putExtra(Intent.EXTRA_SUBJECT, Subject);
			i.putExtra(Intent.EXTRA_TEXT, Body);
			ArrayList<Uri> uris = new ArrayList<Uri>();
			for (Object f : files)
				uris.add(Uri.fromFile(new java.io.File(String.valueOf(f))));
			if (uris.size() == 1)
				i.putExtra(Intent.EXTRA_STREAM, uris.get(0));
			else if (uris.size() > 1)
				i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
			if (!uris.isEmpty())
				i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			return i;
		}

		private static List newList() {
			List l = new List();
			l.Initialize();
			return l;
		}
	}

	/** Lets the user pick content (Android's GET_CONTENT intent); raises <event>_Result(Success, Dir, FileName), Dir being File.ContentDir and FileName the content URI. */
	public static class ContentChooser {
		private String eventName;

		public void Initialize(String eventName) {
			this.eventName = eventName.toLowerCase(BA.cul);
		}

		public void Show(final BA ba, String mimeType, String title) {
			Intent i = new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType).addCategory(Intent.CATEGORY_OPENABLE);
			ba.startActivityForResult(new BA.IOnActivityResult() {
				public void ResultArrived(int resultCode, Intent data) {
					boolean ok = resultCode == Activity.RESULT_OK && data != null && data.getData() != null;
					ba.raiseEvent(null, eventName + "_result", ok, ok ? anywheresoftware.b4a.objects.streams.File.ContentDir : "",
							ok ? data.getData().toString() : "");
				}
			}, Intent.createChooser(i, title));
		}
	}

	public static class PhoneIntents {
		public static Intent OpenBrowser(String url) {
			return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		}
	}

	/** Keeps the screen on while long work runs; one wake lock for the process, like B4A's. */
	public static class PhoneWakeState {
		private static PowerManager.WakeLock lock;

		@SuppressWarnings("deprecation")
		public void KeepAlive(BA ba, boolean brightScreen) {
			ReleaseKeepAlive();
			PowerManager pm = (PowerManager) ba.context.getSystemService(Context.POWER_SERVICE);
			lock = pm.newWakeLock((brightScreen ? PowerManager.SCREEN_BRIGHT_WAKE_LOCK : PowerManager.SCREEN_DIM_WAKE_LOCK)
					| PowerManager.ACQUIRE_CAUSES_WAKEUP, "B4A:KeepAlive");
			lock.acquire();
		}

		public void ReleaseKeepAlive() {
			if (lock != null && lock.isHeld())
				lock.release();
			lock = null;
		}
	}
}
