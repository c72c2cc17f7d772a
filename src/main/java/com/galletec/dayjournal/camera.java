/*
 * Only gives out its class through getObject, like the other modules.
 */
package com.galletec.dayjournal;

/** Activity module that only starts as a blank screen. */
public class camera extends android.app.Activity {
public static Class<?> getObject() {
	return camera.class;
}
}
