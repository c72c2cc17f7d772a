package com.galletec.dayjournal;

/** Activity module whose screen comes in a later step; it only starts as a blank screen for now. */
public class settings extends android.app.Activity {
public static Class<?> getObject() {
	return settings.class;
}
}
