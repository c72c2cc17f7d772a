package com.galletec.dayjournal;

/** Shows one entry: its screen comes in a later step; for now it holds what its callers hand it. */
public class viewentry extends android.app.Activity {
public static String _textvalue = "";
public static anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
public static Class<?> getObject() {
	return viewentry.class;
}
}
