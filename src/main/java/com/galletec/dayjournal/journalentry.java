/*
 * Runs the screen where one journal entry is written, starred, given a mood, photos, a recording,
 * a place and tags, and then saved. The lifecycle callbacks turn Android events into Basic events
 * raised through processBA: create waits for a measured layout, then runs process globals,
 * globals, activity_create and activity_resume in that order. The static _currententry holds the
 * draft across instances and pauses, and the static place fields carry a pick in from the map
 * screen. Saving copies the picked photos and the recording under the UUID, inserts the DJENTRY
 * row, then the tag rows, and closes the screen.
 */
package com.galletec.dayjournal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The entry editor: a user writes a journal entry, marks it, adds photos, audio, a place and tags,
 * and saves it. The framework fields above the generated subs carry process-wide state across
 * instances: mostCurrent is the live instance, or null while paused.
 */
public class journalentry extends Activity implements B4AActivity{
	/**
	 * Set on create and on resume, and cleared on pause; the static subs below reach their views
	 * only through it, so they expect a live, non-paused instance.
	 */
	public static journalentry mostCurrent;
	/**
	 * Reset to false on every create; WaitForLayout sets it, so only one of any queued runs
	 * finishes the layout.
	 */
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Built once, in the first create of the process, and reused by every later instance; all
	 * event raising below goes through it.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created on the first addMenuItem; null means no items were added, and onCreateOptionsMenu
     * then shows no menu.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; the next create finishes it so
     * that only one instance stays alive. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isFirst is true only for the first create in this process, so processBA and the device
        // scale are set up once and reused by later instances.
        if (isFirst) {
            // Built from the application context rather than this activity, so the static shared
            // BA does not keep one activity instance reachable.
            processBA = new BA(this.getApplicationContext(), null, null, "com.galletec.dayjournal", "com.galletec.dayjournal.journalentry");
            processBA.loadHtSubs(this.getClass());
            // Density scale, for example 2.0, used when layout code converts dip values to pixels;
            // it is set once per process.
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			// The p != this test keeps a re-created instance from finishing itself.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (journalentry).");
				p.finish();
			}
		}
		// Android accepts window features only before content is set, so this must precede
		// setContentView.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mostCurrent = this;
        // The activity BA is cleared until layout completes, so shared code cannot reach the
        // previous instance's BA in the meantime.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Cleared so that this instance's WaitForLayout does not stop early on a flag left true by
		// an earlier instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
		// The layout has no size yet; WaitForLayout polls until it does before any Basic code
		// runs.
		BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a nonzero width. It stops if another run already
	 * finished the layout, or if the activity paused and cleared mostCurrent.
	 */
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
            
			// A width of 0 means the view has not been measured yet; the poll repeats every 5 ms
			// with no retry limit.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the layout params to the measured size, so later view placement works from
			// fixed pixel values.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			// Set before the call below, so a second queued run returns at its first check instead
			// of creating the BA twice.
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A stale instance that lost mostCurrent while waiting for layout must not build its BA.
        if (this != mostCurrent)
			return;
		// The activity BA ties this activity and its layout to the shared processBA; the
		// WeakReference below lets shared code reach it without holding the activity.
		activityBA = new BA(this, layout, processBA, "com.galletec.dayjournal", "com.galletec.dayjournal.journalentry");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.galletec.dayjournal.journalentry", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals, then globals, then activity_create: the create sub uses the wrapper
        // objects that _globals builds.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (journalentry) Create, isFirst = " + isFirst + " **");
        // isFirst goes in as the _firsttime argument of _activity_create.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after activity_create, so that handler sees true exactly once per process.
		isFirst = false;
		// The create handler can leave another instance current; resume is raised only for the one
		// still current.
		if (this != mostCurrent)
			return;
        // Marked as not paused before the resume event, so the resume sub runs as active.
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (journalentry) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists from API 11. It is called by reflection so that
        // onCreateOptionsMenu runs again and picks up items added during create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}

	/**
	 * Items are only collected here; they become real menu entries when onCreateOptionsMenu runs,
	 * which the reflective invalidateOptionsMenu call in afterFirstLayout forces.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Returning false means no options menu is shown when the Basic code added no items.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			// Items are added in the order addMenuItem received them.
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // 1 is SHOW_AS_ACTION_IF_ROOM, which puts the item in the action bar when
				        // there is space.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
			// Lowercased with BA.cul to match the lowercase sub names used for events in this
			// class.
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
	 * Carries one item's lowercased event name; a click raises "<name>_click" with the item title
	 * as sender, so an item named "Help" raises help_click.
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
     * Gives Basic code the class itself, which _activity_create and _inittopbar pass as the event
     * target for the action bar and menu helpers.
     */
    public static Class<?> getObject() {
		return journalentry.class;
	}
	
    /**
     * Both caches are per instance, so each new instance looks the subs up again on its first key
     * event.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The sub lookup is cached on first key press; the Boolean stays null until then.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On API 18+ the back key is always consumed here, and the keypress sub runs later
            // from the handler. If that sub does not consume it, runDirectly finishes the
            // activity.
            if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
	            HandleKeyDelayed hke = new HandleKeyDelayed();
	            hke.kc = keyCode;
	            BA.handler.post(hke);
	            return true;
            }
            else {
				// For keys other than back, or before API 18, the sub runs at once and its answer
				// decides whether the key is consumed.
				if (new HandleKeyDelayed().runDirectly(keyCode)) 
					return true;
            }		
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Runs the keypress sub either at once through runDirectly or later through run, with kc set
	 * before posting.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result, meaning no value came back, is treated as consumed.
			if (res == null || res == true)
				return true;
			// the key press sub did not consume the back key, so close the activity
			if (keyCode == KeyEvent.KEYCODE_BACK) {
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
			// Same rule as keypress: a null or true result consumes the key-up, and false passes
			// it on to the default handling.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
            
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so getIntent returns the newest one.
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause before the first layout finished has no activity BA, so no pause event is
        // raised.
        if (_activity == null)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // isFinishing is true when the screen is closing, for example after Finish, and goes to
        // the pause sub as UserClosed.
        BA.LogInfo("** Activity (journalentry) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Marked paused after the pause sub ran, so that sub still sees an active screen.
        processBA.setActivityPaused(true);
        // Clearing mostCurrent stops pending WaitForLayout and ResumeMessage runs from acting on
        // this instance.
        mostCurrent = null;

        // Only an instance that stays alive in the background is remembered, so a later create can
        // finish it.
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
		// Taken back on every resume; afterFirstLayout and ResumeMessage compare against it to act
		// only for this instance.
		mostCurrent = this;
		anywheresoftware.b4a.Msgbox.isDismissing = false;
        // On the first resume activityBA is null; resume is raised by afterFirstLayout instead.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The message holds this instance weakly, so a queued resume does not keep a replaced
        	// activity alive.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
    /**
     * Raises activity_resume from the handler, after onResume returns, for an instance whose BA
     * already exists.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// The activity may have paused or been replaced between the post and this run; resume
			// is raised only for the instance still current.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (journalentry) Resume **");
            if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// Every result is handed to processBA, which passes it on to the Basic object that started
		// the request.
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	private static void initializeGlobals() {
		// Raises the globals event, which runs _globals and builds this instance's wrapper
		// objects.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	/**
	 * Called on every create, and the failure of the reflective call is wrapped as unchecked, so
	 * create stops at this point.
	 */
	public static void initializeProcessGlobals() {
		try {
			// Process globals are initialized through the package's main class by reflection. Any
			// failure there, including a missing class, is rethrown and aborts the create.
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
    

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * A title a caller may set before starting this screen; empty makes the bar show the entry's date.
 */
public static String _caption = "";
/**
 * The draft being edited; static, so it survives pauses and re-creations. A user close resets it,
 * and create initializes it when it is not yet initialized.
 */
public static com.galletec.dayjournal.djentry _currententry = null;
// The place locationgooglemaps hands back (_timernavicon_tick there); _locationchanged marks a new pick.
public static boolean _clearpending = false;
public static String _latitude = "";
public static String _longitude = "";
public static String _displayname = "";
public static String _adminarea = "";
public static String _countryname = "";
public static String _locality = "";
public static String _placename = "";
public static boolean _locationchanged = false;
/**
 * The tags as typed in the tags dialog, comma separated; it stays until a save writes it or a user
 * close clears it.
 */
public static String _tagstext = "";
/**
 * Initialized once per process with the prefix "Chooser", so its answers arrive in
 * _chooser_result.
 */
public static anywheresoftware.b4a.phone.Phone.ContentChooser _chooser = null;
/**
 * _globals sets it to false; while it is false, every pause marks that the app lost focus for the
 * password timeout.
 */
public static boolean _skippausehandling = false;
public anywheresoftware.b4a.objects.AnalyticsTracker _analyticstracker = null;
public com.galletec.dayjournal.djsettings _appsettings = null;
public com.galletec.dayjournal.clscommon _commonhelper = null;
public com.galletec.dayjournal.clsmdactionbar _actionbarhelper = null;
public at.galdezo.b4a.ahaActionBar.ahamenu _actionmenu = null;
public anywheresoftware.b4a.objects.IME _keyboard = null;
public anywheresoftware.b4a.phone.Phone _phone = null;
public anywheresoftware.b4a.objects.PanelWrapper _paneltoolbar = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelphoto = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _iconaddphoto = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _iconaudio = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _iconmood = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _iconstar = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _iconsave = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtcontent = null;
public com.galletec.dayjournal.main _main = null;
public com.galletec.dayjournal.photoview _photoview = null;
public com.galletec.dayjournal.viewentry _viewentry = null;
public com.galletec.dayjournal.recordaudio _recordaudio = null;
public com.galletec.dayjournal.settings _settings = null;
public com.galletec.dayjournal.calendarview _calendarview = null;
public com.galletec.dayjournal.help _help = null;
public com.galletec.dayjournal.importxml _importxml = null;
public com.galletec.dayjournal.servicekeepalive _servicekeepalive = null;
public com.galletec.dayjournal.serviceremind _serviceremind = null;
public com.galletec.dayjournal.backup _backup = null;
public com.galletec.dayjournal.passwordlock _passwordlock = null;
public com.galletec.dayjournal.statistics _statistics = null;
public com.galletec.dayjournal.export _export = null;
public com.galletec.dayjournal.weatherinfo _weatherinfo = null;
public com.galletec.dayjournal.locationgooglemaps _locationgooglemaps = null;
public com.galletec.dayjournal.categories _categories = null;
public com.galletec.dayjournal.editmoods _editmoods = null;
public com.galletec.dayjournal.info _info = null;
public com.galletec.dayjournal.restore _restore = null;
public com.galletec.dayjournal.statemanager _statemanager = null;
public com.galletec.dayjournal.camera _camera = null;
public com.galletec.dayjournal.servicettly _servicettly = null;
public com.galletec.dayjournal.locationinfo _locationinfo = null;
public com.galletec.dayjournal.extedit _extedit = null;
public com.galletec.dayjournal.dateutils _dateutils = null;
public com.galletec.dayjournal.widget_actions_4x1 _widget_actions_4x1 = null;
public com.galletec.dayjournal.charts _charts = null;
/**
 * A category row: ID is CATID (-1 for "All"), nme CATNAME and col COLOR (export fills its spinner with them).
 */
public static class _typcats{
public boolean IsInitialized;
public long ID;
public String nme;
public int col;
public void Initialize() {
IsInitialized = true;
ID = 0L;
nme = "";
col = 0;
}
@Override
		public String toString() {
			return anywheresoftware.b4a.BA.TypeToString(this, false);
		}}

/**
 * Hides an open overflow menu first, then finishes; the pause that follows has UserClosed true and
 * so discards the draft.
 */
public static String  _abnavicon_click() throws Exception{
if (mostCurrent._actionmenu._isvisible()) { 
mostCurrent._actionmenu._hide();
 };
mostCurrent._activity.Finish();
return "";
}
/**
 * Toggles the overflow menu between shown and hidden.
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
 * Builds the screen from the draft: it loads the layout, applies settings, creates the menu and
 * the bar, places the text box, restores text, star and mood, and opens the database if it is
 * still closed.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
int _barheight = 0;
// The designer layout binds its views to the wrapper fields that _globals created, so those fields
// are usable only after this call.
mostCurrent._activity.LoadLayout("layoutEntry",mostCurrent.activityBA);
mostCurrent._appsettings._initialize(processBA);
mostCurrent._commonhelper._initialize(processBA);
mostCurrent._keyboard.Initialize("");
if (mostCurrent._appsettings._allowlandscape==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._phone.SetScreenOrientation(processBA,(int) (1));
 }else {
mostCurrent._phone.SetScreenOrientation(processBA,(int) (-1));
 };
// The chooser is static, so it is initialized only on the first create of the process.
if (_firsttime) { 
_chooser.Initialize("Chooser");
 };
// The widget starts this screen without handing it an entry: the first start in a process makes one.
if (_currententry.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_currententry._initialize(processBA);
 };
// The width passed is the full activity width minus 5 dip; on a 720 px screen at density 2 that is
// 720 - 10 = 710 px.
mostCurrent._actionmenu._initialize(mostCurrent.activityBA,mostCurrent._activity,journalentry.getObject(),"Menu",(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent(5)),anywheresoftware.b4a.keywords.Common.DipToCurrent(5));
mostCurrent._actionmenu._setshadow(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._actionmenu._setvisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._actionmenu._settextsize(mostCurrent._appsettings._bodytextsize);
// A Null bitmap adds the item without an icon; choosing it reaches _menu_click with "MENU_HELP" as
// its tag.
mostCurrent._actionmenu._additem("Help",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),"MENU_HELP");
_inittopbar();
// The text box fills the room between the action bar and the photo strip (and, in landscape, right
// of the toolbar strip that the designer script puts on the left).
_barheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56));
// Width greater than height is treated as landscape.
if (mostCurrent._activity.getWidth()>mostCurrent._activity.getHeight()) { 
mostCurrent._txtcontent.SetLayout(mostCurrent._paneltoolbar.getWidth(),_barheight,(int) (mostCurrent._activity.getWidth()-mostCurrent._paneltoolbar.getWidth()),(int) (mostCurrent._panelphoto.getTop()-_barheight));
 }else {
// Portrait example: with a 56 dip bar at density 2 (112 px) and the photo strip's top at 1100 px,
// the text box gets height 1100 - 112 = 988 px.
mostCurrent._txtcontent.SetLayout((int) (0),_barheight,mostCurrent._activity.getWidth(),(int) (mostCurrent._panelphoto.getTop()-_barheight));
 };
mostCurrent._txtcontent.setTypeface((android.graphics.Typeface)(mostCurrent._appsettings._typefaceregular.getObject()));
mostCurrent._txtcontent.setTextColor(mostCurrent._appsettings._colordark);
mostCurrent._txtcontent.setTextSize((float) (mostCurrent._appsettings._bodytextsize));
mostCurrent._txtcontent.setGravity((int) (anywheresoftware.b4a.keywords.Common.Gravity.TOP+anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
// Restores text that an earlier pause stored in the draft, so typing survives a trip to the
// recorder, map or chooser.
mostCurrent._txtcontent.setText(BA.ObjectToCharSequence(_currententry._content));
mostCurrent._paneltoolbar.setColor(mostCurrent._appsettings._colordark);
mostCurrent._panelphoto.setColor(mostCurrent._appsettings._colordivider);
mostCurrent._iconaddphoto.setBitmap(mostCurrent._commonhelper._loadsvgbitmap("svg/svg_addphoto_white.svg",mostCurrent._iconaddphoto.getWidth(),mostCurrent._iconaddphoto.getHeight()).getObject());
mostCurrent._iconaudio.setBitmap(mostCurrent._commonhelper._loadsvgbitmap("svg/svg_audio_white.svg",mostCurrent._iconaudio.getWidth(),mostCurrent._iconaudio.getHeight()).getObject());
mostCurrent._iconsave.setBitmap(mostCurrent._commonhelper._loadsvgbitmap("svg/svg_save_white.svg",mostCurrent._iconsave.getWidth(),mostCurrent._iconsave.getHeight()).getObject());
_showstar();
_showmood();
// Opened here when main has not opened it, since saving and the tag lookups use this shared
// database object.
if (mostCurrent._main._database.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._main._database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DayJournal/database/dayjournal.db",anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Returning true consumes the key. Back closes an open overflow menu, else lets the activity finish.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
boolean _val = false;
_val = anywheresoftware.b4a.keywords.Common.True;
// Example: back with the overflow menu open only hides the menu (returns true); back with it
// closed returns false, and runDirectly then finishes the screen.
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
if (mostCurrent._actionmenu._isvisible()) { 
mostCurrent._actionmenu._hide();
 }else {
_val = anywheresoftware.b4a.keywords.Common.False;
 };
 }else {
_val = anywheresoftware.b4a.keywords.Common.False;
 };
return _val;
}
/**
 * Closing the screen (saved or not) ends the entry: the next start gets a fresh one. Any other
 * pause (recorder, map, image picker) keeps the typed text with the entry.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Tracking stops on every pause and starts again in _activity_resume.
mostCurrent._analyticstracker.Stop(mostCurrent.activityBA);
if (_userclosed) { 
// A fresh draft replaces the old one, so the next start of the screen begins empty, even when the
// entry was just saved.
_currententry._initialize(processBA);
_tagstext = "";
 }else {
// Only the text needs copying here; star, mood, photos and place already live in the draft.
_currententry._content = mostCurrent._txtcontent.getText();
 };
if (_skippausehandling==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._commonhelper._markapplostfocus();
 };
return "";
}
public static String  _activity_resume() throws Exception{
// Resume does three things: it takes over a new place pick, rebuilds the photo strip and runs the
// password check.
mostCurrent._analyticstracker.Start(mostCurrent.activityBA);
// The map picker's hand-back (see the fields above).
if (_locationchanged) { 
_currententry._loclatitude = _latitude;
_currententry._loclongitude = _longitude;
_currententry._locdisplayname = _displayname;
_currententry._locadminarea = _adminarea;
_currententry._loccountry = _countryname;
_currententry._loclocality = _locality;
_currententry._locplacename = _placename;
_locationchanged = anywheresoftware.b4a.keywords.Common.False;
// With _clearpending set, the shared place fields are also emptied after copying, so the pick does
// not remain available to the next entry.
if (_clearpending) { 
_latitude = "";
_longitude = "";
_displayname = "";
_adminarea = "";
_countryname = "";
_locality = "";
_placename = "";
_clearpending = anywheresoftware.b4a.keywords.Common.False;
 };
// Shows the new place as a short toast, in the label format that _formatlocationlabel builds.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(mostCurrent._commonhelper._formatlocationlabel(_currententry._loclatitude,_currententry._loclongitude,_currententry._loclocality,_currententry._locdisplayname,_currententry._locplacename,_currententry._loccountry,""),anywheresoftware.b4a.keywords.Common.False);
 };
// Rebuilt on every resume, so photos added by _chooser_result while paused show up here.
_showphotos();
if (_checkpasswordlock()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
return "";
}
/**
 * With a password stored, it starts the lock screen once the time since focus was lost reaches the
 * timeout; with none, it clears the stored-password flag. It then hides the keyboard.
 */
public static boolean  _checkpasswordlock() throws Exception{
anywheresoftware.b4a.objects.IME _ime = null;
long _applostfocus = 0L;
if (mostCurrent._appsettings._storedpassword.equals("") == false) { 
// The setting is stored as text in milliseconds; "0", the default, means focus loss was never
// recorded and no lock follows.
_applostfocus = (long)(Double.parseDouble(com.galletec.dayjournal.statemanager._getsetting(mostCurrent.activityBA,"AppLostFocus","0")));
if (_applostfocus>0L) { 
// Example: focus lost at 1,000,000 ms with a 60 s timeout locks once now is at least 1,000,000 +
// 60,000 = 1,060,000.
if (_applostfocus+mostCurrent._appsettings._timeoutseconds*1000L<=anywheresoftware.b4a.keywords.DateTime.getNow()) { 
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(com.galletec.dayjournal.passwordlock.getObject()));
 };
 };
 }else {
mostCurrent._appsettings._hasstoredpassword = anywheresoftware.b4a.keywords.Common.False;
 };
_ime = new anywheresoftware.b4a.objects.IME();
_ime.Initialize("IME");
_ime.HideKeyboard(mostCurrent.activityBA);
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * The picker's answer can come while the screen is paused, so it only goes to the entry; resume
 * shows the strip.
 */
public static String  _chooser_result(boolean _success,String _dir,String _filename) throws Exception{
// Adds one picked image to the draft; a failed or cancelled pick changes nothing.
com.galletec.dayjournal.djentry._typphoto _p = null;
if (_success) { 
// DayJournal/images holds at most <UUID>.jpg and <UUID>-1.jpg to <UUID>-4.jpg per entry.
if (_currententry._photos.getSize()>=5) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("An entry holds up to 5 photos",anywheresoftware.b4a.keywords.Common.False);
return "";
 };
_p = new com.galletec.dayjournal.djentry._typphoto();
_p.Initialize();
_p.Dir = _dir;
_p.Filename = _filename;
// PictureNew marks the photo as picked in this session rather than loaded from a stored entry.
_p.PictureNew = anywheresoftware.b4a.keywords.Common.True;
_currententry._photos.Add((Object)(_p));
 };
return "";
}
/**
 * Runs for each new instance before _activity_create and gives every view and helper field a
 * fresh, uninitialized wrapper for the layout to fill.
 */
public static String  _globals() throws Exception{
mostCurrent._analyticstracker = new anywheresoftware.b4a.objects.AnalyticsTracker();
mostCurrent._appsettings = new com.galletec.dayjournal.djsettings();
mostCurrent._commonhelper = new com.galletec.dayjournal.clscommon();
mostCurrent._actionbarhelper = new com.galletec.dayjournal.clsmdactionbar();
mostCurrent._actionmenu = new at.galdezo.b4a.ahaActionBar.ahamenu();
mostCurrent._keyboard = new anywheresoftware.b4a.objects.IME();
mostCurrent._phone = new anywheresoftware.b4a.phone.Phone();
mostCurrent._paneltoolbar = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panelphoto = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._iconaddphoto = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._iconaudio = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._iconmood = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._iconstar = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._iconsave = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._txtcontent = new anywheresoftware.b4a.objects.EditTextWrapper();
_skippausehandling = false;
return "";
}
public static String  _iconaddphoto_click() throws Exception{
// Opens a picker for any image type; the answer comes back through the "Chooser" prefix to
// _chooser_result.
_chooser.Show(processBA,"image/*","Choose image");
return "";
}
public static String  _iconaudio_click() throws Exception{
// the recorder writes DayJournal/temp/<_filename>.wav; saving copies it to DayJournal/audio/<UUID>.wav
com.galletec.dayjournal.recordaudio._filename = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(com.galletec.dayjournal.recordaudio.getObject()));
return "";
}
public static String  _iconmood_click() throws Exception{
int _res = 0;
int _i = 0;
int _checked = 0;
// -1 leaves the list with no checked row when the draft's mood matches no listed value.
_checked = (int) (-1);
{
final int limit3 = (int) (mostCurrent._appsettings._moodvalues.length-1);
for (_i = 0 ;_i <= limit3 ;_i++) {
// moodvalues and moodnames are parallel arrays; the loop finds the row of the current value, and
// the last match wins if values repeat.
if (mostCurrent._appsettings._moodvalues[_i]==_currententry._mood) { 
_checked = _i;};
 }
};
_res = anywheresoftware.b4a.keywords.Common.InputList(anywheresoftware.b4a.keywords.Common.ArrayToList(mostCurrent._appsettings._moodnames),"Mood",_checked,mostCurrent.activityBA);
// InputList answers DialogResponse.CANCEL (a negative number) when nothing was picked.
if (_res>=0) { 
// Example: values {1, 2, 3} with mood 2 opens with row 1 checked; choosing row 2 stores value 3.
_currententry._mood = mostCurrent._appsettings._moodvalues[_res];
_showmood();
 };
return "";
}
public static String  _iconsave_click() throws Exception{
_saveentry();
return "";
}
public static String  _iconstar_click() throws Exception{
// Only the draft changes; the star is written with the row on save.
_currententry._starred = anywheresoftware.b4a.keywords.Common.Not(_currententry._starred);
_showstar();
return "";
}
/**
 * Sets up the top bar with a back arrow, the title and two 24 dip icon buttons whose clicks go to
 * _menulocation_click and _menutags_click.
 */
public static String  _inittopbar() throws Exception{
mostCurrent._actionbarhelper._initialize(mostCurrent.activityBA,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (ViewGroup)(mostCurrent._activity.getObject()))),anywheresoftware.b4a.keywords.Common.True,journalentry.getObject(),(int) (2),anywheresoftware.b4a.keywords.Common.True);
// A caller may hand a title; a new entry shows its date.
if ((_caption).equals("") == false) { 
mostCurrent._actionbarhelper._settitle(_caption);
 }else {
// The shared date format is set before formatting, so the title follows the date-only setting.
anywheresoftware.b4a.keywords.DateTime.setDateFormat(mostCurrent._appsettings._dateonlyformat);
mostCurrent._actionbarhelper._settitle(anywheresoftware.b4a.keywords.DateTime.Date(_currententry._now));
 };
mostCurrent._actionbarhelper._seticontype("ARROW");
mostCurrent._actionbarhelper._createiconbutton(mostCurrent._commonhelper._loadsvgbitmap("svg/svg_location_white.svg",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24))).getObject(),(short) (1),"MenuLocation_Click");
mostCurrent._actionbarhelper._createiconbutton(mostCurrent._commonhelper._loadsvgbitmap("svg/svg_tags_white.svg",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24))).getObject(),(short) (2),"MenuTags_Click");
return "";
}
public static String  _menu_click(Object _selectedmenu) throws Exception{
// switchObjectToInt gives 0 for "MENU_HELP"; any other tag matches no case and does nothing.
switch (BA.switchObjectToInt(_selectedmenu,"MENU_HELP")) {
case 0: {
// The help page name is set before the help screen starts, so it opens at its index page.
com.galletec.dayjournal.help._helppage = "index";
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("Help"));
 break; }
}
;
return "";
}
/**
 * The map opens on the entry's place (none yet: locationgooglemaps falls back to its default).
 */
public static String  _menulocation_click() throws Exception{
// The map screen is opened editable and seeded with the draft's place; the pick comes back through
// the static fields above and _activity_resume.
com.galletec.dayjournal.locationgooglemaps._isreadonly = anywheresoftware.b4a.keywords.Common.False;
com.galletec.dayjournal.locationgooglemaps._latitude = _currententry._loclatitude;
com.galletec.dayjournal.locationgooglemaps._longitude = _currententry._loclongitude;
com.galletec.dayjournal.locationgooglemaps._displayname = _currententry._locdisplayname;
com.galletec.dayjournal.locationgooglemaps._placename = _currententry._locplacename;
com.galletec.dayjournal.locationgooglemaps._locality = _currententry._loclocality;
com.galletec.dayjournal.locationgooglemaps._adminarea = _currententry._locadminarea;
com.galletec.dayjournal.locationgooglemaps._countryname = _currententry._loccountry;
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(com.galletec.dayjournal.locationgooglemaps.getObject()));
return "";
}
/**
 * Tags are typed comma-separated, as the tags screen keeps names free of "," and "|".
 */
public static String  _menutags_click() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomDialog2 _inputdialog = null;
anywheresoftware.b4a.objects.EditTextWrapper _txttags = null;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
int _dialogwidth = 0;
int _res = 0;
_inputdialog = new anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomDialog2();
// The dialog is 77% of the width; at 720 px that is 554 px, and the text box inside it is inset 5
// dip on each side.
_dialogwidth = (int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (77),mostCurrent.activityBA));
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl.Initialize(mostCurrent.activityBA,"pnl");
_txttags = new anywheresoftware.b4a.objects.EditTextWrapper();
_txttags.Initialize(mostCurrent.activityBA,"");
_txttags.setText(BA.ObjectToCharSequence(_tagstext));
_pnl.AddView((android.view.View)(_txttags.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(5),anywheresoftware.b4a.keywords.Common.DipToCurrent(5),_dialogwidth-anywheresoftware.b4a.keywords.Common.DipToCurrent(10),anywheresoftware.b4a.keywords.Common.DipToCurrent(40));
_inputdialog.AddView((android.view.View)(_pnl.getObject()),_dialogwidth,anywheresoftware.b4a.keywords.Common.DipToCurrent(80));
_res = _inputdialog.Show("Tags (comma separated)","OK","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// Cancel leaves _tagstext as it was; the text is split into tags only when the entry is saved.
_tagstext = _txttags.getText();
 };
return "";
}
/**
 * Returns the highest TAGID plus one, or 1 for an empty table; example: highest 7 gives 8.
 */
public static long  _nexttagid() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
long _maxid = 0L;
_maxid = (long) (1);
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cur.setObject(com.galletec.dayjournal.main._database.ExecQuery("select TAGID from DJTAG order by TAGID desc limit 1"));
if (_cur.getRowCount()>0) { 
_cur.setPosition((int) (0));
_maxid = (long) (_cur.GetLong("TAGID")+1);
 };
// The cursor is closed before returning on both the empty and the non-empty path.
_cur.Close();
return _maxid;
}
/**
 * Resets the process-wide fields; the new _currententry stays uninitialized until _activity_create
 * initializes it.
 */
public static String  _process_globals() throws Exception{
_caption = "";
_currententry = new com.galletec.dayjournal.djentry();
_clearpending = false;
_latitude = "";
_longitude = "";
_displayname = "";
_adminarea = "";
_countryname = "";
_locality = "";
_placename = "";
_locationchanged = false;
_tagstext = "";
_chooser = new anywheresoftware.b4a.phone.Phone.ContentChooser();
return "";
}
/**
 * An entry without text is not saved. Photos go to DayJournal/images/<UUID>.jpg (then -1 to -4),
 * the recording to DayJournal/audio/<UUID>.wav; then the row, its tags, and the screen closes.
 */
public static String  _saveentry() throws Exception{
String _uuid = "";
String _root = "";
String _photoname = "";
com.galletec.dayjournal.djentry._typphoto _p = null;
anywheresoftware.b4a.objects.collections.List _args = null;
int _i = 0;
// Text that is only whitespace also counts as empty, and nothing is copied or written.
if ((mostCurrent._txtcontent.getText().trim()).equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Nothing to save: write your entry first",anywheresoftware.b4a.keywords.Common.False);
return "";
 };
mostCurrent._keyboard.HideKeyboard(mostCurrent.activityBA);
// One random UUID names the row, the photo files, the audio file and the tag assignments.
_uuid = java.util.UUID.randomUUID().toString();
_root = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal();
_currententry._uuid = _uuid;
_currententry._content = mostCurrent._txtcontent.getText();
_currententry._lastmodified = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
try {
// The flags start at 0 and become 1 only after the copies succeed, so a row never claims files
// that were not copied.
_currententry._hasphotos = (int) (0);
if (_currententry._photos.getSize()>0) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(_root,"DayJournal/images");
{
final int limit16 = (int) (_currententry._photos.getSize()-1);
// Example: three photos are copied as <UUID>.jpg, <UUID>-1.jpg and <UUID>-2.jpg, in list order.
for (_i = 0 ;_i <= limit16 ;_i++) {
_p = (com.galletec.dayjournal.djentry._typphoto)(_currententry._photos.Get(_i));
_photoname = _uuid+".jpg";
if (_i>0) { 
_photoname = _uuid+"-"+BA.NumberToString(_i)+".jpg";};
anywheresoftware.b4a.keywords.Common.File.Copy(_p.Dir,_p.Filename,_root+"/DayJournal/images",_photoname);
 }
};
_currententry._hasphotos = (int) (1);
 };
_currententry._hasaudio = (int) (0);
// _audiofile is a full path used with an empty file name, and the copy runs only when that file
// exists.
if ((_currententry._audiofile).equals("") == false && anywheresoftware.b4a.keywords.Common.File.Exists(_currententry._audiofile,"")) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(_root,"DayJournal/audio");
anywheresoftware.b4a.keywords.Common.File.Copy(_currententry._audiofile,"",_root+"/DayJournal/audio",_uuid+".wav");
// Temporary files are cleared only after the recording has been copied to its final name.
mostCurrent._commonhelper._cleartempfiles();
_currententry._hasaudio = (int) (1);
 };
// Weather is looked up only when the setting is on and the draft has a place.
if (mostCurrent._appsettings._showlocationweather && (_currententry._loclatitude).equals("") == false) { 
_lookupweather();};
// Sun and moon times are computed into the draft before the row values are collected below.
mostCurrent._commonhelper._calculatesunmoon(_currententry);
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
// The three value groups hold 12, 16 and 5 values, 33 in all, matching the 33 placeholders; their
// order must follow the column list in the insert.
_args.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_currententry._uuid),(Object)(_currententry._now),(Object)(_currententry._gmtoffset),(Object)(_currententry._content),(Object)((_currententry._starred ? 1 : 0)),(Object)(_currententry._locadminarea),(Object)(_currententry._loccountry),(Object)(_currententry._loclocality),(Object)(_currententry._locplacename),(Object)(_currententry._loclatitude),(Object)(_currententry._loclongitude),(Object)(_currententry._locdisplayname)}));
_args.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_currententry._wcelsius),(Object)(_currententry._wfahrenheit),(Object)(_currententry._wdescription),(Object)(_currententry._wiconname),(Object)(_currententry._wwindspeedmph),(Object)(_currententry._wwindspeedkph),(Object)(_currententry._wdirection),(Object)(_currententry._wcloudcover),(Object)(_currententry._whumidity),(Object)(_currententry._wprecipitation),(Object)(_currententry._wpressure),(Object)(_currententry._sunrise),(Object)(_currententry._sunset),(Object)(_currententry._moonrise),(Object)(_currententry._moonset),(Object)(_currententry._moonphase)}));
_args.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_currententry._categoryid),(Object)(_currententry._mood),(Object)(_currententry._hasphotos),(Object)(_currententry._hasaudio),(Object)(_currententry._lastmodified)}));
com.galletec.dayjournal.main._database.ExecNonQuery2("insert into DJENTRY (UUID, DTM, TIMEZONEOFFSET, CONTENT, STARRED, LOC_ADMIN_AREA, LOC_COUNTRY, LOC_LOCALITY, LOC_PLACENAME, LOC_LATITUDE, LOC_LONGITUDE, LOC_DISPLAYNAME, "+"W_CELSIUS, W_FAHRENHEIT, W_DESCRIPTION, W_ICONNAME, W_WINDSPEEDMPH, W_WINDSPEEDKPH, W_DIRECTION, W_CLOUDCOVER, W_HUMIDITY, W_PRECIPITATION, W_PRESSURE, SUN_RISE, SUN_SET, MOON_RISE, MOON_SET, MOON_PHASE, "+"CATID, MOOD, HASPHOTOS, HASAUDIO, LASTMODIFIED) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",_args);
// Tags are written after the entry row and under the same UUID.
_savetags(_uuid);
 } 
       catch (Exception e40) {
			// Any failure in copying, weather, the insert or the tags is logged and shown as a
			// toast, and the screen stays open.
			processBA.setLastException(e40);
mostCurrent._commonhelper._writedebuglog("JournalEntry:SaveEntry:"+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
anywheresoftware.b4a.keywords.Common.ToastMessageShow("The entry could not be saved",anywheresoftware.b4a.keywords.Common.True);
return "";
 };
// Finishing leads to a pause with UserClosed true, which resets the draft and clears _tagstext.
mostCurrent._activity.Finish();
return "";
}
/**
 * The current conditions at the picked place go into the entry's W_* fields. Offline (the wrapper's
 * own check, which shows its toast) or when the service fails, the entry keeps no weather.
 */
public static String  _lookupweather() throws Exception{
it.giuseppe.salvi.icos.library.weather.ICOSWorldForecastWrapper _forecast = null;
String _iconurl = "";
_forecast = new it.giuseppe.salvi.icos.library.weather.ICOSWorldForecastWrapper();
// Without Wi-Fi the lookup returns at once and the W_* fields keep their current values.
if (_forecast.isWiFiConnected()==anywheresoftware.b4a.keywords.Common.False) { 
return "";};
try {
_forecast.Initialize(processBA,"Forecast");
// The place is passed as "latitude,longitude" text built from the draft's two strings.
_forecast.setLatAndLong(_currententry._loclatitude+","+_currententry._loclongitude);
_iconurl = _forecast.getCCIconUrl();
_currententry._wcelsius = _forecast.getCCTempCelsius();
_currententry._wfahrenheit = _forecast.getCCTempFahrenheit();
_currententry._wdescription = _forecast.getCCWeatherDescription();
// W_ICONNAME keeps the icon's file name, e.g. wsymbol_0002_sunny_intervals.png
_currententry._wiconname = _iconurl.substring((int) (_iconurl.lastIndexOf("/")+1));
_currententry._wwindspeedmph = _forecast.getCCWindspeedMiles();
_currententry._wwindspeedkph = _forecast.getCCWindspeedKmph();
_currententry._wdirection = _forecast.getCCWinddir16Point();
_currententry._wcloudcover = _forecast.getCCCloudCover();
_currententry._whumidity = _forecast.getCCHumidity();
_currententry._wprecipitation = _forecast.getCCPrecipitationMM();
_currententry._wpressure = _forecast.getCCPressure();
 } 
       catch (Exception e20) {
			processBA.setLastException(e20);
mostCurrent._commonhelper._writedebuglog("JournalEntry:LookupWeather:"+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
 };
return "";
}
/**
 * Each typed name, trimmed and without "|", is assigned once; a name not yet in DJTAG gets the next TAGID.
 */
public static String  _savetags(String _uuid) throws Exception{
String[] _names = null;
String _name = "";
anywheresoftware.b4a.objects.collections.Map _done = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
long _tagid = 0L;
int _i = 0;
// _done holds the names already handled in this save, so a name typed twice gets only one
// assignment row.
_done = new anywheresoftware.b4a.objects.collections.Map();
_done.Initialize();
// Example: " work, home ,work|" splits into " work", " home " and "work|"; removing "|" and
// trimming gives work, home, work, and the second work is skipped.
_names = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_tagstext);
{
final int limit7 = (int) (_names.length-1);
for (_i = 0 ;_i <= limit7 ;_i++) {
_name = _names[_i].replace("|","").trim();
if ((_name).equals("") == false && _done.ContainsKey((Object)(_name))==anywheresoftware.b4a.keywords.Common.False) { 
_done.Put((Object)(_name),(Object)(_name));
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// An exact-name lookup: the stored TAGID is reused if the name exists, otherwise a new DJTAG row
// is inserted with _nexttagid.
_cur.setObject(com.galletec.dayjournal.main._database.ExecQuery2("select TAGID from DJTAG where TAGNAME = ?",new String[]{_name}));
if (_cur.getRowCount()>0) { 
_cur.setPosition((int) (0));
_tagid = _cur.GetLong("TAGID");
 }else {
_tagid = _nexttagid();
com.galletec.dayjournal.main._database.ExecNonQuery2("insert into DJTAG (TAGID, TAGNAME) values (?, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_tagid),(Object)(_name)}));
 };
_cur.Close();
// One assignment row links this entry's UUID to the tag.
com.galletec.dayjournal.main._database.ExecNonQuery2("insert into DJTAGASSIGN (UUID, TAGID) values (?, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_uuid),(Object)(_tagid)}));
 };
 }
};
return "";
}
public static String  _showmood() throws Exception{
// No mood yet (0) has no mood icon of its own.
if (_currententry._mood==0) { 
mostCurrent._iconmood.setBitmap(mostCurrent._commonhelper._loadsvgbitmap("svg/svg_mood_white.svg",mostCurrent._iconmood.getWidth(),mostCurrent._iconmood.getHeight()).getObject());
 }else {
mostCurrent._iconmood.setBitmap(mostCurrent._commonhelper._loadmoodbitmap(mostCurrent._appsettings._moodiconpack,_currententry._mood,mostCurrent._iconmood.getWidth(),mostCurrent._iconmood.getHeight()).getObject());
 };
return "";
}
public static String  _showphotos() throws Exception{
com.galletec.dayjournal.djentry._typphoto _p = null;
anywheresoftware.b4a.objects.ImageViewWrapper _iv = null;
int _size = 0;
int _gap = 0;
int _i = 0;
// The strip is emptied first so that repeated resumes do not stack duplicate images.
mostCurrent._panelphoto.RemoveAllViews();
_gap = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4));
// Example: strip height 100 px and gap 8 px give 84 px squares; image i sits at x = 8 + i * 92, so
// the second one starts at 100.
_size = (int) (mostCurrent._panelphoto.getHeight()-2*_gap);
{
final int limit7 = (int) (_currententry._photos.getSize()-1);
for (_i = 0 ;_i <= limit7 ;_i++) {
_p = (com.galletec.dayjournal.djentry._typphoto)(_currententry._photos.Get(_i));
_iv = new anywheresoftware.b4a.objects.ImageViewWrapper();
_iv.Initialize(mostCurrent.activityBA,"");
// A picture that cannot be decoded still takes its place in the strip and is saved as picked.
try {
// LoadBitmapSample loads a reduced copy sized near the square, not the full picture.
_iv.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(_p.Dir,_p.Filename,_size,_size).getObject());
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);
mostCurrent._commonhelper._writedebuglog("JournalEntry:ShowPhotos:"+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
 };
_iv.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._panelphoto.AddView((android.view.View)(_iv.getObject()),(int) (_gap+_i*(_size+_gap)),_gap,_size,_size);
 }
};
return "";
}
public static String  _showstar() throws Exception{
// The blue star shows starred and the white one unstarred; both are drawn at the icon view's
// current size.
if (_currententry._starred) { 
mostCurrent._iconstar.setBitmap(mostCurrent._commonhelper._loadsvgbitmap("svg/svg_star_blue.svg",mostCurrent._iconstar.getWidth(),mostCurrent._iconstar.getHeight()).getObject());
 }else {
mostCurrent._iconstar.setBitmap(mostCurrent._commonhelper._loadsvgbitmap("svg/svg_star_white.svg",mostCurrent._iconstar.getWidth(),mostCurrent._iconstar.getHeight()).getObject());
 };
return "";
}
}
