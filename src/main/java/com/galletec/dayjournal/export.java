package com.galletec.dayjournal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.dropbox.DbxAccountManagerWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.object.RippleViewWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.AnalyticsTracker;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.phone.Phone;

import at.galdezo.b4a.ahaActionBar.ahamenu;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Activity that hosts the export screen. The Android lifecycle callbacks are forwarded as named
 * events ("activity_create", "activity_resume", "activity_pause" and so on) through `processBA` to
 * the static underscore methods further down.
 */
public class export extends Activity implements B4AActivity{
	/**
	 * Instance currently in front. It is set in `onCreate` and `onResume` and cleared in
	 * `onPause`, and every static event handler reaches its widgets through it, so they must only
	 * run while the activity is active.
	 */
	public static export mostCurrent;
	/**
	 * Becomes true once `WaitForLayout` has seen a non-zero width, so that the creation events are
	 * raised only once per instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first `activity_create` has been raised in this process. It is passed on as
	 * `_firsttime`, and it decides whether `onCreate` builds a new `processBA`.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event dispatcher. It is created on the first `onCreate` and reused by later
	 * instances, and every `raiseEvent` call and timer goes through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance dispatcher built in `afterFirstLayout` around the layout. Dialogs, layout
	 * loading and `DipToCurrent`/`PerXToCurrent` scaling use it.
	 */
	BA activityBA;
	ActivityWrapper _activity;
	/**
	 * Menu entries collected by `addMenuItem`. It stays null when nothing was added, and
	 * `onCreateOptionsMenu` then shows no menu.
	 */
	java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak link to an instance that was paused without finishing. A later `onCreate` finishes that
     * instance, so at most one copy of this screen is kept alive.
     */
    public static WeakReference<Activity> previousOne;
		public Common __c = null;
		public AnalyticsTracker _analyticstracker = null;
		public RippleViewWrapper _rippleview = null;
		public LabelWrapper _lbfrom = null;
		public LabelWrapper _lbto = null;
		public EditTextWrapper _txtcontains = null;
		public djsettings _settings = null;
		public clscommon _commonhelper = null;
		/**
		 * Inclusive range bounds in milliseconds for the DTM filter. `_startmillis` holds 00:00:00
		 * of the chosen start day and `_endmillis` holds 23:59:59 of the chosen end day.
		 */
		public static long _startmillis = 0L;
		public static long _endmillis = 0L;
		public ProgressBarWrapper _progressbar1 = null;
		public SpinnerWrapper _spincat = null;
		/**
		 * Category ID used in the query. It is -1 for the "All" entry, which drops the category
		 * clause; otherwise it is the CATID of the selected spinner item.
		 */
		public static int _selectedcategoryid = 0;
		/**
		 * Number of files handed to the zipper. `_exportzip_zipprogression` divides by it to turn
		 * a file number into a percentage.
		 */
		public static int _filecount = 0;
		public ButtonWrapper _buttemplate = null;
		/**
		 * Format IDs, assigned 0 to 4 in `_globals`. They are also the argument order of the
		 * `switchObjectToInt` calls, so each ID equals its case number in those switches.
		 */
		public static int _export_html = 0;
		public static int _export_dayone = 0;
		public static int _export_csv = 0;
		public static int _export_txt = 0;
		public static int _export_xml = 0;
		public List _emptylist = null;
		/**
		 * Root folder chosen by `_getexportdir`. The files are written to and zipped from
		 * `_exportdir + "/DayJournal/export"`.
		 */
		public static String _exportdir = "";
		/**
		 * `_categoryitems` and `_exporttypes` hold the objects behind each spinner row, in the
		 * same order as the rows, so a spinner's selected index is also the index into its list.
		 */
		public List _categoryitems = null;
		public List _exporttypes = null;
		public static int _exporttype = 0;
		/**
		 * Set just before the mail app is opened. `_activity_resume` reads it together with
		 * `_emailsentmillis` to delay the password check when the user returns.
		 */
		public static boolean _emailsent = false;
		public static long _emailsentmillis = 0L;
		public ahamenu _actionmenu = null;
		public Phone _phone = null;
		public static int _dialogwidth = 0;
		public static boolean _isresumed = false;
		public LabelWrapper _lbfromtitle = null;
		public LabelWrapper _lbtotitle = null;
		public LabelWrapper _lbcontainstitle = null;
		public LabelWrapper _lbcat = null;
		/**
		 * When true, `_activity_pause` does not release the action bar helper. It is false after
		 * `_globals`.
		 */
		public static boolean _skipactionbarcleanup = false;
		public Phone.PhoneWakeState _wakestate = null;
		public clsmdactionbar _actionbarhelper = null;
		public PanelWrapper _paneldivider = null;
		public DbxAccountManagerWrapper _dbxmanager = null;
		public static int _dropboxstate = 0;
		/**
		 * Set by `_getexportdir` when the user picks the Dropbox option. `_exportzip_zipdone` then
		 * links the account instead of offering to share the zip.
		 */
		public static boolean _exporttodropbox = false;
		/**
		 * Format ID taken from the type spinner in `_timeraction_tick`. It is read by the per-row
		 * switch, by the zip-done handler and by the Dropbox file naming.
		 */
		public static int _selectedexportid = 0;
		public SpinnerWrapper _spintype = null;
		public LabelWrapper _lbtype = null;
		public ButtonWrapper _butclear = null;
		public ButtonWrapper _butaction = null;
		/**
		 * Each button or nav-icon click starts one of these timers with `_settings._clickdelay`.
		 * The matching `_tick` handler disables its timer first, so it fires once per click.
		 */
		public Timer _timerclear = null;
		public Timer _timeraction = null;
		public Timer _timernavicon = null;
		public main _main = null;
		public photoview _photoview = null;
		public viewentry _viewentry = null;
		public recordaudio _recordaudio = null;
		public settings _settingsmodule = null;
		public calendarview _calendarview = null;
		public help _help = null;
		public importxml _importxml = null;
		public servicekeepalive _servicekeepalive = null;
		public journalentry _journalentry = null;
		public serviceremind _serviceremind = null;
		public backup _backup = null;
		public passwordlock _passwordlock = null;
		public statistics _statistics = null;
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
/**
 * Record behind one row of the type spinner. Only `ID` and `Name` are filled in by
 * `_inittypespinner`.
 */
public static class _typexport{
public boolean IsInitialized;
public int ID;
public String Name;
public long RecordID;
public boolean UsesTemplate;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper Icon;
/**
 * Sets every field to its empty default and marks the record as initialized. The `Icon` field
 * receives a fresh, empty bitmap wrapper.
 */
public void Initialize() {
IsInitialized = true;
ID = 0;
Name = "";
RecordID = 0L;
UsesTemplate = false;
Icon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}

/**
 * Results of `subExists`, cached on first use. They stay null until the first key event, then
 * avoid a lookup on every later key press.
 */
private Boolean onKeySubExist = null;
private Boolean onKeyUpSubExist = null;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes activity results to the dispatcher, which routes them to whichever component
		// started the activity.
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Raises the "globals" event, which runs `_globals` and recreates every widget wrapper and
	 * per-instance field.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	/**
	 * Calls `initializeProcessGlobals` on the app's `main` class by reflection. Any failure is
	 * rethrown unchecked, which aborts creation.
	 */
	public static void initializeProcessGlobals() {
		try {
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
/**
 * Class handle passed to helpers such as the action menu and action bar, so they can raise events
 * back into this activity.
 */
public static Class<?> getObject() {
		return export.class;
	}

@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Only the first instance in the process creates `processBA` and loads the event-handler
        // table. Later instances reuse both.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.galletec.dayjournal", "com.galletec.dayjournal.export");
			processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (export).");
				p.finish();
			}
		}
        // The title bar is removed before `setContentView`, because the window feature must be
        // requested before content is added.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        mostCurrent = this;
		// The weak link to the old instance's dispatcher is dropped until `afterFirstLayout` sets
		// the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so that `WaitForLayout` runs the creation sequence again for this new instance.
		afterFirstLayout = false;
        // wait until the layout has a size before raising Activity_Create
        BA.handler.postDelayed(new WaitForLayout(), 5);
        
	}
	/**
	 * Retries every 5 ms while the layout width is 0. It stops if `afterFirstLayout` already ran
	 * or no instance is in front, for example after a quick pause.
	 */
	private static class WaitForLayout implements Runnable {
		public void run() {  
			if (afterFirstLayout || mostCurrent == null)
				return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// The measured size is written back as fixed layout parameters, so views loaded during
			// `activity_create` see the real width and height.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
  
		}
	}
	/**
	 * Runs the creation sequence in a fixed order: build the activity dispatcher, run the process
	 * and activity globals, raise `activity_create` with `isFirst`, then raise `activity_resume`.
	 */
	private void afterFirstLayout() {
        // Checked because a newer instance may have replaced this one while the layout poll was
        // pending.
        if (this != mostCurrent)
			return;
        // The activity dispatcher is created here rather than in `onCreate` because it needs the
        // laid-out root view.
        activityBA = new BA(this, layout, processBA, "com.galletec.dayjournal", "com.galletec.dayjournal.export");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View IDs restart at 0 for each new layout.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Only in shell (debug) mode: announces the instance to the shell before normal startup
        // continues.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.galletec.dayjournal.export", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Globals must exist before `activity_create`, which loads the layout into the widget
        // fields that `_globals` creates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (export) Create, isFirst = " + isFirst + " **");
        // `isFirst` is passed before being cleared, so `_activity_create` sees true only once per
        // process.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// `activity_create` may have finished or replaced the activity; in that case the resume
		// event is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (export) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is rebuilt, so items added during `activity_create`
        // appear. The method is reached by reflection to keep older API levels loadable.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Collects menu items for `onCreateOptionsMenu`, creating the list on first use.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Builds one Android menu item per collected entry. Each click raises "<eventname>_click" with
	 * the item title as sender.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // The constant 1 is `SHOW_AS_ACTION_IF_ROOM`. It is set by reflection because
                    // the method does not exist below API 11.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased, the form in which the dispatcher looks up handlers.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 /**
  * Forwards focus changes only when a handler for "activity_windowfocuschanged" exists.
  */
 @Override
 public void onWindowFocusChanged(boolean hasFocus) {
	 super.onWindowFocusChanged(hasFocus);
	 if (processBA.subExists("activity_windowfocuschanged"))
		 processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
 }
/**
 * Raises the click event of the menu entry and always reports the click as handled.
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
	@Override
 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
	    // Key handling is forwarded only when "activity_keypress" exists. Otherwise the platform's
	    // default behaviour applies.
	    if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later, Back is handled on a later loop pass and reported as consumed
			// right away. The handler's result can then only lead to `finish()` inside
			// `HandleKeyDelayed`.
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK && 
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys are handled synchronously, so the handler's result decides whether
				// the platform also processes the key.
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
		 * A null result (no return value) or true counts as consumed. False for Back finishes the
		 * activity, and false for any other key lets the platform handle it.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
				// The Back key closes the screen by hand here, because the original key event was
				// already reported as consumed.
				finish();
				return true;
			}
			return false;
		}
		
	}
    /**
     * Same consumed/not-consumed rule as for key down, but with no special case for the Back key.
     */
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
		// Stores the new intent so that later `getIntent()` calls see it instead of the one that
		// created the activity.
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause before `afterFirstLayout` has run raises no event, because no activity
        // dispatcher exists yet.
        if (_activity == null)
            return;
		// Any open message box is dismissed so it does not outlive the paused activity.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (export) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Cleared so that posted runnables and static handlers stop touching this instance.
        mostCurrent = null;
        // An activity that is only being backgrounded is remembered, so the next `onCreate` can
        // finish it. A finishing one is not remembered.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Dropped because a destroyed activity must not be finished again by a later `onCreate`.
		previousOne = null;
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // The resume event is posted rather than raised directly, so it runs after Android has
        // finished its own resume work.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
    /**
     * Holds the activity weakly so that a queued message does not keep a closed screen alive.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// Skipped if another instance took over, or this one paused again, before the message
			// ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (export) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }

/**
 * Deferred through `_timernavicon`; `_timernavicon_tick` then closes the screen.
 */
public static String  _abnavicon_click() throws Exception{
mostCurrent._timernavicon.Initialize(processBA,"timerNavIcon",mostCurrent._settings._clickdelay);
mostCurrent._timernavicon.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Toggles the overflow menu that `_activity_create` built.
 */
public static String  _aboverflowicon_click() throws Exception{
if (mostCurrent._actionmenu._isvisible()) { 
mostCurrent._actionmenu._hide();
 }else {
mostCurrent._actionmenu._show();
 };
return "";
}
/**
 * Loads the layout and styles every label, field and button from `_settings`. It also locks the
 * current orientation, sets the date range to today and builds the overflow menu and the action
 * bar.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.drawable.StateListDrawable _sld = null;
anywheresoftware.b4a.objects.drawable.StateListDrawable _sld2 = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd1 = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd2 = null;
mostCurrent._activity.LoadLayout("layoutExport",mostCurrent.activityBA);
mostCurrent._settings._initialize(processBA);
mostCurrent._commonhelper._initialize(processBA);
// Two state-list backgrounds that share the same colour drawables. When pressed they show light
// gray with corner radius 5, and when enabled they show white with radius 0.
_sld = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_sld2 = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_cd1 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd2 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd1.Initialize(anywheresoftware.b4a.keywords.Common.Colors.LightGray,(int) (5));
_cd2.Initialize(anywheresoftware.b4a.keywords.Common.Colors.White,(int) (0));
_sld.Initialize();
_sld.AddState(android.R.attr.state_pressed,(android.graphics.drawable.Drawable)(_cd1.getObject()));
_sld.AddState(android.R.attr.state_enabled,(android.graphics.drawable.Drawable)(_cd2.getObject()));
_sld2.Initialize();
_sld2.AddState(android.R.attr.state_pressed,(android.graphics.drawable.Drawable)(_cd1.getObject()));
_sld2.AddState(android.R.attr.state_enabled,(android.graphics.drawable.Drawable)(_cd2.getObject()));
// Prepares the Dropbox manager with the stored app key and secret. Its events arrive as
// "dbxManager_*" handlers.
mostCurrent._dbxmanager.Initialize(mostCurrent._settings._dropboxkey,mostCurrent._settings._dropboxsecret,"dbxManager");
// The orientation is locked to the current one, so the screen does not rotate in the middle of an
// export. The value 1 means portrait and 0 means landscape.
if (mostCurrent._activity.getHeight()>mostCurrent._activity.getWidth()) { 
mostCurrent._phone.SetScreenOrientation(processBA,(int) (1));
 }else {
mostCurrent._phone.SetScreenOrientation(processBA,(int) (0));
 };
// Dialog width is 77% of the screen width in portrait and 50% in landscape. For example, on a 1080
// px wide portrait screen, 77% gives about 831 px.
if (mostCurrent._activity.getHeight()>mostCurrent._activity.getWidth()) { 
_dialogwidth = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (77),mostCurrent.activityBA);
 }else {
_dialogwidth = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA);
 };
// Opens the journal database if `main` has not opened it yet, so this screen also works when it is
// started directly.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._database.IsInitialized())) { 
mostCurrent._main._database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DayJournal/database/dayjournal.db",anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._paneldivider.setColor(mostCurrent._settings._colordivider);
// The global date format is set to the first 10 characters of the stored format. For instance,
// with "dd/MM/yyyy HH:mm" only "dd/MM/yyyy" is kept, so the labels show the date without the time.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(mostCurrent._settings._datetimeformat.substring((int) (0),(int) (10)));
mostCurrent._lbfrom.setText(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
mostCurrent._lbto.setText(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
mostCurrent._lbfromtitle.setTextColor(mostCurrent._settings._colordark);
mostCurrent._lbfromtitle.setTypeface((android.graphics.Typeface)(mostCurrent._settings._typefaceregular.getObject()));
mostCurrent._lbfromtitle.setTextSize(mostCurrent._settings._bodytextsize);
mostCurrent._lbtotitle.setTextColor(mostCurrent._settings._colordark);
mostCurrent._lbtotitle.setTypeface((android.graphics.Typeface)(mostCurrent._settings._typefaceregular.getObject()));
mostCurrent._lbtotitle.setTextSize(mostCurrent._settings._bodytextsize);
mostCurrent._lbfrom.setTextColor(mostCurrent._settings._colordark);
mostCurrent._lbfrom.setTypeface((android.graphics.Typeface)(mostCurrent._settings._typefaceregular.getObject()));
mostCurrent._lbfrom.setTextSize(mostCurrent._settings._bodytextsize);
mostCurrent._lbto.setTextColor(mostCurrent._settings._colordark);
mostCurrent._lbto.setTypeface((android.graphics.Typeface)(mostCurrent._settings._typefaceregular.getObject()));
mostCurrent._lbto.setTextSize(mostCurrent._settings._bodytextsize);
mostCurrent._lbcontainstitle.setTextColor(mostCurrent._settings._colordark);
mostCurrent._lbcontainstitle.setTypeface((android.graphics.Typeface)(mostCurrent._settings._typefaceregular.getObject()));
mostCurrent._lbcontainstitle.setTextSize(mostCurrent._settings._bodytextsize);
mostCurrent._txtcontains.setTextColor(mostCurrent._settings._colordark);
mostCurrent._txtcontains.setTypeface((android.graphics.Typeface)(mostCurrent._settings._typefaceregular.getObject()));
mostCurrent._txtcontains.setTextSize(mostCurrent._settings._bodytextsize);
mostCurrent._lbcat.setTextColor(mostCurrent._settings._colordark);
mostCurrent._lbcat.setTypeface((android.graphics.Typeface)(mostCurrent._settings._typefaceregular.getObject()));
mostCurrent._lbcat.setTextSize(mostCurrent._settings._bodytextsize);
mostCurrent._lbtype.setTextColor(mostCurrent._settings._colordark);
mostCurrent._lbtype.setTypeface((android.graphics.Typeface)(mostCurrent._settings._typefaceregular.getObject()));
mostCurrent._lbtype.setTextSize(mostCurrent._settings._bodytextsize);
mostCurrent._butaction.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._butaction.setTextColor(mostCurrent._settings._accentcolor);
mostCurrent._butaction.setTextSize(mostCurrent._settings._buttontextsize);
mostCurrent._butaction.setTypeface((android.graphics.Typeface)(mostCurrent._settings._typefacemedium.getObject()));
mostCurrent._butaction.setBackground((android.graphics.drawable.Drawable)(_sld2.getObject()));
// The same ripple wrapper is initialized twice, once for each button.
mostCurrent._rippleview.Initialize(mostCurrent.activityBA,(android.view.View)(mostCurrent._butaction.getObject()),anywheresoftware.b4a.keywords.Common.Colors.Gray,(int) (100),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._butclear.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._butclear.setTextColor(mostCurrent._settings._colordark);
mostCurrent._butclear.setTextSize(mostCurrent._settings._buttontextsize);
mostCurrent._butclear.setTypeface((android.graphics.Typeface)(mostCurrent._settings._typefacemedium.getObject()));
mostCurrent._butclear.setBackground((android.graphics.drawable.Drawable)(_sld.getObject()));
mostCurrent._rippleview.Initialize(mostCurrent.activityBA,(android.view.View)(mostCurrent._butclear.getObject()),anywheresoftware.b4a.keywords.Common.Colors.Gray,(int) (100),anywheresoftware.b4a.keywords.Common.True);
// The start is today at 00:00:00 and the end is today at 23:59:59, so by default the export covers
// exactly the current day.
_startmillis = dateutils._setdateandtime(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (0),(int) (0),(int) (0));
_endmillis = dateutils._setdateandtime(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (23),(int) (59),(int) (59));
// In landscape the date labels are left-aligned and vertically centred.
if (mostCurrent._activity.getWidth()>mostCurrent._activity.getHeight()) { 
mostCurrent._lbfrom.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
mostCurrent._lbto.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.LEFT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
 };
// The menu's x position is the full width minus 5 dip, which places it at the right edge with a 5
// dip top offset.
mostCurrent._actionmenu._initialize(mostCurrent.activityBA,mostCurrent._activity,export.getObject(),"Menu",(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._actionmenu._setshadow(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._actionmenu._setvisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._actionmenu._settextsize(mostCurrent._settings._bodytextsize);
// The help item has a null bitmap, so no icon is shown. Its tag "MENU_HELP" is what `_menu_click`
// matches.
mostCurrent._actionmenu._additem("Help",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),"MENU_HELP");
_initactionbar();
return "";
}
/**
 * Back closes an open overflow menu and is reported as consumed. Any other key, or Back with the
 * menu hidden, returns false, and false for Back finishes the activity.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK && mostCurrent._actionmenu._isvisible()) { 
mostCurrent._actionmenu._hide();
if (true) return (anywheresoftware.b4a.keywords.Common.True);
 };
return false;
}
/**
 * Stops analytics and releases the wake lock, which may still be held if an export is running.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._analyticstracker.Stop(mostCurrent.activityBA);
mostCurrent._wakestate.ReleaseKeepAlive();
if (_skipactionbarcleanup==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._actionbarhelper._release();
 };
return "";
}
/**
 * Restarts analytics, reloads settings and rebuilds both spinners. It then decides whether the
 * password lock must be checked.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._analyticstracker.Start(mostCurrent.activityBA);
mostCurrent._settings._loadsettings();
// _isresumed is set to False whenever the settings hold a stored password.
if (mostCurrent._settings._hasstoredpassword==anywheresoftware.b4a.keywords.Common.True) { 
_isresumed = anywheresoftware.b4a.keywords.Common.False;
 }else {
_isresumed = anywheresoftware.b4a.keywords.Common.True;
 };
// Both spinners are rebuilt on every resume. The category goes back to main._currentcategoryid and
// the type back to HTML.
_initcategoryspinner();
_inittypespinner();
// after sharing by e-mail, only continue once the configured time has passed
if (_emailsent) { 
if (_emailsent==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
// A return within the idle timeout after sharing leaves `_emailsent` set and skips the lock check.
// For example, with a 60 s timeout, a return after 40 s skips the check, while one after 90 s
// clears the flag and runs it.
if (mostCurrent._commonhelper._secondsbetween(_emailsentmillis,anywheresoftware.b4a.keywords.Common.DateTime.getNow())<=mostCurrent._settings._idletimeoutseconds) { 
if (true) return "";};
 };
_emailsent = anywheresoftware.b4a.keywords.Common.False;
// `_checkpasswordlock` may open the lock screen. The app exits when it returns false.
if (anywheresoftware.b4a.keywords.Common.Not(_checkpasswordlock())) { 
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
return "";
}
/**
 * The export is started from the timer tick, not from the click itself.
 */
public static String  _butaction_click() throws Exception{
mostCurrent._timeraction.Initialize(processBA,"timerAction",mostCurrent._settings._clickdelay);
mostCurrent._timeraction.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * The form is reset from `_timerclear_tick` after the click delay.
 */
public static String  _butclear_click() throws Exception{
mostCurrent._timerclear.Initialize(processBA,"timerClear",mostCurrent._settings._clickdelay);
mostCurrent._timerclear.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Raised after `LinkAccount`. On success it uploads the zip already written to the export folder,
 * under a name that records the format and the time.
 */
public static String  _dbxmanager_accountready(boolean _linked) throws Exception{
String _fileoutput = "";
String _filedate = "";
if (_linked) { 
_fileoutput = "";
// The date pattern "ddMMyyyy-HHmm" gives file names such as "DJExport_CSV_<day month year>-<hour
// minute>.zip". It also changes the global date format, which other handlers set again before they
// format dates.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("ddMMyyyy-HHmm");
_filedate = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
// `switchObjectToInt` returns the position of the matching value. Because the IDs are 0 to 4 in
// this same order, an ID of 2 (CSV) selects case 2. An ID matching none of them gives -1, and the
// file name stays empty.
switch (BA.switchObjectToInt(_selectedexportid,_export_html,_export_dayone,_export_csv,_export_txt,_export_xml)) {
case 0: {
_fileoutput = "DJExport_HTML_"+_filedate+".zip";
 break; }
case 1: {
_fileoutput = "DJExport_DAYONE_"+_filedate+".zip";
 break; }
case 2: {
_fileoutput = "DJExport_CSV_"+_filedate+".zip";
 break; }
case 3: {
_fileoutput = "DJExport_TEXT_"+_filedate+".zip";
 break; }
case 4: {
_fileoutput = "DJExport_XML_"+_filedate+".zip";
 break; }
}
;
// The local file is `DJExport.zip` in the export folder, and the remote target is the "/export"
// folder under the dated name.
mostCurrent._dbxmanager.UploadFile(_exportdir+"/DayJournal/export","DJExport.zip","/export",_fileoutput);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Sent to Dropbox",anywheresoftware.b4a.keywords.Common.False);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Dropbox Connection Error",anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Reports the success or failure of a Dropbox transfer with a short toast.
 */
public static String  _dbxmanager_downloadcompleted(boolean _success,String _path,String _destpath) throws Exception{
if (_success) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Export uploaded Dropbox",anywheresoftware.b4a.keywords.Common.False);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Export to Dropbox Failed",anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Creates a fresh wrapper for every widget and helper, and resets all shared static state, before
 * each `activity_create`. The `_export_*` IDs get their values only here.
 */
public static String  _globals() throws Exception{
mostCurrent._analyticstracker = new anywheresoftware.b4a.objects.AnalyticsTracker();
mostCurrent._rippleview = new anywheresoftware.b4a.object.RippleViewWrapper();
mostCurrent._lbfrom = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbto = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._txtcontains = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._settings = new com.galletec.dayjournal.djsettings();
mostCurrent._commonhelper = new com.galletec.dayjournal.clscommon();
_startmillis = 0L;
_endmillis = 0L;
mostCurrent._progressbar1 = new anywheresoftware.b4a.objects.ProgressBarWrapper();
mostCurrent._spincat = new anywheresoftware.b4a.objects.SpinnerWrapper();
_selectedcategoryid = 0;
mostCurrent._settings = new com.galletec.dayjournal.djsettings();
_filecount = 0;
mostCurrent._buttemplate = new anywheresoftware.b4a.objects.ButtonWrapper();
_export_html = 0;
_export_dayone = 1;
_export_csv = 2;
_export_txt = 3;
_export_xml = 4;
mostCurrent._emptylist = new anywheresoftware.b4a.objects.collections.List();
_exportdir = "";
mostCurrent._categoryitems = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._exporttypes = new anywheresoftware.b4a.objects.collections.List();
_exporttype = 0;
mostCurrent._actionmenu = new at.galdezo.b4a.ahaActionBar.ahamenu();
_emailsent = false;
_emailsentmillis = 0L;
mostCurrent._phone = new anywheresoftware.b4a.phone.Phone();
_dialogwidth = 0;
_isresumed = false;
mostCurrent._lbfromtitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbtotitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbcontainstitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbcat = new anywheresoftware.b4a.objects.LabelWrapper();
_skipactionbarcleanup = false;
mostCurrent._wakestate = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
mostCurrent._actionbarhelper = new com.galletec.dayjournal.clsmdactionbar();
mostCurrent._paneldivider = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._dbxmanager = new anywheresoftware.b4a.dropbox.DbxAccountManagerWrapper();
_dropboxstate = 0;
_exporttodropbox = false;
_selectedexportid = 0;
mostCurrent._spintype = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._lbtype = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._butclear = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._butaction = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._timerclear = new anywheresoftware.b4a.objects.Timer();
mostCurrent._timeraction = new anywheresoftware.b4a.objects.Timer();
mostCurrent._timernavicon = new anywheresoftware.b4a.objects.Timer();
return "";
}
/**
 * Builds the action bar over the activity's root panel with "Export" as title and an arrow icon.
 * Its nav icon click reaches `_abnavicon_click`.
 */
public static String  _initactionbar() throws Exception{
mostCurrent._actionbarhelper._initialize(mostCurrent.activityBA,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))),anywheresoftware.b4a.keywords.Common.True,export.getObject(),(int) (0),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._actionbarhelper._titlelabel.setText("Export");
mostCurrent._actionbarhelper._seticontype("ARROW");
return "";
}
/**
 * Refills the category spinner from DJCATEGORY. An "All" entry with ID -1 comes first, then one
 * entry per row in CATID order, and the entry matching `main._currentcategoryid` is preselected.
 */
public static String  _initcategoryspinner() throws Exception{
com.galletec.dayjournal.journalentry._typcats _cat = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c1 = null;
int _defaultindex = 0;
int _i = 0;
_defaultindex = (int) (0);
mostCurrent._spincat.Clear();
mostCurrent._categoryitems.Initialize();
_cat = new com.galletec.dayjournal.journalentry._typcats();
// -1 marks "All". `_runexport` tests for `> -1` to decide whether the query gets a category
// clause.
_cat.ID = (long) (-1);
_cat.nme = "All";
_cat.col = (int) (0);
mostCurrent._categoryitems.Add((Object)(_cat));
mostCurrent._spincat.Add(_cat.nme);
_c1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_selectedcategoryid = (int) (0);
// The cursor is closed after the loop. If the table is empty, only "All" is shown and stays
// selected.
_c1.setObject(mostCurrent._main._database.ExecQuery("select * from DJCATEGORY order by CATID"));
{
final int step17 = 1;
final int limit17 = (int) (_c1.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit17 ;_i = _i + step17 ) {
_c1.setPosition(_i);
_cat = new com.galletec.dayjournal.journalentry._typcats();
_cat.ID = _c1.GetLong("CATID");
_cat.nme = _c1.GetString("CATNAME");
_cat.col = _c1.GetInt("COLOR");
mostCurrent._categoryitems.Add((Object)(_cat));
mostCurrent._spincat.Add(_cat.nme);
// Row i sits at spinner index i+1 because "All" is at index 0. For example, a match at row 2
// selects index 3. Without any match, index 0 ("All") stays selected.
if (_cat.ID==mostCurrent._main._currentcategoryid) { 
_selectedcategoryid = (int) (_cat.ID);
_defaultindex = (int) ((_i+1));
 };
 }
};
_c1.Close();
mostCurrent._spincat.setSelectedIndex(_defaultindex);
return "";
}
/**
 * Fills the type spinner in display order HTML, CSV, Text, XML, then Day One, and selects HTML.
 * The order differs from the ID order, so spinner index 1 holds CSV with ID 2.
 */
public static String  _inittypespinner() throws Exception{
com.galletec.dayjournal.export._typexport _e = null;
mostCurrent._spintype.Clear();
mostCurrent._exporttypes.Initialize();
_selectedcategoryid = (int) (0);
_e = new com.galletec.dayjournal.export._typexport();
_e.ID = _export_html;
_e.Name = "HTML";
mostCurrent._exporttypes.Add((Object)(_e));
mostCurrent._spintype.Add(_e.Name);
_e = new com.galletec.dayjournal.export._typexport();
_e.ID = _export_csv;
_e.Name = "CSV";
mostCurrent._exporttypes.Add((Object)(_e));
mostCurrent._spintype.Add(_e.Name);
_e = new com.galletec.dayjournal.export._typexport();
_e.ID = _export_txt;
_e.Name = "Text";
mostCurrent._exporttypes.Add((Object)(_e));
mostCurrent._spintype.Add(_e.Name);
_e = new com.galletec.dayjournal.export._typexport();
_e.ID = _export_xml;
_e.Name = "XML";
mostCurrent._exporttypes.Add((Object)(_e));
mostCurrent._spintype.Add(_e.Name);
_e = new com.galletec.dayjournal.export._typexport();
_e.ID = _export_dayone;
_e.Name = "Day One";
mostCurrent._exporttypes.Add((Object)(_e));
mostCurrent._spintype.Add(_e.Name);
// HTML, at index 0, is the default each time the list is rebuilt.
mostCurrent._spintype.setSelectedIndex((int) (0));
return "";
}
/**
 * Shows a date picker starting at the current start day. On OK it moves `_startmillis` to 00:00:00
 * of the picked day and updates the label.
 */
public static String  _lbfrom_click() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog _dtpick = null;
_dtpick = new anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog();
_dtpick.setShowCalendar(anywheresoftware.b4a.keywords.Common.False);
_dtpick.setYear(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_startmillis));
_dtpick.setMonth(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_startmillis));
_dtpick.setDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_startmillis));
if (_dtpick.Show("","From Date","OK","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_startmillis = dateutils._setdateandtime(mostCurrent.activityBA,_dtpick.getYear(),_dtpick.getMonth(),_dtpick.getDayOfMonth(),(int) (0),(int) (0),(int) (0));
// After a pick the label uses the fixed "dd/MM/yyyy" pattern rather than the pattern from
// settings.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
mostCurrent._lbfrom.setText(anywheresoftware.b4a.keywords.Common.DateTime.Date(_startmillis));
 };
return "";
}
/**
 * Like `_lbfrom_click`, but `_endmillis` becomes 23:59:59 of the picked day, so that day's entries
 * are included in full.
 */
public static String  _lbto_click() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog _dtpick = null;
_dtpick = new anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog();
_dtpick.setShowCalendar(anywheresoftware.b4a.keywords.Common.False);
_dtpick.setYear(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_endmillis));
_dtpick.setMonth(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_endmillis));
_dtpick.setDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_endmillis));
if (_dtpick.Show("","To Date","OK","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_endmillis = dateutils._setdateandtime(mostCurrent.activityBA,_dtpick.getYear(),_dtpick.getMonth(),_dtpick.getDayOfMonth(),(int) (23),(int) (59),(int) (59));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
mostCurrent._lbto.setText(anywheresoftware.b4a.keywords.Common.DateTime.Date(_endmillis));
 };
return "";
}
/**
 * The only tag handled is "MENU_HELP": it tells the help screen which page to show and then opens
 * it.
 */
public static String  _menu_click(Object _tag) throws Exception{
switch (BA.switchObjectToInt(_tag,"MENU_HELP")) {
case 0: {
help._helppage = "export";
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("Help"));
 break; }
}
;
return "";
}
/**
 * Empty; this screen sets no process-wide globals of its own.
 */
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Builds a custom dialog holding one label, sized from `_dialogwidth`. Yes opens the `info`
 * activity, and any other answer just closes the dialog.
 */
public static String  _showupgradedialog() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomDialog2 _dialog = null;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
anywheresoftware.b4a.objects.LabelWrapper _lb = null;
int _response = 0;
_dialog = new anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomDialog2();
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl.Initialize(mostCurrent.activityBA,"pnl");
_lb = new anywheresoftware.b4a.objects.LabelWrapper();
_lb.Initialize(mostCurrent.activityBA,"");
_lb.setText("This feature is not available in the free version. Would you like to upgrade to Day Journal Pro?");
// The label is inset 5 dip on each side, so its width is `_dialogwidth` minus 10 dip and it fits
// the panel passed to the dialog.
_pnl.AddView((android.view.View)(_lb.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (_dialogwidth-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (140)));
_lb.setTextSize((float) (18));
_dialog.AddView((android.view.View)(_pnl.getObject()),_dialogwidth,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (160)));
_response = _dialog.Show("Day Journal Free","Yes","No Thanks","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_response==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._info.getObject()));
 };
return "";
}
/**
 * Reads the export format from the type spinner, then runs the export.
 */
public static String  _timeraction_tick() throws Exception{
com.galletec.dayjournal.export._typexport _e = null;
mostCurrent._timeraction.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_e = new com.galletec.dayjournal.export._typexport();
// The selected index is used directly as the index into `_exporttypes`. Both were filled in the
// same order by `_inittypespinner`, so they must be changed together.
_e = (com.galletec.dayjournal.export._typexport)(mostCurrent._exporttypes.Get(mostCurrent._spintype.getSelectedIndex()));
_selectedexportid = _e.ID;
_runexport();
return "";
}
/**
 * The dates go back to today, as when the screen opens: 00:00:00 to 23:59:59.
 */
public static String  _timerclear_tick() throws Exception{
// Also puts both spinners back on their first entries: "All" and HTML.
mostCurrent._timerclear.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._txtcontains.setText("");
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(mostCurrent._settings._datetimeformat.substring((int) (0),(int) (10)));
mostCurrent._lbfrom.setText(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
mostCurrent._lbto.setText(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_startmillis = dateutils._setdateandtime(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (0),(int) (0),(int) (0));
_endmillis = dateutils._setdateandtime(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (23),(int) (59),(int) (59));
mostCurrent._spincat.setSelectedIndex((int) (0));
mostCurrent._spintype.setSelectedIndex((int) (0));
return "";
}
/**
 * Closes the screen, hiding the overflow menu first if it is open.
 */
public static String  _timernavicon_tick() throws Exception{
mostCurrent._timernavicon.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._actionmenu._isvisible()) { 
mostCurrent._actionmenu._hide();};
mostCurrent._activity.Finish();
return "";
}
/**
 * Opens the password lock screen when a password is stored and the lock timeout has passed since
 * focus was lost. It also hides the keyboard and returns true.
 */
public static boolean  _checkpasswordlock() throws Exception{
long _applostfocus = 0L;
anywheresoftware.b4a.objects.IME _ime = null;
// An empty stored password means there is no lock: only `_hasstoredpassword` is cleared.
if ((mostCurrent._settings._storedpassword).equals("") == false) { 
// "AppLostFocus" is stored as text and is parsed as a double before being cut to long. A missing
// setting gives "0", which skips the check.
_applostfocus = (long)(Double.parseDouble(statemanager._getsetting(mostCurrent.activityBA,"AppLostFocus","0")));
// ask for the password again once the lock timeout has passed since the app lost focus
if (_applostfocus>0L) { 
// _timeoutseconds is in seconds and is scaled to ms. For example, with a timeout of 30 the lock is
// due 30000 ms after focus was lost.
if ((_applostfocus+(mostCurrent._settings._timeoutseconds*1000L))<=anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._passwordlock.getObject()));
 };
 };
 }else {
mostCurrent._settings._hasstoredpassword = anywheresoftware.b4a.keywords.Common.False;
 };
// The keyboard is hidden on every resume, whatever the lock state.
_ime = new anywheresoftware.b4a.objects.IME();
_ime.Initialize("IME");
_ime.HideKeyboard(mostCurrent.activityBA);
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
/**
 * Runs one export from start to finish. It validates the range, picks the target folder, queries
 * matching entries, writes each one with the chosen format, then starts the asynchronous zip that
 * ends in `_exportzip_zipdone`.
 */
public static String  _runexport() throws Exception{
com.galletec.dayjournal.djentry _dj = null;
com.galletec.dayjournal.djexport _dje = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c2 = null;
com.galletec.dayjournal.journalentry._typcats _cats = null;
String _filterstring = "";
String[] _filterargs = null;
int _rowscount = 0;
int _i = 0;
com.galletec.dayjournal.djentry._typphoto _p = null;
int _ii = 0;
flm.b4a.archiver.ArchiverForB4A _az = null;
String _zipdir = "";
anywheresoftware.b4a.objects.collections.List _files = null;
String[] _sfiles = null;
_dj = new com.galletec.dayjournal.djentry();
_dje = new com.galletec.dayjournal.djexport();
if (mostCurrent._activity.getHeight()>mostCurrent._activity.getWidth()) { 
mostCurrent._phone.SetScreenOrientation(processBA,(int) (1));
 }else {
mostCurrent._phone.SetScreenOrientation(processBA,(int) (0));
 };
// A start after the end is rejected before any file or widget is touched.
if (_startmillis>_endmillis) { 
anywheresoftware.b4a.keywords.Common.Msgbox2("Invalid date range.","Export","OK","","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (true) return "";
 };
// An empty result means the user backed out, for example by cancelling the Wi-Fi warning, and
// nothing is exported.
_exportdir = _getexportdir();
if ((_exportdir).equals("")) { 
if (true) return "";};
_dj._initialize(processBA);
// The writer is bound to the chosen root, and the export folder is emptied before new files are
// written.
_dje._initialize(processBA,_exportdir);
mostCurrent._settings._initialize(processBA);
_dje._clearexportfolder();
_c2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cats = new com.galletec.dayjournal.journalentry._typcats();
// The category is taken from the spinner at export time, so a selection made after the screen
// opened is honoured.
_cats = (com.galletec.dayjournal.journalentry._typcats)(mostCurrent._categoryitems.Get(mostCurrent._spincat.getSelectedIndex()));
_selectedcategoryid = (int) (_cats.ID);
_filterstring = "";
// With filter text the query gets two bound parameters, each wrapped in "%" on both sides,
// matching CONTENT or W_DESCRIPTION containing the text. The dates and the category ID are
// inserted as numbers.
if ((mostCurrent._txtcontains.getText()).equals("") == false) { 
_filterargs = new String[]{"%"+mostCurrent._txtcontains.getText()+"%","%"+mostCurrent._txtcontains.getText()+"%"};
// There are four query variants: with or without the text clause, and with or without the category
// clause. The inner join on DJCATEGORY drops entries whose CATID has no category row.
if (_selectedcategoryid>-1) { 
_filterstring = "select * from DJENTRY ent inner join DJCATEGORY cat on ent.CATID = cat.CATID where (CONTENT like ? or W_DESCRIPTION like ?) and (DTM >= "+BA.NumberToString(_startmillis)+" and DTM <= "+BA.NumberToString(_endmillis)+") and ent.CATID = "+BA.NumberToString(_selectedcategoryid)+" order by DTM asc";
 }else {
_filterstring = "select * from DJENTRY ent inner join DJCATEGORY cat on ent.CATID = cat.CATID where (CONTENT like ? or W_DESCRIPTION like ?) and (DTM >= "+BA.NumberToString(_startmillis)+" and DTM <= "+BA.NumberToString(_endmillis)+") order by DTM asc";
 };
 }else {
if (_selectedcategoryid>-1) { 
_filterstring = "select * from DJENTRY ent inner join DJCATEGORY cat on ent.CATID = cat.CATID where (DTM >= "+BA.NumberToString(_startmillis)+" and DTM <= "+BA.NumberToString(_endmillis)+") and ent.CATID = "+BA.NumberToString(_selectedcategoryid)+" order by DTM asc";
 }else {
_filterstring = "select * from DJENTRY ent inner join DJCATEGORY cat on ent.CATID = cat.CATID where (DTM >= "+BA.NumberToString(_startmillis)+" and DTM <= "+BA.NumberToString(_endmillis)+") order by DTM asc";
 };
 };
// `_filterargs` stays null when there is no filter text, which selects the unparameterized call.
if (_filterargs==null) { 
_c2.setObject(mostCurrent._main._database.ExecQuery(_filterstring));
 }else {
_c2.setObject(mostCurrent._main._database.ExecQuery2(_filterstring,_filterargs));
 };
_rowscount = _c2.getRowCount();
// These controls stay disabled and the wake lock stays held until ExportZip_ZipDone, or until the
// no-match branch below restores the controls and releases the lock.
mostCurrent._progressbar1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._wakestate.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbfrom.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbto.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._txtcontains.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._spincat.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._spintype.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._butaction.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._butclear.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// copy each matching row into the entry and write it with the selected exporter
{
final int step56 = 1;
final int limit56 = (int) (_rowscount-1);
_i = (int) (0) ;
for (;_i <= limit56 ;_i = _i + step56 ) {
// Progress is the share of rows already processed. For example, row 3 of 8 gives 37.5, shown as
// 37. The loop never shows 100.
mostCurrent._progressbar1.setProgress((int) ((double) _i/_rowscount*100.0));
anywheresoftware.b4a.keywords.Common.DoEvents();
// The same entry object is reused for every row, so it is reset before each row's fields are
// copied in.
_dj._reset();
_c2.setPosition(_i);
_dj._uuid = _c2.GetString("UUID");
_dj._now = _c2.GetLong("DTM");
_dj._gmtoffset = _c2.GetLong("TIMEZONEOFFSET");
if (_c2.GetString("CONTENT")!= null) { 
_dj._content = _c2.GetString("CONTENT");
 }else {
_dj._content = "";
 };
if (_c2.GetString("LOC_ADMIN_AREA")!= null) { 
_dj._locadminarea = _c2.GetString("LOC_ADMIN_AREA");
 }else {
_dj._locadminarea = "";
 };
if (_c2.GetString("LOC_COUNTRY")!= null) { 
_dj._loccountry = _c2.GetString("LOC_COUNTRY");
 }else {
_dj._loccountry = "";
 };
if (_c2.GetString("LOC_LOCALITY")!= null) { 
_dj._loclocality = _c2.GetString("LOC_LOCALITY");
 }else {
_dj._loclocality = "";
 };
if (_c2.GetString("LOC_PLACENAME")!= null) { 
_dj._locplacename = _c2.GetString("LOC_PLACENAME");
 }else {
_dj._locplacename = "";
 };
if (_c2.GetString("LOC_LATITUDE")!= null) { 
_dj._loclatitude = _c2.GetString("LOC_LATITUDE");
 }else {
_dj._loclatitude = "";
 };
if (_c2.GetString("LOC_LONGITUDE")!= null) { 
_dj._loclongitude = _c2.GetString("LOC_LONGITUDE");
 }else {
_dj._loclongitude = "";
 };
if (_c2.GetString("LOC_DISPLAYNAME")!= null) { 
_dj._locdisplayname = _c2.GetString("LOC_DISPLAYNAME");
 }else {
_dj._locdisplayname = "";
 };
if (_c2.GetInt("STARRED")==0) { 
_dj._starred = anywheresoftware.b4a.keywords.Common.False;
 }else {
_dj._starred = anywheresoftware.b4a.keywords.Common.True;
 };
if (_c2.GetString("W_CELSIUS")!= null) { 
_dj._wcelsius = _c2.GetString("W_CELSIUS");
 }else {
_dj._wcelsius = "";
 };
if (_c2.GetString("W_FAHRENHEIT")!= null) { 
_dj._wfahrenheit = _c2.GetString("W_FAHRENHEIT");
 }else {
_dj._wfahrenheit = "";
 };
if (_c2.GetString("W_DESCRIPTION")!= null) { 
_dj._wdescription = _c2.GetString("W_DESCRIPTION");
 }else {
_dj._wdescription = "";
 };
if (_c2.GetString("W_ICONNAME")!= null) { 
_dj._wiconname = _c2.GetString("W_ICONNAME");
 }else {
_dj._wiconname = "";
 };
if (_c2.GetString("W_WINDSPEEDMPH")!= null) { 
_dj._wwindspeedmph = _c2.GetString("W_WINDSPEEDMPH");
 }else {
_dj._wwindspeedmph = "";
 };
if (_c2.GetString("W_WINDSPEEDKPH")!= null) { 
_dj._wwindspeedkph = _c2.GetString("W_WINDSPEEDKPH");
 }else {
_dj._wwindspeedkph = "";
 };
if (_c2.GetString("W_DIRECTION")!= null) { 
_dj._wdirection = _c2.GetString("W_DIRECTION");
 }else {
_dj._wdirection = "";
 };
if (_c2.GetString("W_CLOUDCOVER")!= null) { 
_dj._wcloudcover = _c2.GetString("W_CLOUDCOVER");
 }else {
_dj._wcloudcover = "";
 };
if (_c2.GetString("W_HUMIDITY")!= null) { 
_dj._whumidity = _c2.GetString("W_HUMIDITY");
 }else {
_dj._whumidity = "";
 };
if (_c2.GetString("W_PRECIPITATION")!= null) { 
_dj._wprecipitation = _c2.GetString("W_PRECIPITATION");
 }else {
_dj._wprecipitation = "";
 };
if (_c2.GetString("W_PRESSURE")!= null) { 
_dj._wpressure = _c2.GetString("W_PRESSURE");
 }else {
_dj._wpressure = "";
 };
if (_c2.GetString("SUN_RISE")!= null) { 
_dj._sunrise = _c2.GetString("SUN_RISE");
 }else {
_dj._sunrise = "";
 };
if (_c2.GetString("SUN_SET")!= null) { 
_dj._sunset = _c2.GetString("SUN_SET");
 }else {
_dj._sunset = "";
 };
if (_c2.GetString("MOON_RISE")!= null) { 
_dj._moonrise = _c2.GetString("MOON_RISE");
 }else {
_dj._moonrise = "";
 };
if (_c2.GetString("MOON_SET")!= null) { 
_dj._moonset = _c2.GetString("MOON_SET");
 }else {
_dj._moonset = "";
 };
if (_c2.GetString("MOON_PHASE")!= null) { 
_dj._moonphase = _c2.GetString("MOON_PHASE");
 }else {
_dj._moonphase = "";
 };
// Numeric columns are read as strings and parsed through `Double.parseDouble`, so a null value
// falls back to 0 instead of failing.
if (_c2.GetString("CATID")!= null) { 
_dj._categoryid = (long)(Double.parseDouble(_c2.GetString("CATID")));
 }else {
_dj._categoryid = (long) (0);
 };
// "No Category" is used only when CATNAME is null, since the inner join requires a category row.
if (_c2.GetString("CATNAME")!= null) { 
_dj._categoryname = _c2.GetString("CATNAME");
 }else {
_dj._categoryname = "No Category";
 };
if (_c2.GetString("MOOD")!= null) { 
_dj._mood = (int)(Double.parseDouble(_c2.GetString("MOOD")));
 }else {
_dj._mood = 0;
 };
if (_c2.GetString("HASPHOTOS")!= null) { 
_dj._hasphotos = (int)(Double.parseDouble(_c2.GetString("HASPHOTOS")));
 }else {
_dj._hasphotos = 0;
 };
// Photos are found by file name: `<uuid>.jpg`, then `<uuid>-1.jpg` to `<uuid>-4.jpg`. The numbered
// files are only looked for when the main file exists, so an entry gets at most five photos.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/DayJournal/images",_dj._uuid+".jpg")) {
_p = new com.galletec.dayjournal.djentry._typphoto();
_p.Dir = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/DayJournal/images";
_p.Filename = _dj._uuid+".jpg";
_dj._photos.Add((Object)(_p));
{
final int step147 = 1;
final int limit147 = (int) (4);
_ii = (int) (1) ;
for (;_ii <= limit147 ;_ii = _ii + step147 ) {
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/DayJournal/images",_dj._uuid+"-"+BA.NumberToString(_ii)+".jpg")) {
_p = new com.galletec.dayjournal.djentry._typphoto();
_p.Dir = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/DayJournal/images";
_p.Filename = _dj._uuid+"-"+BA.NumberToString(_ii)+".jpg";
_dj._photos.Add((Object)(_p));
 };
 }
};
 };
// The writer is chosen per row by format ID, using the same ID-to-case mapping as in
// `_dbxmanager_accountready`.
switch (BA.switchObjectToInt(_selectedexportid,_export_html,_export_dayone,_export_csv,_export_txt,_export_xml)) {
case 0: {
_dje._exporthtml(_dj,mostCurrent._settings,anywheresoftware.b4a.keywords.Common.False);
 break; }
case 1: {
_dje._exportdayone(_dj,mostCurrent._settings,anywheresoftware.b4a.keywords.Common.False);
 break; }
case 2: {
// The first CSV row passes a different pair of trailing flags than every later row. The text
// format, below, also treats the first row differently.
if (_i==0) { 
_dje._exportcsv(_dj,mostCurrent._settings,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
 }else {
_dje._exportcsv(_dj,mostCurrent._settings,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True);
 };
 break; }
case 3: {
if (_i==0) { 
_dje._exporttext(_dj,mostCurrent._settings,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
 }else {
_dje._exporttext(_dj,mostCurrent._settings,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True);
 };
 break; }
case 4: {
_dje._exportxml(_dj,mostCurrent._settings,anywheresoftware.b4a.keywords.Common.False);
 break; }
}
;
 }
};
// The row count was read before the loop, so the cursor can be closed before the empty-result
// check.
_c2.Close();
// When nothing matched, no exporter ran and no zip is built. The controls are restored and the wake
// lock released here.
if (_rowscount==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("No Entries Matched",anywheresoftware.b4a.keywords.Common.True);
mostCurrent._wakestate.ReleaseKeepAlive();
mostCurrent._lbfrom.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbto.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._txtcontains.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._spincat.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._spintype.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._butaction.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._butclear.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._progressbar1.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
// The toast reports the number of matching rows, not the number of files written.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.NumberToString(_rowscount)+" Entries Exported",anywheresoftware.b4a.keywords.Common.True);
_az = new flm.b4a.archiver.ArchiverForB4A();
_zipdir = _exportdir+"/DayJournal/export";
_files = new anywheresoftware.b4a.objects.collections.List();
_files.Initialize();
// Every file in the export folder is zipped into `DJExport.zip` in that same folder. The names are
// copied into a plain array for the archiver.
_files.AddAll(anywheresoftware.b4a.keywords.Common.File.ListFiles(_exportdir+"/DayJournal/export"));
_filecount = _files.getSize();
_sfiles = new String[_filecount];
java.util.Arrays.fill(_sfiles,"");
{
final int step200 = 1;
final int limit200 = (int) (_filecount-1);
_i = (int) (0) ;
for (;_i <= limit200 ;_i = _i + step200 ) {
_sfiles[_i] = BA.ObjectToString(_files.Get(_i));
 }
};
// The zip runs asynchronously. Progress arrives as `ExportZip_ZipProgression` and the end as
// `ExportZip_ZipDone`, so the controls stay disabled until then.
_az.AsyncZipFiles(processBA,_zipdir,_sfiles,_zipdir,"DJExport.zip","ExportZip");
return "";
}
/**
 * Restores the controls and releases the wake lock. It then offers the zip for sharing, or starts
 * the Dropbox link when that target was chosen.
 */
public static String  _exportzip_zipdone(boolean _success,int _zipsize) throws Exception{
String _s = "";
long _fsize = 0L;
int _answer = 0;
anywheresoftware.b4a.phone.Phone.Email _emailo = null;
// Restored on both success and failure, so a failed zip does not leave the screen locked.
mostCurrent._progressbar1.setProgress((int) (0));
mostCurrent._progressbar1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._wakestate.ReleaseKeepAlive();
mostCurrent._lbfrom.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbto.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._txtcontains.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._spincat.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._spintype.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._butaction.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._butclear.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// For the Day One format a text file of import steps is written, with lines ending in CR LF. It is
// written after the zip was built, so it is only attached to the e-mail and is not inside the zip.
if (_selectedexportid==_export_dayone) { 
_s = "INSTRUCTIONS FOR IMPORTING INTO DAYONE:"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"If you are using DayOne with DropBox:"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"1. Copy the attached .doentry File into 'Dropbox\\Apps\\Day One\\Journal.dayone\\entries'"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"2. If there is an image file attached then copy this into 'Dropbox\\Apps\\Day One\\Journal.dayone\\photos'"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"If you are using DayOne with iCloud:"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"Locate the DayOne iCloud folder on your Mac. To do this:"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"1. Go To Finder"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"2. Click the 'Go' menu"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"3. Click the 'Library' option on the 'Go' menu"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"4. If the 'Library' option is not visible, hold down your 'Option' key to reveal it"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"5. Under the Library folder, select 'Mobile Documents'"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"6. Under the Mobile Documents folder you will see a Dayone App folder, something like '5U8BS5GX82~com~dayone~dayone'"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"7. Under the Dayone app folder, select the 'Documents' folder"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"8. Under the Documents folder you will see a 'Journal_dayone' folder"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"9. Copy the attached .doentry File into the 'entries' folder"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+"10. If there is an image file attached then copy this into the 'photos' folder";
// A failure to write the steps is only logged, and the rest of the handler continues.
try {
anywheresoftware.b4a.keywords.Common.File.WriteString(_exportdir+"/DayJournal/export","DJExport-ReadMe.txt",_s);
 } 
       catch (Exception e20) {
			processBA.setLastException(e20);
mostCurrent._commonhelper._writedebuglog("Export:ExportZip_ZipDone:Save Instructions:"+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
 };
 };
// On a failed zip nothing is shared or uploaded.
if (_success) { 
if (_exporttodropbox==anywheresoftware.b4a.keywords.Common.False) { 
// The size is cut down to whole megabytes of 1,000,000 bytes. For example, 2,600,000 bytes gives 2
// ("2MB"), and anything under 1,000,000 bytes gives 0, which shows the "under 1MB" text.
_fsize = (long)(anywheresoftware.b4a.keywords.Common.File.Size(_exportdir+"/DayJournal/export","DJExport.zip")/(double)1000000);
// The dialog has Yes as the positive button and No as the negative one. Only Yes opens the mail
// intent; otherwise the file path is shown.
_answer = anywheresoftware.b4a.keywords.Common.Msgbox2(((_fsize==0)?"Export file is under 1MB. Share this File?":"Export file is "+BA.NumberToString(_fsize)+"MB. Share this File?"),"Export Complete","Yes","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_answer==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_emailo = new anywheresoftware.b4a.phone.Phone.Email();
// The mail is addressed to the e-mail address from settings, with the zip attached.
_emailo.To.Add((Object)(mostCurrent._settings._emailaddress));
_emailo.Body = "DJExport.zip";
_emailo.Subject = "DJExport.zip";
_emailo.Attachments.Add((Object)(anywheresoftware.b4a.keywords.Common.File.Combine(_exportdir+"/DayJournal/export","DJExport.zip")));
if (_selectedexportid==_export_dayone) { 
try {
_emailo.Attachments.Add((Object)(anywheresoftware.b4a.keywords.Common.File.Combine(_exportdir+"/DayJournal/export","DJExport-ReadMe.txt")));
 } 
       catch (Exception e38) {
			processBA.setLastException(e38);
mostCurrent._commonhelper._writedebuglog("Export:ExportZip_ZipDone:Attach Instructions:"+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
 };
 };
// The flag and time are recorded before the mail app opens. Activity_Resume then skips the
// password check until _idletimeoutseconds have passed.
_emailsent = anywheresoftware.b4a.keywords.Common.True;
_emailsentmillis = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_emailo.GetIntent()));
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox2("Export file located at "+_exportdir+"/DayJournal/export/DJExport.zip","Export Complete","OK","","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
 };
 }else {
// The upload itself happens in `_dbxmanager_accountready` once the account link reports back.
mostCurrent._dbxmanager.LinkAccount(processBA);
 };
 };
return "";
}
/**
 * Maps the zipper's file number onto the progress bar. For example, file 3 of 12 shows 25.
 */
public static String  _exportzip_zipprogression(int _number,String _file) throws Exception{
mostCurrent._progressbar1.setProgress((int) ((double) _number/_filecount*100.0));
anywheresoftware.b4a.keywords.Common.DoEvents();
return "";
}
/**
 * Asks where to save and returns the root folder to export into, or an empty string when the user
 * aborts. It also sets `_exporttodropbox`.
 */
public static String  _getexportdir() throws Exception{
String _sddir = "";
boolean _sderror = false;
String _from1 = "";
String _from2 = "";
String _result = "";
int _dialogresult = 0;
int _wifiresult = 0;
_sddir = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal();
// The SD card path is only probed here. A failure is logged and the internal storage root is kept.
try {
_sddir = _findsdcardpath();
} catch (Exception e5) {
			processBA.setLastException(e5);
mostCurrent._commonhelper._writedebuglog("Export:GetExportDir:"+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
}
// `_sderror` is set when the export folder cannot be created or listed under the probed path, and
// the "SD Card" option is then left out.
try {
anywheresoftware.b4a.keywords.Common.File.MakeDir(_sddir,"DayJournal/export");
anywheresoftware.b4a.keywords.Common.File.ListFiles(_sddir+"/DayJournal/export");
} catch (Exception e17) {
			processBA.setLastException(e17);
mostCurrent._commonhelper._writedebuglog("Export:GetExportDir2:"+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
_sderror = anywheresoftware.b4a.keywords.Common.True;
}
// `_from1` and `_from2` stay empty when their option is not available. They become the cancel and
// negative button texts.
if (mostCurrent._settings._dropboxlinked) { 
_from1 = "Dropbox";
 };
if (anywheresoftware.b4a.keywords.Common.Not(_sderror)) { 
_from2 = "SD Card";
 };
// Reset on every call, so only an explicit Dropbox choice in this dialog sends the export there.
_exporttodropbox = anywheresoftware.b4a.keywords.Common.False;
// Without either option no dialog is shown, and the device storage root is used.
if ((_from1).equals("") && (_from2).equals("")) { 
_result = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal();
 }else {
// The buttons are: positive "Device" (storage root), cancel as `_from1` (Dropbox) and negative as
// `_from2` (the SD card path).
_dialogresult = anywheresoftware.b4a.keywords.Common.Msgbox2("Save exported files to ...","Export","Device",_from1,_from2,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_dialogresult==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_result = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal();
 }else {
_result = "";
 };
// the cancel button is the Dropbox choice; warn first when there is no Wi-Fi connection
if (_dialogresult==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
// The loopback address is what `GetMyWifiIP` returns without a Wi-Fi address. Answering Cancel to
// the warning returns "" and aborts the export.
if ((new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper().GetMyWifiIP()).equals("127.0.0.1")) { 
_wifiresult = anywheresoftware.b4a.keywords.Common.Msgbox2("You are not currently connected to WIFI, Do you want to continue?","Export","OK","","Cancel",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_wifiresult==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
if (true) return "";
 };
 };
// Dropbox exports are still written locally under the device root first; the zip is uploaded from
// there later.
_result = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal();
_exporttodropbox = anywheresoftware.b4a.keywords.Common.True;
 };
// `_findsdcardpath` is called again here; it falls back to the storage root if nothing else is
// found.
if (_dialogresult==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
_result = _findsdcardpath();
 };
 };
return _result;
}
/**
 * Reads the platform mount table and returns the path of the first "dev_mount" line that differs
 * from the internal storage root. Any read or parse error, or no such line, gives the internal
 * root.
 */
public static String  _findsdcardpath() throws Exception{
String _nl = "";
String _cr = "";
String _mounts = "";
int _start = 0;
int _end = 0;
String _line = "";
int _path = 0;
int _tail = 0;
String _sdcardroot = "";
try {
_nl = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
_cr = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
_end = (int) (0);
// Tabs and colons become spaces and CR becomes LF, so each mount line is LF-delimited and split by
// spaces.
_mounts = anywheresoftware.b4a.keywords.Common.File.ReadString("/system/etc/","vold.fstab").replace("\t"," ").replace(_cr,_nl).replace(":"," ");
// return the first dev_mount path in vold.fstab that is not the internal storage root
while (true) {
// The match needs a preceding newline, so a "dev_mount" on the very first line is not found. The
// +1 skips that newline, and a -1 from `indexOf` gives 0, which ends the loop.
_start = _mounts.indexOf(_nl+"dev_mount ",_end)+1;
if (_start<1) { 
if (true) break;};
// A last line with no newline after it is not read.
_end = _mounts.indexOf(_nl,_start);
if (_end<0) { 
if (true) break;};
_line = _mounts.substring(_start,_end);
// The path runs from the line's first "/" up to the next "auto". For example, "dev_mount sdcard
// /mnt/sdcard auto /devices/x" gives "/mnt/sdcard" after trimming.
_path = _line.indexOf("/");
if (_path<0) { 
if (true) continue;};
_tail = _line.indexOf("auto",_path);
if (_tail<0) { 
if (true) continue;};
_sdcardroot = _line.substring(_path,_tail).trim();
// A path equal to the internal root is skipped. The search goes on from `_end`, so each pass moves
// forward and the loop ends.
if ((_sdcardroot).equals(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()) == false) { 
if (true) return _sdcardroot;
 };
 }
;
 } 
       catch (Exception e24) {
			processBA.setLastException(e24);
 };
// Reached when the loop ends without a match or the file could not be read.
if (true) return anywheresoftware.b4a.keywords.Common.File.getDirRootExternal();
return "";
}
}
