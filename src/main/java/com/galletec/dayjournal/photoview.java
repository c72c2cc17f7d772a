/*
 * Shows the journal's photos as a paged two-column gallery, with a navigation drawer, an overflow
 * popup menu and a password-lock check on resume. On the first creation in a process, onCreate
 * builds processBA. Each creation then polls every 5 ms until the layout has a width, and
 * afterFirstLayout then runs the globals, raises activity_create and raises activity_resume. Later
 * resumes arrive through a posted ResumeMessage. The lower-case event names raised through
 * processBA reach the underscore-prefixed static subs below, and those subs reach their objects
 * through the static mostCurrent. Paging lives in the static _galleryoffset: _loadphotos reads up
 * to 11 rows of _entrycursor from it, and the gallery's next-page and previous-page tiles move it.
 */
package com.galletec.dayjournal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.object.RippleViewWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.AnalyticsTracker;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SlidingMenuWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.GradientDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import at.galdezo.b4a.ahaActionBar.ahamenu;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class photoview extends Activity implements B4AActivity{
	/**
	 * The running instance. It is set in onCreate and onResume and cleared in onPause, and every
	 * static sub dereferences it, so those subs assume an instance is current.
	 */
	public static photoview mostCurrent;
	/**
	 * Stops WaitForLayout from running afterFirstLayout more than once per creation. onCreate
	 * resets it to false.
	 */
	static boolean afterFirstLayout;
	/**
	 * Static, so it is true only until the first activity_create of the process. It decides
	 * whether onCreate builds processBA, and it is passed to the create sub as its first-time
	 * flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Holds a paused instance that was not finishing, so the next onCreate can finish it.
     * onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
	 public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // processBA outlives single activity instances; it is built once and reused by every later
        // creation.
        if (isFirst) {
            processBA = new BA(getApplicationContext(), null, null, "com.galletec.dayjournal", "com.galletec.dayjournal.photoview");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			// The p != this check keeps a new instance from finishing itself.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (photoview).");
				p.finish();
			}
		}          
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        mostCurrent = this;
        // Cleared so nothing can reach the previous instance's BA until afterFirstLayout sets the
        // new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
		// The view has no size yet at this point, so the rest of creation waits for WaitForLayout.
		BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms while the layout's width is still 0. It then fixes the layout
	 * params to the measured size and hands over to afterFirstLayout once.
	 */
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            // onPause may have cleared mostCurrent before the layout was measured; in that case
            // the wait ends silently.
            if (mostCurrent == null)
                return;
            

			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the layout to its measured pixel size before any view is loaded into it.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A post meant for an older instance does nothing once a newer one has become current.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.galletec.dayjournal", "com.galletec.dayjournal.photoview");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.galletec.dayjournal.photoview", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // The globals must exist before activity_create, because _activity_create calls methods on
        // objects that _globals constructs, such as _djsettings and _actionmenu.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (photoview) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after the first create, so later creations pass false and skip building
		// processBA.
		isFirst = false;
		// Re-checked because the create sub has just run; if another instance took over meanwhile,
		// resume is not raised for this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (photoview) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				// Called by reflection so menu items added during create are turned into a fresh
				// options menu.
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }

	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created lazily, so it stays null for an activity that adds no items.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Returning false when no items were added means no options menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (Build.VERSION.SDK_INT >= 11) { 
				try {
                    if (bmi.addToBar) {
				        // Asks the bar to show the item as an action when there is room, and only
				        // for items marked addToBar.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased, so a tap raises "<name>_click" with the item title as
			// sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when a matching sub exists.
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
		return photoview.class;
	}
	/**
	 * The two flags cache subExists lookups. Null means not yet checked, and each is checked only
	 * once per instance.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On SDK 18 and up, Back is consumed at once, and the keypress sub runs later from the
			// handler. That sub may then finish the activity.
			if (keyCode == KeyCodes.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys run synchronously; when the sub does not consume the key, it falls
				// through to the default handling.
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
		 * Null or true from the sub consumes the key. A false result for Back finishes the
		 * activity. For example, _activity_keypress returns false when neither the drawer nor the
		 * popup is open, so Back closes this screen.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res)
				return true;
			if (keyCode == KeyCodes.KEYCODE_BACK) {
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
			// Same rule as onKeyDown: only an explicit false lets the system handle the key
			// release.
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override 
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent, so later getIntent calls return it rather than the one that
		// created the activity.
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is still null if the activity pauses before afterFirstLayout ran; no pause
        // event is raised then.
        if (_activity == null)
            return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (photoview) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // With mostCurrent null, a ResumeMessage still queued for this instance does nothing.
        mostCurrent = null;
        // A finishing activity is not kept, so only a paused live instance can be finished by the
        // next onCreate.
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
        // In this case resume is raised later, from afterFirstLayout.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// Skips the event if this instance was paused again, or replaced, before the post ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (photoview) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		// Results from activities started here are passed to processBA, which routes them to the
		// waiting caller.
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	public static void initializeProcessGlobals() {
		try {
			// Process globals are owned by the app's main class and called through reflection; any
			// failure is rethrown unchecked.
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

/**
 * Set by _activity_create and consumed by the next _activity_resume, so that only the resume right
 * after a create reloads the query.
 */
public static boolean _loadonresume = false;
public Common __c = null;
public AnalyticsTracker _analytics = null;
public SlidingMenuWrapper _slidingmenu = null;
public clscustomgallery _customgallery = null;
public PanelWrapper _panelback = null;
public djsettings _djsettings = null;
public clscommon _commonhelper = null;
public Phone _phone = null;
public ahamenu _actionmenu = null;
public static boolean _skippausehandling = false;
public SQL.CursorWrapper _entrycursor = null;
/**
 * Row index in _entrycursor. While _loadphotos runs it tracks the last row placed, and the paging
 * code derives page starts from it.
 */
public static long _galleryoffset = 0L;
/**
 * Entry 0 is empty, so a month number from 1 to 12 indexes its name directly.
 */
public static String[] _monthnames = null;
public static int _maxmonthindex = 0;
public clsmdactionbar _actionbarhelper = null;
public Timer _slidemenutimer = null;
public RippleViewWrapper _rippleview = null;
/**
 * The tag of the last tapped drawer row, set by _menuitem_click and read by _timerslidemenu_tick.
 */
public static String _currentmenutag = "";
public Timer _navicontimer = null;
public main _main = null;
public viewentry _viewentry = null;
public recordaudio _recordaudio = null;
public settings _settings = null;
public calendarview _calendarview = null;
public help _help = null;
public importxml _importxml = null;
public servicekeepalive _servicekeepalive = null;
public journalentry _journalentry = null;
public serviceremind _serviceremind = null;
public backup _backup = null;
public passwordlock _passwordlock = null;
public statistics _statistics = null;
public export _export = null;
public weatherinfo _weatherinfo = null;
public locationgooglemaps _locationgooglemaps = null;
public categories _categories = null;
public editmoods _editmoods = null;
public info _info = null;
public restore _restore = null;
public tags _tags = null;
public statemanager _statemanager = null;
public camera _camera = null;
public servicettly _servicettly = null;
public locationinfo _locationinfo = null;
public extedit _extedit = null;
public dateutils _dateutils = null;
public widget_actions_4x1 _widget_actions_4x1 = null;
public charts _charts = null;

public static String  _abnavicon_click() throws Exception{
// The drawer opens only when timerNavIcon ticks after _clickdelay ms; _timernavicon_tick shows it
// and stops the timer.
mostCurrent._navicontimer.Initialize(processBA,"timerNavIcon",mostCurrent._djsettings._clickdelay);
mostCurrent._navicontimer.setEnabled(Common.True);
return "";
}
public static String  _aboverflowicon_click() throws Exception{
// Closes the drawer first, so the drawer and the popup are never open together after this tap.
mostCurrent._slidingmenu.HideMenus();
if (mostCurrent._actionmenu._isvisible()) { 
mostCurrent._actionmenu._hide();
 }else {
mostCurrent._actionmenu._show();
 };
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("layoutPhotoView",mostCurrent.activityBA);
mostCurrent._djsettings._initialize(processBA);
mostCurrent._commonhelper._initialize(processBA);
// The orientation lock follows the allowlandscape setting, which is read from _djsettings after
// _initialize.
if (mostCurrent._djsettings._allowlandscape==Common.False) { 
mostCurrent._phone.SetScreenOrientation(processBA,(int) (1));
 }else {
mostCurrent._phone.SetScreenOrientation(processBA,(int) (-1));
 };
// The database is opened here only if main has not opened it already; this screen reads main's
// handle.
if (mostCurrent._main._database.IsInitialized()==Common.False) { 
mostCurrent._main._database.Initialize(File.getDirRootExternal(),"DayJournal/database/dayjournal.db",Common.False);
 };
// Items raise events with the "Menu" prefix in this module, so _menu_click receives the item's
// tag, "MENU_HELP".
mostCurrent._actionmenu._initialize(mostCurrent.activityBA,mostCurrent._activity,getObject(),"Menu",Common.DipToCurrent((int) (5)),Common.DipToCurrent((int) (5)));
mostCurrent._actionmenu._setvisible(Common.False);
mostCurrent._actionmenu._setshadow(Common.False);
mostCurrent._actionmenu._setcolor(mostCurrent._djsettings._colorwhite);
mostCurrent._actionmenu._additem("Help",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),"MENU_HELP");
// Places the popup's anchor 5dip in from the right edge and 5dip from the top.
mostCurrent._actionmenu._setposition((int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (5))),Common.DipToCurrent((int) (5)));
_setupslidingmenu();
int _galleryleft = Common.DipToCurrent((int) (1));
mostCurrent._panelback.setLeft(_galleryleft);
// The gallery sits below the 56dip action bar and fills the rest of the screen; taps on its tiles
// reach _mygallery3_click.
mostCurrent._customgallery._initialize(mostCurrent.activityBA,mostCurrent._panelback,(int) (0),Common.DipToCurrent((int) (56)),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (56)),(int) (6),getObject(),"","MyGallery3_Click","","");
// Two columns with three 1dip gaps. For example, at density 3 on a 1080 px wide screen, the gap is
// 3 px, and (1080 - 9) / 2 = 535.5, truncated to 535 px per tile.
mostCurrent._customgallery._gallerywidth = (int) (((Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-(_galleryleft*3))/(double)2));
mostCurrent._customgallery._gallerytop = Common.DipToCurrent((int) (0));
mostCurrent._customgallery._galleryspacing = _galleryleft;
mostCurrent._customgallery._scrollview.FadingEdges(Common.False);
_loadonresume = Common.True;
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Each Back press closes at most one of the two menus, checking the drawer first. True consumes
// the key, while false lets HandleKeyDelayed finish the activity.
if (_keycode==KeyCodes.KEYCODE_BACK) { 
if (mostCurrent._slidingmenu.getVisible()) { 
mostCurrent._slidingmenu.HideMenus();
if (true) return Common.True;
 };
if (mostCurrent._actionmenu._isvisible()) { 
mostCurrent._actionmenu._hide();
if (true) return Common.True;
 };
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Pairs with the Start call in _activity_resume.
mostCurrent._analytics.Stop(mostCurrent.activityBA);
// AppLostFocus is stamped on pause unless _skippausehandling is set. It is false as set in _globals.
if (_skippausehandling==Common.False) { 
mostCurrent._commonhelper._markapplostfocus();
 };
return "";
}
public static String  _activity_resume() throws Exception{
mostCurrent._analytics.Start(mostCurrent.activityBA);
// Settings are reloaded on every resume, so theme and sort changes made on other screens apply
// here.
mostCurrent._djsettings._loadsettings();
mostCurrent._actionbarhelper._applytheme(mostCurrent._djsettings._themename);
if (mostCurrent._slidingmenu.getVisible()) { 
mostCurrent._slidingmenu.HideMenus();
 };
if (_checkpasswordlock()==Common.False) { 
Common.ExitApplication();
 };
// The drawer is rebuilt on every resume, so text such as the last backup date stays current.
_buildmenu();
// _loadonresume is true only after _activity_create. The query and the first page therefore load
// on the first resume after a create. Returning from another activity keeps the current page and
// offset.
if (_loadonresume) { 
// The list is limited to entries with photos, using main's current filter, category and this
// screen's sort order.
mostCurrent._entrycursor.setObject(mostCurrent._main._database.ExecQuery(mostCurrent._commonhelper._buildtimelinequery("HASPHOTOS = 1",mostCurrent._main._currentfilter,(int) (mostCurrent._main._currentcategoryid),mostCurrent._djsettings._sortorder)));
_galleryoffset = 0;
mostCurrent._customgallery._clear();
_loadphotos();
_loadonresume = Common.False;
 };
return "";
}
public static String  _buildmenu() throws Exception{
_builddrawer(mostCurrent.activityBA,mostCurrent._activity,mostCurrent._slidingmenu,getObject(),"PHOTOS");
return "";
}
/**
 * Fills the navigation drawer of a screen that has one (photoview, main) into _sm. Each row is a
 * "MenuItem" panel of _ba, so a tap raises MenuItem_Click in the module of _ba with the row as
 * sender; that module hands the row's tag to _opendraweritem. _selectedtag names the row of the
 * screen itself, shown bold.
 */
public static String  _builddrawer(BA _ba,ActivityWrapper _act,SlidingMenuWrapper _sm,Object _module,String _selectedtag) throws Exception{
// The settings and helper are built locally from _ba rather than taken from mostCurrent, so the
// method works for any calling screen.
djsettings _dj = new djsettings();
_dj._initialize(_ba);
clscommon _ch = new clscommon();
_ch._initialize(_ba);
RippleViewWrapper _rv = new RippleViewWrapper();
// Runs on every resume: the rows of the previous build go first, so the drawer holds one set.
_sm.getMenu().RemoveAllViews();
PanelWrapper _proitempanel = null;
clsnavigation _navigationhelper = new clsnavigation();
_navigationhelper._initialize(_ba);
PanelWrapper _itempanel = new PanelWrapper();
_itempanel.Initialize(_ba,"MenuItem");
_itempanel.setTag((Object)("TIMELINE"));
_itempanel.AddView((View)(_navigationhelper._createmenuitem("Timeline","","svg/svg_timeline_menu.svg",Common.False,_selectedtag.equals("TIMELINE")).getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),_ba),Common.DipToCurrent((int) (40)));
PanelWrapper _favouritesitempanel = new PanelWrapper();
_favouritesitempanel.Initialize(_ba,"MenuItem");
_favouritesitempanel.setTag((Object)("FAVOURITES"));
_favouritesitempanel.AddView((View)(_navigationhelper._createmenuitem("Favourites","","svg/svg_star_menu.svg",Common.False,_selectedtag.equals("FAVOURITES")).getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),_ba),Common.DipToCurrent((int) (40)));
PanelWrapper _calendaritempanel = new PanelWrapper();
_calendaritempanel.Initialize(_ba,"MenuItem");
_calendaritempanel.setTag((Object)("CALENDAR"));
// Calendar, Statistics, Export, Backup, Settings and Help pass false here, so only Timeline,
// Favourites and Photos can appear selected.
_calendaritempanel.AddView((View)(_navigationhelper._createmenuitem("Calendar","","svg/svg_calendar_menu.svg",Common.False,Common.False).getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),_ba),Common.DipToCurrent((int) (40)));
PanelWrapper _photositempanel = new PanelWrapper();
_photositempanel.Initialize(_ba,"MenuItem");
_photositempanel.setTag((Object)("PHOTOS"));
_photositempanel.AddView((View)(_navigationhelper._createmenuitem("Photos","","svg/svg_photos_menu.svg",Common.False,_selectedtag.equals("PHOTOS")).getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),_ba),Common.DipToCurrent((int) (40)));
PanelWrapper _statsitempanel = new PanelWrapper();
_statsitempanel.Initialize(_ba,"MenuItem");
_statsitempanel.setTag((Object)("STATISTICS"));
_statsitempanel.AddView((View)(_navigationhelper._createmenuitem("Statistics","","svg/svg_statistics_menu.svg",Common.False,Common.False).getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),_ba),Common.DipToCurrent((int) (40)));
PanelWrapper _exportitempanel = new PanelWrapper();
_exportitempanel.Initialize(_ba,"MenuItem");
_exportitempanel.setTag((Object)("EXPORT"));
_exportitempanel.AddView((View)(_navigationhelper._createmenuitem("Export","","svg/svg_export_menu.svg",Common.False,Common.False).getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),_ba),Common.DipToCurrent((int) (40)));
PanelWrapper _backupitempanel = new PanelWrapper();
_backupitempanel.Initialize(_ba,"MenuItem");
_backupitempanel.setTag((Object)("BACKUP"));
String _lastbackup;
// LastBackedUp holds a millisecond time stored as text; the default "Never" means no backup has
// been recorded.
if (statemanager._getsetting(_ba,"LastBackedUp","Never").equals("Never")==Common.False) { 
DateTime.setDateFormat(_dj._dateformat);
long _backupmillis = (long) (Double.parseDouble(statemanager._getsetting(_ba,"LastBackedUp","Never")));
_lastbackup = "Backed Up: "+DateTime.Date(_backupmillis);
 }else {
_lastbackup = "No Backup";
 };
_backupitempanel.AddView((View)(_navigationhelper._createmenuitem("Backup",_lastbackup,"svg/svg_backup_menu.svg",Common.False,Common.False).getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),_ba),Common.DipToCurrent((int) (60)));
PanelWrapper _divideritempanel = new PanelWrapper();
// The divider panel has an empty event name, so tapping it raises no MenuItem_Click.
_divideritempanel.Initialize(_ba,"");
_divideritempanel.AddView((View)(_navigationhelper._createmenuitem("","","",Common.True,Common.False).getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),_ba),Common.DipToCurrent((int) (17)));
if (_dj._passwordfilematches==Common.False) { 
_proitempanel = new PanelWrapper();
_proitempanel.Initialize(_ba,"MenuItem");
_proitempanel.setTag((Object)("UPGRADE"));
_proitempanel.AddView((View)(_navigationhelper._createmenuitem("Upgrade to Pro","","svg/svg_pro_menu.svg",Common.False,Common.True).getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),_ba),Common.DipToCurrent((int) (40)));
 };
PanelWrapper _settingsitempanel = new PanelWrapper();
_settingsitempanel.Initialize(_ba,"MenuItem");
_settingsitempanel.setTag((Object)("SETTINGS"));
_settingsitempanel.AddView((View)(_navigationhelper._createmenuitem("SETTINGS","","svg/svg_settings_menu.svg",Common.False,Common.False).getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),_ba),Common.DipToCurrent((int) (40)));
PanelWrapper _helppanel = new PanelWrapper();
_helppanel.Initialize(_ba,"MenuItem");
_helppanel.setTag((Object)("HELP"));
_helppanel.AddView((View)(_navigationhelper._createmenuitem("HELP / INFORMATION","","svg/svg_info_menu.svg",Common.False,Common.False).getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),_ba),Common.DipToCurrent((int) (40)));
float _tileheight = Common.DipToCurrent((int) (100));
// Two tiles split the open drawer's width. In portrait, _setupdrawer leaves a 56dip offset, so at
// density 3 on a 1080 px screen each tile is (1080 - 168) / 2 = 456 px. In landscape, the drawer
// takes half the width, so each tile is a quarter of the screen.
float _tilewidth = (float) ((Common.PerXToCurrent((float) (100),_ba)-Common.DipToCurrent((int) (56)))/(double)2);
if (_act.getWidth()>_act.getHeight()) { 
_tilewidth = (float) ((Common.PerXToCurrent((float) (50),_ba))/(double)2);
 };
PanelWrapper _addentryitempanel = new PanelWrapper();
_addentryitempanel.Initialize(_ba,"MenuItem");
_addentryitempanel.setTag((Object)("ADDENTRY"));
_addentryitempanel.setColor(_dj._primarycolor);
ImageViewWrapper _img = new ImageViewWrapper();
_img.Initialize(_ba,"");
_img.setBitmap((Bitmap)(_ch._loadsvgbitmap("svg/svg_addentry_menu.svg",Common.DipToCurrent((int) (40)),Common.DipToCurrent((int) (40))).getObject()));
// Centres the 40dip icon horizontally within a tile that is _tilewidth wide.
_addentryitempanel.AddView((View)(_img.getObject()),(int) ((_tilewidth/(double)2)-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (20)),Common.DipToCurrent((int) (40)),Common.DipToCurrent((int) (40)));
LabelWrapper _lbl2 = new LabelWrapper();
_lbl2.Initialize(_ba,"");
_lbl2.setText("Add Entry");
_lbl2.setTypeface((android.graphics.Typeface)(_dj._typefaceregular.getObject()));
_lbl2.setTextColor(Colors.White);
_lbl2.setTextSize((float) (_dj._bodytextsize));
_lbl2.setGravity(Gravity.CENTER);
// The caption is 20dip high and sits 30dip above the tile's bottom, so on a 100dip tile it spans
// 70dip to 90dip.
_addentryitempanel.AddView((View)(_lbl2.getObject()),(int) (0),(int) (_tileheight-Common.DipToCurrent((int) (30))),(int) (_tilewidth),Common.DipToCurrent((int) (20)));
_sm.getMenu().AddView((View)(_addentryitempanel.getObject()),(int) (0),(int) (0),(int) (_tilewidth),(int) (_tileheight));
_rv.Initialize(_ba,(View)(_addentryitempanel.getObject()),Colors.White,(int) (100),Common.True);
PanelWrapper _latestitempanel = new PanelWrapper();
_latestitempanel.Initialize(_ba,"MenuItem");
_latestitempanel.setTag((Object)("LATEST"));
_latestitempanel.setColor(_dj._primarycolor);
ImageViewWrapper _img2 = new ImageViewWrapper();
_img2.Initialize(_ba,"");
_img2.setBitmap((Bitmap)(_ch._loadsvgbitmap("svg/svg_lastentry_menu.svg",Common.DipToCurrent((int) (40)),Common.DipToCurrent((int) (40))).getObject()));
_latestitempanel.AddView((View)(_img2.getObject()),(int) ((_tilewidth/(double)2)-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (20)),Common.DipToCurrent((int) (40)),Common.DipToCurrent((int) (40)));
_lbl2 = new LabelWrapper();
_lbl2.Initialize(_ba,"");
_lbl2.setText("Last Entry");
_lbl2.setTypeface((android.graphics.Typeface)(_dj._typefaceregular.getObject()));
_lbl2.setTextColor(Colors.White);
_lbl2.setTextSize((float) (_dj._bodytextsize));
_lbl2.setGravity(Gravity.CENTER);
_latestitempanel.AddView((View)(_lbl2.getObject()),(int) (0),(int) (_tileheight-Common.DipToCurrent((int) (30))),(int) (_tilewidth),Common.DipToCurrent((int) (20)));
// The second tile starts where the first ends, at x = _tilewidth.
_sm.getMenu().AddView((View)(_latestitempanel.getObject()),(int) (_tilewidth),(int) (0),(int) (_tilewidth),(int) (_tileheight));
_rv.Initialize(_ba,(View)(_latestitempanel.getObject()),Colors.White,(int) (100),Common.True);
customlistview _listview = new customlistview();
// List events use the "clv" prefix and are raised in the calling module _module.
_listview._initialize(_ba,_module,"clv",(float) (0));
_listview._asview().setColor(_dj._colorwhite);
// The list fills the drawer below the 100dip tiles.
_sm.getMenu().AddView((View)(_listview._asview().getObject()),(int) (0),(int) (_tileheight),Common.PerXToCurrent((float) (100),_ba),(int) ((Common.PerYToCurrent((float) (100),_ba)-_tileheight)));
_listview._add(_itempanel,Common.DipToCurrent((int) (40)),"TIMELINE");
_listview._add(_favouritesitempanel,Common.DipToCurrent((int) (40)),"FAVOURITES");
_listview._add(_calendaritempanel,Common.DipToCurrent((int) (40)),"CALENDAR");
_listview._add(_photositempanel,Common.DipToCurrent((int) (40)),"PHOTOS");
_listview._add(_statsitempanel,Common.DipToCurrent((int) (40)),"STATISTICS");
_listview._add(_exportitempanel,Common.DipToCurrent((int) (40)),"EXPORT");
// Row heights passed to the list match the heights the row panels were filled with above, 60dip
// for Backup.
_listview._add(_backupitempanel,Common.DipToCurrent((int) (60)),"BACKUP");
_listview._add(_divideritempanel,Common.DipToCurrent((int) (16)),"DIVIDER");
if (_dj._passwordfilematches==Common.False) { 
_listview._add(_proitempanel,Common.DipToCurrent((int) (40)),"UPGRADE");
 };
_listview._add(_settingsitempanel,Common.DipToCurrent((int) (40)),"SETTINGS");
_listview._add(_helppanel,Common.DipToCurrent((int) (40)),"HELP");
return "";
}
public static String  _globals() throws Exception{
// Runs before each activity_create, so every new instance gets fresh objects and a reset offset.
mostCurrent._analytics = new AnalyticsTracker();
mostCurrent._slidingmenu = new SlidingMenuWrapper();
mostCurrent._customgallery = new clscustomgallery();
mostCurrent._panelback = new PanelWrapper();
mostCurrent._djsettings = new djsettings();
mostCurrent._commonhelper = new clscommon();
mostCurrent._phone = new Phone();
mostCurrent._actionmenu = new ahamenu();
_skippausehandling = Common.False;
mostCurrent._entrycursor = new SQL.CursorWrapper();
_galleryoffset = (long) (0);
// Month names are indexed by DateTime.GetMonth in _loadphotos.
_monthnames = new String[]{"","January","February","March","April","May","June","July","August","September","October","November","December"};
_maxmonthindex = (int) (11);
mostCurrent._actionbarhelper = new clsmdactionbar();
mostCurrent._slidemenutimer = new Timer();
mostCurrent._rippleview = new RippleViewWrapper();
_currentmenutag = "";
mostCurrent._navicontimer = new Timer();
return "";
}
public static String  _setupslidingmenu() throws Exception{
// Builds the action bar helper on the activity's root view; the drawer set up next is attached
// beneath it.
mostCurrent._actionbarhelper._initialize(mostCurrent.activityBA,(PanelWrapper)(AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(mostCurrent._activity.getObject()))),Common.True,getObject(),(int) (0),Common.True);
mostCurrent._actionbarhelper._titlelabel.setText("Photos");
_setupdrawer(mostCurrent.activityBA,mostCurrent._activity,mostCurrent._slidingmenu);
return "";
}
/**
 * Puts the (hidden) navigation drawer _sm on the activity of _ba, below its action bar's burger
 * icon: the drawer of every screen that has one (photoview, main); _builddrawer fills it.
 */
public static String  _setupdrawer(BA _ba,ActivityWrapper _act,SlidingMenuWrapper _sm) throws Exception{
djsettings _dj = new djsettings();
_dj._initialize(_ba);
int _menuwidth = 0;
int _menucolor = 0;
GradientDrawable _shadow = null;
int[] _colors1 = null;
JavaObject _jo = null;
// The drawer leaves a 56dip strip of the screen uncovered; in landscape the drawer leaves half the
// width uncovered.
_menuwidth = Common.DipToCurrent((int) (56));
_menucolor = _dj._colorwhite;
_shadow = new GradientDrawable();
_colors1 = new int[]{Colors.RGB((int) (185),(int) (186),(int) (187)),Colors.Transparent};
// The shadow fades from grey to transparent, left to right, along the drawer's edge.
_shadow.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"LEFT_RIGHT"),_colors1);
if (_act.getWidth()>_act.getHeight()) { 
_menuwidth = Common.PerXToCurrent((float) (50),_ba);
 };
// Drawer events are raised with the "sm" prefix.
_sm.Initialize(_ba,"sm");
_sm.setBehindOffset(_menuwidth);
_sm.setMode(SlidingMenuWrapper.LEFT);
_sm.getMenu().setColor(_menucolor);
_jo = new JavaObject();
_jo.setObject((java.lang.Object)(_sm.getObject()));
// These settings are made on the underlying sliding menu through JavaObject. A swipe that starts
// within the left half of the screen can open the drawer.
_jo.RunMethod("setTouchmodeMarginThreshold",new Object[]{(Object)(Common.PerXToCurrent((float) (50),_ba))});
_jo.RunMethod("setFadeDegree",new Object[]{(Object)(0.35f)});
_jo.RunMethod("setFadeEnabled",new Object[]{(Object)(Common.True)});
_jo.RunMethod("setShadowDrawable",new Object[]{(Object)(_shadow.getObject())});
_jo.RunMethod("setShadowWidth",new Object[]{(Object)(Common.DipToCurrent((int) (1)))});
return "";
}
public static String  _loadphotos() throws Exception{
int _numphotos = 0;
PanelWrapper _panel = null;
int _i = 0;
String _daytext = "";
PanelWrapper _footerpanel = null;
LabelWrapper _daylbl = null;
LabelWrapper _datelbl = null;
long _tempdate = 0L;
mostCurrent._customgallery._clear();
// With no matching rows, the gallery stays empty and no paging tiles are added.
if (mostCurrent._entrycursor.getRowCount()>0) { 
if (_galleryoffset>0) { 
mostCurrent._customgallery._addbitmap(Common.LoadBitmap(File.getDirAssets(),"photospreviouspage.jpg"),"PP");
// one slot less on a page that starts with the previous-page tile
_numphotos = (int) (10);
 }else {
_numphotos = (int) (11);
 };
{
// The last row index of the page. For example, offset 0 gives rows 0 to 10 (11 photos), and offset
// 11 gives a previous-page tile plus rows 11 to 20.
final int limit30 = (int) ((_galleryoffset+_numphotos-1));
// The row-count test ends a short last page early.
for (_i = (int) (_galleryoffset) ;_i <= limit30 && _i < mostCurrent._entrycursor.getRowCount() ;_i++) {
mostCurrent._entrycursor.setPosition(_i);
// After the loop, _galleryoffset is the last row placed, which the next-page and reload code build
// on.
_galleryoffset = _i;
// An exception on one row is stored with setLastException, and the loop moves to the next row,
// skipping the rest of that row's steps.
try {
// The image is sampled to the tile width in both directions, and the tile's tag is the entry's
// UUID.
mostCurrent._customgallery._addbitmap(Common.LoadBitmapSample(File.getDirRootExternal()+"/DayJournal/images",mostCurrent._entrycursor.GetString("UUID")+".jpg",mostCurrent._customgallery._gallerywidth,mostCurrent._customgallery._gallerywidth),mostCurrent._entrycursor.GetString("UUID"));
DateTime.setDateFormat(mostCurrent._djsettings._dateonlyformat);
_tempdate = mostCurrent._commonhelper._adjustfortimezone(mostCurrent._entrycursor.GetLong("DTM"),mostCurrent._entrycursor.GetLong("TIMEZONEOFFSET"));
mostCurrent._dateutils._resetcalendar(mostCurrent.activityBA,_tempdate);
// Pads the day to two digits: "0" + "7" gives "07", and "0" + "23" gives "023", whose last two
// characters are "23".
_daytext = "0"+BA.NumberToString(DateTime.GetDayOfMonth(_tempdate));
_daytext = _daytext.substring((int) (_daytext.length()-2));
// The panel just added is the last one in the gallery, so the footer goes onto the photo for this
// row.
_panel = mostCurrent._customgallery._getpanel((int) (mostCurrent._customgallery._getcount()-1));
_footerpanel = new PanelWrapper();
_footerpanel.Initialize(mostCurrent.activityBA,"");
// A translucent black strip (alpha 140 of 255), so the white text stays readable over the photo.
_footerpanel.setColor(Colors.ARGB((int) (140),(int) (0),(int) (0),(int) (0)));
_daylbl = new LabelWrapper();
_daylbl.Initialize(mostCurrent.activityBA,"");
_daylbl.setGravity(Gravity.LEFT+Gravity.CENTER_VERTICAL);
_daylbl.setTextColor(Colors.White);
_daylbl.setTextSize((float) (28));
_daylbl.setText(_daytext);
_daylbl.setTypeface((android.graphics.Typeface)(mostCurrent._djsettings._typefacebold.getObject()));
_datelbl = new LabelWrapper();
_datelbl.Initialize(mostCurrent.activityBA,"");
_datelbl.setGravity(Gravity.RIGHT+Gravity.CENTER_VERTICAL);
_datelbl.setTextColor(Colors.White);
_datelbl.setTextSize((float) (14));
_datelbl.setText(_monthnames[DateTime.GetMonth(_tempdate)]+" "+BA.NumberToString(DateTime.GetYear(_tempdate)));
_datelbl.setTypeface((android.graphics.Typeface)(mostCurrent._djsettings._typefaceregular.getObject()));
_footerpanel.AddView((View)(_daylbl.getObject()),Common.DipToCurrent((int) (5)),(int) (0),Common.DipToCurrent((int) (50)),Common.DipToCurrent((int) (40)));
// The date label runs from 50dip to 5dip short of the tile's right edge.
_footerpanel.AddView((View)(_datelbl.getObject()),Common.DipToCurrent((int) (50)),(int) (0),(int) (_panel.getWidth()-Common.DipToCurrent((int) (55))),Common.DipToCurrent((int) (40)));
// The footer covers the tile's bottom 40dip.
_panel.AddView((View)(_footerpanel.getObject()),(int) (0),(int) (_panel.getHeight()-Common.DipToCurrent((int) (40))),_panel.getWidth(),Common.DipToCurrent((int) (40)));
// Lets the UI draw each tile while the rest of the page is still loading.
Common.DoEvents();
 } 
       catch (Exception e63) {
			processBA.setLastException(e63);
 };
 }
};
// The next-page tile goes after the rows whenever the cursor has any rows.
mostCurrent._customgallery._addbitmap(Common.LoadBitmap(File.getDirAssets(),"photosnextpage.jpg"),"NP");
 };
return "";
}
public static String  _menu_click(Object _menuindex) throws Exception{
switch (BA.switchObjectToInt(_menuindex,"MENU_HELP")) {
case 0: {
// Sets the page the Help screen opens on before starting it.
mostCurrent._help._helppage = "index";
Common.StartActivity(mostCurrent.activityBA,(Object)("Help"));
 break; }
}
;
return "";
}
public static String  _menuitem_click() throws Exception{
PanelWrapper _panel = new PanelWrapper();
// The sender is the tapped row panel; its tag names the action.
_panel.setObject((ViewGroup)(Common.Sender(mostCurrent.activityBA)));
_currentmenutag = BA.ObjectToString(_panel.getTag());
// The chosen action is deferred to timerSlideMenu_Tick. The timer interval is the _clickdelay
// value from the settings.
mostCurrent._slidemenutimer.Initialize(processBA,"timerSlideMenu",mostCurrent._djsettings._clickdelay);
mostCurrent._slidemenutimer.setEnabled(Common.True);
return "";
}
public static String  _mygallery3_click(PanelWrapper _panel) throws Exception{
if (_panel.getTag().equals((Object)("NP"))) { 
// The offset is the last row shown, so +1 is the next page's first row. For example, after rows 0
// to 10 it becomes 11.
_galleryoffset = _galleryoffset+1;
_loadphotos();
 };
if (_panel.getTag().equals((Object)("PP"))) { 
// Later pages start at rows 11, 21, 31, ...; (_galleryoffset - 11) Mod 10 is how far the last row
// shown lies into its page, so a short page steps back as a full one does. Example: at 20 or 12,
// it gives 0, which is not > 0, so the first 11-photo page is shown. At 30 or 24, it gives 10,
// then +1 makes 11, so rows 11 to 20 are shown.
_galleryoffset = (long) (_galleryoffset-(_galleryoffset-11)%10-11);
if (_galleryoffset>0) { 
_galleryoffset = _galleryoffset+1;
 };
_loadphotos();
 };
if (_panel.getTag().equals((Object)("NP"))==Common.False && _panel.getTag().equals((Object)("PP"))==Common.False) { 
mostCurrent._viewentry._entryuuid = BA.ObjectToString(_panel.getTag());
Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._viewentry.getObject()));
 };
return "";
}
public static String  _process_globals() throws Exception{
// Runs once per process, before any creation, so _loadonresume starts false.
_loadonresume = Common.False;
return "";
}
public static String  _showupgradetoast() throws Exception{
Common.ToastMessageShow("Please upgrade to PRO to enable this feature",Common.False);
return "";
}
public static String  _timernavicon_tick() throws Exception{
// Stopping the timer first makes each tap open the drawer once.
mostCurrent._navicontimer.setEnabled(Common.False);
mostCurrent._slidingmenu.ShowMenu();
return "";
}
public static String  _timerslidemenu_tick() throws Exception{
mostCurrent._slidemenutimer.setEnabled(Common.False);
if (_currentmenutag.equals("PHOTOS")) { 
mostCurrent._slidingmenu.HideMenus();
// The Photos item is this activity itself, so it only closes the menu and reloads the current
// page. _galleryoffset holds the page's last row; its first is row 0 or 11, 21, 31, ...
if (_galleryoffset>10) { 
// Example: last row 20 gives 20 - (9 mod 10) = 11, and a short page ending at 15 gives 15 - 4 =
// 11. Both reload from row 11.
_galleryoffset = (long) (_galleryoffset-(_galleryoffset-11)%10);
 }else {
_galleryoffset = (long) (0);
 };
_loadphotos();
 }else {
_opendraweritem(mostCurrent.activityBA,_currentmenutag,mostCurrent._entrycursor);
 };
return "";
}
/**
 * Opens what the drawer row tagged _tag names, from the activity of _ba (photoview or main).
 * Latest entry hands _cursor (the screen's list) to viewentry with the newest entry's UUID.
 * Timeline and Favourites give main the condition of its list in _timelinequery.
 */
public static String  _opendraweritem(BA _ba,String _tag,SQL.CursorWrapper _cursor) throws Exception{
SQL.CursorWrapper _cursor1 = null;
String _entryuuid = "";
int _i = 0;
djsettings _dj = new djsettings();
_dj._initialize(_ba);
switch (BA.switchObjectToInt(_tag,"ADDENTRY","LATEST","TIMELINE","FAVOURITES","CALENDAR","PHOTOS","STATISTICS","EXPORT","BACKUP","UPGRADE","SETTINGS","HELP")) {
case 0: {
// A new entry starts with an empty caption and a freshly initialized current entry.
journalentry._caption = "";
journalentry._currententry._initialize(_ba);
Common.StartActivity(_ba,(Object)(journalentry.getObject()));
 break; }
case 1: {
_entryuuid = "";
_cursor1 = new SQL.CursorWrapper();
// The query returns at most one row, so the loop below keeps the newest UUID. It leaves "" when
// there are no entries, and then nothing opens.
_cursor1.setObject(main._database.ExecQuery("select UUID from DJENTRY order by DTM desc limit 1"));
{
final int limit50 = (int) (_cursor1.getRowCount()-1);
for (_i = 0 ;_i <= limit50 ;_i++) {
_cursor1.setPosition(_i);
_entryuuid = _cursor1.GetString("UUID");
 }
};
_cursor1.Close();
if (_entryuuid.equals("")==Common.False) { 
viewentry._entryuuid = _entryuuid;
viewentry._cursor = _cursor;
Common.StartActivity(_ba,(Object)(viewentry.getObject()));
 };
 break; }
case 2: {
main._timelinequery = "";
Common.StartActivity(_ba,(Object)(main.getObject()));
 break; }
case 3: {
// Favourites sets main's dark-mode flag and the starred condition before starting main.
main._darkmodeenabled = Common.True;
main._timelinequery = "starred = 1";
Common.StartActivity(_ba,(Object)(main.getObject()));
 break; }
case 4: {
Common.StartActivity(_ba,(Object)(calendarview.getObject()));
 break; }
case 5: {
// From main this opens the Photos screen; from photoview itself _timerslidemenu_tick handles
// PHOTOS without calling here.
Common.StartActivity(_ba,(Object)(photoview.getObject()));
 break; }
case 6: {
// Statistics opens only when _passwordfilematches is true; otherwise a toast asks the user to
// upgrade.
if (_dj._passwordfilematches==Common.True) { 
Common.StartActivity(_ba,(Object)(statistics.getObject()));
 }else {
_showupgradetoast();
 };
 break; }
case 7: {
Common.StartActivity(_ba,(Object)(export.getObject()));
 break; }
case 8: {
Common.StartActivity(_ba,(Object)(backup.getObject()));
 break; }
case 9: {
// Upgrade and Help both open info, and only Upgrade sets _upgraderequested first.
info._upgraderequested = Common.True;
Common.StartActivity(_ba,(Object)(info.getObject()));
 break; }
case 10: {
Common.StartActivity(_ba,(Object)(settings.getObject()));
 break; }
case 11: {
Common.StartActivity(_ba,(Object)(info.getObject()));
 break; }
}
;
return "";
}
public static boolean  _checkpasswordlock() throws Exception{
long _applostfocus = 0L;
IME _ime = null;
// The lock is checked only when a password is stored; otherwise the flag for a stored password is
// cleared.
if (mostCurrent._djsettings._storedpassword.equals("")==Common.False) { 
// AppLostFocus is stored as text and parsed as a number; the default "0" skips the lock.
_applostfocus = (long) (Double.parseDouble(mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"AppLostFocus","0")));
if (_applostfocus>0) { 
// _timeoutseconds is in seconds. Example: a timeout of 60 with focus lost at T starts the lock screen
// once now >= T + 60000 ms. A stored value of 0 means focus was never recorded, so no lock is
// shown.
if ((_applostfocus+mostCurrent._djsettings._timeoutseconds*1000L)<=DateTime.getNow()) { 
Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._passwordlock.getObject()));
 };
 };
 }else {
mostCurrent._djsettings._hasstoredpassword = Common.False;
 };
// Hides the soft keyboard on every call, whether or not a password is set.
_ime = new IME();
_ime.Initialize("IME");
_ime.HideKeyboard(mostCurrent.activityBA);
return Common.True;
}
}
