// Replacement for the B4A runtime's Msgbox, written from its callers: shows a modal dialog and runs the
// main looper's queue by hand until the dialog is dismissed.
package anywheresoftware.b4a;

import android.app.Dialog;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;

public class Msgbox {
	public static boolean isDismissing;
	private static Dialog current;

	/** Dismisses the dialog that is shown, if any (activities call it when they pause). */
	public static void dismiss(boolean onlyIfOpen) {
		if (current != null && current.isShowing()) {
			isDismissing = true;
			current.dismiss();
		}
	}

	/** Shows the dialog and returns once it is dismissed, dispatching messages meanwhile. */
	public static void showModal(Dialog dialog) {
		Dialog previous = current;
		current = dialog;
		dialog.show();
		try {
			while (dialog.isShowing())
				dispatchNext();
		} finally {
			current = previous;
		}
	}

	/** Runs the main looper's queue by hand until it is empty of due messages (B4A's DoEvents). */
	public static void doEvents() {
		android.os.Handler h = new android.os.Handler(Looper.myLooper());
		final boolean[] done = {false};
		h.post(new Runnable() {
			public void run() {
				done[0] = true;
			}
		});
		while (!done[0])
			dispatchNext();
	}

	private static void dispatchNext() {
		try {
			MessageQueue q = Looper.myQueue();
			Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			Message m = (Message) next.invoke(q);
			if (m == null)
				throw new IllegalStateException("the message queue has quit");
			m.getTarget().dispatchMessage(m);
		} catch (RuntimeException e) {
			throw e;
		} catch (java.lang.reflect.InvocationTargetException e) {
			Throwable t = e.getCause();
			throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
