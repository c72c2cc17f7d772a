/*
 * Runs a screen that restores a journal backup from a folder the user picks, inside the BA event
 * runtime, which raises the static subs below by their lowercase names. The Android lifecycle
 * callbacks create one process-wide BA on the first launch and wait for the layout to be measured.
 * They then raise globals, activity_create and activity_resume, and every static sub reaches the
 * live screen through mostCurrent. One action button moves through the captions RESTORE, BEGIN
 * RESTORE and OK, and each tap is handled when a click-delay timer fires. A restore runs database,
 * images, audio and settings in that order, and each unzip stage hands on to the next from its
 * asynchronous done event.
 */
package com.galletec.dayjournal;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.AnalyticsTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class restore extends Activity implements B4AActivity{
	/**
	 * The instance that static subs act on. onCreate and onResume set it, and onPause sets it to
	 * null, so posted runnables can tell when their activity is no longer in front.
	 */
	public static restore mostCurrent;
	/**
	 * True once WaitForLayout has seen a measured layout for the current instance; onCreate resets
	 * it so each new instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised in this process; it selects creating
	 * processBA in onCreate and is passed to activity_create as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA that raises events for this screen's subs; created once, on the first
	 * onCreate, and reused by later instances.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * The last instance that paused without finishing, held weakly so a later onCreate can finish
     * it without keeping it alive.
     */
    public static WeakReference<Activity> previousOne;

/**
 * When false, _activity_pause records that the app lost focus, which the password-lock check later
 * reads back.
 */
public static boolean _locked = false;
/**
 * Folder chosen in the picker that holds the backup files; every restore stage reads its zip or
 * dat file from here.
 */
public static String _backuppath = "";
/**
 * Entry count of the zip now being unpacked, stored by each stage so the progression handlers can
 * turn an entry index into a percentage.
 */
public static int _totalentries = 0;

public anywheresoftware.b4a.keywords.Common __c = null;
public AnalyticsTracker _analytics = null;
public djsettings _settings = null;
public anywheresoftware.b4a.objects.ButtonWrapper _butclear = null;
public anywheresoftware.b4a.objects.ButtonWrapper _butaction = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbstatus = null;
public anywheresoftware.b4a.objects.ProgressBarWrapper _pbar = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbmessage = null;
public clscommon _commonhelper = null;
public at.galdezo.b4a.ahaActionBar.ahamenu _menu = null;
public anywheresoftware.b4a.phone.Phone _phone = null;
public anywheresoftware.b4a.phone.Phone.PhoneWakeState _wakestate = null;
public clsexplorer _explorer = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cbdatabase = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cbimages = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cbaudio = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cbsettings = null;
public clsmdactionbar _actionbar = null;
public anywheresoftware.b4a.object.RippleViewWrapper _rippleview = null;
public anywheresoftware.b4a.objects.PanelWrapper _paneldiv = null;
public anywheresoftware.b4a.objects.PanelWrapper _paneldiv2 = null;
public anywheresoftware.b4a.objects.Timer _navicontimer = null;
public anywheresoftware.b4a.objects.Timer _timerbutaction = null;
public anywheresoftware.b4a.objects.Timer _timerbutclear = null;
public com.galletec.dayjournal.main _main = null;
public com.galletec.dayjournal.photoview _photoview = null;
public com.galletec.dayjournal.viewentry _viewentry = null;
public com.galletec.dayjournal.recordaudio _recordaudio = null;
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
		// On the first launch in this process a fresh BA is built and the event subs of this class
		// are registered; later launches reuse it and instead finish any earlier instance still
		// alive.
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.galletec.dayjournal", "com.galletec.dayjournal.restore");
			processBA.loadHtSubs(this.getClass());
			BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
				BA.LogInfo("Killing previous instance (restore).");
				p.finish();
			}
		}
		// The title feature must be requested before setContentView below, or Android refuses the
		// request.
		getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
		mostCurrent = this;
		// Cleared here because the activity BA does not exist until afterFirstLayout builds it,
		// and nothing may use the old one meanwhile.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		// The layout has no size yet, so creation continues from WaitForLayout once views have
		// been measured.
		BA.handler.postDelayed(new WaitForLayout(), 5);
	}
@Override
 protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
 processBA.onActivityResult(requestCode, resultCode, data);
 }
	/**
	 * Polls every 5 ms on the BA handler until the root layout reports a non-zero width. It then
	 * pins the layout params to the measured size and continues creation. It stops if the layout
	 * is already done or the activity paused (mostCurrent null).
	 */
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);

            }
            else {
				mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
				mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
				afterFirstLayout = true;
				mostCurrent.afterFirstLayout();
            }
		}
	}
    /**
     * Finishes creation once the size is known. It builds the activity BA and raises globals
     * before activity_create, so the view wrappers exist when the layout is loaded, and then
     * raises activity_resume. The first check drops a stale instance that a newer onCreate
     * replaced while it waited.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.galletec.dayjournal", "com.galletec.dayjournal.restore");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart from zero for each new activity instance.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the process BA is told about creation by SHELL and CREATE events, and the
        // activity wrapper is set up again for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.galletec.dayjournal.restore", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (restore) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after activity_create, so that call still sees the first-time flag as true.
		isFirst = false;
		// If activity_create paused or replaced this instance, onPause has cleared mostCurrent and
		// the resume below is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (restore) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists only from API 11, so it is called by reflection, and any
        // failure is only printed.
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
		// The list is built on first use; onCreateOptionsMenu treats a null list as no menu.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Returning false when no items were added tells Android not to show an options menu.
        if (menuItems == null)
			return false;
        for (B4AMenuItem bmi : menuItems) {
            android.view.MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
			    mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
					    // Passes 1, the value of MenuItem.SHOW_AS_ACTION_IF_ROOM, by reflection
					    // because setShowAsAction exists only from API 11.
					    android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // The event name is lowercased so the click raises the matching sub, for example an
            // event named Save raises save_click.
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
    public static Class<?> getObject() {
		return restore.class;
	}
	/**
	 * Cached result of looking up activity_keypress, so the lookup runs once per instance; null
	 * means not yet checked.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
    @Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (onKeySubExist == null) 
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and up, Back is reported consumed at once and the keypress sub runs later
			// on the handler. Any finish then happens after onKeyDown has returned.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean consumed = new HandleKeyDelayed().runDirectly(keyCode);
				if (consumed)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress and applies its answer. A null or true result counts as consumed. A
	 * false result for Back finishes the activity, and false for any other key returns false so
	 * the system handles it.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
            // As for key-down, a null or true result from activity_keyup stops the key from
            // reaching the default handling.
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see it rather than the one that started
		// the activity.
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is still null when the activity pauses before afterFirstLayout ran, and then
        // no pause event is raised.
        if (_activity == null)
            return;
        // Open message boxes are dismissed before the pause event so none outlive the visible
        // activity.
        anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (restore) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only an instance that is not finishing is remembered, so the next onCreate can finish
        // it.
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
        // When activityBA exists, resume is raised through a posted message so it runs after
        // onResume returns.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
     /**
      * Posted by onResume. It raises activity_resume only if the instance it was made for is still
      * mostCurrent, so a pause or a newer instance in the meantime cancels it.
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
            BA.LogInfo("** Activity (restore) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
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
        private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }

/**
 * Calls initializeProcessGlobals on the main class of this package by reflection. Any failure,
 * such as a missing class or method, is rethrown as a RuntimeException and stops creation.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       
    }
/**
 * The tap only arms a timer with the configured click delay; _timernavicon_tick then hides the
 * menu and finishes the activity.
 */
public static String  _abnavicon_click() throws Exception{
mostCurrent._navicontimer.Initialize(processBA,"timerNavIcon",mostCurrent._settings._clickdelay);
mostCurrent._navicontimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _aboverflowicon_click() throws Exception{
// Toggles the overflow menu between shown and hidden.
if (mostCurrent._menu._isvisible()) { 
mostCurrent._menu._hide();}
else {
mostCurrent._menu._show();}
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("layoutRestore",mostCurrent.activityBA);
mostCurrent._settings._initialize(processBA);
mostCurrent._commonhelper._initialize(processBA);
// With landscape not allowed the screen is locked to 1, the value _timerbutaction_tick uses when
// height exceeds width; otherwise -1 is passed.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._settings._allowlandscape)) { 
mostCurrent._phone.SetScreenOrientation(processBA,(int) (1));
 }else {
mostCurrent._phone.SetScreenOrientation(processBA,(int) (-1));
 };
mostCurrent._pbar.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
// Two state lists share the same pair of colour drawables, one for each button. The pressed state
// is added before the enabled one because a state list uses the first match, and a pressed button
// is also enabled.
final anywheresoftware.b4a.objects.drawable.StateListDrawable _staban = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
final anywheresoftware.b4a.objects.drawable.StateListDrawable _stabclear = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
final anywheresoftware.b4a.objects.drawable.ColorDrawable _cdpressed = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
final anywheresoftware.b4a.objects.drawable.ColorDrawable _cdnormal = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cdpressed.Initialize(anywheresoftware.b4a.keywords.Common.Colors.LightGray,(int) (5));
_cdnormal.Initialize(anywheresoftware.b4a.keywords.Common.Colors.White,(int) (0));
_stabclear.Initialize();
_stabclear.AddState(_stabclear.State_Pressed,(android.graphics.drawable.Drawable)(_cdpressed.getObject()));
_stabclear.AddState(_stabclear.State_Enabled,(android.graphics.drawable.Drawable)(_cdnormal.getObject()));
_staban.Initialize();
_staban.AddState(_staban.State_Pressed,(android.graphics.drawable.Drawable)(_cdpressed.getObject()));
_staban.AddState(_staban.State_Enabled,(android.graphics.drawable.Drawable)(_cdnormal.getObject()));
mostCurrent._menu._initialize(mostCurrent.activityBA,mostCurrent._activity,getObject(),"Menu",(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._menu._setshadow(anywheresoftware.b4a.keywords.Common.False);
// The menu starts hidden with two items whose event tags MENU_RESTART and MENU_HELP are matched in
// _menu_click.
mostCurrent._menu._setvisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._menu._settextsize(mostCurrent._settings._bodytextsize);
mostCurrent._menu._additem("Restart",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),"MENU_RESTART");
mostCurrent._menu._additem("Help",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),"MENU_HELP");
mostCurrent._paneldiv.setColor(mostCurrent._settings._colordivider);
mostCurrent._paneldiv2.setColor(mostCurrent._settings._colordivider);
mostCurrent._lbmessage.setTextColor(mostCurrent._settings._colordark);
mostCurrent._lbmessage.setTypeface((android.graphics.Typeface)(mostCurrent._settings._typefaceregular.getObject()));
mostCurrent._lbmessage.setTextSize((float) (mostCurrent._settings._bodytextsize));
mostCurrent._lbmessage.setText(BA.ObjectToCharSequence("Backups consist of four files (database.zip, images.zip, audio.zip and settings.dat).\n\nTap 'START' to locate the folder containing your backup."));
final anywheresoftware.b4a.objects.StringUtils _s = new anywheresoftware.b4a.objects.StringUtils();
// The label height is set to the measured height of its wrapped text, so the full message shows
// whatever the text size.
mostCurrent._lbmessage.setHeight(_s.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._lbmessage.getObject()),BA.ObjectToCharSequence(mostCurrent._lbmessage.getText())));
mostCurrent._butaction.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._butaction.setTextColor(mostCurrent._settings._accentcolor);
mostCurrent._butaction.setTextSize((float) (mostCurrent._settings._buttontextsize));
mostCurrent._butaction.setTypeface((android.graphics.Typeface)(mostCurrent._settings._typefacemedium.getObject()));
mostCurrent._butaction.setBackground((android.graphics.drawable.Drawable)(_staban.getObject()));
// The same ripple wrapper is initialized once per button, first for the action button and then for
// the clear button below.
mostCurrent._rippleview.Initialize(mostCurrent.activityBA,(android.view.View)(mostCurrent._butaction.getObject()),anywheresoftware.b4a.keywords.Common.Colors.Gray,(int) (100),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._butclear.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._butclear.setTextColor(mostCurrent._settings._colordark);
mostCurrent._butclear.setTextSize((float) (mostCurrent._settings._buttontextsize));
mostCurrent._butclear.setTypeface((android.graphics.Typeface)(mostCurrent._settings._typefacemedium.getObject()));
mostCurrent._butclear.setBackground((android.graphics.drawable.Drawable)(_stabclear.getObject()));
mostCurrent._rippleview.Initialize(mostCurrent.activityBA,(android.view.View)(mostCurrent._butclear.getObject()),anywheresoftware.b4a.keywords.Common.Colors.Gray,(int) (100),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbstatus.setTextColor(mostCurrent._settings._colordark);
// The database and images boxes share one row, 10 dip below the divider; audio and settings share
// a second row 40 dip lower.
mostCurrent._cbdatabase.setTop(mostCurrent._paneldiv.getTop()+mostCurrent._paneldiv.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
mostCurrent._cbimages.setTop(mostCurrent._paneldiv.getTop()+mostCurrent._paneldiv.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
mostCurrent._cbaudio.setTop(mostCurrent._cbdatabase.getTop()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._cbsettings.setTop(mostCurrent._cbdatabase.getTop()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._cbdatabase.setTextColor(mostCurrent._settings._colordark);
mostCurrent._cbimages.setTextColor(mostCurrent._settings._colordark);
mostCurrent._cbaudio.setTextColor(mostCurrent._settings._colordark);
mostCurrent._cbsettings.setTextColor(mostCurrent._settings._colordark);
// All four boxes stay disabled until a folder with matching backup files is picked in
// _timerbutaction_tick.
mostCurrent._cbdatabase.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._cbimages.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._cbaudio.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._cbsettings.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_initializeactionbar();
return "";
}
/**
 * Back returns True only on the branch that calls _hide. Returning False
 * lets HandleKeyDelayed finish the activity. Other keys return false, so the system handles them.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
if (mostCurrent._menu._isvisible()) { 
mostCurrent._menu._hide();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Analytics started in _activity_resume is stopped, and the wake lock taken when a restore begins
// is released.
mostCurrent._analytics.Stop(mostCurrent.activityBA);
mostCurrent._wakestate.ReleaseKeepAlive();
// The lost-focus time is recorded only when _locked is false; _checkpasswordlock compares it with
// the timeout on the next resume.
if (_locked==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._commonhelper._markapplostfocus();};
return "";
}
public static String  _activity_resume() throws Exception{
mostCurrent._analytics.Start(mostCurrent.activityBA);
// The application exits only if the password-lock check answers False.
if (_checkpasswordlock()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
return "";
}
public static String  _butaction_click() throws Exception{
// The tap arms a one-shot timer with the configured click delay, and _timerbutaction_tick does the
// work.
mostCurrent._timerbutaction.Initialize(processBA,"timerButAction",mostCurrent._settings._clickdelay);
mostCurrent._timerbutaction.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _butclear_click() throws Exception{
// The reset also waits for the click delay, but an open menu is hidden at once.
mostCurrent._timerbutclear.Initialize(processBA,"timerButClear",mostCurrent._settings._clickdelay);
mostCurrent._timerbutclear.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (mostCurrent._menu._isvisible()) { 
mostCurrent._menu._hide();};
return "";
}
/**
 * The stage after images. Settings follow here when audio is skipped, or in
 * _restoreaudiozip_unzipdone after audio succeeds.
 */
public static String  _restoreaudio() throws Exception{
final flm.b4a.archiver.ArchiverForB4A _archiver = new flm.b4a.archiver.ArchiverForB4A();
if (mostCurrent._cbaudio.getChecked()) { 
mostCurrent._lbstatus.setText(BA.ObjectToCharSequence("RESTORING AUDIO"));
// The entry count is read before unzipping so _restoreaudiozip_unzipprogression can scale its
// progress.
_totalentries = _archiver.NumberOfZipEntries(_backuppath,"audio.zip");
// Unpacks into DayJournal/audio under the external root and returns at once; the restoreAudioZip
// events report progress and completion.
_archiver.AsyncUnZip(processBA,_backuppath,"audio.zip",anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/DayJournal/audio/","restoreAudioZip");
 }else {
_restoresettings();
 };
return "";
}
/**
 * This is the first of four chained stages: database, then images, then audio, then settings. Each
 * unzip stage either starts an asynchronous unzip whose unzipdone handler calls the next stage, or
 * calls the next stage directly when its box is unchecked.
 */
public static String  _restoredatabase() throws Exception{
final flm.b4a.archiver.ArchiverForB4A _archiver = new flm.b4a.archiver.ArchiverForB4A();
if (mostCurrent._cbdatabase.getChecked()) { 
mostCurrent._lbstatus.setText(BA.ObjectToCharSequence("RESTORING DATABASE"));
// The count is stored for _restoredbzip_unzipprogression before the asynchronous unzip starts.
_totalentries = _archiver.NumberOfZipEntries(_backuppath,"database.zip");
// Unpacks into DayJournal/database under the external root; _restoredbzip_unzipdone starts the
// images stage on success.
_archiver.AsyncUnZip(processBA,_backuppath,"database.zip",anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/DayJournal/database/","restoreDbZip");
 }else {
_restoreimages();
 };
return "";
}
/**
 * This is the last stage: a ticked Settings box puts every key of settings.dat back and saves them.
 * The completion text and the OK caption are set here.
 */
public static String  _restoresettings() throws Exception{
anywheresoftware.b4a.objects.collections.Map _backupsettings = null;
BA.IterableList group1;
int index1;
int groupLen1;
String _key = "";
if (mostCurrent._cbsettings.getChecked()) { 
// Each key of settings.dat is written back as a string through statemanager, and the whole set is
// saved once after the loop.
_backupsettings = anywheresoftware.b4a.keywords.Common.File.ReadMap(_backuppath,"settings.dat");
group1 = _backupsettings.Keys();
index1 = 0;
groupLen1 = group1.getSize();
while (index1 < groupLen1) {
_key = BA.ObjectToString(group1.Get(index1));
statemanager._setsetting(mostCurrent.activityBA,_key,BA.ObjectToString(_backupsettings.Get((Object)(_key))));
index1++;
}
;
statemanager._savesettings(mostCurrent.activityBA);
 };
// These lines run whether or not settings were restored, so every chain that gets this far ends in
// the completed state.
mostCurrent._lbstatus.setText(BA.ObjectToCharSequence("COMPLETED"));
mostCurrent._lbmessage.setText(BA.ObjectToCharSequence("The restore has been completed."));
mostCurrent._butaction.setText(BA.ObjectToCharSequence("OK"));
// The button is re-enabled so a tap on OK can finish the activity through _timerbutaction_tick.
mostCurrent._butaction.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * The second stage: when the Images box is ticked it unpacks images.zip into DayJournal/images and
 * lets _restoreimgzip_unzipdone continue with audio; otherwise it goes straight to audio.
 */
public static String  _restoreimages() throws Exception{
final flm.b4a.archiver.ArchiverForB4A _archiver = new flm.b4a.archiver.ArchiverForB4A();
if (mostCurrent._cbimages.getChecked()) { 
mostCurrent._lbstatus.setText(BA.ObjectToCharSequence("RESTORING IMAGES"));
_totalentries = _archiver.NumberOfZipEntries(_backuppath,"images.zip");
_archiver.AsyncUnZip(processBA,_backuppath,"images.zip",anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/DayJournal/images/","restoreImgZip");
 }else {
_restoreaudio();
 };
return "";
}
/**
 * Raised before activity_create on every creation, so each new instance gets fresh wrappers, and
 * _locked, _backuppath and _totalentries go back to their defaults.
 */
public static String  _globals() throws Exception{
mostCurrent._analytics = new AnalyticsTracker();
mostCurrent._settings = new djsettings();
mostCurrent._butclear = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._butaction = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lbstatus = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pbar = new anywheresoftware.b4a.objects.ProgressBarWrapper();
mostCurrent._lbmessage = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._commonhelper = new clscommon();
mostCurrent._menu = new at.galdezo.b4a.ahaActionBar.ahamenu();
mostCurrent._phone = new anywheresoftware.b4a.phone.Phone();
mostCurrent._wakestate = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_locked = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._explorer = new clsexplorer();
_backuppath = "";
_totalentries = 0;
mostCurrent._cbdatabase = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._cbimages = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._cbaudio = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._cbsettings = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._actionbar = new clsmdactionbar();
mostCurrent._rippleview = new anywheresoftware.b4a.object.RippleViewWrapper();
mostCurrent._paneldiv = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._paneldiv2 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._navicontimer = new anywheresoftware.b4a.objects.Timer();
mostCurrent._timerbutaction = new anywheresoftware.b4a.objects.Timer();
mostCurrent._timerbutclear = new anywheresoftware.b4a.objects.Timer();
return "";
}
public static String  _initializeactionbar() throws Exception{
// The action bar is built on the activity's root view wrapped as a panel. Its title is set to
// Restore and its icon to an arrow.
mostCurrent._actionbar._initialize(mostCurrent.activityBA,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))),anywheresoftware.b4a.keywords.Common.True,getObject(),(int) (0),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._actionbar._titlelabel.setText(BA.ObjectToCharSequence("Restore"));
mostCurrent._actionbar._seticontype("ARROW");
return "";
}
public static String  _menu_click(Object _item) throws Exception{
// MENU_HELP maps to case 0 and MENU_RESTART to case 1; any other tag matches neither case and does
// nothing.
switch (BA.switchObjectToInt(_item,(Object)("MENU_HELP"),(Object)("MENU_RESTART"))) {
case 0: {
// The help page to show is set before the Help activity starts.
help._helppage = "restore";
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("Help"));
 break; }
case 1: {
// Restart reuses the clear button's path, which hides the menu and resets the screen after the
// click delay.
_butclear_click();
 break; }
}
;
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _restoreaudiozip_unzipdone(boolean _success,int _errorcode) throws Exception{
// On success the chain moves to settings. On failure a modal box is shown and the activity
// finishes, so the settings stage does not run.
if (_success) { 
_restoresettings();
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox2("There was a problem restoring Audio. Please check available space.","","OK","","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
mostCurrent._activity.Finish();
 };
return "";
}
public static String  _restoreaudiozip_unzipprogression(int _progress,String _filename) throws Exception{
// Scales the entry index by the stored count, for example 30 of 120 entries gives 30 / 120 * 100 =
// 25. With a count of zero the double division gives infinity, or NaN at index 0, and the int cast
// turns these into Integer.MAX_VALUE or 0.
mostCurrent._pbar.setProgress((int) ((double)_progress/_totalentries*100));
// DoEvents lets the progress bar repaint while the unzip events keep arriving.
anywheresoftware.b4a.keywords.Common.DoEvents();
return "";
}
/**
 * On success the images stage starts. On failure the last exception message is logged, a modal box
 * is shown and the activity finishes, so no later stage runs.
 */
public static String  _restoredbzip_unzipdone(boolean _success,int _errorcode) throws Exception{
if (_success) { 
_restoreimages();
 }else {
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
anywheresoftware.b4a.keywords.Common.Msgbox2("There was a problem restoring the Database. Please check available space.","","OK","","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
mostCurrent._activity.Finish();
 };
return "";
}
public static String  _restoredbzip_unzipprogression(int _progress,String _filename) throws Exception{
// Same scaling as the other progression handlers, using the entry count of database.zip.
mostCurrent._pbar.setProgress((int) ((double)_progress/_totalentries*100));
anywheresoftware.b4a.keywords.Common.DoEvents();
return "";
}
/**
 * On success the audio stage starts. On failure a modal box is shown and the activity finishes,
 * ending the chain.
 */
public static String  _restoreimgzip_unzipdone(boolean _success,int _errorcode) throws Exception{
if (_success) { 
_restoreaudio();
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox2("There was a problem restoring Images. Please check available space.","","OK","","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
mostCurrent._activity.Finish();
 };
return "";
}
public static String  _restoreimgzip_unzipprogression(int _progress,String _filename) throws Exception{
// Same scaling as the other progression handlers, using the entry count of images.zip.
mostCurrent._pbar.setProgress((int) ((double)_progress/_totalentries*100));
anywheresoftware.b4a.keywords.Common.DoEvents();
return "";
}
/**
 * Handles a delayed tap on the action button by its caption: RESTORE picks a folder, BEGIN RESTORE
 * confirms and starts the chain, and OK finishes the activity. The timer is disabled first so each
 * tap runs once.
 */
public static String  _timerbutaction_tick() throws Exception{
mostCurrent._timerbutaction.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// lock the orientation to the current one while the restore runs
if (mostCurrent._activity.getHeight()>mostCurrent._activity.getWidth()) { 
// 1 is used when taller than wide and 0 otherwise; the lock is applied on every tap, including the
// OK tap that finishes.
mostCurrent._phone.SetScreenOrientation(processBA,(int) (1));
 }else {
mostCurrent._phone.SetScreenOrientation(processBA,(int) (0));
 };
if (mostCurrent._butaction.getText().equals("RESTORE")) { 
// All boxes are cleared and disabled before picking, so only files found in the new folder become
// selectable.
mostCurrent._cbdatabase.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._cbimages.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._cbaudio.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._cbsettings.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._cbdatabase.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._cbimages.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._cbaudio.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._cbsettings.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._explorer._initialize(mostCurrent.activityBA,mostCurrent._activity,"/","",anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,"OK");
mostCurrent._explorer._show(anywheresoftware.b4a.keywords.Common.True);
// A cancelled pick or an empty chosen path leaves the screen unchanged and the caption still
// RESTORE.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._explorer._picker.Canceled || mostCurrent._explorer._picker.ChosenPath.equals(""))) { 
boolean _datafilefound = false;
boolean _imgfilefound = false;
boolean _audiofilefound = false;
boolean _settingsfilefound = false;
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._explorer._picker.ChosenPath,"database.zip")) { 
_datafilefound = anywheresoftware.b4a.keywords.Common.True;}
else {
_datafilefound = anywheresoftware.b4a.keywords.Common.False;};
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._explorer._picker.ChosenPath,"images.zip")) { 
_imgfilefound = anywheresoftware.b4a.keywords.Common.True;}
else {
_imgfilefound = anywheresoftware.b4a.keywords.Common.False;};
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._explorer._picker.ChosenPath,"audio.zip")) { 
_audiofilefound = anywheresoftware.b4a.keywords.Common.True;}
else {
_audiofilefound = anywheresoftware.b4a.keywords.Common.False;};
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._explorer._picker.ChosenPath,"settings.dat")) { 
_settingsfilefound = anywheresoftware.b4a.keywords.Common.True;}
else {
_settingsfilefound = anywheresoftware.b4a.keywords.Common.False;};
// If none of the four files exists the user is told, and the boxes stay cleared and disabled.
if (_datafilefound==anywheresoftware.b4a.keywords.Common.False && _imgfilefound==anywheresoftware.b4a.keywords.Common.False && _audiofilefound==anywheresoftware.b4a.keywords.Common.False && _settingsfilefound==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox("No backup files found, select different folder.","Restore",mostCurrent.activityBA);
 }else {
if (_datafilefound) { 
mostCurrent._cbdatabase.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._cbdatabase.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
if (_imgfilefound) { 
mostCurrent._cbimages.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._cbimages.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
if (_audiofilefound) { 
mostCurrent._cbaudio.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._cbaudio.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
if (_settingsfilefound) { 
mostCurrent._cbsettings.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._cbsettings.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
// The path is stored only when at least one backup file was found; the stage methods read their
// files from it.
_backuppath = mostCurrent._explorer._picker.ChosenPath;
mostCurrent._lbmessage.setText(BA.ObjectToCharSequence("Select which items to restore and then tap 'Begin Restore'.\n\nWARNING: THIS WILL OVERRITE YOUR EXISTING DATA!"));
mostCurrent._butaction.setText(BA.ObjectToCharSequence("BEGIN RESTORE"));
};
 };
 }else 
{ 
if (mostCurrent._butaction.getText().equals("BEGIN RESTORE")) { 
// Msgbox2 blocks until answered; only the Yes (positive) answer starts the restore, and No leaves
// the caption at BEGIN RESTORE.
final int _result = anywheresoftware.b4a.keywords.Common.Msgbox2("WARNING"+anywheresoftware.b4a.keywords.Common.CRLF+"Warning this overrite your existing data.","","Yes","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// The wake lock is held for the whole restore and released in _activity_pause.
mostCurrent._wakestate.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._butaction.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbstatus.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pbar.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._cbdatabase.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._cbimages.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._cbaudio.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._cbsettings.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// When no box is ticked or only Settings is, every stage runs synchronously down to
// _restoresettings. The caption is then already OK when the check below runs, so the activity
// finishes in this same tick.
_restoredatabase();
};
 };
if (mostCurrent._butaction.getText().equals("OK")) { 
mostCurrent._activity.Finish();
 };
}
return "";
}
public static String  _timerbutclear_tick() throws Exception{
// Puts the screen back to its first state: boxes cleared and disabled, caption RESTORE and the
// opening message. _backuppath keeps its value until the next folder is picked.
mostCurrent._timerbutclear.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._cbdatabase.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._cbimages.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._cbaudio.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._cbsettings.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._cbdatabase.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._cbimages.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._cbaudio.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._cbsettings.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._butaction.setText(BA.ObjectToCharSequence("RESTORE"));
mostCurrent._lbmessage.setText(BA.ObjectToCharSequence("Backups consist of four files (database.zip, images.zip, audio.zip and settings.dat).\n\nTap 'START' to locate the folder containing your backup."));
return "";
}
public static String  _timernavicon_tick() throws Exception{
// The timer is disabled so the tick runs once; any open menu is hidden before the activity
// finishes.
mostCurrent._navicontimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._menu._isvisible()) { 
mostCurrent._menu._hide();};
mostCurrent._activity.Finish();
return "";
}

/**
 * Starts the password lock screen when a password is stored and the time since the app lost focus
 * has reached the timeout. Then it hides the keyboard and returns True on every path shown.
 */
public static boolean _checkpasswordlock() throws Exception
{
    //Don't show the lock activity if unlock timeout hasn't passed
    if (mostCurrent._settings._storedpassword.equals("") == false)
    {
        // The stored value is parsed as a double and truncated to long, with 0 as the default when
        // the setting is absent. A non-numeric value throws NumberFormatException out of this
        // method.
        long focus = (long) Double.parseDouble(statemanager._getsetting(mostCurrent.activityBA, "AppLostFocus", "0"));

        if (focus > 0L)
        {
            // Times are in milliseconds. For example a lost-focus time of 1,000,000 with a 60
            // second timeout starts the lock once now reaches 1,060,000.
            if ((focus + mostCurrent._settings._timeoutseconds * 1000L) <= DateTime.getNow())
                Common.StartActivity(mostCurrent.activityBA, passwordlock.getObject());
        }
    }
    else
    {
        // With no stored password the flag is cleared, so the rest of the app sees no password
        // set.
        mostCurrent._settings._hasstoredpassword = Common.False;
    }

    //Hide the keyboard
    anywheresoftware.b4a.objects.IME imeObj = new anywheresoftware.b4a.objects.IME();
    // The IME object is initialized and used at once only to hide the soft keyboard for this
    // activity.
    imeObj.Initialize("IME");
    imeObj.HideKeyboard(mostCurrent.activityBA);

    return Common.True;
}
}
