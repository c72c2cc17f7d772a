/*
 * Shows the current month as a customcalendar grid under an action bar and opens a tapped day's
 * entries in viewentry. Android lifecycle callbacks reach the lower-case handler subs at the end
 * through a process-wide BA (processBA) and a per-instance BA (activityBA), and those static subs
 * find this instance's objects through mostCurrent. onCreate only sets up the layout;
 * WaitForLayout polls until it has a size, and only then does afterFirstLayout build the globals
 * and raise activity_create and activity_resume, so the handlers can rely on real view sizes.
 * Later resumes are posted as ResumeMessage, and onPause clears mostCurrent so that stale posts do
 * nothing.
 */
package com.galletec.dayjournal;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.AnalyticsTracker;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The calendar screen (drawer: Calendar): the current month as a customcalendar grid with the days
 * that have entries marked. Tapping such a day opens its entries in viewentry, the first one shown
 * and the day's others reached with its previous / next images.
 */
public class calendarview extends Activity implements B4AActivity{
	/**
	 * The instance whose events are raised. onCreate and onResume set it and onPause clears it.
	 * Every static handler sub below reads it, so they all assume a current instance exists.
	 */
	public static calendarview mostCurrent;
	/**
	 * Static, so it is shared by all instances. onCreate resets it to false and WaitForLayout sets
	 * it to true once a measured size is seen; a pending poll stops as soon as it is true.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has run. It is passed to that handler as
	 * its first-time flag, and it decides whether onCreate builds processBA.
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
     * A paused but unfinished instance, held weakly so it can still be collected. The next
     * onCreate finishes it and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    public Common __c = null;
    /**
     * These handler-owned objects start as null and are created fresh by _globals each time an
     * instance reaches afterFirstLayout.
     */
    public AnalyticsTracker _analyticstracker = null;
    public djsettings _appsettings = null;
    public clscommon _common = null;
    public Phone _phone = null;
    public clsmdactionbar _actionbar = null;
    public Timer _navicontimer = null;
    /**
     * The month grid; its _btday array holds the 42 day cells that _calendar_itemclick compares
     * against the event sender.
     */
    public customcalendar _calendar = null;
    public PanelWrapper _paneldiv = null;
    public PanelWrapper _paneldivv = null;
    public main _main = null;
    public viewentry _viewentry = null;
    public dateutils _dateutils = null;
    public statemanager _statemanager = null;
    public passwordlock _passwordlock = null;
 @Override
 public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The process-wide BA is built only by the first instance. Later instances instead finish
        // a paused earlier one still held in previousOne.
        if (isFirst) {
	        processBA = new BA(this.getApplicationContext(), null, null, "com.galletec.dayjournal", "com.galletec.dayjournal.calendarview");
			processBA.loadHtSubs(this.getClass());
	        // The display density is recorded once per process; BALayout uses it to scale dip
	        // sizes such as those from DipToCurrent.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (calendarview).");
				p.finish();
			}
		}
        // Removes the title bar. Android only accepts requestFeature before setContentView, which
        // is why it comes first.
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
			if (afterFirstLayout)
				return;
			// mostCurrent is null when the activity was paused before its first layout; the poll
			// then stops here.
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
        // Each laid-out instance gets a new BA bound to its own layout and to processBA. The weak
        // reference lets processBA reach it without keeping the activity alive.
        activityBA = new BA(this, layout, processBA, "com.galletec.dayjournal", "com.galletec.dayjournal.calendarview");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resets the view-id counter that ViewWrapper shares, before this instance's views are
        // created.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the CREATE event hands this instance's objects to the runtime. SHELL is
        // raised only for the first instance of the process.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.galletec.dayjournal.calendarview", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must exist before the per-activity globals and activity_create, which
        // reads main's category filter.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (calendarview) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after activity_create, so the handler still sees true on the first run.
		isFirst = false;
		// activity_create may have paused this instance, for example by starting another activity;
		// then no resume is raised.
		if (this != mostCurrent)
			return;
        // Clears the paused flag that onPause sets, before activity_resume is raised.
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (calendarview) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection because it exists only from API 11. It
        // rebuilds the menu from items added during create.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Collects the items added while activity_create runs. onCreateOptionsMenu turns them into
	 * real menu items, which the invalidateOptionsMenu call in afterFirstLayout triggers on API 11
	 * and up.
	 */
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
			// The title is also what the click listener passes as the event's sender.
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
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises "<event>_click" with the item's title as the sender and always reports the click as
	 * consumed.
	 */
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
    /**
     * Returns the class that the action bar and the calendar receive as their module in
     * _activity_create.
     */
    public static Class<?> getObject() {
		return calendarview.class;
	}
	/**
	 * null means the sub lookup has not been done yet; the result is cached after the first key.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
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
				// For keys other than Back, or below API 18, the handler runs at once and its
				// result decides whether the key is consumed or passed on to super.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * kc carries the key code to the posted run. runDirectly is shared by the posted path and the
	 * direct path, so both treat the handler's result the same way.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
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
        // Works like onKeyDown but with no delay and no special handling of Back. Only an explicit
        // false from activity_keyup passes the key on to super.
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
		// Dismisses any message box still shown before the pause is raised.
		Msgbox.dismiss(true);
        // isFinishing is true when the activity is being closed and false when it only goes to the
        // background. That value becomes activity_pause's UserClosed argument.
        BA.LogInfo("** Activity (calendarview) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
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
		// Clears the held instance whichever activity is destroyed, so a later onCreate finishes
		// none.
		previousOne = null;
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Set before the post so that ResumeMessage can check, when it runs, that this is still
        // the current instance.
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
           BA.LogInfo("** Activity (calendarview) Resume **");
           processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
       }
   }
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		// Every result goes to processBA, and super is not called.
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	private static void initializeGlobals() {
		// Raises the globals sub, which puts new objects into mostCurrent's instance fields.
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




/**
 * Runs when the action bar's arrow icon is tapped. The timer raises timernavicon_tick after
 * _clickdelay ms, and that tick finishes the activity.
 */
public static String  _abnavicon_click() throws Exception{
// Finishing is delayed by the click delay, so the touch ripple can show first.
mostCurrent._navicontimer.Initialize(processBA,"timerNavIcon",mostCurrent._appsettings._clickdelay);
mostCurrent._navicontimer.setEnabled(Common.True);
return "";
}
/**
 * Builds the screen in a fixed order: the layout first, then the settings, which the orientation,
 * colours and calendar read, and then the action bar, whose height fixes where the grid starts.
 * _firsttime is not read.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
int _top = 0;
mostCurrent._activity.LoadLayout("layoutCalendarView",mostCurrent.activityBA);
// Settings and common helpers are initialized here, before any of their fields are read below.
mostCurrent._appsettings._initialize(processBA);
mostCurrent._common._initialize(processBA);
if (mostCurrent._appsettings._allowlandscape==Common.False) { 
 // portrait
mostCurrent._phone.SetScreenOrientation(processBA,(int) (1));
 }else {
 // follow the sensor
mostCurrent._phone.SetScreenOrientation(processBA,(int) (-1));
 };
mostCurrent._actionbar._initialize(mostCurrent.activityBA,(PanelWrapper)(AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(mostCurrent._activity.getObject()))),Common.True,getObject(),(int) (0),Common.False);
mostCurrent._actionbar._settitle("Calendar");
mostCurrent._actionbar._seticontype("ARROW");
mostCurrent._paneldiv.setColor(mostCurrent._appsettings._colordivider);
mostCurrent._paneldivv.setColor(mostCurrent._appsettings._colordivider);
// the month grid fills the screen below the action bar
_top = (int) (mostCurrent._actionbar._barheight+Common.DipToCurrent((int) (4)));
// Example at density 2: with a 112 px bar, _top is 112 + 8 = 120, so on a 1280 px high screen the
// grid gets 1160 px.
mostCurrent._calendar._initialize(mostCurrent.activityBA,getObject(),"Calendar",Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_top),DateTime.getNow(),mostCurrent._appsettings);
mostCurrent._activity.AddView((View)(mostCurrent._calendar._getview().getObject()),(int) (0),_top,Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_top));
// This first draw also reports the shown day through calendar_itemclick. Because that report does
// not come from a day cell, no day opens.
mostCurrent._calendar._drawmonth(DateTime.getNow());
mostCurrent._calendar._setvisible(Common.True);
// the divider runs under the grid
mostCurrent._paneldiv.setTop((int) (_top+mostCurrent._calendar._getgridpanelheight()));
// The grid was added after the layout loaded, so it lies above the divider; raising the divider
// keeps it visible.
mostCurrent._paneldiv.BringToFront();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Stops the tracker that activity_resume starts, so that tracking matches the time on screen.
mostCurrent._analyticstracker.Stop(mostCurrent.activityBA);
mostCurrent._common._markapplostfocus();
return "";
}
public static String  _activity_resume() throws Exception{
mostCurrent._analyticstracker.Start(mostCurrent.activityBA);
// _checkpasswordlock always returns true, so ExitApplication is not reached from here. A due lock
// is started from inside that sub.
if (_checkpasswordlock()==Common.False) { 
Common.ExitApplication();};
return "";
}
/**
 * The grid reports a tapped day of the shown month, and also the shown day after every redraw
 * (first draw, month arrows, year pick). Only a tap on one of its day cells opens entries.
 */
public static String  _calendar_itemclick(long _ticks) throws Exception{
Object _sender = null;
int _i = 0;
_sender = Common.Sender(mostCurrent.activityBA);
// Compares the sender with each of the 42 day cells, indexes 0 to 41. Any other sender matches
// none of them, so nothing opens.
for (_i = 0;_i <= 41;_i++) { 
if (_sender==(Object)(mostCurrent._calendar._btday[_i].getObject())) { 
_openday(_ticks);
if (true) return "";
 };
 }
;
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
// The setting is read as text and parsed. Its default of "0" means no time is stored, so no lock
// is started.
_applostfocus = (long)(Double.parseDouble(statemanager._getsetting(mostCurrent.activityBA,"AppLostFocus","0")));
if (_applostfocus>0) { 
 // lock timeout is stored in seconds
if (_applostfocus+mostCurrent._appsettings._timeoutseconds*1000L<=DateTime.getNow()) { 
Common.StartActivity(mostCurrent.activityBA,(Object)(passwordlock.getObject()));
 };
 };
 }else {
// With no password stored, the flag is cleared so that code reading _hasstoredpassword sees none.
mostCurrent._appsettings._hasstoredpassword = Common.False;
 };
// The keyboard is hidden whether or not a password is set.
_ime = new IME();
_ime.Initialize("IME");
_ime.HideKeyboard(mostCurrent.activityBA);
if (true) return Common.True;
return false;
}
public static String  _globals() throws Exception{
// Runs for every laid-out instance, so each one gets new objects and never reuses a previous
// instance's views or timer.
mostCurrent._analyticstracker = new AnalyticsTracker();
mostCurrent._appsettings = new djsettings();
mostCurrent._common = new clscommon();
mostCurrent._phone = new Phone();
mostCurrent._actionbar = new clsmdactionbar();
mostCurrent._navicontimer = new Timer();
mostCurrent._calendar = new customcalendar();
mostCurrent._paneldiv = new PanelWrapper();
mostCurrent._paneldivv = new PanelWrapper();
return "";
}
/**
 * Opens the entries of the day of _ticks (in the grid's category filter, in DTM order, as the grid
 * marks them) in viewentry; a day without entries opens nothing.
 */
public static String  _openday(long _ticks) throws Exception{
long _start = 0L;
long _end = 0L;
String _qs = "";
String[] _args = null;
SQL.CursorWrapper _cur = null;
// The bounds span the whole day of _ticks, from 00:00:00 to 23:59:59, and the query includes both
// ends.
_start = dateutils._setdateandtime(processBA,DateTime.GetYear(_ticks),DateTime.GetMonth(_ticks),DateTime.GetDayOfMonth(_ticks),(int) (0),(int) (0),(int) (0));
_end = dateutils._setdateandtime(processBA,DateTime.GetYear(_ticks),DateTime.GetMonth(_ticks),DateTime.GetDayOfMonth(_ticks),(int) (23),(int) (59),(int) (59));
_qs = "select UUID from DJENTRY ent where (DTM >= ? and DTM <= ?)";
// The values are bound as strings because ExecQuery2 takes a String array of arguments.
_args = new String[]{BA.NumberToString(_start),BA.NumberToString(_end)};
// -1 is no category filter, as the grid reads it
if (main._currentcategoryid!=-1L) { 
_qs = _qs+" and ent.CATID = ?";
// The array is rebuilt with the category as a third value, to match the placeholder just added.
_args = new String[]{BA.NumberToString(_start),BA.NumberToString(_end),BA.NumberToString(main._currentcategoryid)};
 };
_qs = _qs+" order by DTM";
_cur = new SQL.CursorWrapper();
_cur.setObject((android.database.Cursor)(main._database.ExecQuery2(_qs,_args)));
// An empty day closes the cursor here. Otherwise the cursor stays open and is handed to viewentry,
// which moves through the day's other rows.
if (_cur.getRowCount()==0) { 
_cur.Close();
if (true) return "";
 };
_cur.setPosition((int) (0));
// The first row, the earliest DTM, is the entry that viewentry shows first.
viewentry._entryuuid = _cur.GetString("UUID");
viewentry._cursor = _cur;
Common.StartActivity(mostCurrent.activityBA,(Object)(viewentry.getObject()));
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _timernavicon_tick() throws Exception{
// Disabled first so the tick runs only once.
mostCurrent._navicontimer.setEnabled(Common.False);
mostCurrent._activity.Finish();
return "";
}
}
