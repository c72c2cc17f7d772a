/*
 * Shows a full-screen numeric keypad that must receive the stored password before the app goes on.
 * Android lifecycle callbacks build one process-wide BA and one per-activity BA, then raise the
 * events activity_create, activity_resume and activity_pause, which are handled by the underscore
 * methods further down. On every resume the keypad is rebuilt for portrait or landscape. Every key
 * shares one click handler, which records the key text and starts a 100 ms timer. The timer tick
 * appends a digit or clears the entry, then compares the entry with the stored password. A match
 * unlocks through the common helper, sets the main activity's passwordok flag and finishes, while
 * a "Forgot Password?" label opens a security-question dialog.
 */
package com.galletec.dayjournal;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.AnalyticsTracker;

import java.lang.ref.WeakReference;

public class passwordlock extends android.app.Activity implements B4AActivity{
	/**
	 * The instance now in the foreground. It is set in onCreate and onResume and cleared in
	 * onPause, and the static event methods reach every view and helper through it, so they only
	 * work while it is non-null.
	 */
	public static passwordlock mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a measured width. Every onCreate resets it to
	 * false, so each new instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has run. It decides whether onCreate
	 * builds processBA, and it is passed on as the firsttime argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Shared by all instances and created once per process in onCreate. Events, timers and
	 * subExists lookups all go through it.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused without finishing. A later onCreate that is
     * not the first one finishes that instance, so the old screen does not stay behind the new
     * one.
     */
    public static WeakReference<Activity> previousOne;

/**
 * Copied from settings on every resume and compared with _enteredpassword after each key press.
 */
public static String _storedpassword = "";
/**
 * The characters typed so far. Only the timer tick and the resume reset change it.
 */
public static String _enteredpassword = "";
/**
 * Text of the last tapped key, passed from the click handler to the timer tick.
 */
public static String _clickedtext = "";
public anywheresoftware.b4a.keywords.Common __c = null;
public AnalyticsTracker _analyticstracker = null;
public anywheresoftware.b4a.objects.PanelWrapper _dialogpanel = null;
public djsettings _settings = null;
public clscommon _commonhelper = null;
public anywheresoftware.b4a.objects.LabelWrapper _button1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _button2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _button3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _button4 = null;
public anywheresoftware.b4a.objects.LabelWrapper _button5 = null;
public anywheresoftware.b4a.objects.LabelWrapper _button6 = null;
public anywheresoftware.b4a.objects.LabelWrapper _button7 = null;
public anywheresoftware.b4a.objects.LabelWrapper _button8 = null;
public anywheresoftware.b4a.objects.LabelWrapper _button9 = null;
public anywheresoftware.b4a.objects.LabelWrapper _button0 = null;
public anywheresoftware.b4a.objects.LabelWrapper _butclear = null;
public anywheresoftware.b4a.object.RippleViewWrapper _rippleview = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbtitle = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbpassword = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbforgot = null;
public anywheresoftware.b4a.objects.PanelWrapper _mainpanel = null;
/**
 * Delays the handling of each key press by 100 ms and fires once per press, because the tick turns
 * the timer off.
 */
public anywheresoftware.b4a.objects.Timer _buttontimer = null;
public com.galletec.dayjournal.main _mainactivity = null;
public com.galletec.dayjournal.photoview _photoviewactivity = null;
public com.galletec.dayjournal.viewentry _viewentryactivity = null;
public com.galletec.dayjournal.recordaudio _recordaudioactivity = null;
public com.galletec.dayjournal.settings _settingsactivity = null;
public com.galletec.dayjournal.calendarview _calendarviewactivity = null;
public com.galletec.dayjournal.help _helpactivity = null;
public com.galletec.dayjournal.importxml _importxmlactivity = null;
public com.galletec.dayjournal.servicekeepalive _keepaliveservice = null;
public com.galletec.dayjournal.journalentry _journalentryactivity = null;
public com.galletec.dayjournal.serviceremind _remindservice = null;
public com.galletec.dayjournal.backup _backupactivity = null;
public com.galletec.dayjournal.statistics _statisticsactivity = null;
public com.galletec.dayjournal.export _exportactivity = null;
public com.galletec.dayjournal.weatherinfo _weatherinfoactivity = null;
public com.galletec.dayjournal.locationgooglemaps _locationmapsactivity = null;
public com.galletec.dayjournal.categories _categoriesactivity = null;
public com.galletec.dayjournal.editmoods _editmoodsactivity = null;
public com.galletec.dayjournal.info _infoactivity = null;
public com.galletec.dayjournal.restore _restoreactivity = null;
public com.galletec.dayjournal.tags _tagsactivity = null;
public com.galletec.dayjournal.statemanager _statemanager = null;
public com.galletec.dayjournal.camera _cameraactivity = null;
public com.galletec.dayjournal.servicettly _ttlyservice = null;
public com.galletec.dayjournal.locationinfo _locationinfo = null;
public com.galletec.dayjournal.extedit _exteditactivity = null;
public com.galletec.dayjournal.dateutils _dateutils = null;
public com.galletec.dayjournal.widget_actions_4x1 _widget_actions_4x1 = null;
public com.galletec.dayjournal.charts _chartsactivity = null;
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// processBA and the device scale are set up only once per process. A later instance
		// instead finishes the previous paused one when that one is still alive and is not this
		// instance.
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.galletec.dayjournal", "com.galletec.dayjournal.passwordlock");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (passwordlock).");
				p.finish();
			}
		}
        // Window features must be requested before setContentView further down, so this comes
        // before the layout is attached.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mostCurrent = this;
        // The shared activityBA is cleared until afterFirstLayout creates the new one, so nothing
        // keeps using the old instance's BA in between.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		// View sizes are unknown until Android measures the layout, so creation is handed to
		// WaitForLayout instead of continuing here.
		BA.handler.postDelayed(new WaitForLayout(), 5);
	}
/**
 * Re-posts itself every 5 ms while the layout width is still 0. Once the layout is measured, it
 * pins the layout params to the measured width and height, marks the layout done and runs
 * afterFirstLayout exactly once.
 */
private static class WaitForLayout implements Runnable {
	public void run() {
		// Stops if a previous run already finished, or if the activity was paused (mostCurrent is
		// null) before measuring completed.
		if (afterFirstLayout)
			return;
		if (mostCurrent == null)
			return;
        
		if (mostCurrent.layout.getWidth() == 0) {
			BA.handler.postDelayed(this, 5);
			return;
		}
		mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
		mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
		afterFirstLayout = true;
		mostCurrent.afterFirstLayout();
	}
}
/**
 * Builds the per-activity BA and the activity wrapper, runs the globals, then raises
 * activity_create. If this instance is still current, it also raises activity_resume directly,
 * because onResume skips its own resume message while activityBA is null.
 */
private void afterFirstLayout() {
    if (this != mostCurrent)
		return;
	activityBA = new BA(this, layout, processBA, "com.galletec.dayjournal", "com.galletec.dayjournal.passwordlock");
    processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
    anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
    _activity = new ActivityWrapper(activityBA, "activity");
    anywheresoftware.b4a.Msgbox.isDismissing = false;
    if (BA.isShellModeRuntimeCheck(processBA)) {
		if (isFirst)
			processBA.raiseEvent2(null, true, "SHELL", false);
		processBA.raiseEvent2(null, true, "CREATE", true, "com.galletec.dayjournal.passwordlock", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
		_activity.reinitializeForShell(activityBA, "activity");
    }
    // Order matters here. _globals creates the wrapper objects that _activity_create and
    // _activity_resume use, so raising the create event first would leave those fields null.
    initializeProcessGlobals();		    
    initializeGlobals();
    
    BA.LogInfo("** Activity (passwordlock) Create, isFirst = " + isFirst + " **");
    processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
	// Cleared only after activity_create has run, so the firsttime argument is true for the first
	// creation in the process and false afterwards.
	isFirst = false;
	// If the create handler led to a pause, mostCurrent is no longer this instance, and resume is
	// not raised here.
	if (this != mostCurrent)
		return;
    processBA.setActivityPaused(false);
    BA.LogInfo("** Activity (passwordlock) Resume **");
    processBA.raiseEvent(null, "activity_resume");
    // invalidateOptionsMenu is called by reflection so the menu is rebuilt from menuItems. A
    // failure only prints a stack trace and does not stop the resume.
    if (android.os.Build.VERSION.SDK_INT >= 11) {
		try {
            android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
	/**
	 * Collects items in the order they are added, creating the list on first use. They appear only
	 * when Android next calls onCreateOptionsMenu.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        boolean result = false;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);                    
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        result = true;
        
		return result;
	}
 @Override
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when a handler for it exists, so screens without a handler pay
       // nothing beyond the lookup.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
	/**
	 * Raises the item's click event with the item title as sender, and always reports the click as
	 * handled.
	 */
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
    /**
     * Returns the class object.
     */
    public static Class<?> getObject() {
		return passwordlock.class;
	}
    /**
     * Whether the key handlers exist, looked up on the first key event and then cached. null means
     * not yet looked up.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
                android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hkd = new HandleKeyDelayed();
                hkd.keyCode = keyCode;
                BA.handler.post(hkd);
                return true;
            }
            else {
                boolean res =  new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
        }
		return super.onKeyDown(keyCode, event);
	}
    private class HandleKeyDelayed implements Runnable {
        int keyCode;
        public void run() {
            runDirectly(keyCode);
        }
        /**
         * A null result counts as handled. A false result finishes the activity for Back and
         * leaves other keys to Android.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(
                _activity, false, "activity_keypress", false, keyCode);
            if (res == null || res.booleanValue())
                return true;
            else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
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
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res.booleanValue())
                return true;
        }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls see it rather than the intent the
		// activity was started with.
		this.setIntent(intent);
	}    
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (passwordlock) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// A destroyed instance must not be finished again by a later onCreate.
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
	/**
	 * Holds the activity weakly and drops the message when another instance has become current or
	 * this one was paused before the message ran.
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
            BA.LogInfo("** Activity (passwordlock) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
	}
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// Forwards results to processBA, which hands them to whatever started the other activity.
		processBA.onActivityResult(requestCode, resultCode, data);
	}
    /**
     * Raises the globals event, which lands in _globals and creates fresh view and helper objects
     * for this instance.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (java.lang.Object[])null);
	}

/**
 * Delegates to the main class's initializeProcessGlobals, found by reflection from the package
 * name. Any failure becomes an unchecked RuntimeException and aborts activity creation.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       
}
/**
 * Loads the layout file, then initializes settings and the common helper. Both must be ready
 * before _activity_resume reads the stored password, the colours and the screen size.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("layoutPassword",mostCurrent.activityBA);
mostCurrent._settings._initialize /*String*/ (processBA);
mostCurrent._commonhelper._initialize /*String*/ (processBA);
return "";
}
/**
 * Returning True makes onKeyDown and HandleKeyDelayed treat every key as handled, so Back never
 * finishes this screen.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Pairs with the Start call in _activity_resume, so tracking covers only the time the lock screen
 * is visible.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._analyticstracker.Stop(mostCurrent.activityBA);
return "";
}
/**
 * The stored password is reloaded on every resume, so a change in settings applies at the next
 * display. Orientation is chosen by comparing width and height, and a square screen gets the
 * portrait layout.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._analyticstracker.Start(mostCurrent.activityBA);
_storedpassword = mostCurrent._settings._storedpassword /*String*/ ;
// The keypad is built anew with an empty label, so the digits typed before and the old panel go.
mostCurrent._enteredpassword = "";
// On the first resume the panel from _globals is not initialized yet, so there is nothing to
// remove.
if (mostCurrent._mainpanel.IsInitialized()) { 
mostCurrent._mainpanel.RemoveView();
 };
mostCurrent._mainpanel.Initialize(mostCurrent.activityBA,"");
mostCurrent._mainpanel.setColor(mostCurrent._settings._primarycolor /*int*/ );
if (mostCurrent._activity.getWidth()>mostCurrent._activity.getHeight()) { 
_layoutlandscape();
 }else {
_layoutportrait();
 };
return "";
}
/**
 * All eleven keys are initialized with the event name "Button1", so this one handler serves every
 * key. Sender identifies the tapped label, and its caption ("0" to "9" or "clear") is stored. The
 * actual work happens in _timerbutton_tick when the timer fires, and a second tap before that tick
 * replaces the stored caption.
 */
public static String  _button1_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _btnnum = null;
_btnnum = new anywheresoftware.b4a.objects.LabelWrapper();
_btnnum.setObject((android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
mostCurrent._clickedtext = _btnnum.getText();
mostCurrent._buttontimer.Initialize(processBA,"timerButton",(long) (100));
mostCurrent._buttontimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Stacks the logo, the mask label, the 3-by-4 keypad and the forgot label from top to bottom, with
 * the keypad centred in the space left below the label. All positions are in pixels converted from
 * dip or screen percentages.
 */
public static String  _layoutportrait() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpname = null;
anywheresoftware.b4a.objects.ImageViewWrapper _imgwelcome = null;
int _ycenter = 0;
int _xcenter = 0;
int _ytopbuttonfirstrow = 0;
int _rowgap = 0;
int _marginb = 0;
int _tsize = 0;
int _button1clr = 0;
int _white = 0;
int _buttonwidth = 0;
int _buttonheight = 0;
int _xleft = 0;
int _xright = 0;
int _xmiddle = 0;
int _keypadheight = 0;
int _spacebelowpassword = 0;
int _ykeypadcenter = 0;
int _ybelowpassword = 0;
int _ytopbuttonsecondrow = 0;
int _ytopbuttonthirdrow = 0;
int _yclear = 0;
_bmpname = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_imgwelcome = new anywheresoftware.b4a.objects.ImageViewWrapper();
_tsize = (int) (24);
_button1clr = mostCurrent._settings._primarycolor /*int*/ ;
_white = anywheresoftware.b4a.keywords.Common.Colors.White;
// Keys are 60 dip squares by default and shrink to 40 dip on screens under 4 inches.
_buttonwidth = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60));
_buttonheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60));
_bmpname.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"djname.png");
_imgwelcome.Initialize(mostCurrent.activityBA,"");
_imgwelcome.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_imgwelcome.setBitmap((android.graphics.Bitmap)(_bmpname.getObject()));
// The main panel covers the whole activity and every later view is added to it, so removing the
// panel on resume removes the whole keypad at once.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._mainpanel.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
// The logo is 184 dip wide (92 × 2), so placing it at half the width minus 92 dip centres it
// horizontally, 50 dip from the top.
_xcenter = (int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (92)));
_ycenter = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
mostCurrent._mainpanel.AddView((android.view.View)(_imgwelcome.getObject()),_xcenter,_ycenter,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (92)*2),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
// The label only ever shows mask characters, one for each typed character, and starts empty on
// each rebuild, matching the reset of _enteredpassword.
mostCurrent._lbpassword.Initialize(mostCurrent.activityBA,"");
mostCurrent._lbpassword.setText((Object)(""));
mostCurrent._lbpassword.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lbpassword.setTextSize((float) (42));
mostCurrent._lbpassword.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER));
mostCurrent._lbpassword.setColor(mostCurrent._settings._primarydarkcolor /*int*/ );
if (mostCurrent._commonhelper._getscreendiaginches /*float*/ ()<8 && mostCurrent._activity.getWidth()>mostCurrent._activity.getHeight()) { 
_tsize = (int) (35);
 };
// smaller buttons on small screens
if (mostCurrent._commonhelper._getscreendiaginches /*float*/ ()<4) { 
_buttonwidth = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40));
_buttonheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40));
 };
// The event name "lbForgot" routes taps on this label to _lbforgot_click.
mostCurrent._lbforgot.Initialize(mostCurrent.activityBA,"lbForgot");
mostCurrent._lbforgot.setText((Object)("Forgot Password?"));
mostCurrent._lbforgot.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lbforgot.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
// The label is hidden when the reminder question is blank after trimming, so the dialog is only
// offered when there is a question to ask.
if ((mostCurrent._settings._passwordreminderquestion /*String*/ .trim()).equals("")) { 
mostCurrent._lbforgot.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
// Example at density 1 on a 360 × 640 px screen: the logo occupies y 50 to 90, so the label top is
// 50 + 40 + 50 − 30 = 110, with x 50, width 360 − 100 = 260 and height 60.
mostCurrent._mainpanel.AddView((android.view.View)(mostCurrent._lbpassword.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),(int) ((_imgwelcome.getTop()+_imgwelcome.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)))-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)*2),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
_marginb = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30));
_rowgap = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10));
// For the same screen with 60 px keys and 30 px margins, the middle column starts at 180 − 30 =
// 150, the right column at 150 + 60 + 30 = 240 and the left column at 150 − 60 − 30 = 60.
_xmiddle = (int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA)-_buttonwidth/(double)2);
_xright = (int) (_xmiddle+_buttonwidth+_marginb);
_xleft = (int) (_xmiddle-_buttonwidth-_marginb);
// height of the keypad block, centered in the space below the password label
_keypadheight = (int) (_buttonheight*4+_rowgap*3+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_spacebelowpassword = (int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-(mostCurrent._lbpassword.getTop()+mostCurrent._lbpassword.getHeight()));
_ykeypadcenter = (int) ((mostCurrent._lbpassword.getTop()+mostCurrent._lbpassword.getHeight())+(_spacebelowpassword/(double)2));
_ybelowpassword = (int) ((mostCurrent._lbpassword.getTop()+mostCurrent._lbpassword.getHeight())+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
// Continuing the example: the label bottom is 170, the keypad height is 4·60 + 3·10 + 20 + 40 =
// 330 and the space below is 640 − 170 = 470. That gives a keypad centre of 170 + 235 = 405, a
// first row at 405 − 165 = 240, then rows at 310 and 380, and the bottom row at 450.
_ytopbuttonfirstrow = (int) (_ykeypadcenter-_keypadheight/(double)2);
_ytopbuttonsecondrow = (int) (_ytopbuttonfirstrow+_rowgap+_buttonheight);
_ytopbuttonthirdrow = (int) (_ytopbuttonsecondrow+_rowgap+_buttonheight);
_yclear = (int) (_ytopbuttonthirdrow+_rowgap+_buttonheight);
// The forgot label spans the full width, 20 dip under the bottom row. In the example that is y =
// 450 + 60 + 20 = 530.
mostCurrent._mainpanel.AddView((android.view.View)(mostCurrent._lbforgot.getObject()),(int) (0),(int) (_yclear+_buttonheight+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
// The single _rippleview wrapper is re-initialized for each view. In portrait the forgot label and
// every key get a white ripple, while the landscape layout adds none.
mostCurrent._rippleview.Initialize(mostCurrent.activityBA,(android.view.View)(mostCurrent._lbforgot.getObject()),anywheresoftware.b4a.keywords.Common.Colors.White,(int) (100),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._button1.Initialize(mostCurrent.activityBA,"Button1");
// The caption is exactly the character appended to _enteredpassword by the tick, so key captions
// must match the characters of the stored password.
mostCurrent._button1.setText((Object)("1"));
mostCurrent._button1.setTextSize((float) (_tsize));
mostCurrent._button1.setTextColor(_white);
mostCurrent._button1.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
mostCurrent._button1.setColor(_button1clr);
mostCurrent._mainpanel.AddView((android.view.View)(mostCurrent._button1.getObject()),_xleft,_ytopbuttonfirstrow,_buttonwidth,_buttonwidth);
mostCurrent._rippleview.Initialize(mostCurrent.activityBA,(android.view.View)(mostCurrent._button1.getObject()),anywheresoftware.b4a.keywords.Common.Colors.White,(int) (100),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._button2.Initialize(mostCurrent.activityBA,"Button1");
mostCurrent._button2.setText((Object)("2"));
mostCurrent._button2.setTextSize((float) (_tsize));
mostCurrent._button2.setTextColor(_white);
mostCurrent._button2.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
mostCurrent._button2.setColor(_button1clr);
mostCurrent._mainpanel.AddView((android.view.View)(mostCurrent._button2.getObject()),_xmiddle,_ytopbuttonfirstrow,_buttonwidth,_buttonwidth);
mostCurrent._rippleview.Initialize(mostCurrent.activityBA,(android.view.View)(mostCurrent._button2.getObject()),anywheresoftware.b4a.keywords.Common.Colors.White,(int) (100),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._button3.Initialize(mostCurrent.activityBA,"Button1");
mostCurrent._button3.setText((Object)("3"));
mostCurrent._button3.setTextSize((float) (_tsize));
mostCurrent._button3.setTextColor(_white);
mostCurrent._button3.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
mostCurrent._button3.setColor(_button1clr);
mostCurrent._mainpanel.AddView((android.view.View)(mostCurrent._button3.getObject()),_xright,_ytopbuttonfirstrow,_buttonwidth,_buttonwidth);
mostCurrent._rippleview.Initialize(mostCurrent.activityBA,(android.view.View)(mostCurrent._button3.getObject()),anywheresoftware.b4a.keywords.Common.Colors.White,(int) (100),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._button4.Initialize(mostCurrent.activityBA,"Button1");
mostCurrent._button4.setText((Object)("4"));
mostCurrent._button4.setTextSize((float) (_tsize));
mostCurrent._button4.setTextColor(_white);
mostCurrent._button4.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
mostCurrent._button4.setColor(_button1clr);
mostCurrent._mainpanel.AddView((android.view.View)(mostCurrent._button4.getObject()),_xleft,_ytopbuttonsecondrow,_buttonwidth,_buttonwidth);
mostCurrent._rippleview.Initialize(mostCurrent.activityBA,(android.view.View)(mostCurrent._button4.getObject()),anywheresoftware.b4a.keywords.Common.Colors.White,(int) (100),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._button5.Initialize(mostCurrent.activityBA,"Button1");
mostCurrent._button5.setText((Object)("5"));
mostCurrent._button5.setTextSize((float) (_tsize));
mostCurrent._button5.setTextColor(_white);
mostCurrent._button5.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
mostCurrent._button5.setColor(_button1clr);
mostCurrent._mainpanel.AddView((android.view.View)(mostCurrent._button5.getObject()),_xmiddle,_ytopbuttonsecondrow,_buttonwidth,_buttonwidth);
mostCurrent._rippleview.Initialize(mostCurrent.activityBA,(android.view.View)(mostCurrent._button5.getObject()),anywheresoftware.b4a.keywords.Common.Colors.White,(int) (100),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._button6.Initialize(mostCurrent.activityBA,"Button1");
mostCurrent._button6.setText((Object)("6"));
mostCurrent._button6.setTextSize((float) (_tsize));
mostCurrent._button6.setTextColor(_white);
mostCurrent._button6.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
mostCurrent._button6.setColor(_button1clr);
mostCurrent._mainpanel.AddView((android.view.View)(mostCurrent._button6.getObject()),_xright,_ytopbuttonsecondrow,_buttonwidth,_buttonwidth);
mostCurrent._rippleview.Initialize(mostCurrent.activityBA,(android.view.View)(mostCurrent._button6.getObject()),anywheresoftware.b4a.keywords.Common.Colors.White,(int) (100),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._button7.Initialize(mostCurrent.activityBA,"Button1");
mostCurrent._button7.setText((Object)("7"));
mostCurrent._button7.setTextSize((float) (_tsize));
mostCurrent._button7.setTextColor(_white);
mostCurrent._button7.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
mostCurrent._button7.setColor(_button1clr);
mostCurrent._mainpanel.AddView((android.view.View)(mostCurrent._button7.getObject()),_xleft,_ytopbuttonthirdrow,_buttonwidth,_buttonwidth);
mostCurrent._rippleview.Initialize(mostCurrent.activityBA,(android.view.View)(mostCurrent._button7.getObject()),anywheresoftware.b4a.keywords.Common.Colors.White,(int) (100),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._button8.Initialize(mostCurrent.activityBA,"Button1");
mostCurrent._button8.setText((Object)("8"));
mostCurrent._button8.setTextSize((float) (_tsize));
mostCurrent._button8.setTextColor(_white);
mostCurrent._button8.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
mostCurrent._button8.setColor(_button1clr);
mostCurrent._mainpanel.AddView((android.view.View)(mostCurrent._button8.getObject()),_xmiddle,_ytopbuttonthirdrow,_buttonwidth,_buttonwidth);
mostCurrent._rippleview.Initialize(mostCurrent.activityBA,(android.view.View)(mostCurrent._button8.getObject()),anywheresoftware.b4a.keywords.Common.Colors.White,(int) (100),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._button9.Initialize(mostCurrent.activityBA,"Button1");
mostCurrent._button9.setText((Object)("9"));
mostCurrent._button9.setTextSize((float) (_tsize));
mostCurrent._button9.setTextColor(_white);
mostCurrent._button9.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
mostCurrent._button9.setColor(_button1clr);
mostCurrent._mainpanel.AddView((android.view.View)(mostCurrent._button9.getObject()),_xright,_ytopbuttonthirdrow,_buttonwidth,_buttonwidth);
mostCurrent._rippleview.Initialize(mostCurrent.activityBA,(android.view.View)(mostCurrent._button9.getObject()),anywheresoftware.b4a.keywords.Common.Colors.White,(int) (100),anywheresoftware.b4a.keywords.Common.True);
// The bottom row holds clear on the right and 0 in the middle, with the left slot empty. The tick
// tests for the caption "clear", so renaming it would turn the key into an ordinary character.
mostCurrent._butclear.Initialize(mostCurrent.activityBA,"Button1");
mostCurrent._butclear.setText((Object)("clear"));
mostCurrent._butclear.setTextSize((float) (10));
mostCurrent._butclear.setTextColor(_white);
mostCurrent._butclear.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
mostCurrent._butclear.setColor(_button1clr);
mostCurrent._mainpanel.AddView((android.view.View)(mostCurrent._butclear.getObject()),_xright,_yclear,_buttonwidth,_buttonheight);
mostCurrent._rippleview.Initialize(mostCurrent.activityBA,(android.view.View)(mostCurrent._butclear.getObject()),anywheresoftware.b4a.keywords.Common.Colors.White,(int) (100),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._button0.Initialize(mostCurrent.activityBA,"Button1");
mostCurrent._button0.setText((Object)("0"));
mostCurrent._button0.setTextSize((float) (_tsize));
mostCurrent._button0.setTextColor(_white);
mostCurrent._button0.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
mostCurrent._button0.setColor(_button1clr);
mostCurrent._mainpanel.AddView((android.view.View)(mostCurrent._button0.getObject()),_xmiddle,_yclear,_buttonwidth,_buttonwidth);
mostCurrent._rippleview.Initialize(mostCurrent.activityBA,(android.view.View)(mostCurrent._button0.getObject()),anywheresoftware.b4a.keywords.Common.Colors.White,(int) (100),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Places the logo and the mask label on the left half, and the keypad centred on three-quarters of
 * the width with its first row at a fixed 60 dip from the top.
 */
public static String  _layoutlandscape() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpname = null;
anywheresoftware.b4a.objects.ImageViewWrapper _imgwelcome = null;
int _ycenter = 0;
int _xcenter = 0;
int _rowgap = 0;
int _button1clr = 0;
int _white = 0;
int _buttonwidth = 0;
int _buttonheight = 0;
int _xleft = 0;
int _xright = 0;
int _xmiddle = 0;
int _xcenterpanel = 0;
int _ytopbuttonfirstrow = 0;
int _ytopbuttonsecondrow = 0;
int _ytopbuttonthirdrow = 0;
int _yclear = 0;
_bmpname = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_imgwelcome = new anywheresoftware.b4a.objects.ImageViewWrapper();
_button1clr = mostCurrent._settings._primarycolor /*int*/ ;
_white = anywheresoftware.b4a.keywords.Common.Colors.White;
_bmpname.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"djname.png");
_imgwelcome.Initialize(mostCurrent.activityBA,"");
_imgwelcome.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_imgwelcome.setBitmap((android.graphics.Bitmap)(_bmpname.getObject()));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._mainpanel.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
// Example at density 1 on a 640 × 360 px screen: the logo sits at x = 160 − 92 = 68 and y = 180 −
// 75 = 105.
_xcenter = (int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (25),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (92)));
_ycenter = (int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (50),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (75)));
mostCurrent._mainpanel.AddView((android.view.View)(_imgwelcome.getObject()),_xcenter,_ycenter,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (92)*2),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._lbpassword.Initialize(mostCurrent.activityBA,"");
mostCurrent._lbpassword.setText((Object)(""));
mostCurrent._lbpassword.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lbpassword.setTextSize((float) (42));
mostCurrent._lbpassword.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER));
// Unlike portrait, the label background is a fixed RGB colour here instead of
// settings._primarydarkcolor.
mostCurrent._lbpassword.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (43),(int) (117),(int) (160)));
if (mostCurrent._commonhelper._getscreendiaginches /*float*/ ()<8 && mostCurrent._activity.getWidth()>mostCurrent._activity.getHeight()) { 
 };
_buttonwidth = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60));
_buttonheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60));
// smaller buttons on small screens
if (mostCurrent._commonhelper._getscreendiaginches /*float*/ ()<4) { 
_buttonwidth = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40));
_buttonheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40));
 };
mostCurrent._lbforgot.Initialize(mostCurrent.activityBA,"lbForgot");
mostCurrent._lbforgot.setText((Object)("Forgot Password?"));
mostCurrent._lbforgot.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lbforgot.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
if ((mostCurrent._settings._passwordreminderquestion /*String*/ .trim()).equals("")) { 
mostCurrent._lbforgot.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
_xcenterpanel = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA);
// The label is vertically centred on the left half: in the example x = 10, y = 180 − 25 = 155,
// width 320 − 20 = 300 and height 50.
mostCurrent._mainpanel.AddView((android.view.View)(mostCurrent._lbpassword.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (50),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25))),_xcenterpanel-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_rowgap = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10));
// In the example the middle column starts at 480 − 30 = 450, the right column at 540 and the left
// column at 360.
_xmiddle = (int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (75),mostCurrent.activityBA)-_buttonwidth/(double)2);
_xright = (int) (_xmiddle+_buttonwidth+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
_xleft = (int) (_xmiddle-_buttonwidth-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
// The rows start at fixed offsets: in the example 60, 130 and 200, and the bottom row at 270, so
// the keypad ends at 330 px.
_ytopbuttonfirstrow = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60));
_ytopbuttonsecondrow = (int) (_ytopbuttonfirstrow+_rowgap+_buttonheight);
_ytopbuttonthirdrow = (int) (_ytopbuttonsecondrow+_rowgap+_buttonheight);
_yclear = (int) (_ytopbuttonthirdrow+_rowgap+_buttonheight);
// The forgot label sits 30 dip under the mask label and spans the left half. In the example that
// is y = 155 + 50 + 30 = 235 with width 320.
mostCurrent._mainpanel.AddView((android.view.View)(mostCurrent._lbforgot.getObject()),(int) (0),(int) (mostCurrent._lbpassword.getTop()+mostCurrent._lbpassword.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
// In landscape the digit keys use text size 24 with horizontal-only gravity and get no ripple, but
// they share the same "Button1" event as in portrait.
mostCurrent._button1.Initialize(mostCurrent.activityBA,"Button1");
mostCurrent._button1.setText((Object)("1"));
mostCurrent._button1.setTextSize((float) (24));
mostCurrent._button1.setTextColor(_white);
mostCurrent._button1.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
mostCurrent._button1.setColor(_button1clr);
mostCurrent._mainpanel.AddView((android.view.View)(mostCurrent._button1.getObject()),_xleft,_ytopbuttonfirstrow,_buttonwidth,_buttonwidth);
mostCurrent._button2.Initialize(mostCurrent.activityBA,"Button1");
mostCurrent._button2.setText((Object)("2"));
mostCurrent._button2.setTextSize((float) (24));
mostCurrent._button2.setTextColor(_white);
mostCurrent._button2.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
mostCurrent._button2.setColor(_button1clr);
mostCurrent._mainpanel.AddView((android.view.View)(mostCurrent._button2.getObject()),_xmiddle,_ytopbuttonfirstrow,_buttonwidth,_buttonwidth);
mostCurrent._button3.Initialize(mostCurrent.activityBA,"Button1");
mostCurrent._button3.setText((Object)("3"));
mostCurrent._button3.setTextSize((float) (24));
mostCurrent._button3.setTextColor(_white);
mostCurrent._button3.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
mostCurrent._button3.setColor(_button1clr);
mostCurrent._mainpanel.AddView((android.view.View)(mostCurrent._button3.getObject()),_xright,_ytopbuttonfirstrow,_buttonwidth,_buttonwidth);
mostCurrent._button4.Initialize(mostCurrent.activityBA,"Button1");
mostCurrent._button4.setText((Object)("4"));
mostCurrent._button4.setTextSize((float) (24));
mostCurrent._button4.setTextColor(_white);
mostCurrent._button4.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
mostCurrent._button4.setColor(_button1clr);
mostCurrent._mainpanel.AddView((android.view.View)(mostCurrent._button4.getObject()),_xleft,_ytopbuttonsecondrow,_buttonwidth,_buttonwidth);
mostCurrent._button5.Initialize(mostCurrent.activityBA,"Button1");
mostCurrent._button5.setText((Object)("5"));
mostCurrent._button5.setTextSize((float) (24));
mostCurrent._button5.setTextColor(_white);
mostCurrent._button5.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
mostCurrent._button5.setColor(_button1clr);
mostCurrent._mainpanel.AddView((android.view.View)(mostCurrent._button5.getObject()),_xmiddle,_ytopbuttonsecondrow,_buttonwidth,_buttonwidth);
mostCurrent._button6.Initialize(mostCurrent.activityBA,"Button1");
mostCurrent._button6.setText((Object)("6"));
mostCurrent._button6.setTextSize((float) (24));
mostCurrent._button6.setTextColor(_white);
mostCurrent._button6.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
mostCurrent._button6.setColor(_button1clr);
mostCurrent._mainpanel.AddView((android.view.View)(mostCurrent._button6.getObject()),_xright,_ytopbuttonsecondrow,_buttonwidth,_buttonwidth);
mostCurrent._button7.Initialize(mostCurrent.activityBA,"Button1");
mostCurrent._button7.setText((Object)("7"));
mostCurrent._button7.setTextSize((float) (24));
mostCurrent._button7.setTextColor(_white);
mostCurrent._button7.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
mostCurrent._button7.setColor(_button1clr);
mostCurrent._mainpanel.AddView((android.view.View)(mostCurrent._button7.getObject()),_xleft,_ytopbuttonthirdrow,_buttonwidth,_buttonwidth);
mostCurrent._button8.Initialize(mostCurrent.activityBA,"Button1");
mostCurrent._button8.setText((Object)("8"));
mostCurrent._button8.setTextSize((float) (24));
mostCurrent._button8.setTextColor(_white);
mostCurrent._button8.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
mostCurrent._button8.setColor(_button1clr);
mostCurrent._mainpanel.AddView((android.view.View)(mostCurrent._button8.getObject()),_xmiddle,_ytopbuttonthirdrow,_buttonwidth,_buttonwidth);
mostCurrent._button9.Initialize(mostCurrent.activityBA,"Button1");
mostCurrent._button9.setText((Object)("9"));
mostCurrent._button9.setTextSize((float) (24));
mostCurrent._button9.setTextColor(_white);
mostCurrent._button9.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
mostCurrent._button9.setColor(_button1clr);
mostCurrent._mainpanel.AddView((android.view.View)(mostCurrent._button9.getObject()),_xright,_ytopbuttonthirdrow,_buttonwidth,_buttonwidth);
mostCurrent._butclear.Initialize(mostCurrent.activityBA,"Button1");
mostCurrent._butclear.setText((Object)("clear"));
mostCurrent._butclear.setTextSize((float) (10));
mostCurrent._butclear.setTextColor(_white);
mostCurrent._butclear.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
mostCurrent._butclear.setColor(_button1clr);
mostCurrent._mainpanel.AddView((android.view.View)(mostCurrent._butclear.getObject()),_xright,_yclear,_buttonwidth,_buttonheight);
mostCurrent._button0.Initialize(mostCurrent.activityBA,"Button1");
mostCurrent._button0.setText((Object)("0"));
mostCurrent._button0.setTextSize((float) (24));
mostCurrent._button0.setTextColor(_white);
mostCurrent._button0.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL);
mostCurrent._button0.setColor(_button1clr);
mostCurrent._mainpanel.AddView((android.view.View)(mostCurrent._button0.getObject()),_xmiddle,_yclear,_buttonwidth,_buttonwidth);
return "";
}
/**
 * Raised from afterFirstLayout for each new instance. It replaces every view and helper with a
 * fresh wrapper, which the layout methods initialize later, and resets both password strings to
 * empty.
 */
public static String  _globals() throws Exception{
mostCurrent._analyticstracker = new AnalyticsTracker();
mostCurrent._dialogpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._storedpassword = "";
mostCurrent._settings = new com.galletec.dayjournal.djsettings();
mostCurrent._commonhelper = new com.galletec.dayjournal.clscommon();
mostCurrent._button1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._button2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._button3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._button4 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._button5 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._button6 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._button7 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._button8 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._button9 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._button0 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._butclear = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._rippleview = new anywheresoftware.b4a.object.RippleViewWrapper();
mostCurrent._lbtitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbpassword = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbforgot = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._enteredpassword = "";
mostCurrent._mainpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._buttontimer = new anywheresoftware.b4a.objects.Timer();
mostCurrent._clickedtext = "";
return "";
}
/**
 * Shows a modal dialog with the reminder question and a text field, 77% of the width in portrait
 * and 50% in landscape. OK compares the answer with the stored answer, both upper-cased and
 * trimmed. A match shows the stored password in a long toast and a mismatch shows a short
 * "Incorrect Answer". Cancel does nothing.
 */
public static String  _lbforgot_click() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomDialog2 _customdialog = null;
int _pnlwidth = 0;
int _result = 0;
anywheresoftware.b4a.objects.LabelWrapper _lbquestion = null;
anywheresoftware.b4a.objects.EditTextWrapper _txtanswer = null;
_customdialog = new anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomDialog2();
mostCurrent._dialogpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._dialogpanel.Initialize(mostCurrent.activityBA,"pnl");
if (mostCurrent._activity.getHeight()>mostCurrent._activity.getWidth()) { 
_pnlwidth = (int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (77),mostCurrent.activityBA));}
else {
_pnlwidth = (int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA));};
_lbquestion = new anywheresoftware.b4a.objects.LabelWrapper();
_lbquestion.Initialize(mostCurrent.activityBA,"");
_lbquestion.setText((Object)(mostCurrent._settings._passwordreminderquestion /*String*/ ));
_txtanswer = new anywheresoftware.b4a.objects.EditTextWrapper();
_txtanswer.Initialize(mostCurrent.activityBA,"txtAnswer");
_txtanswer.setInputType((int) (1));
// The question sits 5 dip from the top and is 20 dip high. The answer field starts at 25 dip and
// is 40 dip high. Both are inset 5 dip on each side, and the dialog is 120 dip tall.
mostCurrent._dialogpanel.AddView((android.view.View)(_lbquestion.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),_pnlwidth-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)*2),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
mostCurrent._dialogpanel.AddView((android.view.View)(_txtanswer.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)),_pnlwidth-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)*2),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_customdialog.AddView((android.view.View)(mostCurrent._dialogpanel.getObject()),_pnlwidth,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120)));
_result = _customdialog.Show("Security Question","OK","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
if (_txtanswer.getText().toUpperCase().trim().equals(mostCurrent._settings._passwordreminderanswer /*String*/ .toUpperCase().trim())) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Your Password is "+mostCurrent._settings._storedpassword /*String*/ ,anywheresoftware.b4a.keywords.Common.True);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Incorrect Answer",anywheresoftware.b4a.keywords.Common.False);
 };
 };
return "";
}
/**
 * No process-wide globals are declared for this screen.
 */
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Turning the timer off first makes each tap produce a single tick. Any key except clear appends
 * its caption and one mask character. The label length and the entry length grow and reset
 * together, so the 25-character check also caps the entry.
 */
public static String  _timerbutton_tick() throws Exception{
mostCurrent._buttontimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if ((mostCurrent._clickedtext).equals("clear") == false) { 
// at most 25 characters are shown
if (mostCurrent._lbpassword.getText().length()<25) { 
mostCurrent._enteredpassword = mostCurrent._enteredpassword+mostCurrent._clickedtext;
mostCurrent._lbpassword.setText((Object)(mostCurrent._lbpassword.getText()+"\u2022"));
 };
 };
if (mostCurrent._clickedtext.equals("clear")) { 
mostCurrent._enteredpassword = "";
mostCurrent._lbpassword.setText((Object)(""));
 };
// The comparison runs after every tick, so the screen unlocks the moment the entry equals the
// stored password, with no submit key. Example with stored "1234": taps 1, 2, 3 leave "123" and
// nothing happens, and tap 4 makes "1234" and unlocks.
if (mostCurrent._enteredpassword.equals(mostCurrent._storedpassword)) { 
// Unlocks through the helper and tells the main activity the password was accepted. DoEvents lets
// pending UI messages run before Finish closes the screen.
mostCurrent._commonhelper._unlock /*String*/ ();
mostCurrent._mainactivity._passwordok /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.DoEvents();
mostCurrent._activity.Finish();
 };
return "";
}
}
