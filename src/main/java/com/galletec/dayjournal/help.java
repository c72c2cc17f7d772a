package com.galletec.dayjournal;

/** Activity module whose screen comes in a later step; it only starts as a blank screen for now. */
public class help extends android.app.Activity {
public static String _helppage = "";
public static Class<?> getObject() {
	return help.class;
}
}
