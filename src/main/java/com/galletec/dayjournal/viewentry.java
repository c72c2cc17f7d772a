/*
 * Shows one journal entry read from the SQLite database, and turns Android lifecycle callbacks
 * into named events (activity_create, activity_resume, activity_pause, key and menu events) raised
 * through processBA. onCreate sets up the layout, WaitForLayout polls until it has a size, and
 * afterFirstLayout then builds the activity BA, runs the globals and raises create and resume.
 * activity_create loads the layout, styles the labels, opens the database if needed, builds the
 * scrolling content and calls _showentry. _showentry reads the entry through _readentry, fills and
 * sizes the views and finds the entry's row in _cursor to decide which navigation images show. All
 * the static subs act on mostCurrent, the instance currently in front.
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
import android.widget.TextView;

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
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.AnalyticsTracker;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Shows one journal entry, the one whose UUID the caller put in _entryuuid ("" when there are no
 * entries). When the caller also handed a cursor over entries (_cursor, with a UUID column), the
 * previous / next images step through its rows.
 */
public class viewentry extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause, so static subs act on whichever
	 * instance is in front.
	 */
	public static viewentry mostCurrent;
	/**
	 * Reset in every onCreate and set once WaitForLayout finds a size; later polls then stop at
	 * once.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create has run, and is passed to it as _firsttime.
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
     * Refers to an instance that paused without finishing, so the next onCreate can finish it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Set by the caller before starting; "" shows the empty view, and _movecursor replaces it
     * while stepping.
     */
    public static String _entryuuid = "";
    /**
     * Set by the caller for navigation and replaced with an empty wrapper when the user closes the
     * activity.
     */
    public static SQL.CursorWrapper _cursor = null;
    /**
     * Reset to false by _globals; while false, activity_pause marks the app as having lost focus.
     */
    public static boolean exitedByUser = false;
    public Common __c = null;
    public AnalyticsTracker _analyticstracker = null;
    public djsettings _appsettings = null;
    public clscommon _common = null;
    public djentry _entry = null;
    public Phone _phone = null;
    public clsmdactionbar _actionbar = null;
    public Timer _navicontimer = null;
    /**
     * Row of the shown entry in _cursor, or -1 when there is no navigation.
     */
    public int _cursorposition = 0;
    public LabelWrapper _lbdate = null;
    public PanelWrapper _pnlcategory = null;
    public LabelWrapper _lbcategory = null;
    public LabelWrapper _lbmood = null;
    public LabelWrapper _lblocation = null;
    public PanelWrapper _pnlweather = null;
    public ImageViewWrapper _imgweather = null;
    public LabelWrapper _lbweather = null;
    public ImageViewWrapper _imgprevious = null;
    public ImageViewWrapper _imgnext = null;
    public ScrollViewWrapper _svcontent = null;
    public ImageViewWrapper _imgphoto = null;
    public LabelWrapper _lbcontent = null;
    public main _main = null;
    public photoview _photoview = null;
    public weatherinfo _weatherinfo = null;
    public statemanager _statemanager = null;
    public passwordlock _passwordlock = null;
 @Override
 public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The process-wide BA is built only by the first instance. Later instances instead finish
        // a paused earlier one still held in previousOne.
        if (isFirst) {
	        // Uses the application context because this BA outlives any single activity instance.
	        processBA = new BA(this.getApplicationContext(), null, null, "com.galletec.dayjournal", "com.galletec.dayjournal.viewentry");
			processBA.loadHtSubs(this.getClass());
	        // The display density feeds the scale BALayout uses for later view sizes.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (viewentry).");
				p.finish();
			}
		}
        // Window features must be requested before setContentView, which follows.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        mostCurrent = this;
        // Drops the old activity BA until this instance has been laid out.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // Polls every 5 ms until the layout has a size, because the create events need real view
        // dimensions.
        WaitForLayout wl = new WaitForLayout();
	    BA.handler.postDelayed(wl, 5);
	}
	private static class WaitForLayout implements Runnable {
		public void run() {
			// Stops polling once a previous run has completed the layout.
			if (afterFirstLayout)
				return;
			// The activity paused before it was laid out, so polling stops without raising events.
			if (mostCurrent == null)
				return;
            
			// A width of 0 means no layout pass has run yet, so it checks again in 5 ms.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the layout params to the measured size so later layout changes keep it at that
			// size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have become current while this one waited for layout.
        if (this != mostCurrent)
			return;
        activityBA = new BA(this, layout, processBA, "com.galletec.dayjournal", "com.galletec.dayjournal.viewentry");
        // Held weakly, so the process BA does not keep a finished activity alive.
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, SHELL (first run only) and CREATE are raised before the usual globals and
        // create events.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.galletec.dayjournal.viewentry", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must exist before the per-activity globals and activity_create, which
        // reads _entryuuid and _cursor.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (viewentry) Create, isFirst = " + isFirst + " **");
        // activity_create runs with mostCurrent set and the view fields created by _globals.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after activity_create, so the handler still sees true on the first run.
		isFirst = false;
		// activity_create may have paused this instance, for example by starting another activity;
		// then no resume is raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (viewentry) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection because it exists only from API 11. It
        // rebuilds the menu from items added during create.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				// Any failure is only printed, and the activity carries on without the refreshed
				// menu.
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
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
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        // With no items the options menu is not shown.
        if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			// Each item is added by its title, so the click listener passes that title as the
			// event sender.
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				       // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM.
				       MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// Event names are lower-cased, so the handler is raised as "<name>_click" in lower
			// case.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when a handler sub exists, so focus changes cost nothing
       // otherwise.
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
		return viewentry.class;
	}
	/**
	 * null means the sub lookup has not been done yet; the result is cached after the first key.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The lookup happens only on the first key press; the result is kept for this instance's
		// lifetime.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// From API 18, Back is consumed at once and the handler runs on a later loop pass. If
			// the handler returns false, runDirectly still finishes the activity.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// For other keys, or Back below API 18, the handler runs at once and a true result
				// consumes the key.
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
			// The key code is the only argument; the returned Boolean decides whether the key is
			// consumed.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result counts as handled, the same as true. Only an explicit false lets Back
			// finish the activity or passes other keys on.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyCodes.KEYCODE_BACK) {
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
			// The same rule as keypress applies: null or true consumes the key, and only false
			// passes it on.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so getIntent returns it rather than the one that created the
		// activity.
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // If the pause comes before the first layout, no events are raised.
        if (_activity == null)
            return;
		Msgbox.dismiss(true);
        // isFinishing is reported as UserClosed, so activity_pause can tell a user close from a
        // pause caused by another screen.
        BA.LogInfo("** Activity (viewentry) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
	    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Once mostCurrent is null, pending WaitForLayout and ResumeMessage runs do nothing.
        mostCurrent = null;

        // Kept only when not finishing, so the next onCreate can finish this instance.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared whichever instance it held, so a later onCreate has nothing to finish.
		previousOne = null;
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // On the first resume activityBA is still null, and afterFirstLayout raises
        // activity_resume itself.
        if (activityBA != null) { //will skip on the first time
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
           // Skips the resume if another instance became current, or none is, before this ran.
           if (mostCurrent == null || mostCurrent != activity.get())
               return;
           processBA.setActivityPaused(false);
           BA.LogInfo("** Activity (viewentry) Resume **");
           processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
       }
   }
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		// Forwards every result to processBA, which dispatches it to whatever started the request.
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	private static void initializeGlobals() {
		// Raises the globals event, which runs _globals and creates fresh wrappers on mostCurrent.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	public static void initializeProcessGlobals() {
		try {
			// Runs main's process globals by reflection. Any failure is rethrown unchecked and
			// stops creation.
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}


public static String  _abnavicon_click() throws Exception{
// Finishing is delayed by the click delay, so the touch ripple can show first.
mostCurrent._navicontimer.Initialize(processBA,"timerNavIcon",mostCurrent._appsettings._clickdelay);
mostCurrent._navicontimer.setEnabled(Common.True);
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// The layout must load first, because the styling, _initcontent and _showentry below all use views
// from it.
mostCurrent._activity.LoadLayout("layoutViewEntry",mostCurrent.activityBA);
// The settings object is initialized before anything reads a typeface, size, colour or the
// landscape flag from it.
mostCurrent._appsettings._initialize(processBA);
mostCurrent._common._initialize(processBA);
mostCurrent._entry._initialize(processBA);
if (mostCurrent._appsettings._allowlandscape==Common.False) { 
 // portrait
mostCurrent._phone.SetScreenOrientation(processBA,(int) (1));
 }else {
 // follow the sensor
mostCurrent._phone.SetScreenOrientation(processBA,(int) (-1));
 };
_initactionbar();
_styletext(mostCurrent._lbdate,mostCurrent._appsettings._typefacebold,mostCurrent._appsettings._bodytextsize);
_styletext(mostCurrent._lbcategory,mostCurrent._appsettings._typefaceregular,mostCurrent._appsettings._bodytextsize);
_styletext(mostCurrent._lbmood,mostCurrent._appsettings._typefaceregular,mostCurrent._appsettings._bodytextsize);
_styletext(mostCurrent._lblocation,mostCurrent._appsettings._typefaceregular,mostCurrent._appsettings._bodytextsize);
_styletext(mostCurrent._lbweather,mostCurrent._appsettings._typefaceregular,mostCurrent._appsettings._bodytextsize);
// The database field lives on main and is opened only when it is not already open, with the create
// flag false, so an existing file is expected.
if (mostCurrent._main._database.IsInitialized()==Common.False) { 
mostCurrent._main._database.Initialize(Common.File.getDirRootExternal(),"DayJournal/database/dayjournal.db",Common.False);
 };
// Runs after the layout so _pnlweather already has the position that the content area is placed
// below.
_initcontent();
// The gallery's own page images serve as the previous / next buttons.
mostCurrent._imgprevious.setBitmap((Bitmap)(Common.LoadBitmap(File.getDirAssets(),"photospreviouspage.jpg").getObject()));
mostCurrent._imgnext.setBitmap((Bitmap)(Common.LoadBitmap(File.getDirAssets(),"photosnextpage.jpg").getObject()));
mostCurrent._imgprevious.BringToFront();
mostCurrent._imgnext.BringToFront();
// Shown last, once every view exists, the database is open and the scroll content is built.
_showentry();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Stopped here and started again in activity_resume, so tracking covers only the time this screen
// is in front.
mostCurrent._analyticstracker.Stop(mostCurrent.activityBA);
// The cursor was handed for this opening only: a later opening without one gets no navigation.
if (_userclosed) { 
_cursor = new SQL.CursorWrapper();};
// When the user leaves by some other route than an explicit exit, the lost-focus time is recorded
// for the password lock check.
if (exitedByUser==Common.False) { 
mostCurrent._common._markapplostfocus();};
return "";
}
public static String  _activity_resume() throws Exception{
// Analytics restart on every resume, the counterpart of the stop in activity_pause.
mostCurrent._analyticstracker.Start(mostCurrent.activityBA);
if (_checkpasswordlock()==Common.False) { 
Common.ExitApplication();};
return "";
}
/**
 * Always returns true. With a password set, it starts the lock screen once the timeout has passed
 * since AppLostFocus. The keyboard is hidden in every case.
 */
public static boolean  _checkpasswordlock() throws Exception{
long _applostfocus = 0L;
IME _ime = null;
if ((mostCurrent._appsettings._storedpassword).equals("") == false) { 
// AppLostFocus is a millisecond time stored as a string; the default "0" means no time was
// recorded, so no lock starts.
_applostfocus = (long)(Double.parseDouble(statemanager._getsetting(mostCurrent.activityBA,"AppLostFocus","0")));
if (_applostfocus>0) { 
 // lock timeout is stored in seconds
if (_applostfocus+mostCurrent._appsettings._timeoutseconds*1000L<=DateTime.getNow()) { 
Common.StartActivity(mostCurrent.activityBA,(Object)(passwordlock.getObject()));
 };
 };
 }else {
// With no stored password the flag is cleared, so the rest of the app treats the lock as off.
mostCurrent._appsettings._hasstoredpassword = Common.False;
 };
_ime = new IME();
// The keyboard is hidden whether or not the lock screen is started.
_ime.Initialize("IME");
_ime.HideKeyboard(mostCurrent.activityBA);
if (true) return Common.True;
return false;
}
/**
 * Row of _cursor whose UUID is _entryuuid, or -1 when no cursor was handed or the entry is not in it.
 */
public static int  _findcursorposition() throws Exception{
int _i = 0;
// No cursor, or one that was never initialized, means no navigation.
if (_cursor== null || _cursor.IsInitialized()==Common.False) { 
if (true) return (int) (-1);};
{
final int step3 = 1;
// An empty cursor gives a limit of -1, so the loop never runs and -1 is returned.
final int limit3 = (int) (_cursor.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
// Moves the shared cursor as a side effect; _movecursor sets its own position before reading from
// it.
_cursor.setPosition(_i);
if ((_cursor.GetString("UUID")).equals(_entryuuid)) { 
if (true) return _i;};
 }
};
if (true) return (int) (-1);
return 0;
}
/**
 * A NULL column reads as "".
 */
public static String  _getstring(SQL.CursorWrapper _cur,String _column) throws Exception{
String _s = "";
// GetString returns null for a NULL column, which the next check turns into "".
_s = _cur.GetString(_column);
if (_s== null) { 
_s = "";};
if (true) return _s;
return "";
}
public static String  _globals() throws Exception{
mostCurrent._analyticstracker = new AnalyticsTracker();
mostCurrent._appsettings = new djsettings();
mostCurrent._common = new clscommon();
mostCurrent._entry = new djentry();
mostCurrent._phone = new Phone();
exitedByUser = Common.False;
mostCurrent._actionbar = new clsmdactionbar();
mostCurrent._navicontimer = new Timer();
// -1 until _showentry works out a position, so navigation stays off before then.
mostCurrent._cursorposition = (int) (-1);
mostCurrent._lbdate = new LabelWrapper();
mostCurrent._pnlcategory = new PanelWrapper();
mostCurrent._lbcategory = new LabelWrapper();
mostCurrent._lbmood = new LabelWrapper();
mostCurrent._lblocation = new LabelWrapper();
mostCurrent._pnlweather = new PanelWrapper();
mostCurrent._imgweather = new ImageViewWrapper();
mostCurrent._lbweather = new LabelWrapper();
mostCurrent._imgprevious = new ImageViewWrapper();
mostCurrent._imgnext = new ImageViewWrapper();
mostCurrent._svcontent = new ScrollViewWrapper();
mostCurrent._imgphoto = new ImageViewWrapper();
mostCurrent._lbcontent = new LabelWrapper();
return "";
}
public static String  _imgnext_click() throws Exception{
_movecursor((int) (1));
return "";
}
public static String  _imgprevious_click() throws Exception{
_movecursor((int) (-1));
return "";
}
public static String  _initactionbar() throws Exception{
// The activity itself is passed as the bar's parent panel, and the navigation icon's click goes to
// _abnavicon_click.
mostCurrent._actionbar._initialize(mostCurrent.activityBA,(PanelWrapper)(AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(mostCurrent._activity.getObject()))),Common.True,getObject(),(int) (0),Common.False);
mostCurrent._actionbar._titlelabel.setText("View Entry");
mostCurrent._actionbar._seticontype("ARROW");
return "";
}
/**
 * The photo and the text scroll together below the weather row; it is added after the layout, so
 * activity_create brings the previous / next images back in front of it.
 */
public static String  _initcontent() throws Exception{
int _top = 0;
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
// The content starts 8 dip below the weather row, and its height fills the rest of the screen.
_top = (int) (mostCurrent._pnlweather.getTop()+mostCurrent._pnlweather.getHeight()+Common.DipToCurrent((int) (8)));
mostCurrent._svcontent.Initialize(mostCurrent.activityBA,"");
mostCurrent._activity.AddView((View)(mostCurrent._svcontent.getObject()),(int) (0),_top,Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_top));
mostCurrent._imgphoto.Initialize(mostCurrent.activityBA,"");
mostCurrent._imgphoto.setGravity(Gravity.FILL);
// The photo starts at height 0; _showentry sets its height for each entry.
mostCurrent._svcontent.getPanel().AddView((View)(mostCurrent._imgphoto.getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (0));
mostCurrent._lbcontent.Initialize(mostCurrent.activityBA,"");
_styletext(mostCurrent._lbcontent,mostCurrent._appsettings._typefaceregular,mostCurrent._appsettings._viewtextsize);
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target= (Object)(mostCurrent._lbcontent.getObject());
// Calls TextView.setLineSpacing(add, multiplier) with an extra 1 px and the multiplier from the
// settings.
_r.RunMethod3("setLineSpacing",BA.NumberToString(1),"java.lang.float",BA.NumberToString(mostCurrent._appsettings._viewlinespacing),"java.lang.float");
// Inset 16 dip on each side, so its width is the full width minus 32 dip; _showentry sets its top
// and height.
mostCurrent._svcontent.getPanel().AddView((View)(mostCurrent._lbcontent.getObject()),Common.DipToCurrent((int) (16)),(int) (0),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (32))),(int) (0));
return "";
}
/**
 * Steps _step rows through the handed cursor and shows that row's entry.
 */
public static String  _movecursor(int _step) throws Exception{
int _newposition = 0;
_newposition = (int) (mostCurrent._cursorposition+_step);
// A negative current position means the entry is not in the cursor. For example, at row 2 of 3
// rows, a step of +1 gives 3, which is past the last row, so nothing happens.
if (mostCurrent._cursorposition<0 || _newposition<0 || _newposition>_cursor.getRowCount()-1) { 
if (true) return "";};
_cursor.setPosition(_newposition);
// Only the UUID changes here; _showentry rereads the entry and recomputes the position from it.
_entryuuid = _cursor.GetString("UUID");
_showentry();
return "";
}
/**
 * The weather row opens the weather details of the entry on screen.
 */
public static String  _pnlweather_click() throws Exception{
// The entry is handed over in a static field before the weather screen starts, so that screen
// reads it when it is created.
weatherinfo.entry = mostCurrent._entry;
Common.StartActivity(mostCurrent.activityBA,(Object)(weatherinfo.getObject()));
return "";
}
public static String  _process_globals() throws Exception{
_entryuuid = "";
// An empty, uninitialized wrapper, which _findcursorposition treats as having no navigation.
_cursor = new SQL.CursorWrapper();
return "";
}
/**
 * Reads the entry with UUID _theuuid (and its category) into _entry; false when there is none.
 */
public static boolean  _readentry(String _theuuid) throws Exception{
SQL.CursorWrapper _cur = null;
_cur = new SQL.CursorWrapper();
// The left join keeps entries whose category row is missing; their CATNAME comes back NULL and
// becomes "" through _getstring.
_cur.setObject((android.database.Cursor)(main._database.ExecQuery2("select ent.*, cat.CATNAME, cat.COLOR from DJENTRY ent left join DJCATEGORY cat on ent.CATID = cat.CATID where ent.UUID = ?",new String[]{_theuuid})));
// No match closes the cursor and returns false, so _showentry falls back to _showempty.
if (_cur.getRowCount()==0) { 
_cur.Close();
if (true) return Common.False;
 };
_cur.setPosition((int) (0));
// Resets the shared entry object before filling it, so no fields from the previous entry carry
// over.
mostCurrent._entry._reset();
mostCurrent._entry._uuid = _theuuid;
mostCurrent._entry._now = _cur.GetLong("DTM");
mostCurrent._entry._gmtoffset = _cur.GetLong("TIMEZONEOFFSET");
mostCurrent._entry._content = _getstring(_cur,"CONTENT");
// STARRED is stored as an integer; only 1 counts as starred.
mostCurrent._entry._starred = _cur.GetInt("STARRED")==1;
mostCurrent._entry._locadminarea = _getstring(_cur,"LOC_ADMIN_AREA");
mostCurrent._entry._loccountry = _getstring(_cur,"LOC_COUNTRY");
mostCurrent._entry._loclocality = _getstring(_cur,"LOC_LOCALITY");
mostCurrent._entry._locplacename = _getstring(_cur,"LOC_PLACENAME");
mostCurrent._entry._loclatitude = _getstring(_cur,"LOC_LATITUDE");
mostCurrent._entry._loclongitude = _getstring(_cur,"LOC_LONGITUDE");
mostCurrent._entry._locdisplayname = _getstring(_cur,"LOC_DISPLAYNAME");
mostCurrent._entry._wcelsius = _getstring(_cur,"W_CELSIUS");
mostCurrent._entry._wfahrenheit = _getstring(_cur,"W_FAHRENHEIT");
mostCurrent._entry._wdescription = _getstring(_cur,"W_DESCRIPTION");
mostCurrent._entry._wiconname = _getstring(_cur,"W_ICONNAME");
mostCurrent._entry._wwindspeedmph = _getstring(_cur,"W_WINDSPEEDMPH");
mostCurrent._entry._wwindspeedkph = _getstring(_cur,"W_WINDSPEEDKPH");
mostCurrent._entry._wdirection = _getstring(_cur,"W_DIRECTION");
mostCurrent._entry._wcloudcover = _getstring(_cur,"W_CLOUDCOVER");
mostCurrent._entry._whumidity = _getstring(_cur,"W_HUMIDITY");
mostCurrent._entry._wprecipitation = _getstring(_cur,"W_PRECIPITATION");
mostCurrent._entry._wpressure = _getstring(_cur,"W_PRESSURE");
mostCurrent._entry._sunrise = _getstring(_cur,"SUN_RISE");
mostCurrent._entry._sunset = _getstring(_cur,"SUN_SET");
mostCurrent._entry._moonrise = _getstring(_cur,"MOON_RISE");
mostCurrent._entry._moonset = _getstring(_cur,"MOON_SET");
mostCurrent._entry._moonphase = _getstring(_cur,"MOON_PHASE");
mostCurrent._entry._categoryid = _cur.GetLong("CATID");
mostCurrent._entry._categoryname = _getstring(_cur,"CATNAME");
mostCurrent._entry._mood = _cur.GetInt("MOOD");
mostCurrent._entry._hasphotos = _cur.GetInt("HASPHOTOS");
mostCurrent._entry._hasaudio = _cur.GetInt("HASAUDIO");
mostCurrent._entry._lastmodified = _cur.GetLong("LASTMODIFIED");
// an entry whose category is gone shows as the first category, as the DB creates it
if ((mostCurrent._entry._categoryname).equals("")) { 
mostCurrent._entry._categoryname = "No Category";
mostCurrent._pnlcategory.setColor(Colors.Gray);
 }else {
// The colour comes from the joined category row and fills the category panel.
mostCurrent._pnlcategory.setColor(_cur.GetInt("COLOR"));
 };
// Closed on the success path as well as the not-found path above.
_cur.Close();
if (true) return Common.True;
return false;
}
/**
 * Shows the entry whose UUID is _entryuuid; "" or an unknown UUID shows that there is no entry.
 */
public static String  _showentry() throws Exception{
String _temperature = "";
String _weathertext = "";
int _photoheight = 0;
int _textheight = 0;
StringUtils _su = null;
CanvasWrapper.BitmapWrapper _bmp = null;
_su = new StringUtils();
// The short-circuit skips the query when the UUID is "".
if ((_entryuuid).equals("") || _readentry(_entryuuid)==Common.False) { 
_showempty();
if (true) return "";
 };
mostCurrent._lbdate.setVisible(Common.True);
mostCurrent._pnlcategory.setVisible(Common.True);
mostCurrent._lbcategory.setVisible(Common.True);
DateTime.setDateFormat(mostCurrent._appsettings._datetimeformat);
// The stored time is adjusted by the entry's own GMT offset before it is formatted with the date
// format from the settings.
mostCurrent._lbdate.setText(DateTime.Date(mostCurrent._common._adjustfortimezone(mostCurrent._entry._now,mostCurrent._entry._gmtoffset)));
mostCurrent._lbcategory.setText(mostCurrent._entry._categoryname);
// A mood of 0 or less shows a blank label instead of a mood name.
if (mostCurrent._entry._mood>0) { 
mostCurrent._lbmood.setText(mostCurrent._common._getmoodlabel(mostCurrent._entry._mood));
 }else {
mostCurrent._lbmood.setText("");
 };
mostCurrent._lblocation.setText(mostCurrent._common._formatlocationlabel(mostCurrent._entry._loclatitude,mostCurrent._entry._loclongitude,mostCurrent._entry._loclocality,mostCurrent._entry._locdisplayname,mostCurrent._entry._locplacename,mostCurrent._entry._loccountry,""));
// the temperature in the unit of the Temperature setting, as the weather screen shows it
if ((mostCurrent._appsettings._temperatureunit).equals("F")) { 
_temperature = mostCurrent._entry._wfahrenheit;
 }else {
_temperature = mostCurrent._entry._wcelsius;
 };
_weathertext = mostCurrent._common._formattemperature(_temperature,mostCurrent._entry._wdescription);
mostCurrent._lbweather.setText(_weathertext);
// an entry saved without weather has no weather details to open
mostCurrent._pnlweather.setVisible((_weathertext).equals("") == false);
if ((mostCurrent._entry._wiconname).equals("") == false) { 
// The PNG icon name is converted to an SVG name and drawn at the size of the weather image view.
mostCurrent._imgweather.setBitmap((Bitmap)(mostCurrent._common._loadsvgbitmap("weathericon/"+mostCurrent._common._pngnametosvg(mostCurrent._entry._wiconname),mostCurrent._imgweather.getWidth(),mostCurrent._imgweather.getHeight()).getObject()));
 }else {
mostCurrent._imgweather.setBitmap((Bitmap)(Common.Null));
 };
_photoheight = (int) (0);
mostCurrent._imgphoto.setBitmap((Bitmap)(Common.Null));
// The photo file is named after the entry's UUID, and it is loaded only when the entry's HASPHOTOS
// value is 1.
if (mostCurrent._entry._hasphotos==1 && File.Exists(File.getDirRootExternal()+"/DayJournal/images",mostCurrent._entry._uuid+".jpg")) { 
// The view width is passed as both sample limits, so large photos are scaled down before they are
// decoded.
_bmp = Common.LoadBitmapSample(File.getDirRootExternal()+"/DayJournal/images",mostCurrent._entry._uuid+".jpg",mostCurrent._imgphoto.getWidth(),mostCurrent._imgphoto.getWidth());
mostCurrent._imgphoto.setBitmap((Bitmap)(_bmp.getObject()));
// full width, height kept in proportion
_photoheight = (int) (mostCurrent._imgphoto.getWidth()*_bmp.getHeight()/(double)_bmp.getWidth());
 };
// For example, a view 1080 px wide and a 800×600 photo give 1080 × 600 / 800 = 810 px; with no
// photo the height stays 0.
mostCurrent._imgphoto.setHeight(_photoheight);
mostCurrent._lbcontent.setText((Object)(mostCurrent._common._buildrichtext(mostCurrent._entry._content).getObject()));
mostCurrent._lbcontent.setGravity(Gravity.LEFT+Gravity.TOP);
// The measured text height plus 16 dip of padding becomes the label height.
_textheight = (int) (_su.MeasureMultilineTextHeight((TextView)(mostCurrent._lbcontent.getObject()),mostCurrent._lbcontent.getObject().getText())+Common.DipToCurrent((int) (16)));
// The text sits 8 dip below the photo, or 8 dip from the top when there is no photo.
mostCurrent._lbcontent.setTop((int) (_photoheight+Common.DipToCurrent((int) (8))));
mostCurrent._lbcontent.setHeight(_textheight);
// room below the text so the last lines scroll clear of the previous / next images
mostCurrent._svcontent.getPanel().setHeight((int) (_photoheight+Common.DipToCurrent((int) (8))+_textheight+Common.DipToCurrent((int) (80))));
// Each newly shown entry starts scrolled to the top.
mostCurrent._svcontent.setScrollPosition((int) (0));
// Worked out after the entry is shown, so the navigation images match the current _entryuuid.
mostCurrent._cursorposition = _findcursorposition();
mostCurrent._imgprevious.setVisible(mostCurrent._cursorposition>0);
// For example, with 3 rows at position 0 the previous image is hidden and the next image is shown;
// with no cursor, -1 hides both.
mostCurrent._imgnext.setVisible(mostCurrent._cursorposition>=0 && mostCurrent._cursorposition<_cursor.getRowCount()-1);
return "";
}
/**
 * No entry to show: only a line saying so.
 */
public static String  _showempty() throws Exception{
mostCurrent._lbdate.setVisible(Common.False);
mostCurrent._pnlcategory.setVisible(Common.False);
mostCurrent._lbcategory.setVisible(Common.False);
mostCurrent._lbmood.setText("");
mostCurrent._lblocation.setText("");
mostCurrent._pnlweather.setVisible(Common.False);
mostCurrent._imgprevious.setVisible(Common.False);
mostCurrent._imgnext.setVisible(Common.False);
mostCurrent._imgphoto.setBitmap((Bitmap)(Common.Null));
mostCurrent._imgphoto.setHeight((int) (0));
mostCurrent._lbcontent.setText((Object)("No Entries"));
mostCurrent._lbcontent.setGravity(Gravity.CENTER_HORIZONTAL+Gravity.TOP);
mostCurrent._lbcontent.setTop(Common.DipToCurrent((int) (8)));
mostCurrent._lbcontent.setHeight(Common.DipToCurrent((int) (40)));
mostCurrent._svcontent.getPanel().setHeight(Common.DipToCurrent((int) (48)));
// -1 hides navigation and makes _movecursor ignore any steps.
mostCurrent._cursorposition = (int) (-1);
return "";
}
public static String  _styletext(LabelWrapper _lbl,anywheresoftware.b4a.keywords.constants.TypefaceWrapper _tf,float _size) throws Exception{
// Every styled label gets the dark colour from the settings along with the given typeface and
// size.
_lbl.setTextColor(mostCurrent._appsettings._colordark);
_lbl.setTypeface((android.graphics.Typeface)(_tf.getObject()));
_lbl.setTextSize(_size);
return "";
}
public static String  _timernavicon_tick() throws Exception{
// Disabled first so the tick runs only once.
mostCurrent._navicontimer.setEnabled(Common.False);
// Finishes through the activity wrapper, which runs the normal pause with UserClosed true.
mostCurrent._activity.Finish();
return "";
}
}
