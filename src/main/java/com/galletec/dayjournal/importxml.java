/*
 * Imports journal entries and photos into the app's database and image folder, after first pulling
 * any files from the Dropbox "/import" folder into a local import folder on external storage.
 * onCreate builds the view and polls until it is measured. afterFirstLayout then raises globals,
 * activity_create and activity_resume, which processBA routes to the static underscore methods by
 * name. On resume the Dropbox account is linked; each remote file is downloaded, then deleted
 * remotely, and the local counts are refreshed. The import button parses each XML file through SAX
 * into the shared _currententry, inserts it when its UUID is new, re-encodes each photo, and
 * deletes every source file that was handled without error.
 */
package com.galletec.dayjournal;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.AnalyticsTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Every static handler below reaches views and helpers through mostCurrent, so they only work
 * while an instance is in front and its activity BA exists.
 */
public class importxml extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause; handlers running after a pause would
	 * see null here.
	 */
	public static importxml mostCurrent;
	/**
	 * Stops WaitForLayout from running the create path twice; onCreate resets it to false for each
	 * new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has run; only then is processBA built, and the value is
	 * passed on as the FirstTime argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Built once per process on the first creation and kept across instances; it dispatches events
	 * by lower-case sub name to the static methods of this class.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = false;
    /**
     * Holds an instance that paused without finishing, so that a later onCreate can finish it and
     * leave a single live importxml.
     */
    public static WeakReference<Activity> previousOne;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFirst) {
			// Only the first creation in a process builds the process BA; later creations reuse it
			// and instead close a stale earlier instance.
			processBA = new BA(this.getApplicationContext(), null, null, "com.galletec.dayjournal", "com.galletec.dayjournal.importxml");
			processBA.loadHtSubs(this.getClass());
		    BALayout.setDeviceScale(this.getApplicationContext().getResources().getDisplayMetrics().density);
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (importxml).");
				p.finish();
			}
		}
        // The no-title request has to come before setContentView, or Android throws an exception.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mostCurrent = this;
        // Drops the link to the old activity BA until afterFirstLayout builds the new one, so
        // nothing is dispatched to a torn-down view.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		// Polls every 5 ms, because the layout's size is unknown until Android has measured it.
		BA.handler.postDelayed(new WaitForLayout(), 5);
	}
	/**
	 * Posted runnable that waits for the first measurement of the current layout, then starts the
	 * create path exactly once.
	 */
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the layout is not measured yet, so the runnable posts itself
			// again and waits another 5 ms.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the layout params to the measured pixel size, so that views loaded later are
			// placed against fixed dimensions.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-instance BA and activity wrapper, then raises the create and resume events in
	 * that order.
	 */
	private void afterFirstLayout() {
        // Another instance may have become current while the poll was waiting; only the current
        // one goes on.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.galletec.dayjournal", "com.galletec.dayjournal.importxml");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views that the layout loaded by this activity will
        // create.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Only in shell mode, which is checked at runtime, are the SHELL and CREATE events raised
        // and the wrapper rebound.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.galletec.dayjournal.importxml", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Main's process globals are set up first; the globals event then creates the view
        // wrappers that activity_create fills when it loads the layout.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (importxml) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after activity_create has run, so that handler sees true exactly once per
		// process.
		isFirst = false;
		// If activity_create left this instance no longer current, the resume step below is
		// skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (importxml) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later, invalidateOptionsMenu is called through reflection, so the menu is
        // rebuilt from the items collected in menuItems.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
    /**
     * Collects menu items before the options menu exists; onCreateOptionsMenu turns them into real
     * entries.
     */
    @Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        // Returning false when nothing was added keeps the options menu from being shown.
        if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so items marked addToBar
				        // appear in the action bar when there is space.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with BA.cul, so a click raises "<name>_click" with the
			// item's title as the sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The focus event is raised only when a handler with that name exists.
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
    
    private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		/**
		 * Always reports the click as consumed, so Android does not process it further.
		 */
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Passed to the overflow menu in activity_create, so its click events are raised on this
     * activity's subs.
     */
    public static Class<?> getObject() {
		return importxml.class;
	}
    /**
     * Cached result of subExists; it stays null until the first key event and is then looked up
     * only once.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On API 18 and later, Back is consumed at once and the keypress handler runs later
            // from the handler queue, not inside the key callback.
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
                android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
				// Other keys, and Back on older APIs, are handled inline; a false result lets the
				// default key handling run.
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
		/**
		 * A null or true result from activity_keypress consumes the key. A false result on Back
		 * finishes this activity. A false result on any other key returns false.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// As with key down, a null or true result consumes the key; otherwise the default
			// handling runs.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the newest intent, so that later getIntent calls see it and not the one that
		// started the activity.
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A null _activity means afterFirstLayout never ran, so no pause event is raised for a
        // create that never happened.
        if (_activity == null)
			return;
		// Closes any open message box before the pause handler runs.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (importxml) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // From here on the static handlers have no current instance until onResume sets it again.
        mostCurrent = null;
        // Only an instance that is not finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
	}
    
    @Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance is never finished again by a later onCreate.
		previousOne = null;
	}
	@Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // When activityBA is still null, the first layout has not happened yet, and
        // afterFirstLayout raises the resume event itself; this avoids raising it twice.
        if (activityBA != null) {
			ResumeMessage rm = new ResumeMessage(mostCurrent);
			BA.handler.post(rm);
		}
	}
    /**
     * Raises activity_resume after onResume returns, but only when the instance that posted it is
     * still the current one.
     */
    private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		public void run() {
            if (mostCurrent == null || mostCurrent != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (importxml) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
	}
	
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// Results of activities started through processBA are passed back to it to be delivered.
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	private static void initializeGlobals() {
		// Raises the "globals" event, which runs _globals and creates this instance's view and
		// helper wrappers.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Runs main's process-global setup through reflection; any failure is rethrown as a
     * RuntimeException and aborts the create path.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
public anywheresoftware.b4a.keywords.Common __c = null;
public AnalyticsTracker _analyticstracker = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbnofiles = null;
public anywheresoftware.b4a.phone.Phone _phone = null;
public anywheresoftware.b4a.objects.ButtonWrapper _butimport = null;
public clscommon _commonhelper = null;
public djsettings _appsettings = null;
/**
 * Names of the files in the local import folder; _updateimportcounts fills it, and the import loop
 * reads it by index.
 */
public anywheresoftware.b4a.objects.collections.List _filelist = null;
public anywheresoftware.b4a.objects.SaxParser _xmlparser = null;
public anywheresoftware.b4a.objects.ProgressBarWrapper _progressbar1 = null;
public anywheresoftware.b4a.phone.Phone.PhoneWakeState _wakestate = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
public anywheresoftware.b4a.dropbox.DbxAccountManagerWrapper _dropboxmanager = null;
public static String _dropboxkey = "";
public static String _dropboxsecret = "";
public anywheresoftware.b4a.objects.ButtonWrapper _butrefresh = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgicon = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbtitle = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgoverflow = null;
public at.galdezo.b4a.ahaActionBar.ahamenu _overflowmenu = null;
public anywheresoftware.b4a.objects.PanelWrapper _paneltoolbar = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbnofilestitle = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbnoimagestitle = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbnoimages = null;
/**
 * Text of the element that ended just before; _parser_endelement uses it as the key for the next
 * element's text.
 */
public static String _currentelement = "";
/**
 * The one record that the parser fills; it is shared by all import files and reset before each
 * one.
 */
public static djentry _currententry = null;
/**
 * While true, pausing does not record the time the app lost focus.
 */
public static boolean _linkpending = false;
/**
 * References to other modules. This code uses main's database, dateutils, statemanager, help and
 * passwordlock through them.
 */
public main _mainactivityref = null;
public photoview _photoviewref = null;
public viewentry _viewentryref = null;
public recordaudio _recordaudioref = null;
public settings _settingsref = null;
public calendarview _calendarviewref = null;
public help _helpref = null;
public servicekeepalive _keepaliveserviceref = null;
public journalentry _journalentryref = null;
public serviceremind _remindserviceref = null;
public backup _backupref = null;
public passwordlock _passwordlockref = null;
public statistics _statisticsref = null;
public export _exportref = null;
public weatherinfo _weatherinforef = null;
public locationgooglemaps _locationmapsref = null;
public categories _categoriesref = null;
public editmoods _editmoodsref = null;
public info _inforef = null;
public restore _restoreref = null;
public tags _tagsref = null;
public statemanager _statemanagerref = null;
public camera _cameraref = null;
public servicettly _servicettlyref = null;
public locationinfo _locationinforef = null;
public extedit _exteditref = null;
public dateutils _dateutilsref = null;
public widget_actions_4x1 _widget_actions_4x1 = null;
public charts _chartsref = null;
/**
 * Loads the layout, initialises Dropbox and the helpers, sets the orientation, makes sure the
 * database is open and the folders exist, and builds the overflow menu and colours.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("layoutImportTest",mostCurrent.activityBA);
mostCurrent._dropboxmanager.Initialize(_dropboxkey,_dropboxsecret,"dbxManager");
mostCurrent._commonhelper._initialize(processBA);
mostCurrent._appsettings._initialize(processBA);
// Orientation 1 is portrait and -1 is unspecified, so landscape is possible only when the setting
// allows it.
if (mostCurrent._appsettings._allowlandscape==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._phone.SetScreenOrientation(processBA,(int) (1));
 }else {
mostCurrent._phone.SetScreenOrientation(processBA,(int) (-1));
 };
// Opens the shared database file when main has not opened it yet; False means it is not created
// when missing.
if (mostCurrent._mainactivityref._database.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._mainactivityref._database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DayJournal/database/dayjournal.db",anywheresoftware.b4a.keywords.Common.False);
 };
// MakeDir makes sure both the source folder and the target folder for photos exist before anything
// is listed or written there.
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DayJournal/import");
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DayJournal/images");
// The menu is anchored 5dip from the right screen edge and 12dip above the toolbar's bottom; for
// example, a 56dip toolbar at top 0 on density 2 gives y = 112 − 24 = 88 px.
mostCurrent._overflowmenu._initialize(mostCurrent.activityBA,mostCurrent._activity,importxml.getObject(),"Menu",(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),(int) (mostCurrent._paneltoolbar.getTop()+mostCurrent._paneltoolbar.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12))));
mostCurrent._overflowmenu._setshadow(anywheresoftware.b4a.keywords.Common.True);
// The Help item has no icon; its tag "MENU_HELP" comes back to _menu_click as the sender.
mostCurrent._overflowmenu._additem("Help",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),"MENU_HELP");
mostCurrent._paneltoolbar.setColor(mostCurrent._appsettings._primarycolor);
mostCurrent._lbnofilestitle.setTextColor(mostCurrent._appsettings._colordark);
mostCurrent._lbnoimagestitle.setTextColor(mostCurrent._appsettings._colordark);
mostCurrent._lbnofiles.setTextColor(mostCurrent._appsettings._colordark);
mostCurrent._lbnoimages.setTextColor(mostCurrent._appsettings._colordark);
return "";
}
/**
 * Records the moment focus was lost, unless a link is pending, so that _checkpasswordlock can
 * measure how long the app was away.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._analyticstracker.Stop(mostCurrent.activityBA);
if (_linkpending==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._commonhelper._markapplostfocus();};
return "";
}
/**
 * After the lock check, the import button stays disabled and the file list is emptied until counts
 * are known; LinkAccount then leads to _dbxmanager_accountready.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._analyticstracker.Start(mostCurrent.activityBA);
if (_checkpasswordlock()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ExitApplication();};
mostCurrent._butimport.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._filelist.Initialize();
mostCurrent._dropboxmanager.LinkAccount(importxml.processBA);
return "";
}
/**
 * Imports every file listed in _filelist: XML files become database rows and JPG or PNG files
 * become re-encoded photos. Each file is deleted when nothing failed for it, then a summary is
 * shown and the activity finishes.
 */
public static String  _butimport_click() throws Exception{
djentry._typphoto _photo = null;
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _in = null;
anywheresoftware.b4a.agraham.jpegutils.ExifUtils _exifutilsobj = null;
float[] _latlon = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
String _filename = "";
String _sqlx = "";
String _xstar = "";
String _xtext = "";
String _xuuid = "";
String _xofs = "";
String _xadm = "";
String _xcnt = "";
String _xloc = "";
String _xpnm = "";
String _xlat = "";
String _xlon = "";
String _xdpn = "";
String _xcls = "";
String _xfls = "";
String _xwdc = "";
String _xicon = "";
String _xwmph = "";
String _xwkph = "";
String _xwdir = "";
String _xclc = "";
String _xhum = "";
String _xpcp = "";
String _xprs = "";
String _xsnr = "";
String _xsns = "";
String _xmnr = "";
String _xmns = "";
String _xmnp = "";
int _recordcount = 0;
int _imagecount = 0;
int _i = 0;
boolean _failed = false;
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._butimport.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// Keeps the device awake while the loop runs; the lock is released after the summary is built.
mostCurrent._wakestate.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._xmlparser.Initialize(importxml.processBA);
// The shared entry is initialised once here and then only reset per XML file.
_currententry._initialize(processBA);
_recordcount = 0;
_imagecount = 0;
{
final int step62 = 1;
// The loop runs over indexes 0 to size−1; for an empty list the limit is −1 and the loop body
// never runs.
final int limit62 = (int) (mostCurrent._filelist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit62 ;_i = _i + step62 ) {
// Progress is i / (size−1) × 100; for 5 files, i = 2 gives 2/4 × 100 = 50.
mostCurrent._progressbar1.setProgress((int) ((_i/(double)(mostCurrent._filelist.getSize()-1))*100));
// Lets the UI redraw the progress bar between files, because the whole loop runs on the main
// thread.
anywheresoftware.b4a.keywords.Common.DoEvents();
_filename = BA.ObjectToString(mostCurrent._filelist.Get(_i));
_failed = anywheresoftware.b4a.keywords.Common.False;
// Matches ".xml" anywhere in the name, not only at its end.
if (_filename.contains(".xml")) { 
_in = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_in = anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/DayJournal/import",BA.ObjectToString(mostCurrent._filelist.Get(_i)));
// Clears the key and the entry, so that no value from the previous file carries over.
_currentelement = "";
_currententry._reset();
try {
// Parse runs the Parser_ event subs synchronously, so _currententry is complete when it returns;
// the finally block closes the stream even when parsing throws.
mostCurrent._xmlparser.Parse((java.io.InputStream)(_in.getObject()),"Parser");
 } finally {
_in.Close();
 };
// Sun and moon times are worked out from the parsed entry before they are written into the row.
mostCurrent._commonhelper._calculatesunmoon(_currententry);
// only entries whose UUID is not yet in the database are inserted
_rs.setObject((android.database.Cursor)(mostCurrent._mainactivityref._database.ExecQuery("select * from DJENTRY where UUID = '"+String.valueOf(_currententry._uuid).replace("'","''")+"'")));
// A row count of 0 means the UUID is new; entries that already exist are skipped but still count
// as handled.
if (_rs.getRowCount()==0) { 
// Starred is stored as the integer 1 or 0.
_xstar = "0";
if (_currententry._starred==anywheresoftware.b4a.keywords.Common.True) { 
_xstar = "1";};
// Single quotes are doubled so the text fits inside a quoted SQL literal; O'Brien becomes
// O''Brien.
_xtext = _currententry._content.replace("'","''");
_xtext = _xtext.replace("&quot;",anywheresoftware.b4a.keywords.Common.QUOTE);
_xuuid = String.valueOf(_currententry._uuid).replace("'","''");
// The offset is numeric and goes into the statement without quotes.
_xofs = BA.NumberToString(_currententry._gmtoffset);
_xadm = _currententry._locadminarea.replace("'","''");
_xcnt = _currententry._loccountry.replace("'","''");
_xloc = _currententry._loclocality.replace("'","''");
_xpnm = _currententry._locplacename.replace("'","''");
_xlat = String.valueOf(_currententry._loclatitude).replace("'","''");
_xlon = String.valueOf(_currententry._loclongitude).replace("'","''");
_xdpn = _currententry._locdisplayname.replace("'","''");
_xcls = String.valueOf(_currententry._wcelsius).replace("'","''");
_xfls = String.valueOf(_currententry._wfahrenheit).replace("'","''");
_xwdc = String.valueOf(_currententry._wdescription).replace("'","''");
_xicon = String.valueOf(_currententry._wiconname).replace("'","''");
_xwmph = String.valueOf(_currententry._wwindspeedmph).replace("'","''");
_xwkph = String.valueOf(_currententry._wwindspeedkph).replace("'","''");
_xwdir = String.valueOf(_currententry._wdirection).replace("'","''");
_xclc = String.valueOf(_currententry._wcloudcover).replace("'","''");
_xhum = String.valueOf(_currententry._whumidity).replace("'","''");
_xpcp = String.valueOf(_currententry._wprecipitation).replace("'","''");
_xprs = String.valueOf(_currententry._wpressure).replace("'","''");
_xsnr = String.valueOf(_currententry._sunrise).replace("'","''");
_xsns = String.valueOf(_currententry._sunset).replace("'","''");
_xmnr = String.valueOf(_currententry._moonrise).replace("'","''");
_xmns = String.valueOf(_currententry._moonset).replace("'","''");
_xmnp = String.valueOf(_currententry._moonphase).replace("'","''");
// The column list must stay in the same order as the values appended on the next line.
_sqlx = "insert into DJENTRY (UUID,DTM, TIMEZONEOFFSET, CONTENT,LOC_ADMIN_AREA,LOC_COUNTRY,LOC_LOCALITY,LOC_PLACENAME,LOC_LATITUDE,LOC_LONGITUDE,LOC_DISPLAYNAME,STARRED,W_CELSIUS,W_FAHRENHEIT,W_DESCRIPTION,W_ICONNAME,W_WINDSPEEDMPH,W_WINDSPEEDKPH,W_DIRECTION,W_CLOUDCOVER,W_HUMIDITY,W_PRECIPITATION,W_PRESSURE,SUN_RISE,SUN_SET,MOON_RISE,MOON_SET,MOON_PHASE,CATID,MOOD,LASTMODIFIED) values('";
// DTM is the parsed creation time and LASTMODIFIED the time of the import; both are numeric and
// unquoted.
_sqlx = _sqlx+_xuuid+"', "+BA.NumberToString(_currententry._now)+", "+_xofs+", '"+_xtext+"', '"+_xadm+"', '"+_xcnt+"', '"+_xloc+"', '"+_xpnm+"', '"+_xlat+"', '"+_xlon+"', '"+_xdpn+"', "+_xstar+", '"+_xcls+"', '"+_xfls+"', '"+_xwdc+"', '"+_xicon+"', '"+_xwmph+"', '"+_xwkph+"', '"+_xwdir+"', '"+_xclc+"', '"+_xhum+"', '"+_xpcp+"', '"+_xprs+"', '"+_xsnr+"', '"+_xsns+"', '"+_xmnr+"', '"+_xmns+"', '"+_xmnp+"', "+BA.NumberToString(_currententry._categoryid)+", "+BA.NumberToString(_currententry._mood)+", "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+")";
// A failed insert is logged and marks the file as failed, so it is not deleted; the loop moves on
// to the next file.
try { 
mostCurrent._mainactivityref._database.ExecNonQuery(_sqlx);
_recordcount = (int) (_recordcount+1);
 } 
       catch (Exception e123) {
			processBA.setLastException(e123);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
_failed = anywheresoftware.b4a.keywords.Common.True;
 };
 };
// The UUID cursor is closed once per XML file, whether or not an insert happened.
_rs.Close();
 };
if (_filename.contains(".jpg")==anywheresoftware.b4a.keywords.Common.True || _filename.contains(".png")==anywheresoftware.b4a.keywords.Common.True) { 
try { 
// The file is checked again, so that a name listed earlier but gone now is skipped without error.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/DayJournal/import",_filename)) { 
_photo = new djentry._typphoto();
_exifutilsobj = new anywheresoftware.b4a.agraham.jpegutils.ExifUtils();
_photo.Dir = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/DayJournal/import";
_photo.Filename = _filename;
_exifutilsobj.Initialize(_photo.Dir,_photo.Filename);
// The EXIF DateTime is carried over so it can be written onto the re-encoded copy.
if ((_exifutilsobj.getAttribute("DateTime")).equals("") == false) { 
_photo.exifDTM = _exifutilsobj.getAttribute("DateTime");
 }else {
_photo.exifDTM = "";
 };
// getLatLong fills the array with [latitude, longitude] in decimal degrees; when it fails, the raw
// GPS attributes are read and converted from degrees, minutes and seconds.
_latlon = new float[(int) (2)];
if (_exifutilsobj.getLatLong(_latlon)==anywheresoftware.b4a.keywords.Common.True) { 
_photo.exifLat = BA.NumberToString(_latlon[(int) (0)]);
_photo.exifLon = BA.NumberToString(_latlon[(int) (1)]);
 }else {
_photo.exifLat = _exifutilsobj.getAttribute("GPSLatitude");
_photo.exifLon = _exifutilsobj.getAttribute("GPSLongitude");
if ((_photo.exifLat).equals("") == false && (_photo.exifLon).equals("") == false) { 
_photo.exifLat = mostCurrent._commonhelper._dmstodecimal(_photo.exifLat);
_photo.exifLon = mostCurrent._commonhelper._dmstodecimal(_photo.exifLon);
 };
 };
// _savephoto rethrows its own failures, so the catch below marks the file as failed and keeps it.
_savephoto(_photo);
_imagecount = (int) (_imagecount+1);
 };
 } 
       catch (Exception e195) {
			processBA.setLastException(e195);
_failed = anywheresoftware.b4a.keywords.Common.True;
 };
 };
// a file whose entry or photo could not be saved stays in the import folder
if (_failed==anywheresoftware.b4a.keywords.Common.False) { 
// Removes the source file from the local import folder.
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/DayJournal/import",_filename);};
 }
};
// With the loop done, the wake lock is released and the progress bar hidden before the summary is
// shown.
mostCurrent._wakestate.ReleaseKeepAlive();
mostCurrent._progressbar1.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The counts report only inserted records and saved images; skipped duplicates and failed files
// are not counted.
anywheresoftware.b4a.keywords.Common.Msgbox2(BA.NumberToString(_recordcount)+" records and "+BA.NumberToString(_imagecount)+" images imported.","Day Journal","OK","","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
mostCurrent._activity.Finish();
return "";
}
/**
 * Links the account again and recounts the local files at once, without waiting for downloads.
 */
public static String  _butrefresh_click() throws Exception{
mostCurrent._dropboxmanager.LinkAccount(importxml.processBA);
_updateimportcounts();
return "";
}
/**
 * Uses reflection on the wrapper: getPath(path, file) builds the Dropbox path, then the wrapper's
 * fileSystem field deletes it.
 */
public static String  _deletedropboxfile(String _path,String _file) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
Object _dbxpath = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = (Object)(mostCurrent._dropboxmanager);
_dbxpath = _r.RunMethod3("getPath",_path,"java.lang.String",_file,"java.lang.String");
_r.Target = _r.GetField("fileSystem");
_r.RunMethod4("delete",new Object[]{_dbxpath},new String[]{"com.dropbox.sync.android.DbxPath"});
return "";
}
/**
 * When linked, starts a download of every file in the remote "/import" folder into the local
 * import folder, then recounts straight away; each finished download recounts again through
 * _dbxmanager_downloadcompleted.
 */
public static String  _dbxmanager_accountready(boolean _linked) throws Exception{
int _i = 0;
anywheresoftware.b4a.dropbox.DbxAccountManagerWrapper.DbxFileInfoWrapper _dbxfile = null;
int _counter = 0;
anywheresoftware.b4a.BA.IterableList _fl = null;
if (_linked==anywheresoftware.b4a.keywords.Common.True) { 
_dbxfile = new anywheresoftware.b4a.dropbox.DbxAccountManagerWrapper.DbxFileInfoWrapper();
_counter = 0;
// Uses the remote path, which is separate from the local folder with the same name.
_fl = mostCurrent._dropboxmanager.ListFiles("/import");
{
final int step271 = 1;
final int limit271 = (int) (_fl.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit271 ;_i = _i + step271 ) {
_dbxfile.setObject((com.dropbox.sync.android.DbxFileInfo)(_fl.Get(_i)));
mostCurrent._dropboxmanager.DownloadFile(importxml.processBA,"/import",_dbxfile.getName(),anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/DayJournal/import",_dbxfile.getName());
_counter = (int) (_counter+1);
 }
};
 };
_updateimportcounts();
return "";
}
public static String  _dbxmanager_downloadcompleted(boolean _success,String _error,String _path) throws Exception{
// The remote copy is removed only after its download succeeded, so a failed download leaves it to
// be tried on the next link.
if (_success==anywheresoftware.b4a.keywords.Common.True) { 
_deletedropboxfile("/import/",_path);
 };
_updateimportcounts();
return "";
}
/**
 * Returns "" for null and returns a path that starts with "/" unchanged. Any other value is parsed
 * as a content URI and its "_data" column is queried; the result is that column's value, or ""
 * when no row can be read.
 */
public static String  _resolvecontentpath(String _path) throws Exception{
String[] _projection = null;
String _picturepath = "";
anywheresoftware.b4a.agraham.reflection.Reflection _rj = null;
Object _uri = null;
if (_path== null) { 
_path = "";
 }else 
{ if (_path.startsWith("/")==anywheresoftware.b4a.keywords.Common.False) { 
_projection = new String[(int) (0)];
java.util.Arrays.fill(_projection,"");
_projection = new String[]{"_data"};
_rj = new anywheresoftware.b4a.agraham.reflection.Reflection();
_uri = new Object();
_uri = _rj.RunStaticMethod("android.net.Uri","parse",new Object[]{(Object)(_path)},new String[]{"java.lang.String"});
_rj.Target = _rj.GetContext(importxml.processBA);
_rj.Target = _rj.RunMethod("getContentResolver");
mostCurrent._cursor.setObject((android.database.Cursor)(_rj.RunMethod4("query",new Object[]{_uri,_projection,anywheresoftware.b4a.keywords.Common.Null,anywheresoftware.b4a.keywords.Common.Null,anywheresoftware.b4a.keywords.Common.Null},new String[]{"android.net.Uri","[Ljava.lang.String;","java.lang.String","[Ljava.lang.String;","java.lang.String"})));
_picturepath = "";
try { 
// Moving to row 0 throws when the query returned no rows; the exception is swallowed and the
// result stays "".
mostCurrent._cursor.setPosition((int) (0));
_picturepath = mostCurrent._cursor.GetString("_data");
 } 
       catch (Exception e22) {
			processBA.setLastException(e22);
 };
_path = _picturepath;
 };};
if (true) return _path;
return "";
}
/**
 * Creates this instance's wrappers before activity_create loads the layout; the layout then binds
 * its views into these objects.
 */
public static String  _globals() throws Exception{
mostCurrent._analyticstracker = new AnalyticsTracker();
mostCurrent._lbnofiles = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._phone = new anywheresoftware.b4a.phone.Phone();
mostCurrent._butimport = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._commonhelper = new clscommon();
mostCurrent._appsettings = new djsettings();
mostCurrent._filelist = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._xmlparser = new anywheresoftware.b4a.objects.SaxParser();
mostCurrent._progressbar1 = new anywheresoftware.b4a.objects.ProgressBarWrapper();
mostCurrent._wakestate = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_linkpending = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._dropboxmanager = new anywheresoftware.b4a.dropbox.DbxAccountManagerWrapper();
_dropboxkey = "YOUR_DROPBOX_APP_KEY";
_dropboxsecret = "YOUR_DROPBOX_APP_SECRET";
mostCurrent._butrefresh = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._imgicon = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lbtitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._imgoverflow = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._overflowmenu = new at.galdezo.b4a.ahaActionBar.ahamenu();
mostCurrent._paneltoolbar = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lbnofilestitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbnoimagestitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbnoimages = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Shows the overflow menu built in activity_create.
 */
public static String  _imgoverflow_click() throws Exception{
mostCurrent._overflowmenu._show();
return "";
}
/**
 * Only "MENU_HELP" is handled: it tells the Help activity which page to show and starts it.
 */
public static String  _menu_click(Object _menu) throws Exception{
switch (BA.switchObjectToInt(_menu,"MENU_HELP")) {
case 0: {
mostCurrent._helpref._helppage = "backup";
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("Help"));
 break; }
default: {
 break; }
}
;
return "";
}
// The import files are key/value lists: the text of an element names the key,
// and the following element carries its value.
public static String  _parser_endelement(String _uri,String _name,anywheresoftware.b4a.keywords.StringBuilderWrapper _textbuffer) throws Exception{
// Runs when each element ends. If the text of the previous element named a known key, this
// element's text is stored in the matching field of _currententry. Then this text becomes the key
// for the next element. For example, texts "UUID" then "abc" set _uuid to "abc".
String _s = "";
String _yeartext = "";
String _monthtext = "";
String _daytext = "";
String _hourtext = "";
String _minutetext = "";
int _yr = 0;
int _dy = 0;
int _mn = 0;
int _hr = 0;
int _mi = 0;
// Fixed positions are read from the text: year 0–3, month 5–6, day 8–9, hour 11–12 and minute
// 14–15. Seconds are set to 0, and text shorter than 16 characters throws.
if ((_currentelement).equals("Creation Date")) { 
_s = _textbuffer.ToString();
_yeartext = _s.substring((int) (0),(int) (4));
_monthtext = _s.substring((int) (5),(int) (7));
_daytext = _s.substring((int) (8),(int) (10));
_hourtext = _s.substring((int) (11),(int) (13));
_minutetext = _s.substring((int) (14),(int) (16));
_yr = (int) (Double.parseDouble(_yeartext));
_mn = (int) (Double.parseDouble(_monthtext));
_dy = (int) (Double.parseDouble(_daytext));
_hr = (int) (Double.parseDouble(_hourtext));
_mi = (int) (Double.parseDouble(_minutetext));
_currententry._now = mostCurrent._dateutilsref._setdateandtime(mostCurrent.activityBA,_yr,_mn,_dy,_hr,_mi,(int) (0));
// the zone offset is taken at the entry's own time, as djentry's reset takes it at its time stamp
_currententry._gmtoffset = (long) (anywheresoftware.b4a.keywords.Common.DateTime.GetTimeZoneOffsetAt(_currententry._now)*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerHour);
 };
if ((_currentelement).equals("UUID")) { 
_currententry._uuid = BA.ObjectToString(_textbuffer);
 };
if ((_currentelement).equals("Mood")) { 
// The mood text is converted to a number and cut to an integer.
_currententry._mood = (int) (BA.ObjectToNumber(_textbuffer));
 };
if ((_currentelement).equals("Entry Text")) { 
_currententry._content = BA.ObjectToString(_textbuffer);
 };
if ((_currentelement).equals("Administrative Area")) { 
_currententry._locadminarea = BA.ObjectToString(_textbuffer);
 };
if ((_currentelement).equals("Country")) { 
_currententry._loccountry = BA.ObjectToString(_textbuffer);
 };
if ((_currentelement).equals("Latitude")) { 
_currententry._loclatitude = BA.ObjectToString(_textbuffer);
 };
if ((_currentelement).equals("Longitude")) { 
_currententry._loclongitude = BA.ObjectToString(_textbuffer);
 };
if ((_currentelement).equals("Place Name")) { 
_currententry._locplacename = BA.ObjectToString(_textbuffer);
 };
if ((_currentelement).equals("Locality")) { 
_currententry._loclocality = BA.ObjectToString(_textbuffer);
 };
if ((_currentelement).equals("Display Name")) { 
_currententry._locdisplayname = BA.ObjectToString(_textbuffer);
 };
if ((_currentelement).equals("Celsius")) { 
_currententry._wcelsius = BA.ObjectToString(_textbuffer);
 };
if ((_currentelement).equals("Description")) { 
_currententry._wdescription = BA.ObjectToString(_textbuffer);
 };
if ((_currentelement).equals("Fahrenheit")) { 
_currententry._wfahrenheit = BA.ObjectToString(_textbuffer);
 };
if ((_currentelement).equals("Cloud Cover")) { 
_currententry._wcloudcover = BA.ObjectToString(_textbuffer);
 };
if ((_currentelement).equals("Humidity")) { 
_currententry._whumidity = BA.ObjectToString(_textbuffer);
 };
if ((_currentelement).equals("Precipitation")) { 
_currententry._wprecipitation = BA.ObjectToString(_textbuffer);
 };
if ((_currentelement).equals("Pressure")) { 
_currententry._wpressure = BA.ObjectToString(_textbuffer);
 };
if ((_currentelement).equals("Wind Direction")) { 
_currententry._wdirection = BA.ObjectToString(_textbuffer);
 };
if ((_currentelement).equals("Wind Speed KPH")) { 
_currententry._wwindspeedkph = BA.ObjectToString(_textbuffer);
 };
if ((_currentelement).equals("Wind Speed MPH")) { 
_currententry._wwindspeedmph = BA.ObjectToString(_textbuffer);
 };
if ((_currentelement).equals("Icon Name")) { 
_currententry._wiconname = BA.ObjectToString(_textbuffer);
 };
if ((_currentelement).equals("Moon Phase")) { 
_currententry._moonphase = BA.ObjectToString(_textbuffer);
 };
if ((_currentelement).equals("Moon Rise")) { 
_currententry._moonrise = BA.ObjectToString(_textbuffer);
 };
if ((_currentelement).equals("Moon Set")) { 
_currententry._moonset = BA.ObjectToString(_textbuffer);
 };
if ((_currentelement).equals("Sun Rise")) { 
_currententry._sunrise = BA.ObjectToString(_textbuffer);
 };
if ((_currentelement).equals("Sun Set")) { 
_currententry._sunset = BA.ObjectToString(_textbuffer);
 };
if ((_currentelement).equals("Category")) { 
// The category name is mapped to an id through the helper, so the row stores the local id and not
// the name.
_currententry._categoryid = mostCurrent._commonhelper._getcategoryidbyname(BA.ObjectToString(_textbuffer));
 };
if ((_currentelement).equals("Starred")) { 
// the value is given by the element name itself (true / false)
if (_name.toUpperCase().equals("TRUE")) { 
// Any element name other than TRUE, in any letter case, gives not starred.
_currententry._starred = anywheresoftware.b4a.keywords.Common.True;
 }else {
_currententry._starred = anywheresoftware.b4a.keywords.Common.False;
 };
 };
// This also runs after a value, so every element's text is in turn checked as a key; a value that
// equals a key name would be taken as one.
_currentelement = BA.ObjectToString(_textbuffer);
return "";
}
/**
 * Does nothing, since all parsing happens when elements end.
 */
public static String  _parser_startelement(String _uri,String _name,anywheresoftware.b4a.objects.SaxParser.AttributesWrapper _attributes) throws Exception{
return "";
}
/**
 * Creates the one shared entry that the parser fills for every import file.
 */
public static String  _process_globals() throws Exception{
_currentelement = "";
_currententry = new djentry();
return "";
}
/**
 * Reads the EXIF Orientation tag and returns the clockwise angle to apply: 6 gives 90, 3 gives
 * 180, 8 gives 270, and any other value gives 0.
 */
public static int  _getimagerotation(String _dir,String _filename) throws Exception{
anywheresoftware.b4a.agraham.jpegutils.ExifUtils _exifutilsobj = null;
String _xpath = "";
long _orientation = 0L;
int _rotatedegree = 0;
_exifutilsobj = new anywheresoftware.b4a.agraham.jpegutils.ExifUtils();
_xpath = "";
// When the name cannot be resolved as a content path, the result is "" and the path falls back to
// dir/filename.
_xpath = _resolvecontentpath(_filename);
if (_xpath== null) { 
_xpath = _dir+"/"+_filename;
 }else 
{ if ((_xpath).equals("")) { 
_xpath = _dir+"/"+_filename;
 }}
;
_exifutilsobj.Initialize("",_xpath);
_orientation = 0L;
_orientation = (long) (_exifutilsobj.getAttributeInt("Orientation",(int) (0)));
_rotatedegree = 0;
if (_orientation==8) { 
_rotatedegree = (int) (270);
 }else 
{ if (_orientation==3) { 
_rotatedegree = (int) (180);
 }else 
{ if (_orientation==6) { 
_rotatedegree = (int) (90);
 }else {
_rotatedegree = (int) (0);
 }}};
if (true) return _rotatedegree;
return 0;
}
/**
 * Writes a scaled, optionally rotated JPEG copy into the images folder and copies the EXIF date
 * and position onto it. For example, with a 4000×3000 source and a maximum width of 1024, the
 * scale is 0.256 and the copy is 1024×768. Failures are logged and rethrown.
 */
public static String  _savephoto(djentry._typphoto _tmpphoto) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
int _photowidth = 0;
int _photoheight = 0;
float _widthscale = 0f;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b1 = null;
int _newwidth = 0;
int _newheight = 0;
com.rootsoft.imageprocessing.RSImageEffects _rseffects = null;
int _rotation = 0;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _in = null;
anywheresoftware.b4a.agraham.jpeg.Jpeg _jme = null;
anywheresoftware.b4a.agraham.jpegutils.ExifUtils _exifutilsobj = null;
vb.smart.bitmaps.smartbm _vbbm = null;
String[] _photosize = null;
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_b1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_photowidth = 0;
_photoheight = 0;
_widthscale = 0f;
_newwidth = 0;
_newheight = 0;
_rseffects = new com.rootsoft.imageprocessing.RSImageEffects();
_rotation = 0;
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_in = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_jme = new anywheresoftware.b4a.agraham.jpeg.Jpeg();
_exifutilsobj = new anywheresoftware.b4a.agraham.jpegutils.ExifUtils();
try { 
_in = anywheresoftware.b4a.keywords.Common.File.OpenInput(_tmpphoto.Dir,_tmpphoto.Filename);
_jme.Initialize(mostCurrent.activityBA,"jpg");
// Only the JPEG header is read to get the size; the image itself is loaded later at the reduced
// size.
_jme.LoadJpegSizeOnly((java.io.InputStream)(_in.getObject()));
_in.Close();
_photowidth = _jme.getJpegWidth();
_photoheight = _jme.getJpegHeight();
_widthscale = (float) ((mostCurrent._appsettings._maximagewidth/(double)_jme.getJpegWidth()));
// vbbm stays null here, so loading below falls back to LoadBitmapSample
_vbbm = null;
 } 
       catch (Exception e29) {
			processBA.setLastException(e29);
// When the header cannot be read, smartbm's HowBig supplies the size as "height/width", tried
// first with the resolved content path and then with dir and filename.
_vbbm = new vb.smart.bitmaps.smartbm();
_photosize = new String[(int) (0)];
java.util.Arrays.fill(_photosize,"");
try { 
_photosize = anywheresoftware.b4a.keywords.Common.Regex.Split("/",_vbbm.HowBig("",_resolvecontentpath(_tmpphoto.Filename)));
 } 
       catch (Exception e40) {
			processBA.setLastException(e40);
_photosize = anywheresoftware.b4a.keywords.Common.Regex.Split("/",_vbbm.HowBig(_tmpphoto.Dir,_tmpphoto.Filename));
 };
// Index 0 of the split result is the height and index 1 the width.
_photoheight = (int) (Double.parseDouble(_photosize[(int) (0)]));
_photowidth = (int) (Double.parseDouble(_photosize[(int) (1)]));
_widthscale = (float) (mostCurrent._appsettings._maximagewidth/(double)(Double.parseDouble(_photosize[(int) (1)])));
 };
// Both sides use the same width-based scale, so the aspect ratio is kept; the casts truncate.
_newwidth = (int) (_photowidth*_widthscale);
_newheight = (int) (_photoheight*_widthscale);
try { 
_b.setObject(_vbbm.loadbitmap("",_resolvecontentpath(_tmpphoto.Filename),_newwidth,_newheight));
 } 
       catch (Exception e64) {
			processBA.setLastException(e64);
_b = anywheresoftware.b4a.keywords.Common.LoadBitmapSample(_tmpphoto.Dir,_tmpphoto.Filename,_newwidth,_newheight);
 };
// Rotation happens only when the setting is on; otherwise Rotate is called with 0.
if (mostCurrent._appsettings._autorotate==anywheresoftware.b4a.keywords.Common.True) { 
_rotation = _getimagerotation(_tmpphoto.Dir,_tmpphoto.Filename);};
_b.setObject(_rseffects.Rotate(_b.getObject(),_rotation));
try { 
// The copy keeps the source file name, and an existing file with that name in the images folder is
// overwritten.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/DayJournal/images",_tmpphoto.Filename,anywheresoftware.b4a.keywords.Common.False);
// The copy is always JPEG at quality 100, whatever the source format was.
_b.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
// Bitmap compression writes no EXIF data, so the date and GPS position are written onto the new
// file afterwards.
_exifutilsobj.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/DayJournal/images",_tmpphoto.Filename);
if ((_tmpphoto.exifLat).equals("") == false && (_tmpphoto.exifLon).equals("") == false) { 
// The stored decimal degrees are turned back into degree, minute and second form for the GPS tags.
_exifutilsobj.setAttribute("GPSLatitude",mostCurrent._commonhelper._decimaltodms((float)(Double.parseDouble(_tmpphoto.exifLat))));
_exifutilsobj.setAttribute("GPSLongitude",mostCurrent._commonhelper._decimaltodms((float)(Double.parseDouble(_tmpphoto.exifLon))));
 };
if ((_tmpphoto.exifDTM).equals("") == false) { 
_exifutilsobj.setAttribute("DateTime",_tmpphoto.exifDTM);
 };
_exifutilsobj.saveAttributes();
 } 
       catch (Exception e98) {
			// Logs the error and closes the output stream, if it was opened, before rethrowing.
			processBA.setLastException(e98);
mostCurrent._commonhelper._writedebuglog("ImportXML:SavePhoto:"+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
if (_out.IsInitialized()) { 
_out.Close();};
// the caller keeps the source photo when it could not be saved
throw e98;
 };
return "";
}
/**
 * Lists the local import folder into _filelist, counts XML and image files, shows both counts, and
 * enables the import button when either count is above 0.
 */
public static String  _updateimportcounts() throws Exception{
int _imagecount = 0;
int _recordcount = 0;
int _i = 0;
String _filename = "";
_imagecount = 0;
_recordcount = 0;
_i = 0;
// Replaces the list that onResume emptied, so the import loop works on this listing.
mostCurrent._filelist = anywheresoftware.b4a.keywords.Common.File.ListFiles(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/DayJournal/import");
{
final int step247 = 1;
final int limit247 = (int) (mostCurrent._filelist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit247 ;_i = _i + step247 ) {
_filename = BA.ObjectToString(mostCurrent._filelist.Get(_i));
if (_filename.contains(".xml")) { 
_recordcount = (int) (_recordcount+1);};
if (_filename.contains(".jpg")==anywheresoftware.b4a.keywords.Common.True || _filename.contains(".png")==anywheresoftware.b4a.keywords.Common.True) { 
_imagecount = (int) (_imagecount+1);};
 }
};
mostCurrent._lbnofiles.setText((Object)(_recordcount));
mostCurrent._lbnoimages.setText((Object)(_imagecount));
// The button is only ever enabled here; onResume and the import click disable it.
if (_recordcount>0 || _imagecount>0) { 
mostCurrent._butimport.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * When a password is stored and the app lost focus at least the timeout ago, this starts the
 * password lock activity; without a password, the stored-password flag is cleared. It then hides
 * the keyboard and returns True.
 */
public static boolean  _checkpasswordlock() throws Exception{
long _applostfocus = 0L;
long _timeout = 0L;
anywheresoftware.b4a.objects.IME _imm = null;
if ((mostCurrent._appsettings._storedpassword).equals("") == false) { 
_applostfocus = 0L;
_applostfocus = (long) (Double.parseDouble(mostCurrent._statemanagerref._getsetting(mostCurrent.activityBA,"AppLostFocus","0")));
if (_applostfocus>0) { 
_timeout = mostCurrent._appsettings._timeoutseconds;
// With focus lost at 1,000,000 ms and a 60 s timeout, the lock starts once now is at or past
// 1,060,000.
if (_applostfocus+(_timeout*1000L)<=anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._passwordlockref.getObject()));
 };
 };
 }else {
mostCurrent._appsettings._hasstoredpassword = anywheresoftware.b4a.keywords.Common.False;
 };
// The keyboard is hidden whether or not the lock screen was started.
_imm = new anywheresoftware.b4a.objects.IME();
_imm.Initialize("IME");
_imm.HideKeyboard(mostCurrent.activityBA);
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
}
