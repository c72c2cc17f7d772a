/*
 * Runs a 4x1 home-screen widget of action buttons as an Android service. A nested broadcast
 * receiver forwards widget broadcasts into the service, and the start handling passes each intent
 * to a RemoteViews wrapper that dispatches widget events to the rv_* and img*_click subs. On an
 * update request, the buttons are shown only when an encrypted licence file holds this device's
 * id; otherwise a purchase label replaces them. The button subs open activities, and the "last"
 * button first looks up the newest journal entry. All static subs depend on processBA and
 * mostCurrent, which onCreate sets, so they must not run before the service is created.
 */
package com.galletec.dayjournal;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class widget_actions_4x1 extends Service{
    /**
     * Forwards each broadcast to the service, nesting the original intent under the internal extra
     * key so handleStart can unwrap it.
     */
    public static class widget_actions_4x1_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            android.content.Intent in = new android.content.Intent(context, widget_actions_4x1.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            context.startService(in);
        }

    }
    /**
     * Set in onCreate and cleared in onDestroy, so static subs can reach the module fields only
     * while the service is alive.
     */
    static widget_actions_4x1 mostCurrent;
	/**
	 * Shared by every instance in the process and built once, on the first onCreate.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return widget_actions_4x1.class;
	}
    @Override
	public void onCreate() {
        mostCurrent = this;
        // Process-wide setup runs only for the first service instance in the process; later
        // creations reuse the existing processBA.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.galletec.dayjournal", "com.galletec.dayjournal.widget_actions_4x1");
            try {
                // Reflection failures are rethrown unchecked, so onCreate aborts and no create
                // event is raised.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
			// Registers this class's sub methods in htSubs, which handleStart uses to find
			// service_start.
			processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
		}
        _service = new ServiceHelper(this);
        processBA.service = this;
        processBA.setActivityPaused(false);
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.galletec.dayjournal.widget_actions_4x1", processBA, _service);
		}
        BA.LogInfo("** Service (widget_actions_4x1) Create **");
        // Raised after processBA.service is set, so service_create can rely on a live service.
        processBA.raiseEvent(null, "service_create");
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		handleStart(intent);
    }
     @Override
	public int onStartCommand(android.content.Intent intent, int flags, int startId) {
		handleStart(intent);
		// The system will not recreate the service after killing it unless new start intents are
		// pending.
		return android.app.Service.START_NOT_STICKY;
	}
    /**
     * Both start callbacks route here, so each start produces exactly one lookup of service_start.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (widget_actions_4x1) Start **");
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            // A service_start declared with a parameter gets the intent wrapped; one declared
            // without a parameter gets no argument.
            if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
                if (intent != null) {
                    // An intent coming through the receiver carries the real broadcast as an
                    // extra. Unwrapping it means the sub sees the widget broadcast, not the
                    // forwarding intent.
                    if (intent.hasExtra("b4a_internal_intent"))
                        iw.setObject((android.content.Intent) intent.getParcelableExtra("b4a_internal_intent"));
                    else
                        iw.setObject(intent);
                }
                processBA.raiseEvent(null, "service_start", iw);
            } else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }

	@Override
	public void onDestroy() {
        BA.LogInfo("** Service (widget_actions_4x1) Destroy **");
		// The destroy event runs before processBA.service and mostCurrent are cleared, so the sub
		// can still use them.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
	}

	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {return null;}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Replaced in service_create by a wrapper bound to the widget layout; the instance built in
 * _process_globals is only an initial value.
 */
public static anywheresoftware.b4a.objects.RemoteViewsWrapper _remoteviews = null;
public static anywheresoftware.b4a.objects.StringUtils _stringutils = null;
public com.galletec.dayjournal.main _main = null;
public com.galletec.dayjournal.photoview _photoview = null;
public com.galletec.dayjournal.viewentry _viewentry = null;
public com.galletec.dayjournal.recordaudio _recordaudio = null;
public com.galletec.dayjournal.settings _settings = null;
public com.galletec.dayjournal.calendarview _calendarview = null;
public com.galletec.dayjournal.help _help = null;
public com.galletec.dayjournal.importxml _importxml = null;
public com.galletec.dayjournal.servicekeepalive _servicekeepalive = null;
public com.galletec.dayjournal.journalentry _journalentry = null;
public com.galletec.dayjournal.serviceremind _serviceremind = null;
public com.galletec.dayjournal.backup _backup = null;
public com.galletec.dayjournal.passwordlock _passwordlock = null;
public com.galletec.dayjournal.statistics _statistics = null;
public com.galletec.dayjournal.export _export = null;
public com.galletec.dayjournal.weatherinfo _weatherinfo = null;
public com.galletec.dayjournal.locationgooglemaps _locationgooglemaps = null;
public com.galletec.dayjournal.categories _categories = null;
public com.galletec.dayjournal.editmoods _editmoods = null;
public com.galletec.dayjournal.info _info = null;
public com.galletec.dayjournal.restore _restore = null;
public com.galletec.dayjournal.tags _tags = null;
public com.galletec.dayjournal.statemanager _statemanager = null;
public com.galletec.dayjournal.camera _camera = null;
public com.galletec.dayjournal.servicettly _servicettly = null;
public com.galletec.dayjournal.locationinfo _locationinfo = null;
public com.galletec.dayjournal.extedit _extedit = null;
public com.galletec.dayjournal.dateutils _dateutils = null;
public com.galletec.dayjournal.charts _charts = null;
// Device id: Build.SERIAL on API 9 and later, ANDROID_ID before that or when the serial is unknown.
public static String  _getdeviceid() throws Exception{
anywheresoftware.b4a.phone.Phone _phone = null;
anywheresoftware.b4a.agraham.reflection.Reflection _reflect = null;
String _id = "";
_phone = new anywheresoftware.b4a.phone.Phone();
_reflect = new anywheresoftware.b4a.agraham.reflection.Reflection();
// SDK_INT is read through reflection rather than referenced directly.
if ((int)(BA.ObjectToNumber(_reflect.GetStaticField("android.os.Build$VERSION","SDK_INT")))<9) { 
_id = _phone.GetSettings("android_id");
 }else {
_id = BA.ObjectToString(_reflect.GetStaticField("android.os.Build","SERIAL"));
// The serial is lowercased before comparing, so for example "UNKNOWN" also falls back to
// android_id.
if (_id.toLowerCase().equals("unknown")) { 
_id = _phone.GetSettings("android_id");
 };
 };
return _id;
}
public static String  _imgadd_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._journalentry.getObject()));
return "";
}
public static String  _imghome_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
return "";
}
public static String  _imghub_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
return "";
}
public static String  _imglast_click() throws Exception{
anywheresoftware.b4a.sql.SQL _db1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr1 = null;
String _uuid1 = "";
int _position = 0;
_db1 = new anywheresoftware.b4a.sql.SQL();
_cr1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
try {
_db1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DayJournal/database/dayjournal.db",anywheresoftware.b4a.keywords.Common.False);
// Sorting by DTM descending with limit 1 yields at most one row, the newest entry.
_cr1.setObject(_db1.ExecQuery("select UUID from DJENTRY order by DTM DESC limit 1"));
_uuid1 = "";
if (_cr1.getRowCount()>0) { 
{
final int step4 = 1;
final int limit4 = (int) (_cr1.getRowCount()-1);
_position = (int) (0) ;
// The loop visits every row and keeps the last UUID read. With at most one row, that is the newest
// entry's UUID; with none, the UUID stays empty.
for (;(step4 > 0 && _position <= limit4) || (step4 < 0 && _position >= limit4) ;_position = ((int)(0 + _position + step4))  ) {
_cr1.setPosition(_position);
_uuid1 = _cr1.GetString("UUID");
 }
};
 };
_cr1.Close();
_db1.Close();
// Open the most recent entry
mostCurrent._viewentry._entryuuid = _uuid1;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._viewentry.getObject()));
 } 
       catch (Exception e) {
			// Any failure from opening, querying or starting the activity is recorded and only the
			// database is closed; the sub still returns "".
			processBA.setLastException(e);
			_db1.Close();
 };
return "";
}
public static String  _imgtimeline_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
return "";
}
// True when the encrypted licence file holds this device's id.
public static boolean  _isdeviceauthorized() throws Exception{
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _raf1 = null;
String _szauthcode = "";
boolean _ret = false;
_raf1 = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_szauthcode = "";
_ret = anywheresoftware.b4a.keywords.Common.False;
try {
// The licence file is looked for in internal storage.
_raf1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"cdf6777e0e2ed8661e6441fc4c61825f.dat",anywheresoftware.b4a.keywords.Common.False);
_szauthcode = _getdeviceid();
// The stored object is decrypted at the file's current position and compared, case-sensitively,
// with the id from _getdeviceid.
_ret = BA.ObjectToString(_raf1.ReadEncryptedObject("ENCRYPTION_PASSWORD_PLACEHOLDER",_raf1.CurrentPosition)).equals(_szauthcode);
_raf1.Close();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
// A missing or undecryptable file ends here, so _ret keeps its initial False and the widget shows
// the purchase label.
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return _ret;
}
public static String  _process_globals() throws Exception{
_remoteviews = new anywheresoftware.b4a.objects.RemoteViewsWrapper();
_stringutils = new anywheresoftware.b4a.objects.StringUtils();
return "";
}
/**
 * Event sub using the rv prefix given to createRemoteViews in service_create.
 */
public static String  _rv_disabled() throws Exception{
anywheresoftware.b4a.keywords.Common.StopService(processBA,"");
return "";
}
public static String  _rv_requestupdate() throws Exception{
// The six button and separator views and the purchase label are always toggled opposite to each
// other, so exactly one of the two states is visible.
if (_isdeviceauthorized()) { 
_remoteviews.SetVisible(processBA,"imgHome",anywheresoftware.b4a.keywords.Common.True);
_remoteviews.SetVisible(processBA,"imgAdd",anywheresoftware.b4a.keywords.Common.True);
_remoteviews.SetVisible(processBA,"imgLast",anywheresoftware.b4a.keywords.Common.True);
_remoteviews.SetVisible(processBA,"imgTimeLine",anywheresoftware.b4a.keywords.Common.True);
_remoteviews.SetVisible(processBA,"imgSep1",anywheresoftware.b4a.keywords.Common.True);
_remoteviews.SetVisible(processBA,"imgSep2",anywheresoftware.b4a.keywords.Common.True);
_remoteviews.SetVisible(processBA,"lbGetPro",anywheresoftware.b4a.keywords.Common.False);
 }else {
_remoteviews.SetVisible(processBA,"imgHome",anywheresoftware.b4a.keywords.Common.False);
_remoteviews.SetVisible(processBA,"imgAdd",anywheresoftware.b4a.keywords.Common.False);
_remoteviews.SetVisible(processBA,"imgLast",anywheresoftware.b4a.keywords.Common.False);
_remoteviews.SetVisible(processBA,"imgTimeLine",anywheresoftware.b4a.keywords.Common.False);
_remoteviews.SetVisible(processBA,"imgSep1",anywheresoftware.b4a.keywords.Common.False);
_remoteviews.SetVisible(processBA,"imgSep2",anywheresoftware.b4a.keywords.Common.False);
_remoteviews.SetVisible(processBA,"lbGetPro",anywheresoftware.b4a.keywords.Common.True);
_remoteviews.SetText(processBA,"lbGetPro","Purchase Day Journal to use widget");
 };
// None of the visibility or text changes reach the home screen until this push.
_remoteviews.UpdateWidget(processBA);
return "";
}
public static String  _service_create() throws Exception{
// Binds the wrapper to the widget layout with event prefix "rv", which determines the names of the
// rv_* subs that get raised.
_remoteviews = anywheresoftware.b4a.objects.RemoteViewsWrapper.createRemoteViews(processBA,R.layout.widget_actions_4x1_layout,"layoutWidget_Actions4x1","rv");
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Hands widget intents to the rv_* event subs
if (_remoteviews.HandleWidgetEvents(processBA,_startingintent.getObject())) { 
 };
return "";
}
}
