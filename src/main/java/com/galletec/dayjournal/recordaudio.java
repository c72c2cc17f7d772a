/*
 * Records microphone audio into a PCM WAV file under DayJournal/temp on external storage, lets the
 * user play it back, and then either stores its path in the current journal entry or discards it.
 * A button click sets up the recorder, writes a 44-byte header whose size fields are left open,
 * and starts a background thread that appends audio chunks and posts progress to the GUI thread.
 * The loop ends on a stop flag or at the configured maximum length; the sizes are then filled in
 * and the buttons re-enabled, and pausing the screen fills them in as well. Recording and playing
 * states are integer codes set in _globals and shared through static fields, and every event sub
 * reaches its views through mostCurrent. The lifecycle code waits for the first layout pass before
 * it raises the globals, create and resume events, and it routes keys, menu items and pause to the
 * matching subs.
 */
package com.galletec.dayjournal;

import android.app.Activity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.agraham.threading.Threading;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.object.RippleViewWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.AnalyticsTracker;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import stevel05.audiorecord.AudioRecording;

/**
 * Implements B4AActivity so the runtime's BA objects can drive it; Android callbacks become named
 * events raised through processBA, and the static subs below handle them through mostCurrent.
 */
public class recordaudio extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause; every static sub dereferences it, so
	 * they depend on this screen being in the foreground.
	 */
	public static recordaudio mostCurrent;
	/**
	 * False from onCreate until WaitForLayout sees a non-zero width; this guards against running
	 * afterFirstLayout twice.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create has been raised in this process; it decides
	 * whether processBA is built and is passed on as FirstTime.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event dispatcher, created on the first onCreate and reused by later instances.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Instance that was paused without finishing; the next onCreate finishes it so that only one
     * copy stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Cached on the first key press so subExists runs once per instance; null means not yet
     * checked.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    
public Common __c = null;
public AnalyticsTracker _analytics = null;

public Threading _recordingthread = null;
public AudioRecording _audiorecording = null;
/**
 * Recorder parameters, filled in by _butstopgo_click just before recording; _writewavheader reads
 * the rate, channel count and bit depth from them.
 */
public static int _buffersize = 0;
public static int _samplerate = 0;
public static int _channelconfig = 0;
public static int _audioformat = 0;
public static int _audiosource = 0;
public static int _channels = 0;
public static int _bitspersample = 0;
/**
 * Count of audio bytes written after the header; the recording thread advances it and
 * _finalizewavfile writes it into the header.
 */
public static int _recordedbytes = 0;
/**
 * Set by the stop button and polled by the recording thread after each chunk; it is static so the
 * GUI thread and the worker share one field.
 */
public static boolean _stoprequested = false;
/**
 * Wall-clock start in ms; it drives both the maximum-length cut-off and the displayed duration.
 */
public static long _recordstarttime = 0L;
public static String _filename = "";
public RandomAccessFile _recordfile = null;
/**
 * Holds one of _recording_no, _recording_started or _recording_stopped, which _globals sets to 0,
 * 2 and 1.
 */
public static int _recordingstate = 0;
public com.galletec.dayjournal.djsettings _settings = null;
public com.galletec.dayjournal.clscommon _commonhelper = null;
public static String _wavfilename = "";
public static int _recording_no = 0;
public static int _recording_stopped = 0;
public static int _recording_started = 0;
/**
 * Process-wide player, created in _process_globals and initialized in each activity_create with
 * the event prefix MP.
 */
public static MediaPlayerWrapper _mp = null;
/**
 * Either _playing_off or _playing_on; _butplay_click branches on it.
 */
public static int _playingstate = 0;
public static int _playing_off = 0;
public static int _playing_on = 0;
public anywheresoftware.b4a.objects.ButtonWrapper _butstopgo = null;
public anywheresoftware.b4a.objects.ButtonWrapper _butplay = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbsize = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbduration = null;
public anywheresoftware.b4a.objects.ButtonWrapper _butuse = null;
public anywheresoftware.b4a.objects.ButtonWrapper _butcancel = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbdurtitle = null;
/**
 * Ticks every second while enabled, to notice that playback ended on its own.
 */
public anywheresoftware.b4a.objects.Timer _audiotimer = null;
public at.galdezo.b4a.ahaActionBar.ahamenu _overflowmenu = null;
public anywheresoftware.b4a.phone.Phone _phone = null;
public static boolean _isresuming = false;
public com.galletec.dayjournal.clsmdactionbar _actionbar = null;
public anywheresoftware.b4a.objects.PanelWrapper _pandiv = null;
/**
 * One-shot timers that delay the back-arrow and Use actions by the click delay from settings.
 */
public anywheresoftware.b4a.objects.Timer _navicontimer = null;
public anywheresoftware.b4a.objects.Timer _usebuttontimer = null;
/**
 * One ripple wrapper, initialized once for each button.
 */
public RippleViewWrapper _rv1 = null;
public com.galletec.dayjournal.main _main = null;
public com.galletec.dayjournal.photoview _photoview = null;
public com.galletec.dayjournal.viewentry _viewentry = null;
public com.galletec.dayjournal.settings _settings2 = null;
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
 * Delegates by reflection to main's static initializeProcessGlobals; any reflection failure is
 * rethrown as a RuntimeException, so creation stops.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
@Override
 public void onCreate(android.os.Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
// Only the first instance in a process builds processBA and loads the event subs; later instances
// reuse it and instead finish any instance left over from an earlier pause.
if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.galletec.dayjournal", "com.galletec.dayjournal.recordaudio");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (recordaudio).");
				p.finish();
			}
		}
        // The window feature must be requested before setContentView, or Android throws.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        mostCurrent = this;
        // Drops the previous instance's activity BA until afterFirstLayout installs a new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // View sizes are unknown until Android measures the layout, so creation continues in
        // WaitForLayout.
        BA.handler.postDelayed(new WaitForLayout(), 5);
        
	}
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A zero width means the layout pass hasn't happened yet, so it polls again every 5
			// ms.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured height and width into the layout params as fixed values.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while it waited; in that case this one does
        // nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.galletec.dayjournal", "com.galletec.dayjournal.recordaudio");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this instance creates.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.galletec.dayjournal.recordaudio", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Order matters: process globals first, then activity globals, which create the view
        // wrappers, then activity_create, which loads the layout into those wrappers, then
        // activity_resume.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (recordaudio) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If a handler replaced this instance as the current one, resume isn't raised for it.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (recordaudio) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists from API 11 on; it is called by reflection so the menu is
        // rebuilt from menuItems.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Collects menu items; they only reach Android in onCreateOptionsMenu.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        // Returning false when there are no items shows no options menu.
        if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items marked addToBar are shown in the action bar through setShowAsAction,
                    // which is looked up by reflection on API 11 and later.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Lower-cased so that a click raises <eventname>_click matching the sub names; for
			// example, an event named Menu raises menu_click.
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
    public static Class<?> getObject() {
		return recordaudio.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API 18 and later, Back is handed to the sub in a later message rather than inside
            // onKeyDown, and the key is reported as handled at once. Other keys run synchronously
            // and fall through to Android when the sub declines them.
            if (keyCode == KeyCodes.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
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
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A null result or true counts as handled. False on Back finishes the activity here;
            // false on any other key returns false, so onKeyDown falls through to the default
            // handling.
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
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        // Uses the same caching and handled rules as onKeyDown, without the Back special case.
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
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Keeps getIntent current when an existing instance receives a new launching intent.
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause that comes before the first layout finished has nothing to report, because
        // _activity is still null.
        if (_activity == null)
            return;
        anywheresoftware.b4a.Msgbox.dismiss(true);
		BA.LogInfo("** Activity (recordaudio) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Static subs must not touch views after this point; mostCurrent stays null until
        // onResume.
        mostCurrent = null;
        // Only a paused but unfinished instance is remembered, so a later onCreate can finish it.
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
			// Skips the event if another instance became current, or this one paused, before the
			// message ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (recordaudio) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
		    android.content.Intent data) {
		// Forwards activity results to processBA for dispatch.
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Raises the globals sub, which recreates all per-activity objects and resets the static
	 * recording values.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
/**
 * Back arrow: closes the screen through timerNavIcon after the click delay rather than at once.
 */
public static String  _abnavicon_click() throws Exception{
mostCurrent._navicontimer.Initialize(processBA,"timerNavIcon",mostCurrent._settings._clickdelay);
mostCurrent._navicontimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _aboverflowicon_click() throws Exception{
// Toggles the overflow menu between shown and hidden.
if (mostCurrent._overflowmenu._isvisible()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._overflowmenu._hide();}
else {
mostCurrent._overflowmenu._show();};
return "";
}
/**
 * Puts the controls into the stopped state: the main button offers a new take, and Cancel and Use
 * become available; reached from _activatebuttons and _rec_ended.
 */
public static String  _setstoppedstate() throws Exception{
mostCurrent._butstopgo.setText("START AGAIN");
_recordingstate = _recording_stopped;
mostCurrent._butstopgo.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._butcancel.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._butuse.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Run on the GUI thread by the recording thread once its loop has ended, whether stopped by the
 * user or at the maximum length: the file is complete, so the take can be played, used, cancelled
 * or replaced.
 */
public static String  _activatebuttons() throws Exception{
mostCurrent._butplay.setVisible(anywheresoftware.b4a.keywords.Common.True);
_setstoppedstate();
return "";
}
/**
 * Builds the screen. Settings load first because every style below reads them, then the layout
 * loads so the view fields point at real views, then come the styling, the state resets, and the
 * player, timer and thread with their event prefixes.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._settings._initialize(processBA);
mostCurrent._commonhelper._initialize(processBA);
// The recording and the temp-folder clearing both need DayJournal/temp, which no other screen makes.
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DayJournal/temp");
mostCurrent._activity.LoadLayout("layoutRecordAudio",mostCurrent.activityBA);
// The orientation follows the allowlandscape setting.
if (mostCurrent._settings._allowlandscape==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.phone.Phone.SetScreenOrientation(processBA,(int) (1));
 }else {
anywheresoftware.b4a.phone.Phone.SetScreenOrientation(processBA,(int) (-1));
 };
// Menu events use the Menu prefix, so the MENU_HELP item added below arrives in _menu_click.
mostCurrent._overflowmenu._initialize(mostCurrent.activityBA,mostCurrent._activity,getObject(),"Menu",(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),(int) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
mostCurrent._overflowmenu._setshadow(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._overflowmenu._setvisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._overflowmenu._settextsize(mostCurrent._settings._smalltextsize);
mostCurrent._overflowmenu._additem("Help",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),"MENU_HELP");
mostCurrent._butstopgo.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._butstopgo.setText("START RECORDING");
mostCurrent._butstopgo.setColor(mostCurrent._settings._primarycolor);
mostCurrent._butstopgo.setTypeface((android.graphics.Typeface)(mostCurrent._settings._typefaceregular.getObject()));
mostCurrent._butstopgo.setTextSize((float) (mostCurrent._settings._buttontextsize));
// The one ripple wrapper is re-initialized for each of the four buttons, so each button gets its
// own ripple.
mostCurrent._rv1.Initialize(mostCurrent.activityBA,(android.view.View)(mostCurrent._butstopgo.getObject()),anywheresoftware.b4a.keywords.Common.Colors.White,(int) (100),anywheresoftware.b4a.keywords.Common.True);
// A fresh screen starts with no take and nothing playing.
_recordingstate = _recording_no;
mostCurrent._butplay.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._butplay.setColor(mostCurrent._settings._primarycolor);
mostCurrent._butplay.setTypeface((android.graphics.Typeface)(mostCurrent._settings._typefaceregular.getObject()));
mostCurrent._butplay.setTextSize((float) (mostCurrent._settings._buttontextsize));
mostCurrent._rv1.Initialize(mostCurrent.activityBA,(android.view.View)(mostCurrent._butplay.getObject()),anywheresoftware.b4a.keywords.Common.Colors.White,(int) (100),anywheresoftware.b4a.keywords.Common.True);
_playingstate = _playing_off;
mostCurrent._butcancel.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._butcancel.setColor(mostCurrent._settings._colormuted);
mostCurrent._butcancel.setTypeface((android.graphics.Typeface)(mostCurrent._settings._typefaceregular.getObject()));
mostCurrent._butcancel.setTextSize((float) (mostCurrent._settings._buttontextsize));
mostCurrent._rv1.Initialize(mostCurrent.activityBA,(android.view.View)(mostCurrent._butcancel.getObject()),anywheresoftware.b4a.keywords.Common.Colors.White,(int) (100),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._butuse.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._butuse.setColor(mostCurrent._settings._primarycolor);
mostCurrent._butuse.setTypeface((android.graphics.Typeface)(mostCurrent._settings._typefaceregular.getObject()));
mostCurrent._butuse.setTextSize((float) (mostCurrent._settings._buttontextsize));
mostCurrent._rv1.Initialize(mostCurrent.activityBA,(android.view.View)(mostCurrent._butuse.getObject()),anywheresoftware.b4a.keywords.Common.Colors.White,(int) (100),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbdurtitle.setTextColor(mostCurrent._settings._colormuted);
mostCurrent._lbdurtitle.setTypeface((android.graphics.Typeface)(mostCurrent._settings._typefaceregular.getObject()));
mostCurrent._lbdurtitle.setTextSize((float) (mostCurrent._settings._smalltextsize));
mostCurrent._lbduration.setTextColor(mostCurrent._settings._colordark);
mostCurrent._lbduration.setTypeface((android.graphics.Typeface)(mostCurrent._settings._typefaceregular.getObject()));
mostCurrent._lbduration.setTextSize((float) (52));
mostCurrent._lbsize.setTextColor(mostCurrent._settings._colordark);
mostCurrent._lbsize.setTypeface((android.graphics.Typeface)(mostCurrent._settings._typefaceregular.getObject()));
// Shows the maximum length from settings, the same value the recording thread uses as its cut-off.
mostCurrent._lbdurtitle.setText("(Max "+BA.NumberToString(mostCurrent._settings._audioduration)+" seconds )");
mostCurrent._pandiv.setColor(mostCurrent._settings._colordivider);
// The same name is used for writing, for playback and for the path handed to the journal entry.
_wavfilename = _filename+".wav";
_mp.Initialize2(processBA,"MP");
mostCurrent._audiotimer.Initialize(processBA,"AudioTimer",(long) (1000));
// Thread events use the Rec prefix; the recording work itself is the Recording_Audio sub, started
// by _butstopgo_click.
mostCurrent._recordingthread.Initialise(processBA,"Rec");
_initactionbar();
return "";
}
/**
 * Back with the overflow menu open only closes the menu and returns True, so the key is consumed.
 * Otherwise False is returned, and the wrapper then finishes the activity as for any unhandled
 * Back.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
if (mostCurrent._overflowmenu._isvisible()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._overflowmenu._hide();}
else {
return anywheresoftware.b4a.keywords.Common.False;
 };
 }else {
return anywheresoftware.b4a.keywords.Common.False;
 };
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Releases the recorder and interrupts a running recording thread so nothing keeps reading the
 * microphone after the screen is left. The interrupted loop does not reach its own finalize, so the
 * sizes are written and the file closed here first; the take is then complete up to this point.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._analytics.Stop(mostCurrent.activityBA);
mostCurrent._commonhelper._markapplostfocus();
mostCurrent._audiorecording.release();
if (mostCurrent._recordingthread.getRunning()) { 
_finalizewavfile();
mostCurrent._recordingthread.Interrupt();};
if (_mp.IsPlaying()) { 
_mp.Stop();};
return "";
}
public static String  _activity_resume() throws Exception{
mostCurrent._analytics.Start(mostCurrent.activityBA);
// _checkpasswordlock returns True on every path, after starting the lock screen when that is due.
if (_checkpasswordlock()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ExitApplication();};
return "";
}
/**
 * Runs every second once enabled. When the player is idle it resets the Play button and re-enables
 * recording; while audio is playing it changes nothing.
 */
public static String  _audiotimer_tick() throws Exception{
if (_mp.IsPlaying()==anywheresoftware.b4a.keywords.Common.False) { 
_playingstate = _playing_off;
mostCurrent._butplay.setText("PLAY");
mostCurrent._butstopgo.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _butcancel_click() throws Exception{
int _resp = 0;
_mp.Stop();
_playingstate = _playing_off;
mostCurrent._butplay.setText("Play");
mostCurrent._butstopgo.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// A visible Play button means a finished take exists, so the user is asked first; with no take the
// screen closes at once. Either way, temp files are cleared before finishing.
if (mostCurrent._butplay.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
_resp = anywheresoftware.b4a.keywords.Common.Msgbox2("Cancel Audio Recording?","Audio Recording","Yes","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if ((_resp==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE)) { 
mostCurrent._commonhelper._cleartempfiles();
mostCurrent._activity.Finish();
 };
 }else {
mostCurrent._commonhelper._cleartempfiles();
mostCurrent._activity.Finish();
 };
return "";
}
public static String  _butplay_click() throws Exception{
// Starting playback enables the one-second idle check and runs it once now. The lines after it
// then mark the state as playing, so recording stays disabled until playback ends.
if (_playingstate==_playing_off) { 
mostCurrent._audiotimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_audiotimer_tick();
// Plays the file the recording thread wrote, from DayJournal/temp on external storage.
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DayJournal/temp/"+_wavfilename);
_mp.Play();
mostCurrent._butplay.setText("STOP PLAYING");
_playingstate = _playing_on;
mostCurrent._butstopgo.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else {
// Stopping by hand resets the state at once; the timer, left enabled, then finds the player idle
// and repeats the same reset.
_mp.Stop();
_playingstate = _playing_off;
mostCurrent._butplay.setText("PLAY");
mostCurrent._butstopgo.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._audiotimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Three-way state machine on _recordingstate. With no take, a click starts recording; while
 * recording, it requests a stop; once stopped, it clears the display for a new take without
 * starting one.
 */
public static String  _butstopgo_click() throws Exception{
if (_recordingstate==_recording_no) { 
_stoprequested = anywheresoftware.b4a.keywords.Common.False;
_recordingstate = _recording_started;
mostCurrent._butstopgo.setText("STOP RECORDING");
mostCurrent._butstopgo.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (151),(int) (23),(int) (2)));
// Cancel and Use are locked while the thread writes, so neither can act while the file is being
// written.
mostCurrent._butcancel.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._butuse.setVisible(anywheresoftware.b4a.keywords.Common.False);
// microphone, mono, 16-bit PCM
_audiosource = (int) (1);
// The sample rate comes from the audio quality setting and is also written into the header.
_samplerate = mostCurrent._settings._audioquality;
_channelconfig = (int) (16);
_channels = (int) (1);
_audioformat = (int) (2);
_bitspersample = (int) (16);
// A negative minimum buffer size is taken as the hardware rejecting these parameters; the screen
// then closes without opening a file.
_buffersize = mostCurrent._audiorecording.GetMinBufferSize(_samplerate,_channelconfig,_audioformat);
if ((_buffersize<0)) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Buffer error, Hardware does not support recording with the given parameters","Buffer error",mostCurrent.activityBA);
mostCurrent._activity.Finish();
return "";
 };
mostCurrent._audiorecording.Initialize(processBA,_audiosource,_samplerate,_channelconfig,_audioformat,_buffersize);
// Old temp files are removed first. The file is then opened writable and in little-endian order,
// which the WAV fields require.
mostCurrent._commonhelper._cleartempfiles();
mostCurrent._recordfile.Initialize2(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DayJournal/temp/"+_wavfilename,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True);
// The header is written before recording starts, so audio can go in from byte 44 onward.
_writewavheader();
mostCurrent._audiorecording.StartRecording();
// The start time is taken right after StartRecording and before the thread begins reading.
_recordstarttime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
mostCurrent._recordingthread.Start(anywheresoftware.b4a.keywords.Common.Null,"Recording_Audio",(Object[]) (anywheresoftware.b4a.keywords.Common.Null));
 }else if(_recordingstate==_recording_started) { 
// The stop only sets the flag. The loop sees it after its current read, finalizes the file and
// then shows Play through ActivateButtons. If the thread isn't running, the click does nothing.
if (mostCurrent._recordingthread.getRunning()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._butstopgo.setText("START AGAIN");
_recordingstate = _recording_stopped;
_stoprequested = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._butcancel.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._butuse.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
 }else if(_recordingstate==_recording_stopped) { 
// Clears the display and hides Play; the previous file stays in temp until the next start clears
// the temp files.
mostCurrent._butstopgo.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._butstopgo.setText("START RECORDING");
mostCurrent._butstopgo.setColor(mostCurrent._settings._primarycolor);
mostCurrent._lbduration.setText("00:00");
mostCurrent._lbsize.setText("0");
mostCurrent._butplay.setVisible(anywheresoftware.b4a.keywords.Common.False);
_recordingstate = _recording_no;
mostCurrent._butcancel.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._butuse.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Use acts through timerUseAudioButton after the click delay.
 */
public static String  _butuse_click() throws Exception{
mostCurrent._usebuttontimer.Initialize(processBA,"timerUseAudioButton",mostCurrent._settings._clickdelay);
mostCurrent._usebuttontimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Resets every per-activity object and static recording value. The constants for both state
 * machines are set here, so they are 0 until globals has run.
 */
public static String  _globals() throws Exception{
mostCurrent._analytics = new AnalyticsTracker();
_buffersize = 0;
_samplerate = 0;
_channelconfig = 0;
_audioformat = 0;
_audiosource = 0;
_channels = 0;
_bitspersample = 0;
_recordedbytes = 0;
mostCurrent._recordingthread = new Threading();
mostCurrent._audiorecording = new AudioRecording();
_stoprequested = false;
_recordstarttime = 0L;
mostCurrent._recordfile = new RandomAccessFile();
_recordingstate = 0;
mostCurrent._settings = new com.galletec.dayjournal.djsettings();
mostCurrent._commonhelper = new com.galletec.dayjournal.clscommon();
_wavfilename = "";
// Recording states: no take is 0, stopped is 1, started is 2. Playing states: off is 0, on is 1.
_recording_no = 0;
_recording_stopped = 1;
_recording_started = 2;
_playingstate = 0;
_playing_off = 0;
_playing_on = 1;
mostCurrent._butstopgo = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._butplay = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lbsize = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbduration = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._butuse = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._butcancel = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lbdurtitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._audiotimer = new anywheresoftware.b4a.objects.Timer();
mostCurrent._overflowmenu = new at.galdezo.b4a.ahaActionBar.ahamenu();
mostCurrent._phone = new anywheresoftware.b4a.phone.Phone();
_isresuming = false;
mostCurrent._actionbar = new com.galletec.dayjournal.clsmdactionbar();
mostCurrent._pandiv = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._navicontimer = new anywheresoftware.b4a.objects.Timer();
mostCurrent._usebuttontimer = new anywheresoftware.b4a.objects.Timer();
mostCurrent._rv1 = new RippleViewWrapper();
return "";
}
public static String  _imgoverflow_click() throws Exception{
mostCurrent._overflowmenu._show();
return "";
}
public static String  _initactionbar() throws Exception{
mostCurrent._actionbar._initialize(mostCurrent.activityBA,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))),anywheresoftware.b4a.keywords.Common.True,getObject(),(int) (0),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._actionbar._titlelabel.setText("Record");
mostCurrent._actionbar._seticontype("ARROW");
return "";
}
/**
 * Only MENU_HELP is handled; it opens the help activity at its index page.
 */
public static String  _menu_click(Object _item) throws Exception{
switch (BA.switchObjectToInt(_item,(Object)("MENU_HELP"))) {
case 0: {
help._helppage = "index";
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("Help"));
 break; }
}
;
return "";
}
/**
 * Runs once per process, so the player outlives activity recreation and _filename starts empty.
 */
public static String  _process_globals() throws Exception{
_filename = "";
_mp = new MediaPlayerWrapper();
return "";
}
/**
 * Same effect as _activatebuttons: shows Play and enters the stopped state.
 */
public static String  _rec_ended(boolean _success,String _filename) throws Exception{
mostCurrent._butplay.setVisible(anywheresoftware.b4a.keywords.Common.True);
_setstoppedstate();
return "";
}
/**
 * Body of the background thread. Each pass reads up to one buffer of audio, writes it at its place
 * after the header, and posts the running byte count to Show_Status on the GUI thread.
 */
public static String  _recording_audio() throws Exception{
_recordedbytes = (int) (0);
do {
byte[] _data = mostCurrent._audiorecording.ReadBytes((int) (0),_buffersize);
// audio data follows the 44-byte WAV header
mostCurrent._recordfile.WriteBytes(_data,(int) (0),_data.length,_recordedbytes+44);
_recordedbytes = _recordedbytes+_data.length;
mostCurrent._recordingthread.RunOnGuiThread("Show_Status",new Object[]{(Object)(_recordedbytes)});
// Keeps reading while no stop is requested and the elapsed time is within the setting. For
// example, with a 60-second maximum started at time T, reads go on until the clock passes T +
// 60,000 ms.
if (!_stoprequested && anywheresoftware.b4a.keywords.Common.DateTime.getNow()<=_recordstarttime+mostCurrent._settings._audioduration*1000) { 
continue;
 };
// Stop or limit reached: the recorder is stopped and released, the header sizes are filled in, and
// the thread interrupts itself so the loop condition ends the loop.
mostCurrent._audiorecording.Stop();
mostCurrent._audiorecording.release();
_finalizewavfile();
mostCurrent._recordingthread.Interrupt();
 } while (!mostCurrent._recordingthread.getIsInterrupted());
// After the loop exits, the GUI thread shows Play and the stopped controls.
mostCurrent._recordingthread.RunOnGuiThread("ActivateButtons",(Object[]) (anywheresoftware.b4a.keywords.Common.Null));
return "";
}
/**
 * Turns a byte count into a size label and the elapsed time into a duration label. Each division
 * by 1024 moves one unit up: 1,500,000 bytes becomes 1464.8, then 1.43 with index 2, shown as 1.43
 * Mb. NumberFormat keeps at least 1 integer digit and at most 2 decimals.
 */
public static String  _show_status(long _bytes) throws Exception{
long _duration_ms = 0L;
String[] _units = null;
float _size = 0f;
int _i = 0;
_units = new String[(int) (4)];
java.util.Arrays.fill(_units,"");
// Sets DateTime's date format so that Date renders the elapsed milliseconds as minutes and
// seconds.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("mm:ss");
_units[(int) (0)] = "b";
_units[(int) (1)] = "Kb";
_units[(int) (2)] = "Mb";
_units[(int) (3)] = "Gb";
_size = (float) (_bytes);
while (_size>1024) {
_size = (float) (_size/(double)1024);
_i = (int) (_i+1);
 }
;
mostCurrent._lbsize.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_size,(int) (1),(int) (2))+" "+_units[_i]);
_duration_ms = anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_recordstarttime;
mostCurrent._lbduration.setText(anywheresoftware.b4a.keywords.Common.DateTime.Date(_duration_ms));
return "";
}
/**
 * One-shot: the timer is disabled on its first tick. It hides the overflow menu, then closes the
 * screen without passing back a path.
 */
public static String  _timernavicon_tick() throws Exception{
mostCurrent._navicontimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._overflowmenu._isvisible()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._overflowmenu._hide();};
mostCurrent._activity.Finish();
return "";
}
/**
 * Also one-shot: it stops playback, stores the full temp path of the WAV in the current journal
 * entry, and closes the screen; the file itself stays in DayJournal/temp.
 */
public static String  _timeruseaudiobutton_tick() throws Exception{
mostCurrent._usebuttontimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_mp.Stop();
journalentry._currententry._audiofile = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/DayJournal/temp/"+_wavfilename;
mostCurrent._activity.Finish();
return "";
}
/**
 * Called from the recording loop or from pause. For 88,200 audio bytes, offset 4 gets 88,236,
 * which is the file length less the 8 bytes of RIFF id and size, and offset 40 gets 88,200; the
 * file is then flushed and closed.
 */
public static String  _finalizewavfile() throws Exception{
// fill in the RIFF and data chunk sizes left open by _writewavheader
mostCurrent._recordfile.WriteInt((int) (36+_recordedbytes),(long) (4));
mostCurrent._recordfile.WriteInt(_recordedbytes,(long) (40));
mostCurrent._recordfile.Flush();
mostCurrent._recordfile.Close();
return "";
}
/**
 * Acts only when a password is stored and a focus-loss time has been saved; it starts the lock
 * screen once timeoutseconds have passed since that time. For example, focus lost at T with a
 * 30-second timeout locks from T + 30,000 ms on. Without a password, the settings flag is cleared
 * instead. The keyboard is hidden and True returned on every path.
 */
public static boolean  _checkpasswordlock() throws Exception{
long _applostfocus = 0L;
anywheresoftware.b4a.objects.IME _ime = null;
if ((mostCurrent._settings._storedpassword).equals("") == false) { 
_applostfocus = (long) (Double.parseDouble(statemanager._getsetting(mostCurrent.activityBA,"AppLostFocus","0")));
if (_applostfocus>0) { 
if ((_applostfocus+(mostCurrent._settings._timeoutseconds*1000L)<=anywheresoftware.b4a.keywords.Common.DateTime.getNow())) { 
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(passwordlock.getObject()));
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
public static String  _writewavheader() throws Exception{
// 44-byte PCM WAV header; the two size fields are written by _finalizewavfile
mostCurrent._recordfile.WriteBytes(new byte[]{(byte) (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("R"))),(byte) (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("I"))),(byte) (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("F"))),(byte) (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("F")))},(int) (0),(int) (4),(int) (0));
mostCurrent._recordfile.WriteInt((int) (0),(long) (4));
mostCurrent._recordfile.WriteBytes(new byte[]{(byte) (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("W"))),(byte) (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("A"))),(byte) (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("V"))),(byte) (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("E")))},(int) (0),(int) (4),(int) (8));
mostCurrent._recordfile.WriteBytes(new byte[]{(byte) (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("f"))),(byte) (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("m"))),(byte) (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("t"))),(byte) (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(" ")))},(int) (0),(int) (4),(int) (12));
// fmt chunk of 16 bytes, followed by format code 1 (PCM) and a channel count of 1 at offsets 20
// and 22.
mostCurrent._recordfile.WriteInt((int) (16),(long) (16));
mostCurrent._recordfile.WriteShort((short) (1),(long) (20));
mostCurrent._recordfile.WriteShort((short) (1),(long) (22));
mostCurrent._recordfile.WriteInt(_samplerate,(long) (24));
// Byte rate and block align are derived from the fields: at 44,100 Hz, 16 bits and 1 channel,
// 44,100*16*1/8 = 88,200 bytes per second and 1*16/8 = 2 bytes per sample frame.
mostCurrent._recordfile.WriteInt((int) (_samplerate*_bitspersample*_channels/(double)8),(long) (28));
mostCurrent._recordfile.WriteShort((short) (_channels*_bitspersample/(double)8),(long) (32));
mostCurrent._recordfile.WriteShort((short) (_bitspersample),(long) (34));
mostCurrent._recordfile.WriteBytes(new byte[]{(byte) (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("d"))),(byte) (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("a"))),(byte) (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("t"))),(byte) (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("a")))},(int) (0),(int) (4),(int) (36));
// Data size placeholder; the audio starts right after it, at byte 44.
mostCurrent._recordfile.WriteInt((int) (0),(long) (40));
return "";
}
}
