// Replacement for agraham's Threading library (outside code that no registry serves), written from its callers: runs a sub on a background thread and raises <event>_Ended(success, error) on the main thread.
package anywheresoftware.b4a.agraham.threading;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class Threading {
	private BA ba;
	private String eventName;
	private volatile Thread thread;
	private volatile boolean interrupted;

	public void Initialise(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName;
	}

	/** Runs sub(args) of target (null: the module that initialised this) on a new thread. */
	public void Start(Object target, final String sub, final Object[] args) {
		final BA runBA = target instanceof B4AClass.ImplB4AClass ? ((B4AClass.ImplB4AClass) target).ba : ba;
		interrupted = false;
		thread = new Thread(new Runnable() {
			public void run() {
				boolean ok = true;
				String error = "";
				try {
					runBA.raiseEvent2(Threading.this, true, sub, false, args);
				} catch (Throwable t) {
					Throwable cause = t.getCause() != null && t instanceof RuntimeException ? t.getCause() : t;
					ok = false;
					error = String.valueOf(cause);
					if (cause instanceof Exception)
						ba.setLastException((Exception) cause);
				}
				ba.raiseEventFromDifferentThread(Threading.this, eventName + "_ended", ok, error);
			}
		}, "Threading-" + sub);
		thread.start();
	}

	/** Runs sub(args) of the module on the main thread, later. */
	public void RunOnGuiThread(String sub, Object[] args) {
		ba.raiseEventFromDifferentThread(this, sub, args);
	}

	public void Interrupt() {
		interrupted = true;
		Thread t = thread;
		if (t != null)
			t.interrupt();
	}

	public boolean getIsInterrupted() {
		Thread t = thread;
		return interrupted || (t != null && t.isInterrupted());
	}

	public boolean getRunning() {
		Thread t = thread;
		return t != null && t.isAlive();
	}
}
