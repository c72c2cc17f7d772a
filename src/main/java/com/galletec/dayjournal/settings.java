/*
 * Shows the app's settings as a scrolling list and saves each change at once. _buildsettingslist
 * describes every row as a _typsetting record in _itemlist. The list view builds row views through
 * _item_layoutcreator and fills them through _item_contentfiller, and a click goes to
 * _ulv_itemclick, which picks a choice, edits text or opens another screen. Values are read and
 * written through _statemanager, after which _appsettings reloads and the list is refilled. The
 * lifecycle methods reach the static underscore subs by raising events by name on processBA, and
 * those subs reach this instance's objects only through mostCurrent; creation waits for a measured
 * layout, then runs process globals, _globals, activity_create and activity_resume in that order.
 */
package com.galletec.dayjournal;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class settings extends Activity implements B4AActivity{
	/**
	 * The instance the static subs act on. It is set in onCreate and onResume and cleared in
	 * onPause, so it is null while the screen is paused.
	 */
	public static settings mostCurrent;
	/**
	 * Static and reset to false by every onCreate, so a newer instance gets its own
	 * afterFirstLayout run. WaitForLayout stops polling once it is true.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create in this process has been raised, and passed to that
	 * event as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Null until addMenuItem adds an item; onCreateOptionsMenu turns these into real menu entries.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak, so remembering a paused instance does not keep it alive for the next onCreate to
     * finish.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Boxed so that null can stand for "not yet looked up".
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.AnalyticsTracker _analytics = null;
/**
 * Built in _initlist and placed inside _panelbg; its row ids are indexes into _itemlist.
 */
public flm.b4a.ultimatelistview.UltimateListViewWrapper _ultimatelistview = null;
public com.galletec.dayjournal.djsettings _appsettings = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelbg = null;
/**
 * Ordered _typsetting rows. A row's position here is its on-screen position and the id that fills
 * and clicks use to find it.
 */
public anywheresoftware.b4a.objects.collections.List _itemlist = null;
public com.galletec.dayjournal.clscommon _commonhelper = null;
public at.galdezo.b4a.ahaActionBar.ahamenu _actionmenu = null;
public anywheresoftware.b4a.phone.Phone _phone = null;
public com.galletec.dayjournal.clsmdactionbar _actionbar = null;
/**
 * One-shot timer that delays finishing after the nav icon click; its tick handler disables it
 * first.
 */
public anywheresoftware.b4a.objects.Timer _navtimer = null;
/**
 * When true, activity_pause skips the focus-loss call to _commonhelper; _globals resets it to
 * false for each new instance.
 */
public static boolean _skippausehandling = false;
/**
 * References to the app's other modules, through which the subs below reach shared values
 * (database, help page, settings store) and get classes for StartActivity.
 */
public com.galletec.dayjournal.main _main = null;
public com.galletec.dayjournal.categories _categories = null;
public com.galletec.dayjournal.editmoods _editmoods = null;
public com.galletec.dayjournal.tags _tags = null;
public com.galletec.dayjournal.restore _restore = null;
public com.galletec.dayjournal.importxml _importxml = null;
public com.galletec.dayjournal.passwordlock _passwordlock = null;
public com.galletec.dayjournal.help _help = null;
public com.galletec.dayjournal.statemanager _statemanager = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first creation in the process builds processBA. Later creations instead finish
        // a previous instance still held from an earlier pause.
        if (isFirst) {
            // processBA lives for the whole process and is shared by every later instance of this
            // activity.
            processBA = new BA(getApplicationContext(), null, null, "com.galletec.dayjournal", "com.galletec.dayjournal.settings");
            processBA.loadHtSubs(getClass());
            // The density is stored once so later dip and percent conversions use it.
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        }
        else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (settings).");
                previous.finish();
            }
        }
        // The title feature must be requested before setContentView, or Android throws.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        // Set before the layout exists so that WaitForLayout can find this instance.
        mostCurrent = this;
        // Cleared until the layout is measured and a new activity BA exists.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // Reset on every creation so the layout wait runs again for this new instance.
        afterFirstLayout = false;
        // wait until the layout has been measured before raising the create event
        BA.handler.postDelayed(new WaitForLayout(), 5L);
    }

    /**
     * Static, so it holds no instance of its own and always acts on whatever mostCurrent is when
     * it runs.
     */
    private static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout)
                return;
            // mostCurrent is null after onPause, so a pause before measuring ends the polling.
            if (mostCurrent == null)
                return;
            // A width of 0 means the layout is not measured yet, so this check retries every 5 ms.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // Fixes the layout params to the measured size so later layout loads see fixed
            // dimensions.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            // Runs on the instance that is current now, which may not be the one that posted this
            // runnable.
            mostCurrent.afterFirstLayout();
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have replaced this one while waiting for layout.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "com.galletec.dayjournal", "com.galletec.dayjournal.settings");
        // Other code reaches the activity BA only through this weak reference, so the activity can
        // still be collected.
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resets the view id counter before any view of this instance is created.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.galletec.dayjournal.settings", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come first, then _globals creates the objects that activity_create uses;
        // running them in the other order would leave those fields null.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (settings) Create, isFirst = " + isFirst + " **");
        // isFirst is passed as the first-time flag and cleared right after, so only the first
        // creation in the process sees true.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create may have started another activity, making this instance stale, so resume
        // is skipped.
        if (this != mostCurrent)
            return;
        // Resume is raised here directly because onResume ran while activityBA was still null and
        // posted nothing.
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (settings) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                // Called by reflection because the method exists only from API 11. A failure is
                // only logged.
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        // Created on first use, so an activity with no items keeps menuItems null.
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Returning false tells Android to show no options menu.
        if (menuItems == null)
            return false;
        for (B4AMenuItem bmi : menuItems) {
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
            // The event name is lower-cased with the BA culture so it matches sub names; for
            // example, an item whose event name is Menu raises menu_click.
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
     * One listener per menu item, holding that item's lower-cased event name.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The item's title is passed as the event sender, and returning true marks the click
            // as handled.
            processBA.raiseEvent(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    public static Class<?> getObject() {
        return settings.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The sub lookup is done once per instance and cached.
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API 18 and later, back is consumed at once and handled later on the message
            // queue. If the handler returns false, runDirectly then finishes the activity.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed handleKey = new HandleKeyDelayed();
                handleKey.kc = keyCode;
                BA.handler.post(handleKey);
                return true;
            }
            else {
                // Other keys, or back before API 18, are handled at once, and a false result falls
                // through to the default key handling.
                boolean handled = new HandleKeyDelayed().runDirectly(keyCode);
                if (handled)
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * kc is read only by run, for the posted back key; the direct path passes the key code as an
     * argument.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A null or true result means the event consumed the key.
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            // False lets onKeyDown hand the key to the default handling.
            return false;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            // Same rule as for key presses: a null or true result consumes the key.
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it instead of the launching
        // intent.
        this.setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // _activity is null when paused before the first layout finished, so no pause event is
        // raised then.
        if (_activity == null)
            return;
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (settings) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // The pause event gets isFinishing as its UserClosed flag, so true means the activity is
        // closing rather than going to the background.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // A paused instance that is not finishing is remembered so the next creation can finish
        // it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared when any instance is destroyed, not only the remembered one.
        previousOne = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // Before the first layout, resume is raised from afterFirstLayout instead.
        if (activityBA != null) {
            // Posted rather than raised at once, so it runs after onResume returns; ResumeMessage
            // drops it if another instance has become current by then.
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
    }

    private static class ResumeMessage implements Runnable {
        /**
         * Weak, so a pending message does not keep a finished activity alive.
         */
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        public void run() {
            // Skips the resume if another instance became current or this one was collected.
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (settings) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No super call here; every result goes to processBA.
        processBA.onActivityResult(requestCode, resultCode, data);
    }

    private static void initializeGlobals() {
        // Raising globals runs _globals, which gives this instance fresh objects every time it is
        // created.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    public static void initializeProcessGlobals() {
        try {
            // Process globals are set up through main by reflection. Any failure is rethrown
            // unchecked.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public static String  _abnavicon_click() throws Exception{
// The back arrow closes the screen after the click delay, so the ripple can finish first.
mostCurrent._navtimer.Initialize(processBA,"timerNavIcon",mostCurrent._appsettings._clickdelay);
mostCurrent._navtimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _aboverflowicon_click() throws Exception{
// The overflow icon toggles the menu: a second tap hides a menu that is already open.
if (mostCurrent._actionmenu._isvisible())
 { 
mostCurrent._actionmenu._hide();
 }else {
mostCurrent._actionmenu._show();
 };
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// The layout loads first, so the views it defines exist before the lines below use them.
mostCurrent._activity.LoadLayout("layoutSettings",mostCurrent.activityBA);
// Settings must be initialized before _allowlandscape and the text size are read below.
mostCurrent._appsettings._initialize(processBA);
mostCurrent._commonhelper._initialize(processBA);
// 1 locks the screen to portrait; -1 lets it follow the device.
if (mostCurrent._appsettings._allowlandscape==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._phone.SetScreenOrientation(processBA,(int) (1));
 }else {
mostCurrent._phone.SetScreenOrientation(processBA,(int) (-1));
 };
// The screens started from here use the database; it is opened here when this screen is the first to need it.
if (mostCurrent._main._database.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._main._database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DayJournal/database/dayjournal.db",anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._panelbg.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// PerXToCurrent(100) is the full activity width. On a 720 px wide screen at density 2, the x
// argument is 720 - 10 = 710 and the y argument is 10.
mostCurrent._actionmenu._initialize(mostCurrent.activityBA,mostCurrent._activity,getObject(),"Menu",(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._actionmenu._setshadow(anywheresoftware.b4a.keywords.Common.False);
// The menu starts hidden and appears only when the overflow icon is tapped.
mostCurrent._actionmenu._setvisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._actionmenu._settextsize(mostCurrent._appsettings._bodytextsize);
// Null bitmap, so the Help item has no icon. MENU_HELP is the tag that _menu_click matches.
mostCurrent._actionmenu._additem("Help",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),"MENU_HELP");
// Order matters: the rows are described first and the list view built next, while the rows
// themselves are added later by _loadlist in activity_resume.
_buildsettingslist();
_initlist();
_initactionbar();
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
boolean _handled = false;
_handled = anywheresoftware.b4a.keywords.Common.False;
// the back key closes an open overflow menu instead of the activity
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK && mostCurrent._actionmenu._isvisible()) { 
mostCurrent._actionmenu._hide();
_handled = anywheresoftware.b4a.keywords.Common.True;
 };
// False lets the key continue, and a back key then finishes the activity through HandleKeyDelayed.
return _handled;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Paired with Start in activity_resume, so tracking covers only the time the screen is shown.
mostCurrent._analytics.Stop(mostCurrent.activityBA);
if (_skippausehandling==anywheresoftware.b4a.keywords.Common.False) { 
// Unless skipped, the focus loss is passed to _commonhelper; _checkapplock later reads the
// AppLostFocus setting.
mostCurrent._commonhelper._markapplostfocus();
 };
return "";
}
public static String  _activity_resume() throws Exception{
mostCurrent._analytics.Start(mostCurrent.activityBA);
// The screens started from here may have changed settings (mood names, password), so they are read again.
mostCurrent._appsettings._loadsettings();
// This is also the list's first fill, since activity_create adds no rows.
_loadlist();
if (_checkapplock()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
return "";
}
/**
 * One row per setting that djsettings reads, then the rows that open the other settings screens.
 * For a CHOICE row, Values are the stored texts the readers accept and Labels what the list shows.
 */
public static String  _buildsettingslist() throws Exception{
// Re-initialized so a second activity_create starts from an empty list instead of adding every row
// twice.
mostCurrent._itemlist.Initialize();
_addscreen("Categories","Add, rename and delete categories","CATEGORIES");
_addscreen("Moods","Rename the moods","MOODS");
_addscreen("Tags","Rename and delete tags","TAGS");
// Empty description, because _describe shows On or Off for this row instead.
_addscreen("Password","","PASSWORD");
// Values and Labels pair by index. A stored ASC shows "Oldest first", and with DESC passed as the
// fallback an unset value shows "Newest first".
_addchoice("Sort order","SortOrder","DESC",new String[]{"DESC","ASC"},new String[]{"Newest first","Oldest first"});
_addchoice("Date format","DateFormat","DDMM",new String[]{"DDMM","MMDD","DD.MM","DD-MMMM"},new String[]{"dd/mm/yyyy","mm/dd/yyyy","dd.mm.yyyy","dd-month-yyyy"});
_addchoice("Time format","TimeFormat","24",new String[]{"24","12"},new String[]{"24 hour","12 hour"});
_addchoice("First day of the week","StartOfWeek","2",new String[]{"1","2"},new String[]{"Sunday","Monday"});
_addchoice("Temperature","Temperature","C",new String[]{"C","F"},new String[]{"Celsius","Fahrenheit"});
_addchoice("Wind speed","Wind","M",new String[]{"M","K"},new String[]{"mph","km/h"});
_addchoice("Show location and weather","ShowLocationWeather","0",new String[]{"1","0"},new String[]{"Yes","No"});
_addchoice("Map zoom","MapZoom","1",new String[]{"0","1","2","3"},new String[]{"Far","Normal","Near","Closest"});
_addtext("Location method","LocMethod","GPSPREFERRED",anywheresoftware.b4a.keywords.Common.False);
// For example, a stored L shows "1500 pixels" and choosing "Small" (index 0) stores S.
_addchoice("Maximum photo width","MaxImageWidth","M",new String[]{"S","M","L","X"},new String[]{"600 pixels","1000 pixels","1500 pixels","2000 pixels"});
// Numeric, so _entertext rejects anything that is not a number of at least 0.
_addtext("Camera app","CameraApp","0",anywheresoftware.b4a.keywords.Common.True);
_addchoice("Text size","ViewTextSize","1",new String[]{"0","1","2","3","4"},new String[]{"Smallest","Small","Medium","Large","Largest"});
// The same array serves as values and labels, so a stored name such as TEAL is shown as itself.
_addchoice("Theme colour","Theme","BLUE",_themenames(),_themenames());
_addchoice("Accent colour","AccentTheme","PINK",_themenames(),_themenames());
_addchoice("Mood icons","MoodIconPack","0",new String[]{"0","1"},new String[]{"Pack 1","Pack 2"});
_addchoice("Automatic tagging","AutoTagging","N",new String[]{"Y","N"},new String[]{"Yes","No"});
_addtext("Maximum audio length (seconds)","AudioDuration","10",anywheresoftware.b4a.keywords.Common.True);
_addchoice("Audio quality","AudioQuality","44100",new String[]{"8000","16000","22050","44100"},new String[]{"8000 Hz","16000 Hz","22050 Hz","44100 Hz"});
_addtext("Lock timeout (seconds)","TimeoutSeconds","10",anywheresoftware.b4a.keywords.Common.True);
_addchoice("Allow landscape","AllowLandscape","Y",new String[]{"Y","N"},new String[]{"Yes","No"});
_addtext("E-mail address","Email","",anywheresoftware.b4a.keywords.Common.False);
_addchoice("Debug log","DebugActive","OFF",new String[]{"ON","OFF"},new String[]{"On","Off"});
// The key contains a space and is stored under exactly that text.
_addchoice("Dropbox","Dropbox Linked","0",new String[]{"1","0"},new String[]{"Linked","Not linked"});
_addscreen("Restore","Restore a backup","RESTORE");
_addscreen("Import","Import entries from XML files","IMPORT");
return "";
}
public static String[]  _themenames() throws Exception{
// The 19 palette names djsettings knows for Theme and AccentTheme, in its order.
return new String[]{"RED","PINK","PURPLE","DEEPPURPLE","INDIGO","BLUE","LIGHTBLUE","CYAN","TEAL","GREEN","LIGHTGREEN","LIME","YELLOW","AMBER","ORANGE","DEEPORANGE","BROWN","GREY","BLUEGREY"};
}
/**
 * The arrays are kept by reference, not copied, and must have equal lengths, since index i of
 * Values is shown as index i of Labels.
 */
public static String  _addchoice(String _title,String _key,String _default,String[] _values,String[] _labels) throws Exception{
com.galletec.dayjournal.settings._typsetting _s = null;
_s = new com.galletec.dayjournal.settings._typsetting();
// Initialize fills every field with an empty value first, so fields this method does not set are
// never null.
_s.Initialize();
_s.Kind = "CHOICE";
_s.Title = _title;
_s.Key = _key;
_s.DefaultValue = _default;
_s.Values = _values;
_s.Labels = _labels;
mostCurrent._itemlist.Add((Object)(_s));
return "";
}
public static String  _addtext(String _title,String _key,String _default,boolean _numeric) throws Exception{
com.galletec.dayjournal.settings._typsetting _s = null;
_s = new com.galletec.dayjournal.settings._typsetting();
_s.Initialize();
_s.Kind = "TEXT";
// NUMBER differs from TEXT only in the check done by _entertext; both open the same dialog.
if (_numeric) { 
_s.Kind = "NUMBER";};
_s.Title = _title;
_s.Key = _key;
_s.DefaultValue = _default;
mostCurrent._itemlist.Add((Object)(_s));
return "";
}
public static String  _addscreen(String _title,String _desc,String _tag) throws Exception{
com.galletec.dayjournal.settings._typsetting _s = null;
_s = new com.galletec.dayjournal.settings._typsetting();
_s.Initialize();
_s.Kind = "SCREEN";
_s.Title = _title;
// _startscreen switches on this tag, so it must match one of the tags there or a click does
// nothing.
_s.Key = _tag;
_s.DefaultValue = _desc;
mostCurrent._itemlist.Add((Object)(_s));
return "";
}
/**
 * The text under a row's name: the label of the stored value for a choice, the stored text for an
 * input row, the description for a screen row, On / Off for the password.
 */
public static String  _describe(com.galletec.dayjournal.settings._typsetting _s) throws Exception{
String _value = "";
int _i = 0;
if ((_s.Kind).equals("SCREEN")) { 
if ((_s.Key).equals("PASSWORD")) { 
if (mostCurrent._appsettings._hasstoredpassword) { 
return "On";};
return "Off";
 };
// Screen rows never read the settings store.
return _s.DefaultValue;
 };
// DefaultValue is the fallback when the key is unset.
_value = mostCurrent._statemanager._getsetting(mostCurrent.activityBA,_s.Key,_s.DefaultValue);
if ((_s.Kind).equals("CHOICE")) { 
// A linear search where the first match wins. A value that matches nothing falls through, so a
// stored X for SortOrder is shown as X.
for (_i = 0;_i <= _s.Values.length-1;_i++) {
if ((_s.Values[_i]).equals(_value)) { 
return _s.Labels[_i];};
}
;
 };
// For example, Email, whose default is empty, shows "Not set" until an address is saved.
if ((_value).equals("")) { 
return "Not set";};
return _value;
}
public static String  _globals() throws Exception{
// Runs once per activity instance, so each instance starts with new objects and must rebuild
// _itemlist in activity_create.
mostCurrent._analytics = new anywheresoftware.b4a.objects.AnalyticsTracker();
mostCurrent._ultimatelistview = new flm.b4a.ultimatelistview.UltimateListViewWrapper();
mostCurrent._appsettings = new com.galletec.dayjournal.djsettings();
mostCurrent._panelbg = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._itemlist = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._commonhelper = new com.galletec.dayjournal.clscommon();
mostCurrent._actionmenu = new at.galdezo.b4a.ahaActionBar.ahamenu();
mostCurrent._phone = new anywheresoftware.b4a.phone.Phone();
_skippausehandling = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._actionbar = new com.galletec.dayjournal.clsmdactionbar();
mostCurrent._navtimer = new anywheresoftware.b4a.objects.Timer();
return "";
}
public static String  _initactionbar() throws Exception{
// The action bar is attached to the activity's root view, wrapped as a panel.
mostCurrent._actionbar._initialize(mostCurrent.activityBA,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))),anywheresoftware.b4a.keywords.Common.True,getObject(),(int) (0),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._actionbar._titlelabel.setText("Settings");
mostCurrent._actionbar._seticontype("ARROW");
return "";
}
public static String  _initlist() throws Exception{
int _itemheight = 0;
// For example, 64 dip is 128 px at density 2.
_itemheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (64));
// ULV is the event prefix matched by _ulv_itemclick.
mostCurrent._ultimatelistview.Initialize(mostCurrent.activityBA,(byte) (50),(int) (10),"","ULV");
mostCurrent._ultimatelistview.setDividerHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
mostCurrent._ultimatelistview.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._ultimatelistview.SetStyle(mostCurrent.activityBA,(byte) (2));
mostCurrent._ultimatelistview.FadingEdges(anywheresoftware.b4a.keywords.Common.False);
// SETTINGLIST links this row layout to the BulkAddItems call in _loadlist. The creator and filler
// names reach _item_layoutcreator and _item_contentfiller.
mostCurrent._ultimatelistview.AddLayout("SETTINGLIST","Item_LayoutCreator","Item_ContentFiller",_itemheight,anywheresoftware.b4a.keywords.Common.True);
// Full width and _panelbg's current height, so _panelbg must already have its size from the loaded
// layout.
mostCurrent._panelbg.AddView((android.view.View)(mostCurrent._ultimatelistview.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),mostCurrent._panelbg.getHeight());
return "";
}
public static String  _item_layoutcreator(String _section,anywheresoftware.b4a.objects.PanelWrapper _panelholder) throws Exception{
// Runs only when a row view is created; the filler then sets the text each time the view is used
// for a row.
_panelholder.LoadLayout("layoutULVSettings",mostCurrent.activityBA);
return "";
}
public static String  _item_contentfiller(long _itemindex,String _section,anywheresoftware.b4a.objects.PanelWrapper _panelholder,int _position) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _name = null;
anywheresoftware.b4a.objects.LabelWrapper _desc = null;
com.galletec.dayjournal.settings._typsetting _s = null;
_name = new anywheresoftware.b4a.objects.LabelWrapper();
_desc = new anywheresoftware.b4a.objects.LabelWrapper();
// Child order comes from layoutULVSettings: 0 is labelName, 1 labelDesc.
_name.setObject((android.widget.TextView)(_panelholder.GetView((int) (0)).getObject()));
_desc.setObject((android.widget.TextView)(_panelholder.GetView((int) (1)).getObject()));
// The item index is the _itemlist index, because _loadlist adds the rows from 0 on.
_s = (com.galletec.dayjournal.settings._typsetting)(mostCurrent._itemlist.Get((int) (_itemindex)));
_name.setText(BA.ObjectToCharSequence(_s.Title));
// Colours and typeface come from _appsettings, so a reload after a save restyles the rows on the
// next fill.
_name.setTextColor(mostCurrent._appsettings._colordark);
_name.setTypeface((android.graphics.Typeface)(mostCurrent._appsettings._typefaceregular.getObject()));
// _describe reads the store on each fill, so descriptions follow the latest saved values.
_desc.setText(BA.ObjectToCharSequence(_describe(_s)));
_desc.setTextColor(mostCurrent._appsettings._colormuted);
_desc.setTypeface((android.graphics.Typeface)(mostCurrent._appsettings._typefaceregular.getObject()));
return "";
}
public static String  _loadlist() throws Exception{
// Cleared first so a refill replaces the rows rather than appending to them.
mostCurrent._ultimatelistview.ClearContent(mostCurrent.activityBA);
// One row per _itemlist entry, so the 29 rows built in _buildsettingslist get ids 0 to 28.
mostCurrent._ultimatelistview.BulkAddItems(mostCurrent._itemlist.getSize(),"SETTINGLIST",(Object)(0));
return "";
}
public static String  _menu_click(Object _tag) throws Exception{
// switchObjectToInt gives the index of the matching tag, and any other tag matches no case and
// does nothing.
switch (BA.switchObjectToInt(_tag,"MENU_HELP")) {
case 0: {
// The page is set before the activity starts, so Help opens at the index.
mostCurrent._help._helppage = "index";
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("Help"));
 break; }
}
;
return "";
}
public static String  _ulv_itemclick(long _itemid,int _index,anywheresoftware.b4a.objects.PanelWrapper _panelholder) throws Exception{
com.galletec.dayjournal.settings._typsetting _s = null;
// The row id, not _index, selects the setting from _itemlist.
_s = (com.galletec.dayjournal.settings._typsetting)(mostCurrent._itemlist.Get((int) (_itemid)));
switch (BA.switchObjectToInt(_s.Kind,"CHOICE","TEXT","NUMBER","SCREEN")) {
case 0: {
_pickchoice(_s);
 break; }
// TEXT and NUMBER share one dialog; only its validation differs.
case 1: 
case 2: {
_entertext(_s);
 break; }
case 3: {
_startscreen(_s.Key);
 break; }
}
;
return "";
}
public static String  _pickchoice(com.galletec.dayjournal.settings._typsetting _s) throws Exception{
anywheresoftware.b4a.objects.collections.List _choices = null;
String _value = "";
int _checked = 0;
int _i = 0;
int _res = 0;
// The current value, with the default as fallback, is used to check the matching entry.
_value = mostCurrent._statemanager._getsetting(mostCurrent.activityBA,_s.Key,_s.DefaultValue);
_choices = new anywheresoftware.b4a.objects.collections.List();
_choices.Initialize();
// -1 leaves no entry checked when the stored value matches none of Values.
_checked = (int) (-1);
for (_i = 0;_i <= _s.Values.length-1;_i++) {
_choices.Add((Object)(_s.Labels[_i]));
if ((_s.Values[_i]).equals(_value)) { 
_checked = _i;};
}
;
// The dialog lists Labels but returns an index into them, which maps back to Values; for example,
// choosing "12 hour" (index 1) stores 12.
_res = anywheresoftware.b4a.keywords.Common.InputList(_choices,BA.ObjectToCharSequence(_s.Title),_checked,mostCurrent.activityBA);
if (_res!=anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
_savevalue(_s.Key,_s.Values[_res]);};
return "";
}
public static String  _entertext(com.galletec.dayjournal.settings._typsetting _s) throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog _inputdialog = null;
String _value = "";
_inputdialog = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
// The dialog starts with the current value, or the default when the key is unset.
_inputdialog.setInput(mostCurrent._statemanager._getsetting(mostCurrent.activityBA,_s.Key,_s.DefaultValue));
if (_inputdialog.Show("",_s.Title,"OK","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))!=anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
return "";};
// For example, " 15 " becomes 15 and is saved, while -5 or abc on a numeric row shows the message
// below and saves nothing.
_value = _inputdialog.getInput().trim();
// The readers parse these keys as numbers, and text that is not one would make them throw.
if ((_s.Kind).equals("NUMBER") && (anywheresoftware.b4a.keywords.Common.IsNumber(_value)==anywheresoftware.b4a.keywords.Common.False || Double.parseDouble(_value)<0)) { 
anywheresoftware.b4a.keywords.Common.Msgbox2("Please enter a number","Settings","OK","","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
return "";
 };
_savevalue(_s.Key,_value);
return "";
}
public static String  _savevalue(String _key,String _value) throws Exception{
// Order matters: the value is set, then persisted, then _appsettings reloads so the values the
// filler uses are current, and only then is the list refilled.
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,_key,_value);
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
mostCurrent._appsettings._loadsettings();
_loadlist();
return "";
}
public static String  _startscreen(String _tag) throws Exception{
// PASSWORD is handled here with dialogs; every other tag starts another activity.
switch (BA.switchObjectToInt(_tag,"CATEGORIES","MOODS","TAGS","PASSWORD","RESTORE","IMPORT")) {
case 0: {
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._categories.getObject()));
 break; }
case 1: {
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._editmoods.getObject()));
 break; }
case 2: {
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._tags.getObject()));
 break; }
case 3: {
_setpassword();
 break; }
case 4: {
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._restore.getObject()));
 break; }
case 5: {
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._importxml.getObject()));
 break; }
}
;
return "";
}
/**
 * Stores the password where djsettings reads it (DirInternal/djapp.dat, an encrypted object under
 * "ENCRYPTION_PASSWORD") with the reminder question and answer. An empty password turns the lock
 * off by removing the file.
 */
public static String  _setpassword() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog _inputdialog = null;
String _password = "";
String _question = "";
String _answer = "";
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _raf = null;
_inputdialog = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_inputdialog.setPasswordMode(anywheresoftware.b4a.keywords.Common.True);
// Cancel leaves the password file and settings unchanged.
if (_inputdialog.Show("Leave empty to turn the lock off","Password","OK","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))!=anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
return "";};
_password = _inputdialog.getInput();
// The lock screen's keypad types digits only, at most 25 of them.
if ((_password).equals("")==false && anywheresoftware.b4a.keywords.Common.Regex.IsMatch("[0-9]{1,25}",_password)==false) { 
anywheresoftware.b4a.keywords.Common.Msgbox2("Please enter a password of up to 25 digits","Password","OK","","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
return "";
 };
if ((_password).equals("")) { 
// Removing the file turns the lock off, and the reminder question and answer settings are left as
// they were.
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"djapp.dat");
 }else {
_inputdialog = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
// The dialog starts with the question already saved, so it can be kept as it is.
_inputdialog.setInput(mostCurrent._appsettings._passwordreminderquestion);
if (_inputdialog.Show("A question to remind you of the password","Reminder question","OK","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))!=anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
return "";};
_question = _inputdialog.getInput().trim();
_inputdialog = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
if (_inputdialog.Show(_question,"Reminder answer","OK","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))!=anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
return "";};
_answer = _inputdialog.getInput().trim();
// Deleted only after both reminder dialogs are confirmed, so cancelling either keeps the old
// password. Deleting first means the file holds only the new object.
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"djapp.dat");
_raf = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_raf.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"djapp.dat",anywheresoftware.b4a.keywords.Common.False);
// The write starts at CurrentPosition, which is the start of the newly created file.
_raf.WriteEncryptedObject((Object)(_password),"ENCRYPTION_PASSWORD",_raf.CurrentPosition);
_raf.Close();
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"PasswordReminderQuestion",_question);
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"PasswordReminderAnswer",_answer);
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
 };
// Reloads so _hasstoredpassword, and with it the Password row's On or Off, follows the change.
mostCurrent._appsettings._loadsettings();
_loadlist();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _timernavicon_tick() throws Exception{
// Disabled first, so the timer ticks only once per click.
mostCurrent._navtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._actionmenu._isvisible()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._actionmenu._hide();
 };
// The open menu is hidden before the activity finishes.
mostCurrent._activity.Finish();
return "";
}
public static boolean  _checkapplock() throws Exception{
long _applostfocus = 0L;
anywheresoftware.b4a.objects.IME _ime = null;
if ((mostCurrent._appsettings._storedpassword).equals("") == false) { 
// The value is parsed through Double and cast to long, and an unset key counts as 0.
_applostfocus = (long) (Double.parseDouble(mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"AppLostFocus","0")));
// A stored value of 0 means focus was never recorded, so no password is asked for.
if (_applostfocus>0) { 
// For example, with AppLostFocus 1000000 and a timeout of 10 seconds, the lock screen starts once
// the current time reaches 1010000.
if ((_applostfocus+mostCurrent._appsettings._timeoutseconds*1000)<=anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._passwordlock.getObject()));
 };
 };
 }else {
// With no stored password the flag is cleared, so the Password row shows Off.
mostCurrent._appsettings._hasstoredpassword = anywheresoftware.b4a.keywords.Common.False;
 };
// The keyboard is hidden on every resume, whether or not the lock screen started.
_ime = new anywheresoftware.b4a.objects.IME();
_ime.Initialize("IME");
_ime.HideKeyboard(mostCurrent.activityBA);
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * One row of the settings list: Kind is CHOICE, TEXT, NUMBER or SCREEN; Key the settings key (for
 * SCREEN the row's tag); DefaultValue the readers' default (for SCREEN the row's description).
 */
public static class _typsetting{
public boolean IsInitialized;
public String Kind;
public String Title;
public String Key;
public String DefaultValue;
public String[] Values;
public String[] Labels;
/**
 * Zero-length arrays, not null, so _describe's loop runs no times for rows without choices.
 */
public void Initialize() {
IsInitialized = true;
Kind = "";
Title = "";
Key = "";
DefaultValue = "";
Values = new String[0];
Labels = new String[0];
}
@Override
public String toString() {
  return BA.TypeToString(this, false);
}}
}
