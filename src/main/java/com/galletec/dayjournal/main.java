package com.galletec.dayjournal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity{
	public static main mostCurrent;
	public static BA processBA;
	BALayout layout;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	private static boolean processGlobalsRun = false;
	BA activityBA;
	ActivityWrapper _activity;
	ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    public static WeakReference<Activity> previousOne;
public static anywheresoftware.b4a.sql.SQL _database = null;
public static long _filterdate = 0L;
public static long _filtercategoryid = 0L;
public static long _currentcategoryid = 0L;
public static int _currentcategoryindex = 0;
public static String _currentcategoryname = "";
public static String _currentfilter = "";
public static String _timelinequery = "";
public static boolean _darkmodeenabled = false;
public static int _selectedindex = 0;
public static String _selectedmenutag = "";
public static boolean _passwordok = false;

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _paneltoolbar = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelcount = null;

@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	if (isFirst) {
		processBA = new BA(this.getApplicationContext(), null, null, "com.galletec.dayjournal", "com.galletec.dayjournal.main");
		processBA.loadHtSubs(this.getClass());
		float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
		BALayout.setDeviceScale(deviceScale);
	}
	else if (previousOne != null) {
		Activity p = previousOne.get();
		if (p != null && p != this) {
			BA.LogInfo("Killing previous instance (main).");
			p.finish();
		}
	}
	getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
	mostCurrent = this;
	processBA.sharedProcessBA.activityBA = null;
	layout = new BALayout(this);
	setContentView(layout);
	afterFirstLayout = false;
	BA.handler.postDelayed(new WaitForLayout(), 5);
}

private static void initializeGlobals() {
	processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
}

/** The modules whose process globals run once per process, main first. */
private static final String[] processModules = {"main", "statemanager", "dateutils", "charts", "help", "journalentry",
	"viewentry", "settings", "calendarview", "backup", "categories", "editmoods", "export", "importxml", "info",
	"locationgooglemaps", "passwordlock", "photoview", "recordaudio", "restore", "statistics", "tags", "weatherinfo",
	"widget_actions_4x1"};

public static void initializeProcessGlobals() {
	if (processGlobalsRun == false) {
		processGlobalsRun = true;
		try {
			for (String module : processModules) {
				Class<?> c;
				try {
					c = Class.forName("com.galletec.dayjournal." + module);
				} catch (ClassNotFoundException e) {
					continue;
				}
				try {
					c.getMethod("_process_globals").invoke(null);
				} catch (NoSuchMethodException e) {
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}

public static String  _activity_create(boolean _firsttime) throws Exception{
if (_firsttime) { 
_opendatabase();
 };
mostCurrent._activity.LoadLayout("layoutTimeline",mostCurrent.activityBA);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
_showcount();
return "";
}
public static String  _opendatabase() throws Exception{
String _dir = "";
_dir = anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DayJournal/database");
if (anywheresoftware.b4a.keywords.Common.File.Exists(_dir,"dayjournal.db")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DayJournal/database");
_database.Initialize(_dir,"dayjournal.db",anywheresoftware.b4a.keywords.Common.True);
_database.ExecNonQuery("create table DJENTRY (UUID TEXT, DTM INTEGER, TIMEZONEOFFSET INTEGER, CONTENT TEXT, STARRED INTEGER, "+"LOC_ADMIN_AREA TEXT, LOC_COUNTRY TEXT, LOC_LOCALITY TEXT, LOC_PLACENAME TEXT, LOC_LATITUDE TEXT, LOC_LONGITUDE TEXT, LOC_DISPLAYNAME TEXT, "+"W_CELSIUS TEXT, W_FAHRENHEIT TEXT, W_DESCRIPTION TEXT, W_ICONNAME TEXT, W_WINDSPEEDMPH TEXT, W_WINDSPEEDKPH TEXT, W_DIRECTION TEXT, "+"W_CLOUDCOVER TEXT, W_HUMIDITY TEXT, W_PRECIPITATION TEXT, W_PRESSURE TEXT, SUN_RISE TEXT, SUN_SET TEXT, MOON_RISE TEXT, MOON_SET TEXT, "+"MOON_PHASE TEXT, CATID INTEGER, MOOD INTEGER, HASPHOTOS INTEGER, HASAUDIO INTEGER, LASTMODIFIED INTEGER)");
_database.ExecNonQuery("create table DJCATEGORY (CATID INTEGER, CATNAME TEXT, COLOR INTEGER)");
_database.ExecNonQuery("create table DJTAG (TAGID INTEGER, TAGNAME TEXT)");
_database.ExecNonQuery("create table DJTAGASSIGN (UUID TEXT, TAGID INTEGER)");
_database.ExecNonQuery("insert into DJCATEGORY (CATID, CATNAME, COLOR) values(0, 'No Category', "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Colors.Gray)+")");
 }else {
_database.Initialize(_dir,"dayjournal.db",anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _showcount() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cur.setObject((android.database.Cursor)(_database.ExecQuery("select UUID from DJENTRY")));
mostCurrent._labelcount.setText(BA.ObjectToCharSequence(BA.NumberToString(_cur.getRowCount())+" Entries"));
_cur.Close();
return "";
}
public static String  _process_globals() throws Exception{
_database = new anywheresoftware.b4a.sql.SQL();
_filterdate = (long) (-1);
_filtercategoryid = (long) (-1);
_currentcategoryid = (long) (-1);
_currentcategoryindex = (int) (0);
_currentcategoryname = "";
_currentfilter = "";
_timelinequery = "";
_darkmodeenabled = false;
_selectedindex = (int) (0);
_selectedmenutag = "";
_passwordok = false;
return "";
}
public static String  _globals() throws Exception{
mostCurrent._paneltoolbar = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._labelcount = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
    
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
        public void run() {
             if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
        }
    }

private Boolean onKeySubExist = null;
private Boolean onKeyUpSubExist = null;
@Override
public boolean onKeyDown(final int keyCode, final KeyEvent event) {
	if (onKeySubExist == null)
		onKeySubExist = processBA.subExists("activity_keypress");
	if (onKeySubExist) {
		if (keyCode == KeyEvent.KEYCODE_BACK &&
				android.os.Build.VERSION.SDK_INT >= 18) {
			HandleKeyDelayed hk = new HandleKeyDelayed();
			hk.kc = keyCode;
			BA.handler.post(hk);
			return true;
		}
		else {
			boolean res = new HandleKeyDelayed().runDirectly(keyCode);
			if (res)
				return true;
		}
	}
	return super.onKeyDown(keyCode, event);
}
private class HandleKeyDelayed implements Runnable {
	int kc;
	public void run() {
		runDirectly(kc);
	}
	public boolean runDirectly(int keyCode) {
		Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
		if (res == null || res == true) {
            return true;
        }
        else if (keyCode == 4) {
			finish();
			return true;
		}
		return false;
	}
	
}
@Override
public boolean onKeyUp(int keyCode, KeyEvent event) {
	if (onKeyUpSubExist == null)
		onKeyUpSubExist = processBA.subExists("activity_keyup");
	if (onKeyUpSubExist) {
		Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
		if (res == null || res == true)
			return true;
	}
	return super.onKeyUp(keyCode, event);
}
@Override
public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    this.setIntent(intent);
}
@Override 
public void onPause() {
	super.onPause();
	if (_activity == null)
        return;
	anywheresoftware.b4a.Msgbox.dismiss(true);
    BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
    processBA.setActivityPaused(true);
    mostCurrent = null;
    if (!activityBA.activity.isFinishing()) {
    	previousOne = new WeakReference<Activity>(this);
    }
    anywheresoftware.b4a.Msgbox.isDismissing = false;

}
@Override
public void onDestroy() {
    super.onDestroy();
	previousOne = null;
}
@Override 
public void onResume() {
	super.onResume();
    mostCurrent = this; 
    anywheresoftware.b4a.Msgbox.isDismissing = false;
    if (activityBA != null) { //null until the first layout has run
    	ResumeMessage rm = new ResumeMessage(mostCurrent);
    	BA.handler.post(rm);
    }
}
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	processBA.onActivityResult(requestCode, resultCode, data);
}
private static class WaitForLayout implements Runnable {
	public void run() {
		if (afterFirstLayout)
			return;
		if (mostCurrent == null)
			return;
        
		if (mostCurrent.layout.getWidth() == 0) {
            BA.handler.postDelayed(this, 5);
            return;
        }
		mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
		mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
		afterFirstLayout = true;
		mostCurrent.afterFirstLayout();
	}
}
private void afterFirstLayout() {
    if (this != mostCurrent)
		return;
    activityBA = new BA(this, layout, processBA, "com.galletec.dayjournal", "com.galletec.dayjournal.main");
    processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
    ViewWrapper.lastId = 0;
    _activity = new ActivityWrapper(activityBA, "activity");
    anywheresoftware.b4a.Msgbox.isDismissing = false;
    if (BA.isShellModeRuntimeCheck(processBA)) {
		if (isFirst)
			processBA.raiseEvent2(null, true, "SHELL", false);
		processBA.raiseEvent2(null, true, "CREATE", true, "com.galletec.dayjournal.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
		_activity.reinitializeForShell(activityBA, "activity");
    }
    initializeProcessGlobals();		
    initializeGlobals();
    
    BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
    processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
	isFirst = false;
	if (this != mostCurrent)
		return;
    processBA.setActivityPaused(false);
    BA.LogInfo("** Activity (main) Resume **");
    processBA.raiseEvent(null, "activity_resume");
    if (android.os.Build.VERSION.SDK_INT >= 11) {
		try {
			Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
}
public void addMenuItem(B4AMenuItem item) {
	if (menuItems == null)
		menuItems = new ArrayList<B4AMenuItem>();
	menuItems.add(item);
}
@Override
 public boolean onCreateOptionsMenu(android.view.Menu menu) {
	super.onCreateOptionsMenu(menu);
	if (menuItems == null)
		return false;
	for (B4AMenuItem bmi : menuItems) {
		android.view.MenuItem mi = menu.add(bmi.title);
		if (bmi.drawable != null)
			mi.setIcon(bmi.drawable);
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
                if (bmi.addToBar) {
				android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
	}
	return true;
}   
@Override
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
	private final String eventName;
	public B4AMenuItemsClickListener(String eventName) {
		this.eventName = eventName;
	}
	public boolean onMenuItemClick(android.view.MenuItem item) {
		processBA.raiseEvent(item.getTitle(), eventName + "_click");
		return true;
	}
}
public static Class<?> getObject() {
	return main.class;
}
}
