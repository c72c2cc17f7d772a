/*
 * An Android screen that lists the journal categories stored in DJCATEGORY and lets the user add,
 * rename, recolour and delete them. The lifecycle callbacks forward to the B4A runtime. onCreate
 * installs a BALayout and waits until it has been measured; afterFirstLayout then builds the
 * activity BA, runs the globals and raises activity_create and activity_resume, which reach the
 * underscore-prefixed handlers by their lower-case names. Those handlers share one cursor, which
 * _loadcategories reopens and which the row filler and the click handlers index by list position.
 * The edit form's state lives in _selectedcategoryid and _currentcolor, and _resetform returns
 * both to their new-category defaults.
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

/**
 * The static handlers below reach every view and helper through mostCurrent, so they depend on an
 * instance being current when they run.
 */
public class categories extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause; WaitForLayout, afterFirstLayout and
	 * ResumeMessage compare against it so work meant for an instance that is no longer current is
	 * dropped.
	 */
	public static categories mostCurrent;
	/**
	 * Reset to false by each onCreate and set true once WaitForLayout sees a measured width, so
	 * activity_create fires at most once per onCreate.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; while true, onCreate
	 * builds processBA, and the value is passed to activity_create as its firstTime argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime created on the first onCreate; it raises every event for this screen
	 * and outlives individual instances.
	 */
	public static BA processBA;
    /**
     * Per-instance runtime created in afterFirstLayout; onResume only posts a resume message once
     * this exists.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem; while it is null, onCreateOptionsMenu shows no menu.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Holds an instance that was paused without finishing, so the next onCreate can finish it and
     * leave a single live instance; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Cached result of looking up the activity_keypress handler; it stays null until the first key
     * press, so the lookup runs once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    	/**
    	 * Reset to false in _process_globals; when true, _menusave_click finishes the activity
    	 * after handling a save.
    	 */
    	public static boolean _closeonsave = false;
/**
 * CATID being edited, or -1 when the form holds a new category; _globals and _resetform set it to
 * -1 and _ulv_itemclick sets a real id.
 */
public static long _selectedcategoryid = 0L;
/**
 * Colour shown in the swatch panel and written by the next save; _resetform sets it to
 * RGB(220,220,220).
 */
public static int _currentcolor = 0;
public static boolean _skippausehandling = false;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.AnalyticsTracker _analytics = null;
public flm.b4a.ultimatelistview.UltimateListViewWrapper _ultimatelistview = null;
public com.galletec.dayjournal.djsettings _appsettings = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelcolor = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelbg = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtname = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview = null;
/**
 * Shared by the row filler and the item handlers; list positions match cursor rows because
 * _loadcategories adds one item per row, in row order.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
public com.galletec.dayjournal.clscommon _commonhelper = null;
public anywheresoftware.b4a.objects.IME _keyboard = null;
public at.galdezo.b4a.ahaActionBar.ahamenu _actionmenu = null;
public anywheresoftware.b4a.phone.Phone _phone = null;
public com.galletec.dayjournal.clsmdactionbar _actionbar = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnldivider = null;
/**
 * Delays closing the screen after the navigation icon is tapped.
 */
public anywheresoftware.b4a.objects.Timer _navtimer = null;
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first creation in the process builds processBA and loads this class's event
        // handlers; any later creation instead finishes a lingering earlier instance.
        if (isFirst) {
            processBA = new BA(getApplicationContext(), null, null, "com.galletec.dayjournal", "com.galletec.dayjournal.categories");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        }
        else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (categories).");
                previous.finish();
            }
        }
        // requestFeature has to run before setContentView, or Android throws.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        mostCurrent = this;
        // Drops the previous instance's activity BA until afterFirstLayout supplies a new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        // wait until the layout has been measured before raising the create event
        BA.handler.postDelayed(new WaitForLayout(), 5L);
    }

    /**
     * Reposts itself every 5 ms until the layout reports a non-zero width, then calls
     * afterFirstLayout once; it stops early if that already happened or if no instance is current.
     */
    private static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // Pins the layout params to the first measured size so later layout passes do not
            // resize the views placed during activity_create.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have become current while the layout was being measured, in which
        // case this one does nothing.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "com.galletec.dayjournal", "com.galletec.dayjournal.categories");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this instance creates.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            // The SHELL event is raised only on the first creation in the process, while CREATE is
            // raised on every pass through shell mode.
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.galletec.dayjournal.categories", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run through the main class before this screen's own globals, so shared
        // state exists before activity_create uses it.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (categories) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // Checked again because the create handler runs in between and mostCurrent may no longer
        // be this instance; if so, no resume is raised here.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (categories) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection because it only exists from API 11;
        // it rebuilds the menu with any items added during create.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        // Items are kept in the order they were added, which becomes their order in the menu.
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (menuItems == null)
            return false;
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            // setShowAsAction exists only from API 11, so it is reached by reflection; the value 1
            // is Android's show-if-room flag for items marked addToBar.
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Event names are lower-cased with BA.cul, so a tap raises "<name>_click".
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The event is raised only when a handler exists.
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The item's title is passed as the event sender.
            processBA.raiseEvent(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    public static Class<?> getObject() {
        return categories.class;
    }

    /**
     * On API 18 and above, a back press is posted to the handler and reported as handled at once,
     * and HandleKeyDelayed decides later whether to finish; other keys run synchronously and fall
     * back to the default handling when they are not consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed handleKey = new HandleKeyDelayed();
                handleKey.kc = keyCode;
                BA.handler.post(handleKey);
                return true;
            }
            else {
                boolean handled = new HandleKeyDelayed().runDirectly(keyCode);
                if (handled)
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
         * A null or true result from activity_keypress consumes the key. A false result for back
         * finishes the activity, and a false result for any other key returns false so onKeyDown
         * passes it to super; for example, back with the overflow menu hidden makes
         * _activity_keypress return false, and the activity finishes.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same once-per-instance lookup as for key presses; a null or true result consumes the key
        // release.
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the newest intent delivered to this instance.
        this.setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause that arrives before the first layout has no runtime objects to notify.
        if (_activity == null)
            return;
        // Open message boxes are dismissed before the pause event runs.
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (categories) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // isFinishing is passed as UserClosed, so the handler can tell a finish from a move to the
        // background.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only an instance that is not finishing is remembered, so that a later onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
    }

    /**
     * The resume event is posted rather than raised here; before the first layout activityBA is
     * null, and afterFirstLayout raises that resume itself.
     */
    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
    }

    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        public void run() {
            // Dropped when the activity was paused again or another instance became current before
            // the message ran.
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (categories) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to processBA, which routes them to whatever started the request.
        processBA.onActivityResult(requestCode, resultCode, data);
    }

    private static void initializeGlobals() {
        // Reaches _globals, which creates fresh wrapper objects for this instance.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    public static void initializeProcessGlobals() {
        try {
            // Calls the main class's initializeProcessGlobals through reflection; any failure is
            // rethrown unchecked and aborts the create.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public static String  _abnavicon_click() throws Exception{
// The screen is not closed here: the timer fires after the settings' click delay, and its
// "timerNavIcon" event prefix routes the tick to _timernavicon_tick.
mostCurrent._navtimer.Initialize(processBA,"timerNavIcon",mostCurrent._appsettings._clickdelay);
mostCurrent._navtimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _aboverflowicon_click() throws Exception{
// Toggles the overflow menu between shown and hidden.
if (mostCurrent._actionmenu._isvisible())
 { 
mostCurrent._actionmenu._hide();
 }else {
mostCurrent._actionmenu._show();
 };
return "";
}
/**
 * The order matters: settings and the helper must be initialised before the list, text styling and
 * action bar use them, and _initlist must run before activity_resume calls _loadcategories.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
com.galletec.dayjournal.slinptypeconst _inputtype = null;
mostCurrent._activity.LoadLayout("layoutCategories",mostCurrent.activityBA);
mostCurrent._appsettings._initialize(processBA);
mostCurrent._commonhelper._initialize(processBA);
mostCurrent._keyboard.Initialize("");
// Android orientation 1 locks the screen to portrait; -1 lets the device choose.
if (mostCurrent._appsettings._allowlandscape==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._phone.SetScreenOrientation(processBA,(int) (1));
 }else {
mostCurrent._phone.SetScreenOrientation(processBA,(int) (-1));
 };
// Opens the shared database only if main has not opened it yet; the False argument asks not to
// create the file when it is missing.
if (mostCurrent._main._database.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._main._database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DayJournal/database/dayjournal.db",anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._panelbg.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// Anchors the overflow menu 5dip in from the right edge (x = 100%x - 5dip) and 5dip from the top.
mostCurrent._actionmenu._initialize(mostCurrent.activityBA,mostCurrent._activity,getObject(),"Menu",(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._actionmenu._setshadow(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._actionmenu._setvisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._actionmenu._settextsize(mostCurrent._appsettings._bodytextsize);
mostCurrent._actionmenu._additem("Help",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),"MENU_HELP");
_inputtype = new com.galletec.dayjournal.slinptypeconst();
_inputtype._initialize(processBA);
// The input-type constants come back as strings, so each is parsed and cast to int before being
// applied, giving a text field that capitalises each word.
_inputtype._setinputtype(mostCurrent._txtname,new int[]{(int)(Double.parseDouble(_inputtype._type_class_text())),(int)(Double.parseDouble(_inputtype._type_text_flag_cap_words()))});
_initlist();
mostCurrent._txtname.setTextColor(mostCurrent._appsettings._colordark);
mostCurrent._txtname.setTypeface((android.graphics.Typeface)(mostCurrent._appsettings._typefaceregular.getObject()));
mostCurrent._txtname.setTextSize((float) (mostCurrent._appsettings._bodytextsize));
_initactionbar();
// Starts with a blank form in new-category mode and the keyboard raised.
_resetform();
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
// Returning false lets a back press go on to finish the activity.
return _handled;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Pairs with the Start call in _activity_resume.
mostCurrent._analytics.Stop(mostCurrent.activityBA);
// When _skippausehandling is true, the helper's pause step is skipped.
if (_skippausehandling==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._commonhelper._markapplostfocus();
 };
return "";
}
public static String  _activity_resume() throws Exception{
mostCurrent._analytics.Start(mostCurrent.activityBA);
// The list's image cache is closed and its disk cache reopened only once the list exists, before
// the rows are reloaded.
if (mostCurrent._ultimatelistview.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._ultimatelistview.CloseCache(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ultimatelistview.ReopenDiskCache(mostCurrent.activityBA);
 };
// Reloading also resets the form through _resetform.
_loadcategories();
if (_checkapplock()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
return "";
}
public static long  _nextcategoryid() throws Exception{
// Returns one more than the highest CATID, or 1 when the table is empty, so a table whose top id
// is 7 yields 8. The query is limited to one row, so the loop runs at most once. The shared cursor
// is closed and replaced here, and _menusave_click reloads the list after a successful write.
long _maxid = 0L;
int _i = 0;
_maxid = (long) (1);
_i = 0;
if (mostCurrent._cursor.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._cursor.Close();
 };
mostCurrent._cursor.setObject((android.database.Cursor)(mostCurrent._main._database.ExecQuery("select CATID from DJCATEGORY order by CATID desc limit 1")));
{
final int step4 = 1;
final int limit4 = (int) (mostCurrent._cursor.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
mostCurrent._cursor.setPosition(_i);
_maxid = (long) (mostCurrent._cursor.GetLong("CATID")+1);
 }
};
return _maxid;
}
/**
 * Runs once per instance through the globals event, creating fresh wrappers and resetting the form
 * state to no selection.
 */
public static String  _globals() throws Exception{
mostCurrent._analytics = new anywheresoftware.b4a.objects.AnalyticsTracker();
mostCurrent._ultimatelistview = new flm.b4a.ultimatelistview.UltimateListViewWrapper();
mostCurrent._appsettings = new com.galletec.dayjournal.djsettings();
mostCurrent._panelcolor = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panelbg = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._txtname = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._imageview = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._commonhelper = new com.galletec.dayjournal.clscommon();
_selectedcategoryid = (long) (-1);
_currentcolor = (int) (0);
mostCurrent._keyboard = new anywheresoftware.b4a.objects.IME();
mostCurrent._actionmenu = new at.galdezo.b4a.ahaActionBar.ahamenu();
mostCurrent._phone = new anywheresoftware.b4a.phone.Phone();
_skippausehandling = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._actionbar = new com.galletec.dayjournal.clsmdactionbar();
mostCurrent._pnldivider = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._navtimer = new anywheresoftware.b4a.objects.Timer();
return "";
}
public static String  _initactionbar() throws Exception{
// Builds the action bar on the activity's own panel, with "Categories" as its title.
mostCurrent._actionbar._initialize(mostCurrent.activityBA,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))),anywheresoftware.b4a.keywords.Common.True,getObject(),(int) (2),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._actionbar._titlelabel.setText("Categories");
// Both icons are 24dip square; slot 1 raises MenuAdd_Click and slot 2 raises MenuSave_Click.
mostCurrent._actionbar._createiconbutton(mostCurrent._commonhelper._loadsvgbitmap("svg/svg_addentry_white.svg",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24))).getObject(),(short) (1),"MenuAdd_Click");
mostCurrent._actionbar._createiconbutton(mostCurrent._commonhelper._loadsvgbitmap("svg/svg_save_white.svg",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24))).getObject(),(short) (2),"MenuSave_Click");
mostCurrent._actionbar._seticontype("ARROW");
return "";
}
public static String  _initlist() throws Exception{
int _itemheight = 0;
// Rows are 56dip tall, or 80dip when the screen diagonal is more than 6 inches.
_itemheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56));
// taller rows on large screens
if (mostCurrent._commonhelper._getscreendiaginches()>6) { 
_itemheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80));
 };
mostCurrent._ultimatelistview.Initialize(mostCurrent.activityBA,(byte) (50),(int) (10),"","ULV");
mostCurrent._ultimatelistview.setDividerHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)));
mostCurrent._ultimatelistview.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._ultimatelistview.FadingEdges(anywheresoftware.b4a.keywords.Common.False);
// Each OPTIONLIST row is built by _item_layoutcreator and filled by _item_contentfiller;
// _loadcategories adds only this layout.
mostCurrent._ultimatelistview.AddLayout("OPTIONLIST","Item_LayoutCreator","Item_ContentFiller",_itemheight,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ultimatelistview.AddLayout("CATEGORYSEPARATOR","CategorySeparator_LayoutCreator","CategorySeparator_ContentFiller",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35)),anywheresoftware.b4a.keywords.Common.False);
// The list fills the background panel's full width and current height.
mostCurrent._panelbg.AddView((android.view.View)(mostCurrent._ultimatelistview.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),mostCurrent._panelbg.getHeight());
return "";
}
/**
 * Fills one row from the cursor row given by _itemindex. The row layout's views are read by index
 * as 0 colour swatch, 1 title and 2 divider, so reordering layoutULVCategories breaks this. The
 * swatch and title are centred as holder height/2 - view height/2, so a 24-unit swatch in a
 * 56-unit row sits at top 16; the divider is placed at the bottom edge, 1dip above it.
 */
public static String  _item_contentfiller(long _itemindex,String _section,anywheresoftware.b4a.objects.PanelWrapper _panelholder,int _position) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pnlcolor = null;
anywheresoftware.b4a.objects.LabelWrapper _title = null;
anywheresoftware.b4a.objects.PanelWrapper _pnldiv = null;
_pnlcolor = new anywheresoftware.b4a.objects.PanelWrapper();
_title = new anywheresoftware.b4a.objects.LabelWrapper();
_pnldiv = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlcolor.setObject((android.view.ViewGroup)(_panelholder.GetView((int) (0)).getObject()));
_title.setObject((android.widget.TextView)(_panelholder.GetView((int) (1)).getObject()));
_pnldiv.setObject((android.view.ViewGroup)(_panelholder.GetView((int) (2)).getObject()));
mostCurrent._cursor.setPosition((int) (_itemindex));
_pnlcolor.setColor(mostCurrent._cursor.GetInt("COLOR"));
_pnlcolor.setTop((int) ((_panelholder.getHeight()/(double)2)-(_pnlcolor.getHeight()/(double)2)));
_title.setText(mostCurrent._cursor.GetString("CATNAME"));
_title.setTextColor(mostCurrent._appsettings._colordark);
_title.setTypeface((android.graphics.Typeface)(mostCurrent._appsettings._typefaceregular.getObject()));
_title.setTextSize((float) (mostCurrent._appsettings._bodytextsize));
_title.setTop((int) ((_panelholder.getHeight()/(double)2)-(_title.getHeight()/(double)2)));
_pnldiv.setColor(mostCurrent._appsettings._colordivider);
_pnldiv.setTop((int) (_panelholder.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))));
return "";
}
public static String  _item_layoutcreator(String _section,anywheresoftware.b4a.objects.PanelWrapper _panelholder) throws Exception{
// Loads the row layout into each new row panel; the content is set later by the filler.
_panelholder.LoadLayout("layoutULVCategories",mostCurrent.activityBA);
return "";
}
/**
 * Reopens the shared cursor on categories with CATID above 0, sorted by name, and adds one row per
 * cursor row with the row index as its value. Rows with id 0 are left out; deleted categories'
 * entries are moved to id 0, shown as "No Category". The form is reset after the reload.
 */
public static String  _loadcategories() throws Exception{
int _i = 0;
mostCurrent._ultimatelistview.ClearContent(mostCurrent.activityBA);
_i = 0;
if (mostCurrent._cursor.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._cursor.Close();
 };
mostCurrent._cursor.setObject((android.database.Cursor)(mostCurrent._main._database.ExecQuery("select * from DJCATEGORY where CATID > 0 order by CATNAME")));
{
final int step4 = 1;
final int limit4 = (int) (mostCurrent._cursor.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
mostCurrent._cursor.setPosition(_i);
mostCurrent._ultimatelistview.AddItem("OPTIONLIST",_i);
 }
};
_resetform();
return "";
}
public static String  _menu_click(Object _tag) throws Exception{
// MENU_HELP is the only tag handled; any other tag does nothing.
switch (BA.switchObjectToInt(_tag,"MENU_HELP")) {
case 0: {
// The help page is set before the Help activity starts, so it opens on the index page.
mostCurrent._help._helppage = "index";
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("Help"));
 break; }
}
;
return "";
}
public static String  _menuadd_click() throws Exception{
_resetform();
return "";
}
public static String  _menusave_click() throws Exception{
String _name = "";
String _query = "";
// Names that are empty after trimming are rejected with a message box.
if ((mostCurrent._txtname.getText().trim()).equals("") == false) { 
_name = mostCurrent._txtname.getText().trim();
// Doubles single quotes so the name stays inside the SQL string literal; for example, O'Neil
// becomes O''Neil.
_name = _name.replace("'","''");
_query = "";
// -1 means no category is selected, so a new one is inserted
if (_selectedcategoryid==-1) { 
// A new row takes the id from _nextcategoryid along with the current colour.
_query = "insert into DJCATEGORY (CATID, CATNAME, COLOR) values("+BA.NumberToString(_nextcategoryid())+", '"+_name+"', "+BA.NumberToString(_currentcolor)+")";
 }else {
_query = "update DJCATEGORY set CATNAME = '"+_name+"', COLOR = "+BA.NumberToString(_currentcolor)+" where CATID = "+BA.NumberToString(_selectedcategoryid);
 };
try {
// A failed write is logged through the helper and is not rethrown; the list is reloaded only when
// the write succeeds.
mostCurrent._main._database.ExecNonQuery(_query);
_loadcategories();
 } 
       catch (Exception e22) {
			processBA.setLastException(e22);
mostCurrent._commonhelper._writedebuglog("Categories:GetBackupDir:"+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
 };
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox2("Category name is required","Category","OK","","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
 };
// These steps run on both paths, including the one that rejected an empty name.
mostCurrent._keyboard.HideKeyboard(mostCurrent.activityBA);
if (_closeonsave==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._activity.Finish();
 };
return "";
}
public static String  _resetform() throws Exception{
// The default colour is light grey, RGB(220,220,220), shown with a 1-unit grey border.
_currentcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (220),(int) (220),(int) (220));
mostCurrent._commonhelper._libdrawpanelborder(mostCurrent._panelcolor,(float) (1),_currentcolor,anywheresoftware.b4a.keywords.Common.Colors.Gray);
mostCurrent._txtname.setText("");
_selectedcategoryid = (long) (-1);
// Clearing the selection to -1 makes the next save insert a new category.
mostCurrent._keyboard.ShowKeyboard((android.view.View)(mostCurrent._txtname.getObject()));
return "";
}
public static String  _panelcolor_click() throws Exception{
int _ok = 0;
anywheresoftware.b4a.agraham.dialogs.InputDialog.ColorDialogHSV _cd = null;
_ok = 0;
_cd = new anywheresoftware.b4a.agraham.dialogs.InputDialog.ColorDialogHSV();
mostCurrent._keyboard.HideKeyboard(mostCurrent.activityBA);
// The dialog opens on the current colour; only an OK changes _currentcolor and redraws the swatch,
// and the new colour is stored at the next save.
_cd.setRGB(_currentcolor);
_ok = _cd.Show("Category Colour","OK","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_ok==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_currentcolor = _cd.getRGB();
mostCurrent._commonhelper._libdrawpanelborder(mostCurrent._panelcolor,(float) (1),_currentcolor,anywheresoftware.b4a.keywords.Common.Colors.Gray);
 };
return "";
}
public static String  _process_globals() throws Exception{
// Runs once per process, so _closeonsave keeps any value set later until the process ends.
_closeonsave = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _timernavicon_tick() throws Exception{
// Disabled first so the timer fires only once.
mostCurrent._navtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._actionmenu._isvisible()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._actionmenu._hide();
 };
mostCurrent._activity.Finish();
return "";
}
public static String  _ulv_itemclick(long _position,int _value,anywheresoftware.b4a.objects.PanelWrapper _panelholder) throws Exception{
// The list position is used directly as the cursor row.
mostCurrent._cursor.setPosition((int) (_position));
// Only rows with a positive CATID are loaded into the form. A DarkGray border marks an existing
// category being edited, where a new one has a Gray border.
if (mostCurrent._cursor.GetLong("CATID")>0) { 
_selectedcategoryid = mostCurrent._cursor.GetLong("CATID");
mostCurrent._txtname.setText(mostCurrent._cursor.GetString("CATNAME"));
_currentcolor = mostCurrent._cursor.GetInt("COLOR");
mostCurrent._commonhelper._libdrawpanelborder(mostCurrent._panelcolor,(float) (1),_currentcolor,anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
 };
return "";
}
public static String  _ulv_itemlongclick(long _position,int _value,anywheresoftware.b4a.objects.PanelWrapper _panelholder) throws Exception{
int _response = 0;
String _catid = "";
mostCurrent._cursor.setPosition((int) (_position));
// Asks for confirmation first; only Yes deletes the category.
if (mostCurrent._cursor.GetLong("CATID")>0) { 
_response = 0;
_response = anywheresoftware.b4a.keywords.Common.Msgbox2("Entries in the "+mostCurrent._cursor.GetString("CATNAME")+" category will be assigned to 'No Category'","Delete this category?","Yes","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_response==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// The id is read as a string so it can be concatenated into both statements and compared with
// main's id after formatting it with NumberToString.
_catid = mostCurrent._cursor.GetString("CATID");
mostCurrent._main._database.ExecNonQuery("delete from DJCATEGORY where CATID = "+_catid);
// Entries of the deleted category are reassigned to CATID 0 after the category row is removed.
mostCurrent._main._database.ExecNonQuery("update DJENTRY set CATID = 0 where CATID = "+_catid);
// The list's cache is refreshed before the rows are reloaded.
mostCurrent._ultimatelistview.CloseCache(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ultimatelistview.ReopenDiskCache(mostCurrent.activityBA);
// reset the main screen's selection if it pointed to the deleted category
if ((_catid).equals(BA.NumberToString(mostCurrent._main._currentcategoryid))) { 
mostCurrent._main._currentcategoryid = (long) (0);
mostCurrent._main._currentcategoryindex = (int) (0);
mostCurrent._main._currentcategoryname = "No Category";
 };
_loadcategories();
 };
 };
return "";
}
/**
 * Applies only when a password is stored. AppLostFocus holds the time in milliseconds when the app
 * lost focus; a value of 0 skips the lock. Otherwise the password screen starts once lost +
 * timeout × 1000 ≤ now, so with a 60-second timeout it appears at or after lost + 60000 ms.
 * Without a password, hasstoredpassword is cleared instead.
 */
public static boolean  _checkapplock() throws Exception{
long _applostfocus = 0L;
anywheresoftware.b4a.objects.IME _ime = null;
if ((mostCurrent._appsettings._storedpassword).equals("") == false) { 
_applostfocus = (long) (Double.parseDouble(mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"AppLostFocus","0")));
if (_applostfocus>0) { 
// ask for the password once the timeout since losing focus has passed
if ((_applostfocus+mostCurrent._appsettings._timeoutseconds*1000)<=anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._passwordlock.getObject()));
 };
 };
 }else {
mostCurrent._appsettings._hasstoredpassword = anywheresoftware.b4a.keywords.Common.False;
 };
// A fresh IME object is used to hide the keyboard before the method returns true.
_ime = new anywheresoftware.b4a.objects.IME();
_ime.Initialize("IME");
_ime.HideKeyboard(mostCurrent.activityBA);
return anywheresoftware.b4a.keywords.Common.True;
}
}
