package com.galletec.dayjournal;

/** The entry editor: its screen comes in a later step; for now it holds what its callers hand it. */
public class journalentry extends android.app.Activity {
public static String _caption = "";
public static com.galletec.dayjournal.djentry _currententry = null;
public static boolean _clearpending = false;
public static String _latitude = "";
public static String _datetext = "";
public static String _pendingaddress = "";
public static String _locationtext = "";
public static String _pendingregion = "";
public static String _audiopath = "";
public static String _pendingpostcode = "";
public static boolean _locationchanged = false;
public static class _typcats{
public boolean IsInitialized;
public long ID;
public String nme;
public int col;
public void Initialize() {
IsInitialized = true;
ID = 0L;
nme = "";
col = 0;
}
@Override
		public String toString() {
			return anywheresoftware.b4a.BA.TypeToString(this, false);
		}}
public static String  _process_globals() throws Exception{
_caption = "";
_currententry = new com.galletec.dayjournal.djentry();
return "";
}
public static Class<?> getObject() {
	return journalentry.class;
}
}
