/*
 * Exposes EditText input-type values from android.text.InputType as decimal strings and a sub that
 * combines flags into one input type. An instance is usable only after _initialize, which builds
 * its BA the first time, loads the sub table that all instances share, and then raises
 * class_globals. The constants come straight from the platform class and are never stored.
 */
package com.galletec.dayjournal;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.EditTextWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Input type constants for EditText fields (the values of android.text.InputType) and one sub that
 * applies several of them at once. The constants come back as strings; callers parse them to ints.
 */
public class slinptypeconst extends B4AClass.ImplB4AClass implements BA.SubDelegator{
/**
 * Static so that the sub lookup table is built once, by the first instance initialized, and reused
 * by later ones.
 */
private static HashMap<String, Method> htSubs;
public anywheresoftware.b4a.keywords.Common __c = null;
private void innerInitialize(BA _ba) throws Exception{
// A second _initialize on the same instance skips building a BA but still raises class_globals
// again.
if (this.ba == null) {
	this.ba = new BA(_ba, this, htSubs, "com.galletec.dayjournal.slinptypeconst");
	if (htSubs == null) {
		this.ba.loadHtSubs(getClass());
		htSubs = this.ba.htSubs;
	}
	// In shell mode the CREATE event is raised instead, and class_globals is not raised here.
	if (BA.isShellModeRuntimeCheck(this.ba)) {
		this.ba.raiseEvent2(null, true, "CREATE", true, "com.galletec.dayjournal.slinptypeconst", this.ba);
		return;
	}
}
this.ba.raiseEvent2(null, true, "class_globals", false);
}
public String  _class_globals() throws Exception{
return "";
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
// plain text
public String  _type_class_text() throws Exception{
return BA.NumberToString(android.text.InputType.TYPE_CLASS_TEXT);
}
// capitalise the first letter of each word
public String  _type_text_flag_cap_words() throws Exception{
return BA.NumberToString(android.text.InputType.TYPE_TEXT_FLAG_CAP_WORDS);
}
// allow more than one line
public String  _type_text_flag_multi_line() throws Exception{
return BA.NumberToString(android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE);
}
// Sets the edit text's input type to the OR of all given flags, e.g. {1, 8192} gives 8193.
public String  _setinputtype(EditTextWrapper _et,int[] _flags) throws Exception{
// Starting from 0 means an empty flags array sets input type 0, and duplicate flags change nothing
// because OR is idempotent.
int _inputtype = 0;
for (int _flag : _flags) {
_inputtype = anywheresoftware.b4a.keywords.Common.Bit.Or(_inputtype,_flag);
}
_et.setInputType(_inputtype);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender and then always reports SubNotFound, so no sub is dispatched by name through
// this path.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
