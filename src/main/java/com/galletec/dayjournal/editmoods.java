/*
 * Shows the journal's moods in a list and lets the user rename each one. onCreate polls until the
 * layout has a size, then afterFirstLayout builds the activity-level BA, runs the globals and
 * raises activity_create and activity_resume through processBA, which dispatches to the lower-case
 * static methods below. Those static handlers reach instance state only through mostCurrent, which
 * onCreate and onResume set and onPause clears. Each resume reloads the moods from settings into
 * _moodarray and builds a fresh list view. Tapping a row opens an edit dialog, and its result is
 * written to the state manager, to the in-memory list and to the settings array.
 */
package com.galletec.dayjournal;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

//Activity module
public class editmoods extends Activity implements B4AActivity{
	/**
	 * Live instance used by every static handler and runnable; null from onPause until the next
	 * onResume or onCreate, which makes pending runnables stop.
	 */
	public static editmoods mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a non-zero width; onCreate resets it so each new
	 * instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised. Only then is processBA built, and the
	 * flag is passed to activity_create as its first-time argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide dispatcher, built once on the first onCreate and shared by every later
	 * instance.
	 */
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	ArrayList<B4AMenuItem> menuItems;
	public static final boolean includeTitle = false;
    /**
     * Set in onPause only when the activity is not finishing, so the next onCreate can finish that
     * stale instance.
     */
    public static WeakReference<Activity> previousOne;
    public static final boolean fullScreen = false;
    /**
     * Cached lookup of the activity_keypress sub; null means not yet checked, which happens on the
     * first key press.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Width of the edit dialog and of its text field, set on each resume from the current
     * orientation.
     */
    public static int _dialogwidth = 0;
    /**
     * ID and list index of the mood last renamed with OK; both are written in _ulv_itemclick.
     */
    public static int _selectedmoodid = 0;
    public static int _selectedposition = 0;
    /**
     * When true, activity_pause does not record that the app lost focus.
     */
    public static boolean _skippausehandling = false;

/**
 * One list row: ID comes from the settings' mood values and Name from the mood names at the same
 * index.
 */
public static class _typmood{
public boolean IsInitialized;
public int ID;
public String Name;

/**
 * _loadmoods builds rows with new and never calls this, so its rows keep IsInitialized false.
 */
public void Initialize() {
IsInitialized = true;
            ID = 0;
            Name = "";
        }
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.AnalyticsTracker _analyticstracker = null;
public flm.b4a.ultimatelistview.UltimateListViewWrapper _moodlistview = null;
public com.galletec.dayjournal.djsettings _dayjournalsettings = null;
public com.galletec.dayjournal.clscommon _commonhelper = null;
public anywheresoftware.b4a.objects.IME _ime = null;
public anywheresoftware.b4a.objects.collections.List _moodarray = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _ilogo = null;
public at.galdezo.b4a.ahaActionBar.ahamenu _amenu = null;
public anywheresoftware.b4a.objects.Timer _navtimer = null;
public anywheresoftware.b4a.phone.Phone _phone = null;
public com.galletec.dayjournal.clsmdactionbar _actionbar = null;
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
 * Runs main's process globals by reflection on package name + ".main"; any failure is rethrown
 * unchecked, so the create sequence stops.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
	private static void initializeGlobals() {
		// Raises "globals", which runs _globals and gives this instance fresh wrapper objects.
		processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
	}

@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the first creation builds processBA and sets the device scale; later ones finish a
		// previous instance that onPause left behind.
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.galletec.dayjournal", "com.galletec.dayjournal.editmoods");	
			processBA.loadHtSubs(this.getClass());
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (editmoods).");
				p.finish();
			}
		}
        // Drops the old activity reference until afterFirstLayout installs the new one.
        processBA.sharedProcessBA.activityBA = null;
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		mostCurrent = this;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The layout has no size yet, so WaitForLayout polls every 5 ms.
        WaitForLayout wl = new WaitForLayout();
		BA.handler.postDelayed(wl, 5);

	}

	/**
	 * Reposts itself every 5 ms while the width is 0, then pins the layout params to the measured
	 * size and calls afterFirstLayout. It stops early if the activity was paused (mostCurrent
	 * null) or the layout was already handled.
	 */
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
        // If another instance became current while this one waited, nothing is set up.
        if (this == mostCurrent)
        {
			activityBA = new BA(this, layout, processBA, "com.galletec.dayjournal", "com.galletec.dayjournal.editmoods");
            processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
			// Restarts view id numbering for the views of this instance.
			anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
			_activity = new ActivityWrapper(activityBA, "activity");
			Msgbox.isDismissing = false;
			if (BA.isShellModeRuntimeCheck(processBA)) {
				if (isFirst)
					processBA.raiseEvent2(null, true, "SHELL", false);
				processBA.raiseEvent2(null, true, "CREATE", true, "com.galletec.dayjournal.editmoods", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
				_activity.reinitializeForShell(activityBA, "activity");
			}
            // Order matters: globals create _moodarray, _amenu and the other objects that
            // activity_create then initializes and uses.
            initializeProcessGlobals();		
            initializeGlobals();
            
            BA.LogInfo("** Activity (editmoods) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            // Cleared after the first create, so later instances get false.
            isFirst = false;
            // activity_create may have replaced the current instance
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (editmoods) Resume **");
                processBA.raiseEvent(null, "activity_resume");
                // Rebuilds the options menu on API 11+ so that items added during create appear.
                if (android.os.Build.VERSION.SDK_INT >= 11) {
                    try {
                        android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } 
                }
            }
		}
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        // With no items registered, returning false shows no options menu.
        if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items flagged addToBar are shown in the action bar; the call is made by
                    // reflection because the method is missing before API 11.
                    if (bmi.addToBar) {
			            android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// The event name is lower-cased, so a click raises "<name>_click" with the item title
			// as the sender.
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
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return editmoods.class;
	}
    @Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // The sub lookup runs once and is then cached.
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API 18+ Back is consumed at once and the keypress handler runs later from the
            // handler queue.
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
                android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hke = new HandleKeyDelayed();
                hke.kc = keyCode;
                BA.handler.post(hke);
                return true;
            }
            else {
                // Other keys, and Back on older APIs, run synchronously; a false result passes the
                // key to the default handling.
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
		 * A null or true result consumes the key. False on Back finishes the activity, and false
		 * on any other key returns false. For example, Back with the menu hidden makes
		 * _activity_keypress return False, so finish() runs.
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
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the newest intent so later getIntent calls see it.
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null when pausing before afterFirstLayout ran, so there is nothing to
        // report.
        if (_activity == null)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (editmoods) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent stops WaitForLayout and ResumeMessage from acting on a paused
        // instance.
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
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
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Posting the resume event makes activity_resume run after onResume has returned.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}

    /**
     * Holds the activity weakly and raises activity_resume only if that activity is still the
     * current one.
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
            BA.LogInfo("** Activity (editmoods) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// Activity results are forwarded to processBA, which routes them to the component that
		// started the request.
		processBA.onActivityResult(requestCode, resultCode, data);
	}
/**
 * Delays closing by the configured click delay: the timer's tick in _timernavicon_tick hides the
 * menu and finishes the activity.
 */
public static String  _abnavicon_click() throws Exception{
mostCurrent._navtimer.Initialize(processBA,"timerNavIcon",mostCurrent._dayjournalsettings._clickdelay);
mostCurrent._navtimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _aboverflowicon_click() throws Exception{
// Toggles the overflow menu.
if (mostCurrent._amenu._isvisible()) { 
mostCurrent._amenu._hide();
 }else {
mostCurrent._amenu._show();
 };
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("layoutEditMoods",mostCurrent.activityBA);
// Settings must be initialized first, because the orientation, menu text size and row styling
// below read from them.
mostCurrent._dayjournalsettings._initialize(processBA);
mostCurrent._commonhelper._initialize(processBA);
mostCurrent._ime.Initialize("");
mostCurrent._moodarray.Initialize();
// When landscape is not allowed the orientation is fixed; otherwise the other orientation value is
// set.
if (mostCurrent._dayjournalsettings._allowlandscape==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._phone.SetScreenOrientation(processBA,(int) (1));
 }else {
mostCurrent._phone.SetScreenOrientation(processBA,(int) (-1));
 };
// The two trailing values are 100%x - 5dip and 5dip; on a 1080-px-wide screen at density 3 they
// come to 1065 and 15 px.
mostCurrent._amenu._initialize(mostCurrent.activityBA,mostCurrent._activity,editmoods.getObject(),"Menu",anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._amenu._setshadow(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._amenu._setvisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._amenu._settextsize(mostCurrent._dayjournalsettings._bodytextsize);
// Added with a null bitmap; the id "MENU_HELP" is the value _menu_click matches.
mostCurrent._amenu._additem("Help",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),"MENU_HELP");
_initactionbar();
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back with the menu open only closes the menu. Every other case returns False, which makes
// HandleKeyDelayed finish the activity on Back and pass any other key on.
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
if (mostCurrent._amenu._isvisible()) { 
mostCurrent._amenu._hide();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
 };
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Paired with Start in activity_resume.
mostCurrent._analyticstracker.Stop(mostCurrent.activityBA);
if (editmoods._skippausehandling==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._commonhelper._markapplostfocus();
 };
return "";
}
public static String  _activity_resume() throws Exception{
mostCurrent._analyticstracker.Start(mostCurrent.activityBA);
// The image cache is closed and reopened only once the list view exists, which means from the
// second resume on. _initlistview below adds a new list view, so the old one is taken out.
if (mostCurrent._moodlistview.IsInitialized()) { 
mostCurrent._moodlistview.CloseCache(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._moodlistview.ReopenDiskCache(mostCurrent.activityBA);
mostCurrent._moodlistview.RemoveView();
 };
// the edit dialog is wider in portrait than in landscape
if (mostCurrent._activity.getHeight()>mostCurrent._activity.getWidth()) { 
_dialogwidth = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (77),mostCurrent.activityBA);
 }else {
_dialogwidth = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA);
 };
// The moods are loaded before _initlistview, because it adds one row per entry in _moodarray.
_loadmoods();
_initlistview();
// Runs after the list is built, so the list exists even when the lock activity is started.
if (_checkpasswordlock()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
return "";
}
/**
 * Creates fresh objects for each activity instance and resets the static fields; _dialogwidth
 * stays 0 until the next resume sets it.
 */
public static String  _globals() throws Exception{
mostCurrent._analyticstracker = new anywheresoftware.b4a.objects.AnalyticsTracker();
mostCurrent._moodlistview = new flm.b4a.ultimatelistview.UltimateListViewWrapper();
mostCurrent._dayjournalsettings = new com.galletec.dayjournal.djsettings();
_dialogwidth = 0;
mostCurrent._commonhelper = new com.galletec.dayjournal.clscommon();
mostCurrent._ime = new anywheresoftware.b4a.objects.IME();
mostCurrent._moodarray = new anywheresoftware.b4a.objects.collections.List();
_selectedmoodid = 0;
_selectedposition = 0;
mostCurrent._ilogo = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._amenu = new at.galdezo.b4a.ahaActionBar.ahamenu();
mostCurrent._navtimer = new anywheresoftware.b4a.objects.Timer();
mostCurrent._phone = new anywheresoftware.b4a.phone.Phone();
_skippausehandling = false;
mostCurrent._actionbar = new com.galletec.dayjournal.clsmdactionbar();
return "";
}
public static String  _initactionbar() throws Exception{
// The action bar is placed on the activity's own view; the title "Moods" and the arrow icon are
// set after it is initialized.
mostCurrent._actionbar._initialize(mostCurrent.activityBA,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))),anywheresoftware.b4a.keywords.Common.True,editmoods.getObject(),(int) (0),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._actionbar._titlelabel.setText("Moods");
mostCurrent._actionbar._seticontype("ARROW");
return "";
}
public static String  _initlistview() throws Exception{
int _height = 0;
// At density 2 rows are 100 px high, or 160 px on screens larger than 6 inches.
_height = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
// taller rows on large screens
if (mostCurrent._commonhelper._getscreendiaginches()>6) { 
_height = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80));
 };
mostCurrent._moodlistview.Initialize(mostCurrent.activityBA,(byte) (50),(int) (10),"","ULV");
mostCurrent._moodlistview.setDividerHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
mostCurrent._moodlistview.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._moodlistview.SetStyle(mostCurrent.activityBA,(byte) (2));
mostCurrent._moodlistview.FadingEdges(anywheresoftware.b4a.keywords.Common.False);
// Registers the row layout: Item_LayoutCreator builds each row panel and Item_ContentFiller fills
// it by position.
mostCurrent._moodlistview.AddLayout("MOODLIST","Item_LayoutCreator","Item_ContentFiller",_height,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._moodlistview.ClearContent(mostCurrent.activityBA);
// One item per mood, so list positions equal _moodarray indexes.
mostCurrent._moodlistview.BulkAddItems(mostCurrent._moodarray.getSize(),"MOODLIST",0);
// The list starts 56dip from the top and fills the rest of the height; a 1920-px-tall screen at
// density 3 gives top 168 and height 1752.
mostCurrent._activity.AddView(mostCurrent._moodlistview.getObject(),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56)));
return "";
}
/**
 * Reads views 1 and 2 of the row panel, so layoutULVMoodEdit must keep the image and the label at
 * those indexes.
 */
public static String  _item_contentfiller(long _itemid,String _layoutname,anywheresoftware.b4a.objects.PanelWrapper _itempanel,int _position) throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _imgmood = null;
anywheresoftware.b4a.objects.LabelWrapper _lbmoodname = null;
_typmood _cmood = null;
_imgmood = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgmood.setObject((android.widget.ImageView)(_itempanel.GetView((int) (1)).getObject()));
_lbmoodname = new anywheresoftware.b4a.objects.LabelWrapper();
_lbmoodname.setObject((android.widget.TextView)(_itempanel.GetView((int) (2)).getObject()));
_cmood = (_typmood)(mostCurrent._moodarray.Get(_position));
// The icon is loaded from the chosen icon pack by mood ID, at the image view's current size.
_imgmood.setBitmap((android.graphics.Bitmap)(mostCurrent._commonhelper._loadmoodbitmap(mostCurrent._dayjournalsettings._moodiconpack,_cmood.ID,_imgmood.getWidth(),_imgmood.getHeight()).getObject()));
// Centers the image vertically; in a 100-px panel a 60-px image gets top 20.
_imgmood.setTop((int) ((_itempanel.getHeight()/(double)2)-(_imgmood.getHeight()/(double)2)));
_lbmoodname.setText(_cmood.Name);
_lbmoodname.setTop((int) ((_itempanel.getHeight()/(double)2)-(_lbmoodname.getHeight()/(double)2)));
_lbmoodname.setTextColor(mostCurrent._dayjournalsettings._colordark);
_lbmoodname.setTypeface((android.graphics.Typeface)(mostCurrent._dayjournalsettings._typefaceregular.getObject()));
_lbmoodname.setTextSize((float) (mostCurrent._dayjournalsettings._bodytextsize));
return "";
}
/**
 * Runs once per row panel; the filler reuses the panel for any position.
 */
public static String  _item_layoutcreator(String _layoutname,anywheresoftware.b4a.objects.PanelWrapper _itempanel) throws Exception{
_itempanel.LoadLayout("layoutULVMoodEdit",mostCurrent.activityBA);
return "";
}
/**
 * Pairs the values and names arrays by index. With 13 entries, i runs from 1 to 12 and gives 12
 * moods; with one entry or none, the loop adds nothing. The names array must be at least as long
 * as the values array.
 */
public static String  _loadmoods() throws Exception{
anywheresoftware.b4a.objects.collections.List _moodid = null;
anywheresoftware.b4a.objects.collections.List _moodname = null;
int _i = 0;
_typmood _cmood = null;
_moodid = new anywheresoftware.b4a.objects.collections.List();
_moodname = new anywheresoftware.b4a.objects.collections.List();
_moodid.Initialize();
_moodname.Initialize();
_moodid = anywheresoftware.b4a.keywords.Common.ArrayToList(mostCurrent._dayjournalsettings._moodvalues);
_moodname = anywheresoftware.b4a.keywords.Common.ArrayToList(mostCurrent._dayjournalsettings._moodnames);
// The list is cleared so repeated resumes don't stack duplicate moods.
mostCurrent._moodarray.Clear();
// the first entry of the settings arrays is skipped
{
final int step10 = 1;
final int limit10 = (int) (_moodid.getSize()-1);
_i = (int) (1) ;
for (;_i <= limit10 ;_i = _i + step10 ) {
_cmood = new _typmood();
_cmood.ID = (int)(BA.ObjectToNumber(_moodid.Get(_i)));
_cmood.Name = BA.ObjectToString(_moodname.Get(_i));
mostCurrent._moodarray.Add((Object)(_cmood));
 }
};
return "";
}
public static String  _menu_click(Object _menuid) throws Exception{
// Only "MENU_HELP" matches; any other id does nothing.
switch (BA.switchObjectToInt(_menuid,"MENU_HELP")) {
case 0: {
// The page is set before the Help activity starts so that it opens the index.
mostCurrent._help._helppage = "index";
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("Help"));
break; }
}
;
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _timernavicon_tick() throws Exception{
// The timer is disabled first so it fires only once.
mostCurrent._navtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._amenu._isvisible()) { 
mostCurrent._amenu._hide();
 };
mostCurrent._activity.Finish();
return "";
}
/**
 * Opens a modal dialog with a text field prefilled with the tapped mood's name. OK with non-blank
 * text saves the name and redraws the list; OK with blank text shows a toast; Cancel changes
 * nothing.
 */
public static String  _ulv_itemclick(long _itemid,int _index,anywheresoftware.b4a.objects.PanelWrapper _view) throws Exception{
_typmood _cmood = null;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
anywheresoftware.b4a.objects.EditTextWrapper _etname = null;
_typmood _mymood = null;
com.galletec.dayjournal.slinptypeconst _inputtype = null;
anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomDialog2 _inputdialog = null;
int _result = 0;
_typmood _nmood = null;
_cmood = (_typmood)(mostCurrent._moodarray.Get(_index));
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl.Initialize(mostCurrent.activityBA,"pnl");
_etname = new anywheresoftware.b4a.objects.EditTextWrapper();
_etname.Initialize(mostCurrent.activityBA,"");
_etname.setText(_cmood.Name);
// The field uses 5dip margins, so its width is _dialogwidth - 10dip.
_pnl.AddView((android.view.View)(_etname.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),_dialogwidth-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_inputtype = new com.galletec.dayjournal.slinptypeconst();
_inputtype._initialize(processBA);
// text input with capitalised words
_inputtype._setinputtype(_etname,new int[]{(int)(Double.parseDouble(_inputtype._type_class_text())),(int)(Double.parseDouble(_inputtype._type_text_flag_cap_words()))});
_mymood = _cmood;
_inputdialog = new anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomDialog2();
_inputdialog.AddView((android.view.View)(_pnl.getObject()),_dialogwidth,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)));
_result = 0;
// Show returns the pressed button only after the dialog closes.
_result = _inputdialog.Show("Edit Mood","OK","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// Only the trimmed text is checked; the untrimmed text is what gets saved.
if ((_etname.getText().trim()).equals("") == false) { 
// Each of the twelve mood IDs has its settings key, the one djsettings reads the name from.
switch (BA.switchObjectToInt(_mymood.ID,(int) (60),(int) (55),(int) (50),(int) (48),(int) (47),(int) (45),(int) (35),(int) (30),(int) (20),(int) (15),(int) (10),(int) (40))) {
case 0: {
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"MOOD60",_etname.getText());
 break; }
case 1: {
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"MOOD55",_etname.getText());
 break; }
case 2: {
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"MOOD50",_etname.getText());
 break; }
case 3: {
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"MOOD48",_etname.getText());
 break; }
case 4: {
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"MOOD47",_etname.getText());
 break; }
case 5: {
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"MOOD45",_etname.getText());
 break; }
case 6: {
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"MOOD35",_etname.getText());
 break; }
case 7: {
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"MOOD30",_etname.getText());
 break; }
case 8: {
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"MOOD20",_etname.getText());
 break; }
case 9: {
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"MOOD15",_etname.getText());
 break; }
case 10: {
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"MOOD10",_etname.getText());
 break; }
case 11: {
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"MOOD40",_etname.getText());
 break; }
}
;
// Persists the setting just written.
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
_selectedmoodid = _mymood.ID;
_selectedposition = _index;
// Same object as _mymood, since both come from _moodarray at _index; Set stores it back at that
// index.
_nmood = (_typmood)(mostCurrent._moodarray.Get(_index));
_nmood.Name = _etname.getText();
// The settings' copy is updated too, since each resume reloads the list from it (one slot ahead,
// as _loadmoods skips its first entry).
mostCurrent._dayjournalsettings._moodnames[(int) (_index+1)] = _etname.getText();
mostCurrent._moodarray.Set(_index,(Object)(_nmood));
// The image cache is reset, and ClearContent and BulkAddItems then refill every row through
// Item_ContentFiller so the new name shows.
if (mostCurrent._moodlistview.IsInitialized()) { 
mostCurrent._moodlistview.CloseCache(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._moodlistview.ReopenDiskCache(mostCurrent.activityBA);
 };
mostCurrent._moodlistview.ClearContent(mostCurrent.activityBA);
mostCurrent._moodlistview.BulkAddItems(mostCurrent._moodarray.getSize(),"MOODLIST",0);
}else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Mood name required",anywheresoftware.b4a.keywords.Common.False);
 };
 };
return "";
}
/**
 * Checks the lock only when a password is stored. AppLostFocus defaults to "0", and 0 means there
 * is no timestamp, so nothing starts. An empty password clears hasstoredpassword instead. The
 * keyboard is hidden on every call, and every path returns True.
 */
public static boolean  _checkpasswordlock() throws Exception{
anywheresoftware.b4a.objects.IME _ime = null;
long _applostfocus = 0L;
if (mostCurrent._dayjournalsettings._storedpassword.equals("")==false) { 
// A stored value that isn't numeric makes parseDouble throw NumberFormatException.
_applostfocus = (long)(Double.parseDouble(mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"AppLostFocus","0")));
// ask for the password again once the app has been away longer than the configured delay
if (_applostfocus>0) { 
// The lock timeout is multiplied by 1000 here. With AppLostFocus at 1,000,000 and a timeout of 5, the lock
// screen starts once now reaches 1,005,000.
if ((_applostfocus+(mostCurrent._dayjournalsettings._timeoutseconds*1000L))<=anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
// Starts the lock screen on top of this activity, which keeps running.
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._passwordlock.getObject()));
 };
 };
 }else {
mostCurrent._dayjournalsettings._hasstoredpassword = anywheresoftware.b4a.keywords.Common.False;
 };
_ime = new anywheresoftware.b4a.objects.IME();
_ime.Initialize("IME");
_ime.HideKeyboard(mostCurrent.activityBA);
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
}
