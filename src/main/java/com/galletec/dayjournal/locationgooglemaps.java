/*
 * An Android screen for picking a location on a Google map for a journal entry, or for only
 * viewing one when _isreadonly is set. A tap on the map places a single marker and asks the
 * geocoder for the address, and a search dialog asks the geocoder for coordinates, which then go
 * through the same tap path. Both results land in _geocoder1_geocodedone, and the picked location
 * is kept in static fields. The back arrow and the set-home button start a short timer whose tick
 * copies those fields into journalentry and closes the screen. Lifecycle callbacks hand control to
 * processBA, which raises named events ("activity_create", "activity_resume", "map_ready" and
 * others) that reach the lowercase static underscore methods, so those methods run only while
 * mostCurrent points at a live instance.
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The Android lifecycle runs here, and events raised by name through processBA reach the static
 * underscore methods below, which reach views and helpers through mostCurrent.
 */
public class locationgooglemaps extends Activity implements B4AActivity{
	/**
	 * The instance now in front. onCreate and onResume set it and onPause clears it, so posted
	 * runnables and static handlers can tell whether their instance is still current.
	 */
	public static locationgooglemaps mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a measured layout. onCreate resets it, so each new
	 * instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create of the process has been raised. It gates the
	 * creation of processBA and is passed on as the FirstRun argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * BA for the whole process. It is built once in the first onCreate and dispatches events by
	 * name to the static methods that loadHtSubs collects.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	/**
	 * Because this is false, onCreate asks for a window without a title bar.
	 */
	public static final boolean includeTitle = false;
    /**
     * Weak link to an instance that paused without finishing. The next onCreate finishes it, so
     * two copies of this screen are not left stacked.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Looked up lazily on the first key press and then cached. Null means not checked yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public anywheresoftware.b4a.keywords.Common __c = null;
    public anywheresoftware.b4a.objects.AnalyticsTracker _analyticstracker = null;
    public anywheresoftware.b4a.objects.MapFragmentWrapper _mapfragment = null;
    public anywheresoftware.b4a.objects.MapFragmentWrapper.GoogleMapWrapper _googlemap = null;
    public com.galletec.dayjournal.djsettings _settings = null;
    public anywheresoftware.b4a.objects.MapFragmentWrapper.UiSettingsWrapper _uisettings = null;
    public anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper _cameraposition = null;
    /**
     * These location strings are static, so they outlive a recreated instance. Latitude and
     * longitude hold decimal text that Double.parseDouble reads back, and empty means no location
     * is set.
     */
    public static String _latitude = "";
    public static String _longitude = "";
    public static String _displayname = "";
    public static String _placename = "";
    public static String _locality = "";
    public static String _adminarea = "";
    public static String _countryname = "";
    /**
     * When true, map taps are ignored, the name panel is hidden, search is left out, and closing
     * writes nothing back to journalentry.
     */
    public static boolean _isreadonly = false;
    public static int _zoom = 0;
    public com.galletec.dayjournal.clscommon _commonhelper = null;
    public com.galletec.dayjournal.slinptypeconst _typeconstants = null;
    public anywheresoftware.b4a.objects.EditTextWrapper _txtname = null;
    public anywheresoftware.b4a.objects.PanelWrapper _panelname = null;
    public anywheresoftware.b4a.objects.PanelWrapper _panelmap = null;
    public anywheresoftware.b4a.objects.LabelWrapper _butsethome = null;
    public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cbchangename = null;
    public anywheresoftware.b4a.phone.Phone _phone = null;
    /**
     * The geocoder is initialized only on the first run, with the event prefix "Geocoder1". Its
     * answers reach _geocoder1_geocodedone, and the tag ("SEARCH" or "MAPCLICK") tells which kind
     * of request is being answered.
     */
    public static uk.co.martinpearman.b4a.location.GeocoderWrapper _geocoder = null;
    public static boolean _skippausehandling = false;
    public com.galletec.dayjournal.clsmdactionbar _actionbarhelper = null;
    public at.galdezo.b4a.ahaActionBar.ahamenu _actionmenu = null;
    /**
     * Set when a search is sent, so that the _map_click which the search result triggers does not
     * start a second, reverse lookup.
     */
    public static boolean _issearching = false;
    public static anywheresoftware.b4a.objects.Timer _navicontimer = null;
    /**
     * Width used for the search dialog, recalculated on every resume from the current orientation.
     */
    public static float _panelwidth = 0f;
    public com.galletec.dayjournal.main _main = null;
    public com.galletec.dayjournal.photoview _photoview = null;
    public com.galletec.dayjournal.viewentry _viewentry = null;
    public com.galletec.dayjournal.recordaudio _recordaudio = null;
    public com.galletec.dayjournal.settings _settings_page = null;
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
    public com.galletec.dayjournal.widget_actions_4x1 _widget_actions_4x1 = null;
    public com.galletec.dayjournal.charts _charts = null;

/**
 * Returns the class object. StartActivity and the menu and action bar helpers use it as the target
 * of the events they raise.
 */
public static Class<?> getObject() {
		return locationgooglemaps.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Only the first creation in the process builds processBA and sets the device scale. Later
        // creations reuse both.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.galletec.dayjournal", "com.galletec.dayjournal.locationgooglemaps");
			// Collects this class's methods, so that raising an event by its lowercase name can
			// find the matching static method.
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (locationgooglemaps).");
				p.finish();
			}
		}
		if (!includeTitle) {
        	getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
		mostCurrent = this;
        // Cleared so that nothing reaches the old instance's BA before afterFirstLayout sets up
        // the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The layout has no size yet at this point, so the create and resume events are held back
        // until WaitForLayout sees it measured.
        WaitForLayout wl = new WaitForLayout();
		BA.handler.postDelayed(wl, 5);

	}
	
	 /**
	  * Polls every 5 ms until the layout has a width, then fixes its layout params to the measured
	  * height and width. It stops quietly if the instance was paused meanwhile (mostCurrent is
	  * null) or if layout was already done.
	  */
	 private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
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
	/**
	 * Builds the BA for this instance, then runs the process globals, the per-instance globals,
	 * activity_create and activity_resume, in that order. A create that comes after a later
	 * instance has taken over is dropped.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.galletec.dayjournal", "com.galletec.dayjournal.locationgooglemaps");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the id counter for views, so views built for this instance are numbered from zero
        // again.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the runtime first gets SHELL (on the first run only) and CREATE, and the
        // activity wrapper is set up again for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.galletec.dayjournal.locationgooglemaps", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Globals must exist before activity_create, because that handler loads views into the
        // wrapper objects that _globals creates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (locationgooglemaps) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after the create event, so the handler saw the true first-run value.
		isFirst = false;
		// activity_create may have caused a pause, and onPause clears mostCurrent, so resume is
		// skipped in that case.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (locationgooglemaps) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is rebuilt through reflection, so items added
        // during create appear.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            try {
                android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}
    /**
     * Menu items collect here until onCreateOptionsMenu turns them into Android menu entries.
     */
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        boolean result = false;
        // With no items it returns false, so no options menu is shown.
        if (menuItems == null)
            return false;
        for (B4AMenuItem bmi : menuItems) {
            android.view.MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM: the item goes in the
                        // action bar when there is space. It is called through reflection so that
                        // older API levels still load the class.
                        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The click raises "<eventname>_click" in lowercase, with the item title as the
            // sender.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        result = true;
        
        return result;
	 }
	 @Override
	 public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when a handler for it exists.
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
    @Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
    	if (onKeySubExist) {
    		// On API 18 and later the back key is handled on a later handler pass. True is
    		// returned at once, so the system does not also close the screen.
    		if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
    			HandleKeyDelayed hk = new HandleKeyDelayed();
    			hk.kc = keyCode;
    			BA.handler.post(hk);
    			return true;
    		}
    		else if (new HandleKeyDelayed().runDirectly(keyCode)) {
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
    	 * A null or true result from activity_keypress consumes the key. False on back makes this
    	 * method finish the screen itself, and false on any other key returns false.
    	 */
    	public boolean runDirectly(int keyCode) {
    		Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
				return true;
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
			// A null or true result from the handler consumes the key release. Otherwise super
			// handles it.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls return it and not the one that
		// started the screen.
		this.setIntent(intent);
	}
	@Override 
	public void onPause() {
		super.onPause();
        // A pause that comes before afterFirstLayout built _activity raises no pause event.
        if (_activity == null)
            return;
        anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (locationgooglemaps) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // UserClosed is isFinishing(): true when the screen is closing, false when it is only
        // going to the background.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Cleared so that runnables already posted for this instance find it no longer current and
        // do nothing.
        mostCurrent = null;

        // Only an instance that is not finishing is remembered, so a later onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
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
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted rather than raised at once, and ResumeMessage checks again that
        	// this instance is still current before raising it.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
    /**
     * Holds the activity weakly, and raises activity_resume only if that same activity is still
     * mostCurrent when the message runs.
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
            BA.LogInfo("** Activity (locationgooglemaps) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// All activity results go to processBA, which passes each one on to whatever started the
		// request.
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Raises "globals", which reaches _globals and gives this instance fresh wrapper objects.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

/**
 * Calls main's initializeProcessGlobals through reflection. Any failure there is rethrown
 * unchecked and stops the screen from being created.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").
					getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       
}
/**
 * Neither the back arrow nor set-home closes the screen here. They start a timer that runs once
 * after the click delay from settings, and _timernavicon_tick does the write-back and finishing.
 */
public static String  _abnavicon_click() throws Exception{
_navicontimer.Initialize(processBA,"timerNavIcon",mostCurrent._settings._clickdelay);
_navicontimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _aboverflowicon_click() throws Exception{
// Shows the overflow action menu, or hides it if it is already visible.
if (mostCurrent._actionmenu._isvisible()) { 
mostCurrent._actionmenu._hide();
 }else {
mostCurrent._actionmenu._show();
 };
return "";
}
/**
 * Loads the layout, which binds the view fields. Then it sets up the helpers, orientation, fonts,
 * colours and sizes, and the overflow menu. Search is added only when editing, and the action bar
 * is built last.
 */
public static String  _activity_create(boolean _firstrun) throws Exception{
mostCurrent._activity.LoadLayout("layoutGoogleMapSetLoc",mostCurrent.activityBA);
mostCurrent._settings._initialize(processBA);
mostCurrent._commonhelper._initialize(processBA);
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._settings._allowlandscape)) { 
mostCurrent._phone.SetScreenOrientation(processBA,(int) (1));
 }else {
mostCurrent._phone.SetScreenOrientation(processBA,(int) (-1));
 };
// The geocoder is static, so it is initialized on the first run only and later instances reuse it.
if (_firstrun) { 
_geocoder.Initialize(processBA,"Geocoder1");
 };
mostCurrent._panelname.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._txtname.setTypeface((android.graphics.Typeface)(mostCurrent._settings._typefaceregular.getObject()));
mostCurrent._txtname.setTextColor(mostCurrent._settings._colordark);
mostCurrent._txtname.setTextSize(mostCurrent._settings._bodytextsize);
mostCurrent._cbchangename.setTypeface((android.graphics.Typeface)(mostCurrent._settings._typefaceregular.getObject()));
mostCurrent._cbchangename.setTextColor(mostCurrent._settings._colordark);
mostCurrent._cbchangename.setTextSize(mostCurrent._settings._bodytextsize);
mostCurrent._butsethome.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._butsethome.setTextColor(mostCurrent._settings._accentcolor);
mostCurrent._butsethome.setTextSize(mostCurrent._settings._buttontextsize);
mostCurrent._butsethome.setTypeface((android.graphics.Typeface)(mostCurrent._settings._typefaceregular.getObject()));
// The menu is anchored 5dip from the right edge and 5dip from the top. On a 1080 px wide screen at
// density 3 that is 1080 - 15 = 1065 px across and 15 px down.
mostCurrent._actionmenu._initialize(mostCurrent.activityBA,mostCurrent._activity,locationgooglemaps.getObject(),"Menu",(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._actionmenu._setshadow(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._actionmenu._setvisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._actionmenu._settextsize(mostCurrent._settings._bodytextsize);
if (_isreadonly==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._actionmenu._additem("Search",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),"MENU_SEARCH");
 };
mostCurrent._actionmenu._additem("Map Style",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),"MENU_MAPSTYLE");
mostCurrent._actionmenu._additem("Help",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),"MENU_HELP");
mostCurrent._typeconstants._initialize(processBA);
// The input type combines three flags (multi-line, text class, capitalise words). Each one is read
// from text that typeconstants returns and parsed as a number.
mostCurrent._typeconstants._setinputtype(mostCurrent._txtname,new int[]{(int)(Double.parseDouble(mostCurrent._typeconstants._type_text_flag_multi_line())),(int)(Double.parseDouble(mostCurrent._typeconstants._type_class_text())),(int)(Double.parseDouble(mostCurrent._typeconstants._type_text_flag_cap_words()))});
_setupactionbar();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Analytics stop on each pause, matching Start in activity_resume.
mostCurrent._analyticstracker.Stop(mostCurrent.activityBA);
// When skipping is not asked for, the moment focus was lost is recorded, so that
// _checkpasswordlock can later decide whether the lock timeout has passed.
if (_skippausehandling==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._commonhelper._markapplostfocus();
};
return "";
}
public static String  _activity_resume() throws Exception{
mostCurrent._analyticstracker.Start(mostCurrent.activityBA);
// Taller than wide counts as portrait and gets 77% of the width, otherwise 50%. A 720 px wide
// portrait screen gives 554.4.
if (mostCurrent._activity.getHeight()>mostCurrent._activity.getWidth()) { 
_panelwidth = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (77),mostCurrent.activityBA);
 }else {
_panelwidth = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA);
 };
// The name and the map are set up on the first resume of this creation only; later resumes keep
// the typed name and the map that is already in the panel.
if (mostCurrent._mapfragment.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._txtname.setText(BA.ObjectToCharSequence(_displayname));
 };
_zoom = mostCurrent._settings._mapzoom;
// A read-only view hides the name row and stretches the map panel over the full height.
if (_isreadonly==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._panelname.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panelmap.setTop((int) (0));
mostCurrent._panelmap.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
 };
// Without Play services only a toast is shown and no map is made. Otherwise the fragment is made
// once with the prefix "Map", and its readiness arrives later in _map_ready.
if (mostCurrent._mapfragment.IsGooglePlayServicesAvailable(mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Google Play services not available.",anywheresoftware.b4a.keywords.Common.True);
 }else if(mostCurrent._mapfragment.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._mapfragment.Initialize(mostCurrent.activityBA,"Map",(android.view.ViewGroup)(mostCurrent._panelmap.getObject()));
 };
// Checked on every resume, so returning to the screen after the timeout asks for the password.
if (_checkpasswordlock()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
return "";
}
/**
 * Saves the current pick under seven HomeLoc keys, with the name as typed in the text box, and
 * then leaves through the same timed path as the back arrow.
 */
public static String  _butsethome_click() throws Exception{
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"HomeLocLatitude",_latitude);
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"HomeLocLongitude",_longitude);
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"HomeLocDisplayName",mostCurrent._txtname.getText());
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"HomeLocAdminArea",_adminarea);
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"HomeLocCountry",_countryname);
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"HomeLocLocality",_locality);
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"HomeLocPlaceName",_placename);
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
_abnavicon_click();
return "";
}
/**
 * Only the first address is used, and only when its first address line is present. Anything else
 * is treated as no result.
 */
public static String  _geocoder1_geocodedone(uk.co.martinpearman.b4a.location.AddressWrapper[] _address,Object _tag) throws Exception{
uk.co.martinpearman.b4a.location.AddressWrapper _a = null;
anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper _tmploc = null;
if (_address.length>0) { 
_a = new uk.co.martinpearman.b4a.location.AddressWrapper();
_a = _address[(int) (0)];
if (_a.getAddressLines().getSize()>0 && _a.getAddressLines().Get((int) (0))!= null) { 
// For a search, the marker is moved first. _map_click clears the address fields, so it must run
// before they are filled below, or they would be wiped again. Because _issearching is set, that
// call also starts no extra lookup.
try { if (_tag.equals((Object)("SEARCH"))==anywheresoftware.b4a.keywords.Common.True) { 
_tmploc = new anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper();
_tmploc.Initialize(_a.getLatitude(),_a.getLongitude());
_map_click(_tmploc);
 };
_placename = BA.ObjectToString(_a.getAddressLines().Get((int) (0)));
_locality = _a.getLocality();
_adminarea = _a.getAdminArea();
_countryname = _a.getCountryName();
// The name box is rewritten from the address only while the change-name checkbox is ticked.
// Otherwise the name the user typed stays.
if (mostCurrent._cbchangename.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._txtname.setText(BA.ObjectToCharSequence(mostCurrent._commonhelper._formatlocationlabel(_latitude,_longitude,_placename,"",_locality,_adminarea,"")));
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._commonhelper._writedebuglog("LocationGoogleMaps:Geocoder1_GeocodeDone:"+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
 };
 };
 }else {
if (_tag.equals((Object)("SEARCH"))==anywheresoftware.b4a.keywords.Common.True) { 
// No _map_click follows a failed search, so the flag is cleared here; else the next tap would skip
// its reverse lookup.
_issearching = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Location not found",anywheresoftware.b4a.keywords.Common.False);
 };
 };
return "";
}
/**
 * Builds a one-field dialog: the box is 10dip narrower than _panelwidth, inside a panel of that
 * width that is 80dip tall. Only the positive button starts a lookup for at most one match, tagged
 * SEARCH.
 */
public static String  _showsearchdialog() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomDialog2 _inputdialog = null;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
anywheresoftware.b4a.objects.EditTextWrapper _txtloc = null;
_inputdialog = new anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomDialog2();
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl.Initialize(mostCurrent.activityBA,"pnl");
_txtloc = new anywheresoftware.b4a.objects.EditTextWrapper();
_txtloc.Initialize(mostCurrent.activityBA,"txtLoc");
_txtloc.setText(BA.ObjectToCharSequence(""));
_pnl.AddView((android.view.View)(_txtloc.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (_panelwidth-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_inputdialog.AddView((android.view.View)(_pnl.getObject()),(int) (_panelwidth),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)));
if (_inputdialog.Show("Search","SEARCH","CANCEL","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_issearching = anywheresoftware.b4a.keywords.Common.True;
_geocoder.GetFromLocationName(processBA,_txtloc.getText(),(int) (1),"SEARCH");
 };
return "";
}
/**
 * Makes new wrappers for each instance. LoadLayout later binds the view wrappers to views, so
 * views must not be used before activity_create. It also resets the search and pause flags and the
 * zoom.
 */
public static String  _globals() throws Exception{
mostCurrent._analyticstracker = new anywheresoftware.b4a.objects.AnalyticsTracker();
mostCurrent._mapfragment = new anywheresoftware.b4a.objects.MapFragmentWrapper();
mostCurrent._googlemap = new anywheresoftware.b4a.objects.MapFragmentWrapper.GoogleMapWrapper();
mostCurrent._settings = new com.galletec.dayjournal.djsettings();
mostCurrent._uisettings = new anywheresoftware.b4a.objects.MapFragmentWrapper.UiSettingsWrapper();
mostCurrent._cameraposition = new anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper();
_zoom = 0;
mostCurrent._commonhelper = new com.galletec.dayjournal.clscommon();
mostCurrent._typeconstants = new com.galletec.dayjournal.slinptypeconst();
mostCurrent._txtname = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._panelname = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panelmap = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._butsethome = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._cbchangename = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._phone = new anywheresoftware.b4a.phone.Phone();
_skippausehandling = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._actionbarhelper = new com.galletec.dayjournal.clsmdactionbar();
mostCurrent._actionmenu = new at.galdezo.b4a.ahaActionBar.ahamenu();
_issearching = anywheresoftware.b4a.keywords.Common.False;
_panelwidth = (float) (0);
return "";
}
/**
 * The helper gets mode 1 for editing or 2 for read-only. The map-style icon is always added, the
 * search icon only when editing, and both are drawn from SVG at 24dip.
 */
public static String  _setupactionbar() throws Exception{
int _mode = 0;
_mode = (int) (1);
if (_isreadonly==anywheresoftware.b4a.keywords.Common.True) { 
_mode = (int) (2);
 };
mostCurrent._actionbarhelper._initialize(mostCurrent.activityBA,(anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject())),anywheresoftware.b4a.keywords.Common.True,locationgooglemaps.getObject(),_mode,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._actionbarhelper._titlelabel.setText(BA.ObjectToCharSequence("Location"));
mostCurrent._actionbarhelper._createiconbutton(mostCurrent._commonhelper._loadsvgbitmap("svg/svg_map.svg",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24))).getObject(),(short) (1),"MenuMapStyle_Click");
if (_isreadonly==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._actionbarhelper._createiconbutton(mostCurrent._commonhelper._loadsvgbitmap("svg/svg_search_white.svg",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24))).getObject(),(short) (2),"MenuSearch_Click");
 };
mostCurrent._actionbarhelper._seticontype("ARROW");
return "";
}
/**
 * Does nothing in read-only mode. Otherwise it stores the tapped point as text, keeps the user's
 * zoom, replaces every marker with one, and clears the old address fields so stale names do not
 * stay if the lookup fails.
 */
public static String  _map_click(anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper _location) throws Exception{
anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper _m = null;
if (_isreadonly==anywheresoftware.b4a.keywords.Common.False) { 
_m = new anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper();
try { _latitude = BA.NumberToString(_location.getLatitude());
_longitude = BA.NumberToString(_location.getLongitude());
_zoom = (int) (mostCurrent._googlemap.getCameraPosition().getZoom());
mostCurrent._googlemap.Clear();
_m = mostCurrent._googlemap.AddMarker(_location.getLatitude(),_location.getLongitude(),"");
_m.setInfoWindowShown(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._cameraposition.Initialize(_location.getLatitude(),_location.getLongitude(),(float) (_zoom));
_placename = "";
_locality = "";
_adminarea = "";
_countryname = "";
if (_issearching==anywheresoftware.b4a.keywords.Common.False) { 
// Asks for up to 9 addresses, of which the handler uses only the first. This is skipped while a
// search is in progress, because the search result already carries its address.
_geocoder.GetFromLocation(processBA,Double.parseDouble(_latitude),Double.parseDouble(_longitude),(int) (9),"MAPCLICK");
 };
mostCurrent._googlemap.AnimateCamera(mostCurrent._cameraposition.getObject());
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._commonhelper._writedebuglog("LocationGoogleMaps:Map_Click:"+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
 };
// Cleared on every editable tap, even after an exception, so only the single tap caused by a
// search skips the lookup.
_issearching = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
/**
 * Runs once the map fragment is usable. A stored location gets a marker and the camera at the zoom
 * from settings.
 */
public static String  _map_ready() throws Exception{
mostCurrent._googlemap = mostCurrent._mapfragment.GetMap();
if (mostCurrent._googlemap.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Error initializing map.",anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._uisettings = mostCurrent._googlemap.GetUiSettings();
mostCurrent._uisettings.setAllGesturesEnabled(anywheresoftware.b4a.keywords.Common.True);
if ((_latitude).equals("") == false && (_longitude).equals("") == false) { 
mostCurrent._googlemap.AddMarker(Double.parseDouble(_latitude),Double.parseDouble(_longitude),"");
mostCurrent._cameraposition.Initialize(Double.parseDouble(_latitude),Double.parseDouble(_longitude),mostCurrent._settings._mapzoom);
 }else {
// no stored location: fall back to a default position at zoom 1
_latitude = "0.386716";
_longitude = "3.515625";
mostCurrent._googlemap.AddMarker(Double.parseDouble(_latitude),Double.parseDouble(_longitude),"");
mostCurrent._cameraposition.Initialize(Double.parseDouble(_latitude),Double.parseDouble(_longitude),(float) (1));
 };
mostCurrent._googlemap.AnimateCamera(mostCurrent._cameraposition.getObject());
 };
return "";
}
public static String  _menu_click(Object _tag) throws Exception{
// Tags map in order to 0 help, 1 map style, 2 search. Any other tag matches no case and does
// nothing.
switch (BA.switchObjectToInt(_tag,"MENU_HELP","MENU_MAPSTYLE","MENU_SEARCH")) {
case 0: {
mostCurrent._help._helppage = "backup";
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("Help"));
 break; }
case 1: {
_menumapstyle_click();
 break; }
case 2: {
_menusearch_click();
 break; }
}
;
return "";
}
public static String  _menumapstyle_click() throws Exception{
// toggles between satellite (2) and normal (1) map type
if (mostCurrent._googlemap.getMapType()==2) { 
mostCurrent._googlemap.setMapType(1);
 }else {
mostCurrent._googlemap.setMapType(2);
 };
return "";
}
public static String  _menusearch_click() throws Exception{
_showsearchdialog();
return "";
}
/**
 * Resets the shared location fields to empty and read-only to false, and creates the geocoder and
 * timer objects that later code initializes.
 */
public static String  _process_globals() throws Exception{
_latitude = "";
_longitude = "";
_displayname = "";
_placename = "";
_locality = "";
_adminarea = "";
_countryname = "";
_isreadonly = anywheresoftware.b4a.keywords.Common.False;
_geocoder = new uk.co.martinpearman.b4a.location.GeocoderWrapper();
_navicontimer = new anywheresoftware.b4a.objects.Timer();
return "";
}
public static String  _timernavicon_tick() throws Exception{
// Disabled first, so the tick runs once per click.
_navicontimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._actionmenu._isvisible()) { 
mostCurrent._actionmenu._hide();
 };
if (_isreadonly) { 
mostCurrent._activity.Finish();
 }else {
// When editing, the pick goes to journalentry's fields, with the name taken from the text box, and
// the changed and clear-pending flags are set before finishing.
mostCurrent._journalentry._clearpending = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._journalentry._latitude = _latitude;
mostCurrent._journalentry._longitude = _longitude;
mostCurrent._journalentry._displayname = mostCurrent._txtname.getText();
mostCurrent._journalentry._adminarea = _adminarea;
mostCurrent._journalentry._countryname = _countryname;
mostCurrent._journalentry._locality = _locality;
mostCurrent._journalentry._placename = _placename;
mostCurrent._journalentry._locationchanged = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * With a password set, the stored AppLostFocus time is read back, where "0" means never recorded.
 * Without one, hasstoredpassword is cleared. The keyboard is hidden on every call.
 */
public static boolean  _checkpasswordlock() throws Exception{
long _applostfocus = 0L;
anywheresoftware.b4a.objects.IME _ime = null;
if ((mostCurrent._settings._storedpassword).equals("") == false) { 
_applostfocus = (long) (Double.parseDouble(mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"AppLostFocus","0")));
if (_applostfocus>0) { 
// Lost focus at time T with a 60-second timeout starts the lock screen once now is at least T +
// 60000 ms.
if (_applostfocus+(mostCurrent._settings._timeoutseconds*1000L)<=anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,passwordlock.getObject());
 };
 };
 }else {
mostCurrent._settings._hasstoredpassword = anywheresoftware.b4a.keywords.Common.False;
 };
_ime = new anywheresoftware.b4a.objects.IME();
_ime.Initialize("IME");
_ime.HideKeyboard(mostCurrent.activityBA);
return anywheresoftware.b4a.keywords.Common.True;
}
}
