/*
 * Holds string settings in one process-wide map that is loaded on first use from state.dat in
 * internal storage and written back only by _savesettings. Every accessor calls _loadstates first,
 * so callers need no setup step. _setsetting changes only memory until _savesettings runs.
 */
package com.galletec.dayjournal;

import anywheresoftware.b4a.BA;

/**
 * Keeps the app's string settings and state in one map, loaded from and saved to a file in File.DirInternal.
 */
public class statemanager {
private static statemanager mostCurrent = new statemanager();
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.objects.collections.Map _states = null;
public static String _statefile = "";
public static String  _process_globals() throws Exception{
_states = new anywheresoftware.b4a.objects.collections.Map();
_statefile = "state.dat";
return "";
}
public static String  _loadstates(anywheresoftware.b4a.BA _ba) throws Exception{
// A null map means the process globals have not run yet, so the empty map and the file name are
// created first.
if (_states == null) { 
_process_globals();};
// An initialized map means it is already loaded, so puts not yet saved are never overwritten by a
// reread.
if (_states.IsInitialized()) { 
return "";};
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_statefile)) { 
_states = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_statefile);
 }else {
_states.Initialize();
 };
return "";
}
public static String  _getsetting(anywheresoftware.b4a.BA _ba,String _key,String _defaultvalue) throws Exception{
_loadstates(_ba);
// A missing key returns the default; for example, "AppLostFocus" read with default "0" gives "0"
// before it is first set.
return BA.ObjectToString(_states.GetDefault((Object)(_key),(Object)(_defaultvalue)));
}
public static String  _setsetting(anywheresoftware.b4a.BA _ba,String _key,String _value) throws Exception{
_loadstates(_ba);
_states.Put((Object)(_key),(Object)(_value));
return "";
}
public static String  _savesettings(anywheresoftware.b4a.BA _ba) throws Exception{
_loadstates(_ba);
// Rewrites the whole file from the map, so keys removed from memory also disappear from the file.
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_statefile,_states);
return "";
}
}
