package com.galletec.dayjournal;

/** Activity module whose screen comes in a later step; it only starts as a blank screen for now. */
public class journalentry extends android.app.Activity {
public static Class<?> getObject() {
	return journalentry.class;
}
}
