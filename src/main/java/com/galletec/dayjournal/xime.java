/*
 * Tracks the height of the on-screen keyboard and passes keyboard events on to the current
 * activity under a prefix the caller chooses. _initialize must run first: it sets up the BA, which
 * raises class_globals to create the IME and seed the height fields. It then points the events at
 * the activity's class and starts the IME under the name "IME". Height-change events update
 * currentHeight and fullHeight, which getCurrentHeight and isKeyboardOpen read back.
 */
package com.galletec.dayjournal;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.phone.Phone;

import java.lang.reflect.Method;
import java.util.HashMap;

public class xime extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // Only the first call builds the BA, so calling this again on the same instance just
        // raises class_globals again.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.galletec.dayjournal.xime");
            // htSubs is static, so the reflected sub table is loaded once and shared by every
            // instance.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            // In shell mode it raises CREATE and returns early, skipping class_globals.
            if (BA.isShellModeRuntimeCheck(ba)) {
			    ba.raiseEvent2(null, true, "CREATE", true, "com.galletec.dayjournal.xime", ba);
                return;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

	public Common common = null;
public IME ime = null;
public Object eventTarget = null;
public String eventPrefix = "";
public int currentHeight = 0;
public int fullHeight = 0;
public main mainModule = null;
public photoview photoViewModule = null;
public viewentry viewEntryModule = null;
public recordaudio recordAudioModule = null;
public settings settingsModule = null;
public calendarview calendarViewModule = null;
public help helpModule = null;
public importxml importXmlModule = null;
public servicekeepalive keepAliveService = null;
public journalentry journalEntryModule = null;
public serviceremind remindService = null;
public backup backupModule = null;
public passwordlock passwordLockModule = null;
public statistics statisticsModule = null;
public export exportModule = null;
public weatherinfo weatherInfoModule = null;
public locationgooglemaps locationMapsModule = null;
public categories categoriesModule = null;
public editmoods editMoodsModule = null;
public info infoModule = null;
public restore restoreModule = null;
public tags tagsModule = null;
public statemanager stateManager = null;
public camera cameraModule = null;
public servicettly serviceTtlyModule = null;
public locationinfo locationInfoModule = null;
public extedit extEditModule = null;
public dateutils dateUtilsModule = null;
public widget_actions_4x1 _widget_actions_4x1 = null;
public charts chartsModule = null;
public String  addHandleActionEvent(EditTextWrapper _et) throws Exception{
// Relies on ime, which class_globals creates, so it needs _initialize to have run first.
ime.AddHandleActionEvent(_et.getObject(),ba);
return "";
}
public String  addHeightChangedEvent() throws Exception{
ime.AddHeightChangedEvent(ba);
return "";
}
public String  _class_globals() throws Exception{
ime = new IME();
eventTarget = new Object();
eventPrefix = "";
// The sentinels -1 and -2 make isKeyboardOpen false (-1 < -2 fails) until the real heights are
// known.
currentHeight = (int) (-1);
fullHeight = (int) (-2);
return "";
}
public boolean  hasHardwareKeyboard() throws Exception{
Reflection _r = new Reflection();
_r.Target = (Object)(_r.GetContext(ba));
_r.Target = _r.RunMethod("getResources");
_r.Target = _r.RunMethod("getConfiguration");
 // Configuration.keyboard == 1 means no physical keys
return (int) BA.ObjectToNumber(_r.GetField("keyboard"))!=1;
}
public int  getCurrentHeight() throws Exception{
return currentHeight;
}
public boolean  isKeyboardOpen() throws Exception{
// fullHeight holds the previous height, not a measured full one. For example, an event going from
// 1000 to 600 gives 600 < 1000, so true; the event back from 600 to 1000 gives 1000 < 600, so
// false.
return currentHeight<fullHeight;
}
public String  hideKeyboard() throws Exception{
ime.HideKeyboard(ba);
return "";
}
public boolean  _ime_handleaction() throws Exception{
// Returns whatever the target's _HandleAction sub returns, converted to a boolean.
return BA.ObjectToBoolean(Common.CallSubNew(ba,eventTarget,eventPrefix+"_HandleAction"));
}
public String  _ime_heightchanged(int _newheight,int _oldheight) throws Exception{
currentHeight = _newheight;
// The old height is kept as the comparison base for isKeyboardOpen.
fullHeight = _oldheight;
Common.CallSubNew3(ba,eventTarget,eventPrefix+"_HeightChanged",(Object)(_newheight),(Object)(_oldheight));
return "";
}
public String  _initialize(BA _ba,ActivityWrapper _act,String _evclass) throws Exception{
innerInitialize(_ba);
Phone.HideKeyboard(_act);
Reflection _r = new Reflection();
_r.Target = (Object)(_r.GetActivity(ba));
// The target is the activity's Class object, not the activity instance.
eventTarget = _r.RunMethod("getClass");
eventPrefix = _evclass;
// The IME raises its events under "IME", so _ime_heightchanged and _ime_handleaction here get them
// and pass them on under eventPrefix.
ime.Initialize("IME");
// fullHeight stays at -2 here, so isKeyboardOpen stays false until the first height event.
currentHeight = _act.getHeight();
return "";
}
public String  setCustomFilter(EditTextWrapper _et,int _inputtype,String _filter) throws Exception{
ime.SetCustomFilter(_et.getObject(),_inputtype,_filter);
return "";
}
public String  showKeyboard(ConcreteViewWrapper _view) throws Exception{
ime.ShowKeyboard(_view.getObject());
return "";
}
@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		// Records the sender but handles no sub by name, returning SubNotFound for every call.
		return BA.SubDelegator.SubNotFound;
	}
}
