/*
 * Runs the statistics screen of the journal: the user picks a statistic and a period in two
 * spinners, presses the action button, and the screen queries the journal database for that date
 * range and draws a bar chart or a pie chart under the controls. The Android lifecycle methods at
 * the top build a process-wide BA once, wait for the first layout, and then raise the script
 * events globals, activity_create and activity_resume, which reach the static underscore methods
 * further down. Those methods share state through mostCurrent and static fields. The spinner
 * choices land in _statindex and _periodindex, a loader fills _datalist (and _maxvalue for daily
 * counts), and a matching show method turns _datalist into a chart. Button and navigation clicks
 * only arm timers, and the timer ticks do the loading, clearing or closing.
 */
package com.galletec.dayjournal;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class statistics extends Activity implements B4AActivity{
	/**
	 * The instance that is in the foreground; onCreate and onResume set it and onPause clears it,
	 * and the posted runnables compare against it to drop work meant for an instance that has
	 * gone.
	 */
	public static statistics mostCurrent;
	/**
	 * Reset to false on every onCreate and set by WaitForLayout, so afterFirstLayout runs once per
	 * instance even though polling is posted repeatedly.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; it decides whether
	 * onCreate builds processBA and is passed to activity_create as its FirstTime argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event dispatcher shared by every instance; built only on the first onCreate of
	 * the process, so every later path assumes it exists.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * A paused, not finishing instance, kept weakly so the next onCreate can finish it without
     * keeping it alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Lazily filled cache of whether an activity_keypress handler exists; null means it has not
     * been looked up yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        if (isFirst) {
			// Only the first creation in the process builds processBA and loads the event handlers
			// from this class; later creations reuse them.
			processBA = new BA(this.getApplicationContext(), null, null, "com.galletec.dayjournal", "com.galletec.dayjournal.statistics");
			processBA.loadHtSubs(this.getClass());
	        // The display density is stored once for the layout code, so dip-based sizes scale
	        // with the device.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
        else if (previousOne != null) {
			// With two instances only one should stay: a paused copy other than this one is
			// finished here.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (statistics).");
				p.finish();
			}
		}
        // A window feature has to be requested before setContentView, so this call precedes the
        // layout setup.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mostCurrent = this;
        // Drops the link to the previous instance's BA, so nothing reaches it until
        // afterFirstLayout installs the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// The root layout has no size until Android measures it, so setup waits: WaitForLayout is
		// polled every 5 ms until the width is not zero.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        BA.handler.postDelayed(wl, 5);

	}
	
	/**
	 * Second half of creation, run once the layout has a size: it builds the activity BA and
	 * wrapper, raises globals and activity_create, and then raises the first activity_resume
	 * itself, because the real onResume ran while activityBA was still null.
	 */
	private void afterFirstLayout() {
        // A newer instance or a pause may have replaced mostCurrent while the layout was pending;
        // setup for this stale instance is then skipped.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.galletec.dayjournal", "com.galletec.dayjournal.statistics");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart from zero for the views this instance's layout will load.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the CREATE event hands the runtime objects over and the wrapper is rebuilt
        // for shell dispatch before the normal events run.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.galletec.dayjournal.statistics", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Order matters: process globals, then activity globals, then activity_create, so the
        // defaults set in _globals (for example _statindex = 0) are replaced by the values
        // activity_create sets (_statindex = -1).
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (statistics) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If activity_create caused a pause or a newer instance took over, the resume step below
		// is skipped for this instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (statistics) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is rebuilt by reflection, so menu items added
        // during activity_create appear.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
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
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        // With no collected items false is returned, and Android shows no options menu.
        if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, called by reflection so
				        // the code also loads on API levels below 11.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The click event name is the item's event name in lower case plus "_click", raised
			// through processBA.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
    @Override
	public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is only raised when a handler for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
    /**
     * Raises "<eventName>_click" with the item's title as sender and always reports the click as
     * handled.
     */
    private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
   		private final String eventName;
   		public B4AMenuItemsClickListener(String eventName) {
   			this.eventName = eventName;
   		}
        @Override
        public boolean onMenuItemClick(android.view.MenuItem item) {
            processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
        }
    }
    /**
     * Class handed to the action bar helpers as the owner of their events, as _initactionbar and
     * activity_create do.
     */
    public static Class<?> getObject() {
		return statistics.class;
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The handler lookup is done on the first key press and cached for all later ones.
        if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
			// On API 18 and later the back key is consumed at once and handled from the message
			// queue; the posted handler then decides whether to finish.
			if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
				// the back key event is raised later, from the message queue
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys are handled right away; a false result lets the default key handling
				// run.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Raises activity_keypress and maps its result: null or true means handled, false for the back
     * key finishes the activity, false for any other key falls through. Here _activity_keypress
     * returns true only when it hid a visible menu, so a back press with the menu closed finishes
     * the screen.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        @Override
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
        // Same lazy lookup as for key down, but for activity_keyup; a null or true result consumes
        // the release.
        if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see it and not the one that created the
		// activity.
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null when the pause comes before the first layout finished; no pause event
        // is raised then.
        if (_activity == null)
            return;
		// Open message boxes are dismissed so they do not outlive the paused window.
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (statistics) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // UserClosed is isFinishing: true when the activity is going away for good, false when it
        // is only hidden.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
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
        // When activityBA is still null this is the first resume, and afterFirstLayout raises it;
        // otherwise resume is posted so it runs after the system callback returns.
        if (activityBA != null) {
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
	}
    /**
     * Posted resume event, holding the activity weakly; it does nothing unless that activity is
     * still mostCurrent when it runs, so a pause or a newer instance in between cancels it.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
        @Override
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (statistics) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		// Activity results go to processBA, which routes them to whatever object started the
		// intent.
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Runs the process globals of the main class by reflection, found as <package name>.main; any
     * failure, such as a missing class or method, is rethrown unchecked.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Polls the root layout until Android has measured it and then runs afterFirstLayout on the
     * current instance once; it stops if a run already happened or no instance is current.
     */
    private static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The measured size is fixed into the layout params so later layout passes keep it.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.AnalyticsTracker _analyticstracker = null;
public djsettings _settings = null;
public clscommon _commonhelper = null;
public at.galdezo.b4a.ahaActionBar.ahamenu _actionbarmenu = null;
/**
 * When true, activity_pause skips stamping the lost-focus time that _checkpasswordlock reads.
 */
public static boolean _skippausehandling = false;
/**
 * Chart width in pixels, set in activity_create from the orientation.
 */
public static int _chartwidth = 0;
public org.fennelix.MLStr.MLStr _mlstr = null;
/**
 * Selected period, -1 for none; positions 1 to 6 of _periodnames select the date-range cases in
 * _timeraction_tick.
 */
public static int _periodindex = 0;
/**
 * Selected statistic, -1 for none; 1 to 3 are per-day bar charts, 4 categories, 5 moods and 6
 * tags.
 */
public static int _statindex = 0;
/**
 * Largest daily value of the chosen statistic, filled by _loaddailystats and used as the top of
 * the bar chart's Y axis.
 */
public static int _maxvalue = 0;
public static String[] _periodnames = null;
public static String[] _statnames = null;
/**
 * Palette for the mood and tag pies, 19 colors filled in activity_create.
 */
public static int[] _chartcolors = null;
/**
 * One bar or pie slice. Daily stats fill DTM, WordCount, CharacterCount and NoEntries; category
 * stats CatColor, CatName and NoEntries; mood stats Mood, MoodName and NoEntries; tag stats
 * TagName and NoEntries.
 */
public static class _typchartdata{
public boolean IsInitialized;
public String DTM;
public long WordCount;
public long CharacterCount;
public int NoEntries;
public int CatColor;
public String CatName;
public int Mood;
public String MoodName;
public String TagName;
/**
 * Sets every field to an empty default; the loaders create records with new and fill only the
 * fields they need.
 */
public void Initialize() {
IsInitialized = true;
DTM = "";
WordCount = 0L;
CharacterCount = 0L;
NoEntries = 0;
CatColor = 0;
CatName = "";
Mood = 0;
MoodName = "";
TagName = "";
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Rows of the current chart, rebuilt by each loader and read by the matching show method.
 */
public anywheresoftware.b4a.objects.collections.List _datalist = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spinstat = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spinperiod = null;
/**
 * A new bar-chart panel is created each time a bar chart is shown.
 */
public anywheresoftware.b4a.objects.PanelWrapper _pnlchart = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlpie = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgstat = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgperiod = null;
public clsmdactionbar _actionbar = null;
public anywheresoftware.b4a.objects.ButtonWrapper _butclear = null;
public anywheresoftware.b4a.objects.ButtonWrapper _butaction = null;
/**
 * pnlDiv and pnlDiv2 bound the chart area in portrait; pnlDiv2 is kept as the topmost child so the
 * chart sits just below it in the view list.
 */
public anywheresoftware.b4a.objects.PanelWrapper _pnldiv = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnldiv2 = null;
public anywheresoftware.b4a.object.RippleViewWrapper _rippleview = null;
/**
 * One-shot timers that delay the button and navigation clicks by the settings' click delay.
 */
public anywheresoftware.b4a.objects.Timer _timerclear = null;
public anywheresoftware.b4a.objects.Timer _timeraction = null;
public anywheresoftware.b4a.objects.Timer _navicontimer = null;
public main _main = null;
public photoview _photoview = null;
public viewentry _viewentry = null;
public recordaudio _recordaudio = null;
public settings _settings2 = null;
public calendarview _calendarview = null;
public help _help = null;
public importxml _importxml = null;
public servicekeepalive _servicekeepalive = null;
public journalentry _journalentry = null;
public serviceremind _serviceremind = null;
public backup _backup = null;
public passwordlock _passwordlock = null;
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
/**
 * True while a chart panel is attached to the activity and must be removed before another is
 * added.
 */
public static boolean _chartshown = false;
public static String  _abnavicon_click() throws Exception{
// The tick handler hides the menu and closes the screen after the click delay.
mostCurrent._navicontimer.Initialize(processBA,"timerNavIcon",(long) (mostCurrent._settings._clickdelay));
mostCurrent._navicontimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _aboverflowicon_click() throws Exception{
// Toggles the overflow menu between shown and hidden.
if (mostCurrent._actionbarmenu._isvisible()) { 
mostCurrent._actionbarmenu._hide();
 }else {
mostCurrent._actionbarmenu._show();
 };
return "";
}
/**
 * Loads the layout, styles the controls, fills the spinners, sets up the menu and action bar and
 * opens the database if needed; both selections start at -1 so nothing is loaded until the user
 * chooses.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.drawable.StateListDrawable _b1 = null;
anywheresoftware.b4a.objects.drawable.StateListDrawable _b2 = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd1 = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd2 = null;
mostCurrent._activity.LoadLayout("layoutStatistics",mostCurrent.activityBA);
mostCurrent._settings._initialize(processBA);
mostCurrent._commonhelper._initialize(processBA);
// Two state lists share the same color drawables: light gray with radius 5 while pressed, white
// while enabled; the pressed state is added first because a state list uses the first state that
// matches.
_b1 = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_b2 = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_cd1 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd2 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd1.Initialize(anywheresoftware.b4a.keywords.Common.Colors.LightGray,(int) (5));
_cd2.Initialize(anywheresoftware.b4a.keywords.Common.Colors.White,(int) (0));
_b1.Initialize();
_b1.AddState(android.R.attr.state_pressed,(android.graphics.drawable.Drawable)(_cd1.getObject()));
_b1.AddState(android.R.attr.state_enabled,(android.graphics.drawable.Drawable)(_cd2.getObject()));
_b2.Initialize();
_b2.AddState(android.R.attr.state_pressed,(android.graphics.drawable.Drawable)(_cd1.getObject()));
_b2.AddState(android.R.attr.state_enabled,(android.graphics.drawable.Drawable)(_cd2.getObject()));
// Entry 0 of each array is the prompt row, so spinner positions 1 to 6 line up with the case
// numbers used in _timeraction_tick and the loaders.
_periodnames = new String[]{"Choose Period","This Week","Last Week","This Month","Last Month","This Year","Last Year"};
_statnames = new String[]{"Choose Statistic","Number of Entries","Word Count","Character Count","Categories","Moods","Tags"};
// 19 colors, each built by parseColor from a "#rrggbb" string.
_chartcolors = new int[]{(int) (parseColor("#f44336")),(int) (parseColor("#e91e63")),(int) (parseColor("#9c27b0")),(int) (parseColor("#673ab7")),(int) (parseColor("#3f51b5")),(int) (parseColor("#2196f3")),(int) (parseColor("#03a9f4")),(int) (parseColor("#00bcd4")),(int) (parseColor("#009688")),(int) (parseColor("#4caf50")),(int) (parseColor("#8bc34a")),(int) (parseColor("#cddc39")),(int) (parseColor("#ffeb3b")),(int) (parseColor("#ffc107")),(int) (parseColor("#ff9800")),(int) (parseColor("#ff5722")),(int) (parseColor("#795548")),(int) (parseColor("#9e9e9e")),(int) (parseColor("#607d8b"))};
// The menu is anchored 5 dip left of the right screen edge.
mostCurrent._actionbarmenu._initialize(mostCurrent.activityBA,mostCurrent._activity,statistics.getObject(),"Menu",(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (12)));
mostCurrent._actionbarmenu._setshadow(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._actionbarmenu._setvisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._actionbarmenu._settextsize(mostCurrent._settings._bodytextsize);
// The only menu item is Help, with no icon; choosing it raises Menu_Click with "MENU_HELP".
mostCurrent._actionbarmenu._additem("Help",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),"MENU_HELP");
mostCurrent._actionbarmenu._setposition((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
// The SVG icons are drawn at the image views' current size, which the layout loaded above
// provides.
mostCurrent._imgperiod.setBitmap((android.graphics.Bitmap)(mostCurrent._commonhelper._loadsvgbitmap("svg/svg_calendar_menu.svg",mostCurrent._imgperiod.getWidth(),mostCurrent._imgperiod.getHeight()).getObject()));
mostCurrent._imgstat.setBitmap((android.graphics.Bitmap)(mostCurrent._commonhelper._loadsvgbitmap("svg/svg_statistics_menu.svg",mostCurrent._imgstat.getWidth(),mostCurrent._imgstat.getHeight()).getObject()));
mostCurrent._spinstat.setTextColor(mostCurrent._settings._colordark);
mostCurrent._spinstat.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList((Object[])(_statnames)));
mostCurrent._spinperiod.setTextColor(mostCurrent._settings._colordark);
mostCurrent._spinperiod.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList((Object[])(_periodnames)));
mostCurrent._pnldiv.setColor(mostCurrent._settings._colordivider);
mostCurrent._pnldiv2.setColor(mostCurrent._settings._colordivider);
mostCurrent._butaction.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._butaction.setTextColor(mostCurrent._settings._accentcolor);
mostCurrent._butaction.setTextSize((float) (mostCurrent._settings._buttontextsize));
mostCurrent._butaction.setTypeface((android.graphics.Typeface)(mostCurrent._settings._typefacemedium.getObject()));
mostCurrent._butaction.setBackground((android.graphics.drawable.Drawable)(_b2.getObject()));
// Both buttons get the same ripple effect, gray with a value of 100.
mostCurrent._rippleview.Initialize(mostCurrent.activityBA,(android.view.View)(mostCurrent._butaction.getObject()),anywheresoftware.b4a.keywords.Common.Colors.Gray,(int) (100),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._butclear.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._butclear.setTextColor(mostCurrent._settings._colordark);
mostCurrent._butclear.setTextSize((float) (mostCurrent._settings._buttontextsize));
mostCurrent._butclear.setTypeface((android.graphics.Typeface)(mostCurrent._settings._typefacemedium.getObject()));
mostCurrent._butclear.setBackground((android.graphics.drawable.Drawable)(_b1.getObject()));
mostCurrent._rippleview.Initialize(mostCurrent.activityBA,(android.view.View)(mostCurrent._butclear.getObject()),anywheresoftware.b4a.keywords.Common.Colors.Gray,(int) (100),anywheresoftware.b4a.keywords.Common.True);
// portrait layouts get the wider chart
if (mostCurrent._activity.getHeight()>mostCurrent._activity.getWidth()) { 
// 77% of the width in portrait, 50% in landscape; for example on a 1080 px wide portrait screen
// the chart width is 831 px.
_chartwidth = (int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (77),mostCurrent.activityBA));
 }else {
_chartwidth = (int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA));
 };
// Opens the journal database from external storage when the main module has not opened it yet.
if (mostCurrent._main._database.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._main._database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DayJournal/database/dayjournal.db",anywheresoftware.b4a.keywords.Common.False);
 };
_statindex = (int) (-1);
_periodindex = (int) (-1);
mostCurrent._datalist.Initialize();
_initactionbar();
return "";
}
/**
 * Back with the menu open only closes the menu; returning true stops the back press from finishing
 * the screen.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK && mostCurrent._actionbarmenu._isvisible()) { 
mostCurrent._actionbarmenu._hide();
return anywheresoftware.b4a.keywords.Common.True;
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// The lost-focus stamp written here is read by _checkpasswordlock on the next resume to decide
// whether to lock.
mostCurrent._analyticstracker.Stop(mostCurrent.activityBA);
// The pause hook (AppLostFocus stamp) is skipped when _skippausehandling is set.
if (_skippausehandling==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._commonhelper._markapplostfocus();};
return "";
}
public static String  _activity_resume() throws Exception{
// The action button is enabled again here because _timeraction_tick disables it while loading.
mostCurrent._analyticstracker.Start(mostCurrent.activityBA);
mostCurrent._butaction.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// The password check may start the lock screen before this screen is used again.
if (_checkpasswordlock()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
return "";
}
// the click handlers only start a one-shot timer; the work is done in its tick
public static String  _butaction_click() throws Exception{
mostCurrent._timeraction.Initialize(processBA,"timerAction",(long) (mostCurrent._settings._clickdelay));
mostCurrent._timeraction.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _butclear_click() throws Exception{
// The tick handler resets both spinners and removes the chart.
mostCurrent._timerclear.Initialize(processBA,"timerClear",(long) (mostCurrent._settings._clickdelay));
mostCurrent._timerclear.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Replaces any shown chart with a new pie panel filled from the category rows in _datalist, one
 * slice per category sized by its entry count and colored by the category's own color.
 */
public static String  _showcategorypie() throws Exception{
charts._piedata _data = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
int _i = 0;
_typchartdata _cd = null;
// the previously shown chart is the view under pnlDiv2, which each chart brings to the front
if (_chartshown) { 
mostCurrent._activity.RemoveViewAt((int) (mostCurrent._activity.getNumberOfViews()-2));};
mostCurrent._pnlpie.Initialize(mostCurrent.activityBA,"pnlPie");
// In portrait the panel fills the space between the dividers: top is pnlDiv.top + 10 dip and
// height works out to pnlDiv2.top - pnlDiv.top - 5 dip, for example 1700 - 300 - 5 = 1395 px at
// density 1; in landscape it runs from 5 dip below the clear button to the bottom.
if (mostCurrent._activity.getHeight()>mostCurrent._activity.getWidth()) { 
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnlpie.getObject()),(int) (0),(int) (mostCurrent._pnldiv.getTop()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-(mostCurrent._pnldiv.getTop()+(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._pnldiv2.getTop())+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)))));
 }else {
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnlpie.getObject()),(int) (0),(int) (mostCurrent._butclear.getTop()+mostCurrent._butclear.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-(mostCurrent._butclear.getTop()+mostCurrent._butclear.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)))));
 };
// Set before the data is checked, so even the empty "No data found" panel is removed by the next
// chart or by clear.
_chartshown = anywheresoftware.b4a.keywords.Common.True;
_data = new charts._piedata();
_data.Initialize();
_data.Target = mostCurrent._pnlpie;
{
final int step17 = 1;
final int limit17 = (int) (mostCurrent._datalist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit17 ;_i = _i + step17 ) {
_cd = new _typchartdata();
_cd = (_typchartdata)(mostCurrent._datalist.Get(_i));
// categories without a color get light gray
if (_cd.CatColor==0) { 
_cd.CatColor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (209),(int) (210),(int) (211));};
mostCurrent._charts._addpieitem(mostCurrent.activityBA,_data,_cd.CatName,_cd.NoEntries,_cd.CatColor);
 }
};
// With no rows only a message is shown and the new panel stays empty.
if (mostCurrent._datalist.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox2("No data found","Statistics","OK","","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
 }else {
_data.GapDegrees = 0;
_data.LegendBackColor = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (200),(int) (217),(int) (217),(int) (217));
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// The pie is drawn into a bitmap on a white background, which is then shown in an image view 10
// dip inside the panel at the bitmap's own size.
_b = mostCurrent._charts._drawpie(mostCurrent.activityBA,_data,anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.True);
_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img.Initialize(mostCurrent.activityBA,"");
_img.SetBackgroundImage((android.graphics.Bitmap)(_b.getObject()));
mostCurrent._pnlpie.AddView((android.view.View)(_img.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_b.getWidth(),_b.getHeight());
 };
// Keeping pnlDiv2 last leaves the chart panel second from the end, which the removal at the top of
// each show method and in _timerclear_tick relies on.
mostCurrent._pnldiv2.BringToFront();
return "";
}
/**
 * Replaces any shown chart with a bar chart of one bar per row of _datalist, showing entries,
 * words or characters per day as _statindex picks, with the Y axis scaled from _maxvalue.
 */
public static String  _showbarchart() throws Exception{
charts._bardata _data = null;
charts._graph _graph = null;
int _i = 0;
_typchartdata _cd = null;
if (_chartshown) { 
mostCurrent._activity.RemoveViewAt((int) (mostCurrent._activity.getNumberOfViews()-2));};
mostCurrent._pnlchart.Initialize(mostCurrent.activityBA,"pnlChart");
if (mostCurrent._activity.getHeight()>mostCurrent._activity.getWidth()) { 
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnlchart.getObject()),(int) (0),(int) (mostCurrent._pnldiv.getTop()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-(mostCurrent._pnldiv.getTop()+(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._pnldiv2.getTop())+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)))));
 }else {
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnlchart.getObject()),(int) (0),(int) (mostCurrent._butclear.getTop()+mostCurrent._butclear.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-(mostCurrent._butclear.getTop()+mostCurrent._butclear.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)))));
 };
_chartshown = anywheresoftware.b4a.keywords.Common.True;
_data = new charts._bardata();
_data.Initialize();
_data.Target = mostCurrent._pnlchart;
// The width left after a 70 dip margin is shared between the days, minus 4 dip per bar; for
// example a 1080 px panel with 7 days at density 1 gives (1080 - 70) / 7 - 4 = 140 px.
_data.BarsWidth = (int) ((mostCurrent._pnlchart.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)))/(double)mostCurrent._datalist.getSize()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
_data.Stacked = anywheresoftware.b4a.keywords.Common.False;
// All bars use the primary color with its alpha set to 200 by _withalpha.
mostCurrent._charts._addbarcolor(mostCurrent.activityBA,_data,_withalpha(mostCurrent._settings._primarycolor,(int) (200)));
{
final int step14 = 1;
final int limit14 = (int) (mostCurrent._datalist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit14 ;_i = _i + step14 ) {
_cd = new _typchartdata();
_cd = (_typchartdata)(mostCurrent._datalist.Get(_i));
// Each row adds one single-value bar labeled with its date; the statistic picks which count is
// used.
switch (_statindex) {
case 1:
mostCurrent._charts._addbarpoint(mostCurrent.activityBA,_data,_cd.DTM,new float[]{(float) (_cd.NoEntries)});
 break;
case 2:
mostCurrent._charts._addbarpoint(mostCurrent.activityBA,_data,_cd.DTM,new float[]{(float) (_cd.WordCount)});
 break;
case 3:
mostCurrent._charts._addbarpoint(mostCurrent.activityBA,_data,_cd.DTM,new float[]{(float) (_cd.CharacterCount)});
 break;
}
;
 }
};
if (mostCurrent._datalist.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox2("No data found","Statistics","OK","","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
 }else {
_graph = new charts._graph();
_graph.Initialize();
_graph.Title = "";
_graph.xAxis = "Date";
switch (_statindex) {
case 1:
_graph.YAxis = "Entries";
 break;
case 2:
_graph.YAxis = "Words";
 break;
case 3:
_graph.YAxis = "Characters";
 break;
}
;
// The axis runs from 0 to _maxvalue, with a step that grows with the range: up to 10 the step is
// 1, up to 200 it is 10, up to 1000 it is 50, up to 4000 it is 250, and above that 500; for
// example a maximum of 150 gives 15 steps of 10.
_graph.YStart = (float) (0);
_graph.YEnd = _maxvalue;
if (_maxvalue<=10) { 
_graph.YInterval = (float) (1);};
if (_maxvalue>10 && _maxvalue<=200) { 
_graph.YInterval = (float) (10);};
if (_maxvalue>200 && _maxvalue<=1000) { 
_graph.YInterval = (float) (50);};
if (_maxvalue>1000 && _maxvalue<=4000) { 
_graph.YInterval = (float) (250);};
if (_maxvalue>4000) { 
_graph.YInterval = (float) (500);};
_graph.AxisColor = anywheresoftware.b4a.keywords.Common.Colors.Gray;
// fewer date labels the more days are shown
if (mostCurrent._datalist.getSize()==7) { 
mostCurrent._charts._labelinterval = 1;};
if (mostCurrent._datalist.getSize()>7 && mostCurrent._datalist.getSize()<=31) { 
mostCurrent._charts._labelinterval = 5;};
if (mostCurrent._datalist.getSize()>31) { 
mostCurrent._charts._labelinterval = 15;};
// Draws the graph on a white background into the panel set as the target.
mostCurrent._charts._drawbarschart(mostCurrent.activityBA,_graph,_data,anywheresoftware.b4a.keywords.Common.Colors.White);
 };
mostCurrent._pnldiv2.BringToFront();
return "";
}
/**
 * Replaces any shown chart with a pie of one slice per mood, labeled with the mood name and sized
 * by the number of entries with that mood.
 */
public static String  _showmoodpie() throws Exception{
charts._piedata _data = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
int _i = 0;
_typchartdata _cd = null;
if (_chartshown) { 
mostCurrent._activity.RemoveViewAt((int) (mostCurrent._activity.getNumberOfViews()-2));};
mostCurrent._pnlpie.Initialize(mostCurrent.activityBA,"pnlPie");
if (mostCurrent._activity.getHeight()>mostCurrent._activity.getWidth()) { 
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnlpie.getObject()),(int) (0),(int) (mostCurrent._pnldiv.getTop()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-(mostCurrent._pnldiv.getTop()+(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._pnldiv2.getTop())+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)))));
 }else {
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnlpie.getObject()),(int) (0),(int) (mostCurrent._butclear.getTop()+mostCurrent._butclear.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-(mostCurrent._butclear.getTop()+mostCurrent._butclear.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)))));
 };
_chartshown = anywheresoftware.b4a.keywords.Common.True;
_data = new charts._piedata();
_data.Initialize();
_data.Target = mostCurrent._pnlpie;
{
final int step17 = 1;
final int limit17 = (int) (mostCurrent._datalist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit17 ;_i = _i + step17 ) {
_cd = new _typchartdata();
_cd = (_typchartdata)(mostCurrent._datalist.Get(_i));
// Colors are taken by row index without wrapping, so there is one color for each of the 19 entries
// of _chartcolors.
mostCurrent._charts._addpieitem(mostCurrent.activityBA,_data,_cd.MoodName,_cd.NoEntries,_chartcolors[_i]);
 }
};
if (mostCurrent._datalist.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox2("No data found","Statistics","OK","","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
 }else {
_data.GapDegrees = 0;
_data.LegendBackColor = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (200),(int) (217),(int) (217),(int) (217));
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_b = mostCurrent._charts._drawpie(mostCurrent.activityBA,_data,anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.True);
_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img.Initialize(mostCurrent.activityBA,"");
_img.SetBackgroundImage((android.graphics.Bitmap)(_b.getObject()));
mostCurrent._pnlpie.AddView((android.view.View)(_img.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_b.getWidth(),_b.getHeight());
 };
mostCurrent._pnldiv2.BringToFront();
return "";
}
/**
 * Replaces any shown chart with a pie of one slice per tag, sized by the number of tagged entries
 * in the period.
 */
public static String  _showtagpie() throws Exception{
charts._piedata _data = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
int _i = 0;
_typchartdata _cd = null;
int _loopcounter = 0;
if (_chartshown) { 
mostCurrent._activity.RemoveViewAt((int) (mostCurrent._activity.getNumberOfViews()-2));};
mostCurrent._pnlpie.Initialize(mostCurrent.activityBA,"pnlPie");
if (mostCurrent._activity.getHeight()>mostCurrent._activity.getWidth()) { 
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnlpie.getObject()),(int) (0),(int) (mostCurrent._pnldiv.getTop()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-(mostCurrent._pnldiv.getTop()+(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._pnldiv2.getTop())+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)))));
 }else {
mostCurrent._activity.AddView((android.view.View)(mostCurrent._pnlpie.getObject()),(int) (0),(int) (mostCurrent._butclear.getTop()+mostCurrent._butclear.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-(mostCurrent._butclear.getTop()+mostCurrent._butclear.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)))));
 };
_chartshown = anywheresoftware.b4a.keywords.Common.True;
_data = new charts._piedata();
_data.Initialize();
_data.Target = mostCurrent._pnlpie;
// Separate palette index that wraps: with 20 tags the first 19 get the palette in order and the
// 20th starts again at the first color.
_loopcounter = (int) (0);
{
final int step18 = 1;
final int limit18 = (int) (mostCurrent._datalist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit18 ;_i = _i + step18 ) {
_cd = new _typchartdata();
_cd = (_typchartdata)(mostCurrent._datalist.Get(_i));
mostCurrent._charts._addpieitem(mostCurrent.activityBA,_data,_cd.TagName,_cd.NoEntries,_chartcolors[_loopcounter]);
// the colors are reused from the start once all are taken
_loopcounter = (int) (_loopcounter+1);
if (_loopcounter>_chartcolors.length-1) { 
_loopcounter = (int) (0);};
 }
};
if (mostCurrent._datalist.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox2("No data found","Statistics","OK","","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
 }else {
_data.GapDegrees = 0;
_data.LegendBackColor = anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (200),(int) (217),(int) (217),(int) (217));
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_b = mostCurrent._charts._drawpie(mostCurrent.activityBA,_data,anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.True);
_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img.Initialize(mostCurrent.activityBA,"");
_img.SetBackgroundImage((android.graphics.Bitmap)(_b.getObject()));
mostCurrent._pnlpie.AddView((android.view.View)(_img.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),_b.getWidth(),_b.getHeight());
 };
mostCurrent._pnldiv2.BringToFront();
return "";
}
// converts a "#rrggbb" string into an opaque color
public static double  parseColor(String _value) throws Exception{
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;
int _r = 0;
int _g = 0;
int _b = 0;
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
_r = anywheresoftware.b4a.keywords.Common.Bit.ParseInt(_value.substring((int) (1),(int) (3)),(int) (16));
_g = anywheresoftware.b4a.keywords.Common.Bit.ParseInt(_value.substring((int) (3),(int) (5)),(int) (16));
_b = anywheresoftware.b4a.keywords.Common.Bit.ParseInt(_value.substring((int) (5),(int) (7)),(int) (16));
return anywheresoftware.b4a.keywords.Common.Colors.RGB(_r,_g,_b);
}
/**
 * Resets the per-instance objects and the shared state before activity_create runs; the name and
 * palette arrays are empty here and are filled by activity_create.
 */
public static String  _globals() throws Exception{
mostCurrent._analyticstracker = new anywheresoftware.b4a.objects.AnalyticsTracker();
mostCurrent._settings = new djsettings();
mostCurrent._commonhelper = new clscommon();
mostCurrent._actionbarmenu = new at.galdezo.b4a.ahaActionBar.ahamenu();
_skippausehandling = anywheresoftware.b4a.keywords.Common.False;
_chartwidth = (int) (0);
mostCurrent._mlstr = new org.fennelix.MLStr.MLStr();
_maxvalue = (int) (0);
_statindex = (int) (0);
_periodindex = (int) (0);
_periodnames = new String[(int) (0)];
java.util.Arrays.fill(_periodnames,"");
_statnames = new String[(int) (0)];
java.util.Arrays.fill(_statnames,"");
_chartcolors = new int[(int) (0)];
mostCurrent._datalist = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._spinstat = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._spinperiod = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._pnlchart = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlpie = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._imgstat = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgperiod = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._actionbar = new clsmdactionbar();
mostCurrent._butclear = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._butaction = new anywheresoftware.b4a.objects.ButtonWrapper();
_chartshown = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._pnldiv = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnldiv2 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._rippleview = new anywheresoftware.b4a.object.RippleViewWrapper();
mostCurrent._timerclear = new anywheresoftware.b4a.objects.Timer();
mostCurrent._timeraction = new anywheresoftware.b4a.objects.Timer();
mostCurrent._navicontimer = new anywheresoftware.b4a.objects.Timer();
return "";
}
public static String  _initactionbar() throws Exception{
// The action bar is built on the activity's own view, wrapped as a panel, titled "Statistics" and
// shown with an arrow icon, which raises abNavIcon_Click.
mostCurrent._actionbar._initialize(mostCurrent.activityBA,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))),anywheresoftware.b4a.keywords.Common.True,statistics.getObject(),(int) (0),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._actionbar._titlelabel.setText("Statistics");
mostCurrent._actionbar._seticontype("ARROW");
return "";
}
/**
 * Builds one row per calendar day from the start date through the end date, summing entry count,
 * words and characters of that day's entries, and tracks the largest value of the chosen statistic
 * in _maxvalue.
 */
public static String  _loaddailystats(long _fromdatelng,long _todatelng) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
int _days = 0;
int _i = 0;
_typchartdata _cd = null;
long _daylng = 0L;
long _fromlng = 0L;
long _tolng = 0L;
String _sql = "";
int _i1 = 0;
String _s = "";
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The loop below runs from 0 through Days inclusive, so a period whose Days is 6 yields 7 rows.
_days = mostCurrent._dateutils._periodbetween(mostCurrent.activityBA,_fromdatelng,_todatelng).Days;
_maxvalue = (int) (0);
mostCurrent._datalist.Clear();
// one entry per day of the period
{
final int step3 = 1;
final int limit3 = _days;
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
// Lets the progress dialog redraw between days, since the whole load runs on the UI thread.
anywheresoftware.b4a.keywords.Common.DoEvents();
// The date format is set before DateTime.Date so the day label uses the user's format.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(mostCurrent._settings._dateformat);
_daylng = anywheresoftware.b4a.keywords.Common.DateTime.Add(_fromdatelng,(int) (0),(int) (0),_i);
// Each day is queried from 00:00:00 to 23:59:59 of that date.
_fromlng = mostCurrent._dateutils._setdateandtime(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_daylng),anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_daylng),anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_daylng),(int) (0),(int) (0),(int) (0));
_tolng = mostCurrent._dateutils._setdateandtime(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_daylng),anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_daylng),anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_daylng),(int) (23),(int) (59),(int) (59));
_cd = new _typchartdata();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(mostCurrent._settings._dateformat);
_cd.DTM = anywheresoftware.b4a.keywords.Common.DateTime.Date(_daylng);
_cd.CharacterCount = (long) (0);
_cd.NoEntries = (int) (0);
_cd.WordCount = (long) (0);
// The inner join means only entries whose category exists in DJCATEGORY are counted.
_sql = "select DTM, TIMEZONEOFFSET, CONTENT, cat.COLOR, cat.CATNAME from DJENTRY ent inner join DJCATEGORY cat on ent.CATID = cat.CATID where DTM >= "+BA.NumberToString(_fromlng)+" AND DTM <= "+BA.NumberToString(_tolng);
_c.setObject(mostCurrent._main._database.ExecQuery(_sql));
if (_c.getRowCount()>0) { 
{
final int step18 = 1;
final int limit18 = (int) (_c.getRowCount()-1);
_i1 = (int) (0) ;
for (;_i1 <= limit18 ;_i1 = _i1 + step18 ) {
_c.setPosition(_i1);
_s = _c.GetString("CONTENT");
// Words are counted by _mlstr.words and characters by string length, added over every entry of the
// day.
_cd.WordCount = (long) (_cd.WordCount+mostCurrent._mlstr.words(_s));
_cd.CharacterCount = (long) (_cd.CharacterCount+_s.length());
_cd.NoEntries = (int) (_cd.NoEntries+1);
_cd.CatColor = _c.GetInt("COLOR");
_cd.CatName = _c.GetString("CATNAME");
 }
};
 };
_c.Close();
// Only the value of the chosen statistic feeds the maximum; for example a day with 3 entries and
// 450 words raises _maxvalue to 450 when words are shown.
switch (_statindex) {
case 1:
if (_cd.NoEntries>_maxvalue) { 
_maxvalue = (int) (_cd.NoEntries);};
 break;
case 2:
if (_cd.WordCount>_maxvalue) { 
_maxvalue = (int) (_cd.WordCount);};
 break;
case 3:
if (_cd.CharacterCount>_maxvalue) { 
_maxvalue = (int) (_cd.CharacterCount);};
 break;
}
;
// Days without entries are still added with zero counts, so every day of the period gets a bar.
mostCurrent._datalist.Add((Object)(_cd));
 }
};
return "";
}
/**
 * Counts entries per category in the period and keeps the category's color and name for the pie.
 */
public static String  _loadcategorystats(long _fromdatelng,long _todatelng) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
int _currcatid = 0;
int _i = 0;
_typchartdata _cd = null;
String _sql = "";
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The -1 start makes the first row open a new group, as long as no category id is -1.
_currcatid = (int) (-1);
mostCurrent._datalist.Clear();
_maxvalue = (int) (0);
_sql = "select DTM, TIMEZONEOFFSET, ent.CATID, cat.COLOR, cat.CATNAME from DJENTRY ent inner join DJCATEGORY cat on ent.CATID = cat.CATID where DTM >= "+BA.NumberToString(_fromdatelng)+" AND DTM <= "+BA.NumberToString(_todatelng)+" ORDER BY ent.CATID";
_c.setObject(mostCurrent._main._database.ExecQuery(_sql));
// rows are sorted by category, so equal categories follow each other
if (_c.getRowCount()>0) { 
{
final int step7 = 1;
final int limit7 = (int) (_c.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit7 ;_i = _i + step7 ) {
anywheresoftware.b4a.keywords.Common.DoEvents();
_c.setPosition(_i);
// A new category id opens a new row; the same id adds one to the last row. For example CATID rows
// 2, 2, 5 give two rows: category 2 with 2 entries and category 5 with 1.
if (_currcatid!=_c.GetInt("CATID")) { 
_cd = new _typchartdata();
_cd.CatColor = _c.GetInt("COLOR");
_cd.CatName = _c.GetString("CATNAME");
_cd.NoEntries = (int) (1);
mostCurrent._datalist.Add((Object)(_cd));
_currcatid = _c.GetInt("CATID");
 }else {
_cd = new _typchartdata();
_cd = (_typchartdata)(mostCurrent._datalist.Get((int) (mostCurrent._datalist.getSize()-1)));
_cd.NoEntries = (int) (_cd.NoEntries+1);
mostCurrent._datalist.Set((int) (mostCurrent._datalist.getSize()-1),(Object)(_cd));
 }
 }
};
 };
_c.Close();
return "";
}
/**
 * Counts entries per mood in the period; rows come sorted by MOOD, so each mood forms one run that
 * becomes one row.
 */
public static String  _loadmoodstats(long _fromdatelng,long _todatelng) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
int _currmood = 0;
int _i = 0;
_typchartdata _cd = null;
int _mood = 0;
String _sql = "";
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_currmood = (int) (-1);
mostCurrent._datalist.Clear();
_maxvalue = (int) (0);
_sql = "select DTM, TIMEZONEOFFSET, MOOD from DJENTRY where DTM >= "+BA.NumberToString(_fromdatelng)+" AND DTM <= "+BA.NumberToString(_todatelng)+" ORDER BY MOOD";
_c.setObject(mostCurrent._main._database.ExecQuery(_sql));
if (_c.getRowCount()>0) { 
{
final int step7 = 1;
final int limit7 = (int) (_c.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit7 ;_i = _i + step7 ) {
anywheresoftware.b4a.keywords.Common.DoEvents();
_c.setPosition(_i);
_mood = 0;
// entries without a mood count as mood 0
if (_c.GetString("MOOD")== null) { 
_mood = (int) (0);
 }else {
_mood = _c.GetInt("MOOD");
 };
if (_currmood!=_mood) { 
_cd = new _typchartdata();
_cd.Mood = _mood;
// The slice label comes from the shared helper's mood label for that number.
_cd.MoodName = mostCurrent._commonhelper._getmoodlabel(_mood);
_cd.NoEntries = (int) (1);
mostCurrent._datalist.Add((Object)(_cd));
_currmood = _mood;
 }else {
_cd = new _typchartdata();
_cd = (_typchartdata)(mostCurrent._datalist.Get((int) (mostCurrent._datalist.getSize()-1)));
_cd.NoEntries = (int) (_cd.NoEntries+1);
mostCurrent._datalist.Set((int) (mostCurrent._datalist.getSize()-1),(Object)(_cd));
 };
 }
};
 };
_c.Close();
return "";
}
/**
 * Counts, per tag name, the tagged entries in the period; the database does the counting, so each
 * result row becomes one slice.
 */
public static String  _loadtagstats(long _fromdatelng,long _todatelng) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
int _i = 0;
_typchartdata _cd = null;
String _sql = "";
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._datalist.Clear();
_sql = "";
// Entries are joined to their tag assignments and tags, grouped by tag name and sorted by it, with
// count(*) as the number of entry-tag pairs per tag.
_sql = "select ent.UUID, DTM, TIMEZONEOFFSET, tag.TAGNAME, count(*) as COUNTER from DJENTRY ent ";
_sql = _sql+"inner join DJTAGASSIGN ta on ent.UUID = ta.UUID ";
_sql = _sql+"inner join DJTAG tag on ta.TAGID = tag.TAGID ";
_sql = _sql+"where DTM >= "+BA.NumberToString(_fromdatelng)+" AND DTM <= "+BA.NumberToString(_todatelng);
_sql = _sql+" group by tag.TAGNAME ";
_sql = _sql+"order by tag.TAGNAME";
_c.setObject(mostCurrent._main._database.ExecQuery(_sql));
if (_c.getRowCount()>0) { 
{
final int step8 = 1;
final int limit8 = (int) (_c.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit8 ;_i = _i + step8 ) {
anywheresoftware.b4a.keywords.Common.DoEvents();
_c.setPosition(_i);
_cd = new _typchartdata();
_cd.TagName = _c.GetString("TAGNAME");
_cd.NoEntries = _c.GetInt("COUNTER");
mostCurrent._datalist.Add((Object)(_cd));
 }
};
 };
_c.Close();
return "";
}
// replaces the alpha of a color; alpha may only lower the existing one
public static int  _withalpha(int _color,int _alpha) throws Exception{
// The color is masked with the alpha in the top byte and ones in the low 24 bits; for example
// 0xFF112233 with alpha 200 (0xC8) becomes 0xC8112233.
return (int) (anywheresoftware.b4a.keywords.Common.Bit.And(_color,anywheresoftware.b4a.keywords.Common.Bit.Or((int) (0xffffff),anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft(_alpha,(int) (24)))));
}
public static String  _menu_click(Object _schoice) throws Exception{
// "MENU_HELP" maps to case 0; it sets the help module's page to "statistics" and starts the Help
// activity.
switch (BA.switchObjectToInt(_schoice,"MENU_HELP")) {
case 0:
mostCurrent._help._helppage = "statistics";
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("Help"));
 break;
}
;
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _showproupgrade() throws Exception{
// Shows a short toast asking the user to upgrade.
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Please upgrade to PRO to enable this feature",anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _spinperiod_itemclick(int _position,Object _value) throws Exception{
// Picking the prompt row at position 0 leaves the previous period choice unchanged.
if (mostCurrent._spinperiod.getSelectedIndex()>0) { 
_periodindex = _position;
 };
return "";
}
public static String  _spinstat_itemclick(int _position,Object _value) throws Exception{
// Picking the prompt row at position 0 leaves the previous statistic choice unchanged.
if (mostCurrent._spinstat.getSelectedIndex()>0) { 
_statindex = _position;
 };
return "";
}
/**
 * Checks that both choices are made, works out the date range of the period, and then loads and
 * shows the chosen statistic behind a progress dialog.
 */
public static String  _timeraction_tick() throws Exception{
long _fromdatelng = 0L;
long _todatelng = 0L;
int _m = 0;
int _y = 0;
// The timer is stopped first so the tick runs once per click.
mostCurrent._timeraction.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (_statindex==-1) { 
anywheresoftware.b4a.keywords.Common.Msgbox2("Select a statistic","Statistics","OK","","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
 }else if(_periodindex==-1) { 
anywheresoftware.b4a.keywords.Common.Msgbox2("Select a period","Statistics","OK","","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
 }else {
// The action button stays disabled until the next resume or a clear, so a second run cannot start
// while a chart is being built.
mostCurrent._butaction.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_fromdatelng = 0L;
_todatelng = 0L;
switch (_periodindex) {
case 1:
// This week: from the start of the current week, using the configured first day, plus 6 days.
_fromdatelng = mostCurrent._commonhelper._getstartofweek(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),mostCurrent._settings._firstdayofweek);
_todatelng = anywheresoftware.b4a.keywords.Common.DateTime.Add(_fromdatelng,(int) (0),(int) (0),(int) (6));
 break;
case 2:
// Last week: the start of the week that contains the date 7 days ago, plus 6 days.
_fromdatelng = mostCurrent._commonhelper._getstartofweek(anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),(int) (0),(int) (0),(int) (-7)),mostCurrent._settings._firstdayofweek);
_todatelng = anywheresoftware.b4a.keywords.Common.DateTime.Add(_fromdatelng,(int) (0),(int) (0),(int) (6));
 break;
case 3:
// This month: from the 1st, one month ahead and one day back gives the last day; for example in
// March that is 1 March to 31 March.
_fromdatelng = mostCurrent._dateutils._setdateandtime(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (1),(int) (0),(int) (0),(int) (0));
_todatelng = anywheresoftware.b4a.keywords.Common.DateTime.Add(_fromdatelng,(int) (0),(int) (1),(int) (0));
_todatelng = anywheresoftware.b4a.keywords.Common.DateTime.Add(_todatelng,(int) (0),(int) (0),(int) (-1));
 break;
case 4:
// Last month: month and year are taken from the date one month ago, so in January this is December
// of the previous year.
_m = anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),(int) (0),(int) (-1),(int) (0)));
_y = anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),(int) (0),(int) (-1),(int) (0)));
_fromdatelng = mostCurrent._dateutils._setdateandtime(mostCurrent.activityBA,_y,_m,(int) (1),(int) (0),(int) (0),(int) (0));
_todatelng = anywheresoftware.b4a.keywords.Common.DateTime.Add(_fromdatelng,(int) (0),(int) (1),(int) (0));
_todatelng = anywheresoftware.b4a.keywords.Common.DateTime.Add(_todatelng,(int) (0),(int) (0),(int) (-1));
 break;
case 5:
// This year: 1 January to one year later minus one day, which is 31 December.
_fromdatelng = mostCurrent._dateutils._setdateandtime(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (1),(int) (1),(int) (0),(int) (0),(int) (0));
_todatelng = anywheresoftware.b4a.keywords.Common.DateTime.Add(_fromdatelng,(int) (1),(int) (0),(int) (0));
_todatelng = anywheresoftware.b4a.keywords.Common.DateTime.Add(_todatelng,(int) (0),(int) (0),(int) (-1));
 break;
case 6:
// Last year: the same range, one year earlier.
_y = anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_y = (int) (_y-1);
_fromdatelng = mostCurrent._dateutils._setdateandtime(mostCurrent.activityBA,_y,(int) (1),(int) (1),(int) (0),(int) (0),(int) (0));
_todatelng = anywheresoftware.b4a.keywords.Common.DateTime.Add(_fromdatelng,(int) (1),(int) (0),(int) (0));
_todatelng = anywheresoftware.b4a.keywords.Common.DateTime.Add(_todatelng,(int) (0),(int) (0),(int) (-1));
 break;
}
;
// the period runs from the start of its first day to the end of its last day
_fromdatelng = mostCurrent._dateutils._setdateandtime(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_fromdatelng),anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_fromdatelng),anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_fromdatelng),(int) (0),(int) (0),(int) (0));
_todatelng = mostCurrent._dateutils._setdateandtime(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_todatelng),anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_todatelng),anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_todatelng),(int) (23),(int) (59),(int) (59));
// DoEvents after showing the dialog lets it paint before the queries block the UI thread.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,"Preparing Data");
anywheresoftware.b4a.keywords.Common.DoEvents();
// Cases 1 to 3 share the daily loader and the bar chart, since _statindex picks the counted value
// inside them.
switch (_statindex) {
case 1:
_loaddailystats(_fromdatelng,_todatelng);
_showbarchart();
 break;
case 2:
_loaddailystats(_fromdatelng,_todatelng);
_showbarchart();
 break;
case 3:
_loaddailystats(_fromdatelng,_todatelng);
_showbarchart();
 break;
case 4:
_loadcategorystats(_fromdatelng,_todatelng);
_showcategorypie();
 break;
case 5:
_loadmoodstats(_fromdatelng,_todatelng);
_showmoodpie();
 break;
case 6:
_loadtagstats(_fromdatelng,_todatelng);
_showtagpie();
 break;
}
;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.DoEvents();
 };
return "";
}
/**
 * Returns the screen to its start: both spinners on their prompt, both choices -1, an empty list,
 * no chart and the action button enabled.
 */
public static String  _timerclear_tick() throws Exception{
mostCurrent._timerclear.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._spinperiod.setSelectedIndex((int) (0));
mostCurrent._spinstat.setSelectedIndex((int) (0));
_statindex = (int) (-1);
_periodindex = (int) (-1);
mostCurrent._datalist.Initialize();
// The chart panel is the view second from the end because pnlDiv2 is brought to the front after
// each chart.
if (_chartshown) { 
mostCurrent._activity.RemoveViewAt((int) (mostCurrent._activity.getNumberOfViews()-2));
_chartshown = anywheresoftware.b4a.keywords.Common.False;
 };
mostCurrent._butaction.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _timernavicon_tick() throws Exception{
// Hides an open menu before closing, then finishes the screen.
mostCurrent._navicontimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._actionbarmenu._isvisible()) { 
mostCurrent._actionbarmenu._hide();
 };
mostCurrent._activity.Finish();
return "";
}
/**
 * When a password is stored, starts the lock screen once the lost-focus stamp is older than the
 * timeout; with no password it clears the stored-password flag. The keyboard is hidden in both
 * cases and the result is true.
 */
public static boolean  _checkpasswordlock() throws Exception{
long _applostfocus = 0L;
anywheresoftware.b4a.objects.IME _imm = null;
if ((mostCurrent._settings._storedpassword).equals("") == false) { 
// The stamp is stored as text and defaults to "0", which means no time was recorded, so no lock
// follows.
_applostfocus = (long) (Double.parseDouble(mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"AppLostFocus","0")));
if (_applostfocus>0) { 
// lock again once the app was away longer than the timeout (in seconds)
if (_applostfocus+(mostCurrent._settings._timeoutseconds*1000L)<=anywheresoftware.b4a.keywords.Common.DateTime.getNow()) {
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._passwordlock.getObject()));
 };
 };
 }else {
mostCurrent._settings._hasstoredpassword = anywheresoftware.b4a.keywords.Common.False;
 };
// The soft keyboard is hidden on every resume, whatever the lock check decided.
_imm = new anywheresoftware.b4a.objects.IME();
_imm.Initialize("IME");
_imm.HideKeyboard(mostCurrent.activityBA);
return anywheresoftware.b4a.keywords.Common.True;
}
}
