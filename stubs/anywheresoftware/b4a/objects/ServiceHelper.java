// Replacement for B4A's ServiceHelper (outside code that no registry serves), written from its callers: the generated service's helper object, holding the running android.app.Service.
package anywheresoftware.b4a.objects;

import android.app.Service;

public class ServiceHelper {
	public final Service service;

	/** Called once per process before the first helper is made; there is nothing process-wide to prepare. */
	public static void init() {
	}

	public ServiceHelper(Service service) {
		this.service = service;
	}
}
