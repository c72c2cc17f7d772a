/*
 * An Android service whose onBind returns null, so binding gives no interface; getObject returns
 * its class object.
 */
package com.galletec.dayjournal;

/** Service module that no present code starts; it does nothing when started. */
public class servicettly extends android.app.Service {
@Override
public android.os.IBinder onBind(android.content.Intent intent) {
	return null;
}
public static Class<?> getObject() {
	return servicettly.class;
}
}
