/*
 * Runs the journal's backup screen. After the user confirms and picks a target (device storage, an
 * SD card path read from vold.fstab, or Dropbox), it zips the database, images and audio folders
 * one after another into DayJournal/backup under the chosen root, then writes settings.dat. Each
 * archive is built asynchronously, and its ZipDone event starts the next step, while
 * ZipProgression events move the progress bar using a file count held in a static field. On
 * success it either offers to email the backup files or links a Dropbox account and uploads them.
 * The static handlers reach the live screen only through mostCurrent, which the lifecycle methods
 * set on create and resume and clear on pause.
 */
package com.galletec.dayjournal;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.dropbox.DbxAccountManagerWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.object.RippleViewWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.AnalyticsTracker;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.phone.Phone;

import at.galdezo.b4a.ahaActionBar.ahamenu;

import java.lang.ref.WeakReference;

public class backup extends Activity implements B4AActivity{
	/**
	 * Instance the static handlers act on. It is set in onCreate and onResume and set to null in
	 * onPause, so a handler running while the screen is paused would find null here.
	 */
	public static backup mostCurrent;
	/**
	 * Stays false from onCreate until WaitForLayout sees a measured layout. That makes
	 * afterFirstLayout run once per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create in this process has run. It decides whether
	 * onCreate builds processBA or finishes an older instance.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Set in onPause only when the activity is not finishing. A later onCreate then finishes that
     * older instance, so at most one copy of this screen stays alive.
     */
    public static WeakReference<Activity> previousOne;
    public djsettings _appsettings = null;
/**
 * Number of files found in the database folder. It is the divisor for database zip progress.
 */
public static int _dbfilecount = 0;
/**
 * Shared by the images and audio steps. Each step overwrites it with its own folder's file count
 * before its progress events arrive.
 */
public static int _zipfilecount = 0;
/**
 * Root chosen by _choosebackupfolder. An empty value after the folder choice makes _startbackup
 * finish the activity instead of backing up.
 */
public static String _backuprootdir = "";
/**
 * Set just before the share email intent starts, together with _emailsentmillis. The following
 * activity_resume checks both to decide whether to skip the password check.
 */
public static boolean _awaitingemailresult = false;
public static long _emailsentmillis = 0L;
public static boolean _skippausehandling = false;
public static int _imagefilecount = 0;
/**
 * Chosen in _choosebackupfolder. When true, the final zip step links Dropbox instead of offering
 * email.
 */
public static boolean _sendtodropbox = false;
public AnalyticsTracker _analytics = null;
public Common _common = null;
public LabelWrapper _lbstatus = null;
public PanelWrapper _paneldivider = null;
public ProgressBarWrapper _pbar = null;
public LabelWrapper _lbmessage = null;
public clscommon _clscommon = null;
public ahamenu _actionmenu = null;
public Phone _phone = null;
public Phone.PhoneWakeState _wakestate = null;
public clsmdactionbar _clsactionbar = null;
public ButtonWrapper _butclear = null;
public ButtonWrapper _butaction = null;
public DbxAccountManagerWrapper _dbxmanager = null;
public PanelWrapper _pnldiv2 = null;
public RippleViewWrapper _rpview = null;
public Timer _timerclear = null;
public Timer _timeraction = null;
public Timer _timernavicon = null;
public main _main = null;
public photoview _photoview = null;
public viewentry _viewentry = null;
public recordaudio _recordaudio = null;
public settings _settings = null;
public calendarview _calendarview = null;
public help _help = null;
public importxml _importxml = null;
public servicekeepalive _servicekeepalive = null;
public journalentry _journalentry = null;
public serviceremind _serviceremind = null;
public passwordlock _passwordlock = null;
public statistics _statistics = null;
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.galletec.dayjournal", "com.galletec.dayjournal.backup");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (backup).");
				p.finish();
			}
		}
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        mostCurrent = this;
		// The old activity BA is cleared here. It is rebuilt in afterFirstLayout once the layout
		// has a size.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
		// Views are not measured yet at this point, so setup is deferred to WaitForLayout, which
		// polls every 5 ms.
		BA.handler.postDelayed(wl, 5);

	}
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the first layout pass has not happened. The check is posted again
			// after another 5 ms rather than building views against a zero-sized parent.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the layout params to the measured size. This keeps later layout changes from
			// resizing the root while views are loaded.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have replaced this one during the wait. Only the current instance
        // builds the screen.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.galletec.dayjournal", "com.galletec.dayjournal.backup");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter, so views from the layout loaded in activity_create are
        // numbered from zero again.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.galletec.dayjournal.backup", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals are set up by the main module, then this screen's globals are reset.
        // Both run before activity_create so that the handlers find fresh wrapper objects.
        initializeProcessGlobals();
        initializeGlobals();
        
        BA.LogInfo("** Activity (backup) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after activity_create, so the handler sees true on the first creation in
		// the process.
		isFirst = false;
		// activity_create may have led to a pause or a newer instance. In that case resume is not
		// raised from here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (backup) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists from API 11. It is called by reflection so that
        // onCreateOptionsMenu runs again with the items added during create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// Items come from the handlers through this method. The list is made lazily, so an empty
		// screen keeps it null.
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Returning false when nothing was added tells Android not to show an options menu.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
			            // The constant 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM. It asks the action
			            // bar to show the item as a button when space allows.
			            android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lowercased with the BA locale to match how handler names are looked
			// up. A click raises "<name>_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}   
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
			// The item title is passed as the event sender.
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return backup.class;
	}
	/**
	 * Cached results of subExists. Null means not looked up yet, so each name is checked once per
	 * instance.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and up, Back is handled on a later message loop pass and reported as
			// consumed at once. Other keys are handled synchronously so that their result can
			// decide the return value.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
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
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean handled =(Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// A null result is treated as handled, the same as true.
			if (handled == null || handled)
			    return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result from activity_keypress consumes the key. False with Back finishes
		 * the activity, and false for any other key returns false so that the system handles it.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =(Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so that a later getIntent sees the newest one.
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A null _activity means afterFirstLayout has not run, so there is nothing to pause.
        if (_activity == null)
            return;
		// Open message boxes are closed before the pause event so that none outlives the screen.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (backup) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // A pause while finishing leaves previousOne alone, because there is no live instance to
        // clean up later.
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
        // mostCurrent is set again here because onPause cleared it.
        mostCurrent = this; 
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
    }
    /**
     * Raises activity_resume on a later pass of the handler. It holds the activity weakly, and it
     * does nothing if another instance became current or the screen paused first.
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
            BA.LogInfo("** Activity (backup) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Runs the "globals" sub (_globals below), which resets this screen's static and instance
	 * fields.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public static void initializeProcessGlobals() {
             try {
                // Calls main.initializeProcessGlobals by reflection. Any failure there is rethrown
                // unchecked and stops the creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
	}
public static String  _abnavicon_click() throws Exception{
// Same delayed click pattern as the action button: the nav icon's tick hides the menu and finishes
// the screen after _clickdelay ms.
mostCurrent._timernavicon.Initialize(processBA,"timerNavIcon",mostCurrent._appsettings._clickdelay);
mostCurrent._timernavicon.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _aboverflowicon_click() throws Exception{
// Toggles the overflow menu: a visible menu is hidden, and a hidden one is shown.
if (mostCurrent._actionmenu._isvisible()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._actionmenu._hide();
 }else {
mostCurrent._actionmenu._show();
 };
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.drawable.StateListDrawable _dbdraw = null;
anywheresoftware.b4a.objects.drawable.StateListDrawable _legdraw = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cdrwp = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cdrwn = null;
Reflection _r = null;
StringUtils _meth = null;
float _lbheight = 0f;
mostCurrent._activity.LoadLayout("layoutBackup",mostCurrent.activityBA);
mostCurrent._appsettings._initialize(processBA);
mostCurrent._clscommon._initialize(processBA);
// Two state lists with the same states: pressed gives light gray with corner radius 5, and enabled
// gives white with radius 0. The pressed state is added first because a state list takes the first
// match, and a pressed button is also enabled.
_dbdraw = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_legdraw = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_cdrwp = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cdrwn = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cdrwp.Initialize(anywheresoftware.b4a.keywords.Common.Colors.LightGray,(int) (5));
_cdrwn.Initialize(anywheresoftware.b4a.keywords.Common.Colors.White,(int) (0));
_dbdraw.Initialize();
_legdraw.Initialize();
_dbdraw.AddState(android.R.attr.state_pressed,(android.graphics.drawable.Drawable)(_cdrwp.getObject()));
_dbdraw.AddState(android.R.attr.state_enabled,(android.graphics.drawable.Drawable)(_cdrwn.getObject()));
_legdraw.AddState(android.R.attr.state_pressed,(android.graphics.drawable.Drawable)(_cdrwp.getObject()));
_legdraw.AddState(android.R.attr.state_enabled,(android.graphics.drawable.Drawable)(_cdrwn.getObject()));
// The key, secret and event prefix wire this manager to the _dbxmanager_accountready and
// _dbxmanager_downloadcompleted handlers.
mostCurrent._dbxmanager.Initialize(mostCurrent._appsettings._dropboxkey,mostCurrent._appsettings._dropboxsecret,"dbxManager");
// 1 is portrait and -1 lets the system choose. The check below then sets portrait (1) or landscape
// (0) from the activity's current shape, replacing this choice.
if (mostCurrent._appsettings._allowlandscape==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._phone.SetScreenOrientation(processBA,(int) (1));
 }else {
mostCurrent._phone.SetScreenOrientation(processBA,(int) (-1));
 };
if (mostCurrent._activity.getHeight()>mostCurrent._activity.getWidth()) { 
mostCurrent._phone.SetScreenOrientation(processBA,(int) (1));
 }else {
mostCurrent._phone.SetScreenOrientation(processBA,(int) (0));
 };
mostCurrent._pbar.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
// Opens the journal database under the external root without creating it, when main has not opened
// it yet.
if (main._database.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
main._database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DayJournal/database/dayjournal.db",anywheresoftware.b4a.keywords.Common.False);
 };
// The menu is anchored at 100%x minus 5 dip across and 5 dip down. The "Menu" prefix routes item
// clicks to _menu_click with the item's tag.
mostCurrent._actionmenu._initialize(mostCurrent.activityBA,mostCurrent._activity,backup.getObject(),"Menu",anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._actionmenu._setshadow(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._actionmenu._setvisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._actionmenu._settextsize(mostCurrent._appsettings._bodytextsize);
mostCurrent._actionmenu._additem("Help",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),(Bitmap) anywheresoftware.b4a.keywords.Common.Null),"MENU_HELP");
mostCurrent._lbmessage.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)));
mostCurrent._lbmessage.setTop(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (76)));
// Left 16 dip and width 100%x minus 32 dip leave a 16 dip margin on each side. On a 360 dip wide
// screen the label is 328 dip wide.
mostCurrent._lbmessage.setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32))));
mostCurrent._lbmessage.setTextColor(mostCurrent._appsettings._colordark);
// Portrait has room for the longer text that also advises copying the backup to a PC.
if (mostCurrent._activity.getHeight()>mostCurrent._activity.getWidth()) { 
mostCurrent._lbmessage.setText("Backups consist of four files (database.zip, images.zip, audio.zip and settings.dat) which will be saved in the '/DayJournal/backup' folder.\n"+"\n"+"Once completed, it is advised that you connect your device to your PC and download the backup.");
 }else {
mostCurrent._lbmessage.setText("Backups consist of four files (database.zip, images.zip, audio.zip and settings.dat) which will be saved in the '/DayJournal/backup' folder.");
 };
mostCurrent._lbmessage.setTypeface((android.graphics.Typeface)(mostCurrent._appsettings._typefaceregular.getObject()));
mostCurrent._lbmessage.setTextSize((float) (mostCurrent._appsettings._bodytextsize));
_r = new Reflection();
_r.Target= (Object)(mostCurrent._lbmessage.getObject());
// setLineSpacing(add, mult) is called with an extra of 1 and a multiplier of _viewlinespacing.
_r.RunMethod3("setLineSpacing",BA.NumberToString(1),"java.lang.float",BA.NumberToString(mostCurrent._appsettings._viewlinespacing),"java.lang.float");
_meth = new StringUtils();
// The measured height is multiplied by _viewlinespacing because the line spacing set just above is
// not part of the measurement. For example, a measured 200 px with spacing 1.2 gives 240.
_lbheight = _meth.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._lbmessage.getObject()),mostCurrent._lbmessage.getText())*mostCurrent._appsettings._viewlinespacing;
mostCurrent._lbmessage.setHeight((int) (_lbheight));
// Places the divider 20 dip below the message label's bottom edge, so it follows the label's
// measured height.
mostCurrent._paneldivider.setTop(mostCurrent._lbmessage.getTop()+mostCurrent._lbmessage.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
mostCurrent._paneldivider.setColor(mostCurrent._appsettings._colordivider);
mostCurrent._pnldiv2.setColor(mostCurrent._appsettings._colordivider);
mostCurrent._butaction.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._butaction.setTextColor(mostCurrent._appsettings._accentcolor);
mostCurrent._butaction.setTextSize((float) (mostCurrent._appsettings._buttontextsize));
mostCurrent._butaction.setTypeface((android.graphics.Typeface)(mostCurrent._appsettings._typefacemedium.getObject()));
mostCurrent._butaction.setBackground((android.graphics.drawable.Drawable)(_dbdraw.getObject()));
// Attaches a gray ripple to the action button, and the same is done for the clear button below.
mostCurrent._rpview.Initialize(mostCurrent.activityBA,(android.view.View)(mostCurrent._butaction.getObject()),anywheresoftware.b4a.keywords.Common.Colors.Gray,(int) (100),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._butclear.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._butclear.setTextColor(mostCurrent._appsettings._colordark);
mostCurrent._butclear.setTextSize((float) (mostCurrent._appsettings._buttontextsize));
mostCurrent._butclear.setTypeface((android.graphics.Typeface)(mostCurrent._appsettings._typefacemedium.getObject()));
mostCurrent._butclear.setBackground((android.graphics.drawable.Drawable)(_legdraw.getObject()));
mostCurrent._rpview.Initialize(mostCurrent.activityBA,(android.view.View)(mostCurrent._butclear.getObject()),anywheresoftware.b4a.keywords.Common.Colors.Gray,(int) (100),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbstatus.setTextColor(mostCurrent._appsettings._colordark);
mostCurrent._lbstatus.setTypeface((android.graphics.Typeface)(mostCurrent._appsettings._typefaceregular.getObject()));
mostCurrent._lbstatus.setTextSize((float) (mostCurrent._appsettings._bodytextsize));
// The progress bar was set to 5 dip above. This later call leaves it 20 dip high.
mostCurrent._pbar.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
mostCurrent._paneldivider.BringToFront();
_setupactionbar();
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back with the menu open only closes the menu and returns true. Back otherwise returns false, so
// that HandleKeyDelayed finishes the activity. Other keys also return false.
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
if (mostCurrent._actionmenu._isvisible()) { 
mostCurrent._actionmenu._hide();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._analytics.Stop(mostCurrent.activityBA);
// Releases the wake lock taken by _startbackup. This runs on every pause, whether or not a backup
// is in progress.
mostCurrent._wakestate.ReleaseKeepAlive();
// _skippausehandling lets a pause skip the shared _markapplostfocus handling.
if (_skippausehandling==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._clscommon._markapplostfocus();};
return "";
}
public static String  _activity_resume() throws Exception{
mostCurrent._analytics.Start(mostCurrent.activityBA);
// Settings are reloaded on every resume, so changes made on other screens apply here.
mostCurrent._appsettings._loadsettings();
// While a share email is pending, a resume within _idletimeoutseconds of sending returns early. The
// flag stays set and the password check is skipped. A resume after the grace period falls through,
// clears the flag and checks the lock.
if (_awaitingemailresult==anywheresoftware.b4a.keywords.Common.True) { 
if (_awaitingemailresult==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
if (mostCurrent._clscommon._secondsbetween(_emailsentmillis,anywheresoftware.b4a.keywords.Common.DateTime.getNow())<=mostCurrent._appsettings._idletimeoutseconds) { 
if (true) return "";};
 };
_awaitingemailresult = anywheresoftware.b4a.keywords.Common.False;
// The password lock decides whether the app continues. A false result would end the whole
// application.
if (_checkpasswordlock()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
return "";
}
public static String  _backupaudiozip_zipdone(boolean _success,int _zipcount) throws Exception{
double _mbytes = 0;
long _totalmbytes = 0L;
Phone.Email _email = null;
if (_success) { 
// settings.dat is written only after all three zip steps succeed, from the current settings map.
anywheresoftware.b4a.keywords.Common.File.WriteMap(_backuprootdir+"/DayJournal/backup/","settings.dat",mostCurrent._appsettings._getcurrentsettings());
// Stores the completion time in milliseconds as a string under "LastBackedUp" and saves the state
// at once.
statemanager._setsetting(mostCurrent.activityBA,"LastBackedUp",BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
statemanager._savesettings(mostCurrent.activityBA);
mostCurrent._lbstatus.setText("COMPLETED");
if (_sendtodropbox==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._lbmessage.setText("The backup has been completed."+"\n"+"\n"+"Backup files are stored in "+_backuprootdir+"/DayJournal/backup");
// Whole megabytes, rounded down after each file is added
_mbytes = (long) (anywheresoftware.b4a.keywords.Common.File.Size(_backuprootdir+"/DayJournal/backup","images.zip")/(double)1000000);
_mbytes = (long) (_mbytes+anywheresoftware.b4a.keywords.Common.File.Size(_backuprootdir+"/DayJournal/backup","audio.zip")/(double)1000000);
_totalmbytes = (long) (_mbytes+anywheresoftware.b4a.keywords.Common.File.Size(_backuprootdir+"/DayJournal/backup","database.zip")/(double)1000000);
// A total of 0 means every file size summed below 1 MB after rounding, so the prompt says "under
// 1MB" instead of a number.
if (_totalmbytes==0) { 
if (anywheresoftware.b4a.keywords.Common.Msgbox2("Backup is under 1MB. Share backup files?","Backup Complete","Yes","","No",(Bitmap) anywheresoftware.b4a.keywords.Common.Null,mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_email = new Phone.Email();
_email.To.Add((Object)(mostCurrent._appsettings._emailaddress));
_email.Body = "Day Journal Backup";
_email.Subject = "Day Journal Backup";
_email.Attachments.Add((Object)(anywheresoftware.b4a.keywords.Common.File.Combine(_backuprootdir+"/DayJournal/backup","images.zip")));
_email.Attachments.Add((Object)(anywheresoftware.b4a.keywords.Common.File.Combine(_backuprootdir+"/DayJournal/backup","audio.zip")));
_email.Attachments.Add((Object)(anywheresoftware.b4a.keywords.Common.File.Combine(_backuprootdir+"/DayJournal/backup","database.zip")));
_email.Attachments.Add((Object)(anywheresoftware.b4a.keywords.Common.File.Combine(_backuprootdir+"/DayJournal/backup","settings.dat")));
// The flag and time are set before the email intent starts. The resume that follows the mail app
// then sees them.
_awaitingemailresult = anywheresoftware.b4a.keywords.Common.True;
_emailsentmillis = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_email.GetIntent()));
 };
 }else {
if (anywheresoftware.b4a.keywords.Common.Msgbox2("Backup is "+BA.NumberToString(_totalmbytes)+"MB. Share backup files?","Backup Complete","Yes","","No",(Bitmap) anywheresoftware.b4a.keywords.Common.Null,mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_email = new Phone.Email();
_email.To.Add((Object)(mostCurrent._appsettings._emailaddress));
_email.Body = "Day Journal Backup";
_email.Subject = "Day Journal Backup";
_email.Attachments.Add((Object)(anywheresoftware.b4a.keywords.Common.File.Combine(_backuprootdir+"/DayJournal/backup","images.zip")));
_email.Attachments.Add((Object)(anywheresoftware.b4a.keywords.Common.File.Combine(_backuprootdir+"/DayJournal/backup","audio.zip")));
_email.Attachments.Add((Object)(anywheresoftware.b4a.keywords.Common.File.Combine(_backuprootdir+"/DayJournal/backup","database.zip")));
_email.Attachments.Add((Object)(anywheresoftware.b4a.keywords.Common.File.Combine(_backuprootdir+"/DayJournal/backup","settings.dat")));
_awaitingemailresult = anywheresoftware.b4a.keywords.Common.True;
_emailsentmillis = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_email.GetIntent()));
 };
 };
// "OK" changes what the action button does: its next tick finishes the activity instead of
// starting another backup.
mostCurrent._butaction.setText("OK");
mostCurrent._butaction.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._butclear.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._lbstatus.setText("Sending to DropBox");
// Dropbox linking is asynchronous. The upload continues in _dbxmanager_accountready.
mostCurrent._dbxmanager.LinkAccount(processBA);
 };
 }else {
// Any failed zip step shows this message and closes the screen. Files already written stay in the
// backup folder.
anywheresoftware.b4a.keywords.Common.Msgbox2("There was a problem backing up. Please check available space.","","OK","","",(Bitmap) anywheresoftware.b4a.keywords.Common.Null,mostCurrent.activityBA);
mostCurrent._activity.Finish();
 };
return "";
}
public static String  _backupaudiozip_zipprogression(int _filesprocessed,String _currentzipfile) throws Exception{
// Converts files done into a percentage. For example, 3 of 12 gives (3/12.0)*100 = 25. Progress
// events come only from a started zip, which needs a count above zero.
mostCurrent._pbar.setProgress((int) ((_filesprocessed/(double)_zipfilecount)*100));
// Lets the UI redraw the bar while the archive work continues.
anywheresoftware.b4a.keywords.Common.DoEvents();
return "";
}
/**
 * The database step's completion starts the images step. Together these ZipDone handlers form the
 * chain database, then images, then audio, then finish.
 */
public static String  _backupdbzip_zipdone(boolean _success,int _zipcount) throws Exception{
if (_success) { 
_zipimages();
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox2("There was a problem backing up. Please check available space.","","OK","","",(Bitmap) anywheresoftware.b4a.keywords.Common.Null,mostCurrent.activityBA);
mostCurrent._activity.Finish();
 };
return "";
}
public static String  _backupdbzip_zipprogression(int _filesprocessed,String _currentzipfile) throws Exception{
mostCurrent._pbar.setProgress((int) ((_filesprocessed/(double)_dbfilecount)*100));
anywheresoftware.b4a.keywords.Common.DoEvents();
return "";
}
public static String  _backupimgzip_zipdone(boolean _success,int _zipcount) throws Exception{
if (_success) { 
_zipaudio();
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox2("There was a problem backing up. Please check available space.","","OK","","",(Bitmap) anywheresoftware.b4a.keywords.Common.Null,mostCurrent.activityBA);
mostCurrent._activity.Finish();
 };
return "";
}
public static String  _backupimgzip_zipprogression(int _filesprocessed,String _currentzipfile) throws Exception{
mostCurrent._pbar.setProgress((int) ((_filesprocessed/(double)_zipfilecount)*100));
anywheresoftware.b4a.keywords.Common.DoEvents();
return "";
}
/**
 * The tick locks the orientation and then either starts the backup or closes the screen.
 */
public static String  _butaction_click() throws Exception{
// The click acts only after _clickdelay ms. The tick disables the timer so it fires once.
mostCurrent._timeraction.Initialize(processBA,"timerAction",mostCurrent._appsettings._clickdelay);
mostCurrent._timeraction.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _butclear_click() throws Exception{
mostCurrent._timerclear.Initialize(processBA,"timerClear",mostCurrent._appsettings._clickdelay);
mostCurrent._timerclear.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _dbxmanager_accountready(boolean _success) throws Exception{
String _dbdate = "";
if (_success) { 
// Sets the shared DateTime date format, which stays in effect for later DateTime.Date calls. The
// stamp is day, month, four-digit year, a dash, then hours and minutes, and it names the remote
// folder under /backup.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("ddMMyyyy-HHmm");
_dbdate = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
mostCurrent._lbstatus.setText("SENDING TO DROPBOX");
// Each file is queued only if it exists locally. The order is database, audio, settings, images.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_backuprootdir,"/DayJournal/backup/database.zip")) { 
mostCurrent._dbxmanager.UploadFile(_backuprootdir+"/DayJournal/backup/","database.zip","/backup/"+_dbdate,"database.zip");
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(_backuprootdir,"/DayJournal/backup/audio.zip")) { 
mostCurrent._dbxmanager.UploadFile(_backuprootdir+"/DayJournal/backup/","audio.zip","/backup/"+_dbdate,"audio.zip");
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(_backuprootdir,"/DayJournal/backup/settings.dat")) { 
mostCurrent._dbxmanager.UploadFile(_backuprootdir+"/DayJournal/backup/","settings.dat","/backup/"+_dbdate,"settings.dat");
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(_backuprootdir,"/DayJournal/backup/images.zip")) { 
mostCurrent._dbxmanager.UploadFile(_backuprootdir+"/DayJournal/backup/","images.zip","/backup/"+_dbdate,"images.zip");
 };
// The uploads are queued rather than finished at this point, so the status already reads
// completed.
mostCurrent._lbmessage.setText("The backup has been completed. Dropbox will continue to upload the files in the background but this may take sometime.");
mostCurrent._lbstatus.setText("COMPLETED");
mostCurrent._butaction.setText("OK");
mostCurrent._butaction.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._butclear.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else {
// A false result only shows a toast.
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Dropbox Connection Error",anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Toast reports the result of one Dropbox transfer, for each file that the manager reports.
 */
public static String  _dbxmanager_downloadcompleted(boolean _success,String _localfolder,String _targetfile) throws Exception{
if (_success) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Backup uploaded Dropbox",anywheresoftware.b4a.keywords.Common.False);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Backup to Dropbox Failed",anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _zipaudio() throws Exception{
flm.b4a.archiver.ArchiverForB4A _zp = null;
anywheresoftware.b4a.objects.collections.List _filelist = null;
String[] _fname = null;
int _cnt = 0;
_zp = new flm.b4a.archiver.ArchiverForB4A();
_filelist = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._lbstatus.setText("COMPRESSING AUDIO");
_filelist.Initialize();
// A folder that was never made (no audio yet) is made empty, so ListFiles gives an empty list and the step is skipped.
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DayJournal/audio");
_filelist.AddAll(anywheresoftware.b4a.keywords.Common.File.ListFiles(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/DayJournal/audio"));
// The count is kept in the shared static so that _backupaudiozip_zipprogression can compute the
// percentage.
_zipfilecount = _filelist.getSize();
_fname = new String[_zipfilecount];
java.util.Arrays.fill(_fname,"");
{
final int step116 = 1;
final int limit116 = (int) (_zipfilecount-1);
// Copies the list into the String array that AsyncZipFiles takes. With zero files the limit is -1
// and the loop body never runs.
for (_cnt = (int) (0); (step116 > 0 && _cnt <= limit116) || (step116 < 0 && _cnt >= limit116); _cnt = ((int)(0 + _cnt + step116))) {
_fname[_cnt] = BA.ObjectToString(_filelist.Get(_cnt));
 }
};
if (_zipfilecount>0) { 
_zp.AsyncZipFiles(processBA,anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/DayJournal/audio",_fname,_backuprootdir+"/DayJournal/backup/","audio.zip","BackupAudioZip");
 }else {
// With no audio files, the done handler is called directly with success, so settings are still
// written and the backup completes without audio.zip.
_backupaudiozip_zipdone(anywheresoftware.b4a.keywords.Common.True,(int) (0));
 };
return "";
}
public static String  _zipdatabase() throws Exception{
flm.b4a.archiver.ArchiverForB4A _zp = null;
anywheresoftware.b4a.objects.collections.List _filelist = null;
String[] _fname = null;
int _cnt = 0;
_zp = new flm.b4a.archiver.ArchiverForB4A();
_filelist = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._lbstatus.setText("COMPRESSING DATABASE");
_filelist.Initialize();
// Unlike the images and audio folders, the database folder is not created first.
_filelist.AddAll(anywheresoftware.b4a.keywords.Common.File.ListFiles(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/DayJournal/database"));
_dbfilecount = _filelist.getSize();
_fname = new String[_dbfilecount];
java.util.Arrays.fill(_fname,"");
{
final int step101 = 1;
final int limit101 = (int) (_dbfilecount-1);
for (_cnt = (int) (0); (step101 > 0 && _cnt <= limit101) || (step101 < 0 && _cnt >= limit101); _cnt = ((int)(0 + _cnt + step101))) {
_fname[_cnt] = BA.ObjectToString(_filelist.Get(_cnt));
 }
};
if (_dbfilecount>0) { 
// The database files are zipped into database.zip under the chosen root. BackupDbZip events drive
// _backupdbzip_zipprogression and _backupdbzip_zipdone.
_zp.AsyncZipFiles(processBA,anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/DayJournal/database",_fname,_backuprootdir+"/DayJournal/backup/","database.zip","BackupDbZip");
 }else {
// An empty database folder skips straight to the images step, and no database.zip is made.
_zipimages();
 };
return "";
}
public static String  _zipimages() throws Exception{
flm.b4a.archiver.ArchiverForB4A _zp = null;
anywheresoftware.b4a.objects.collections.List _filelist = null;
String[] _fname = null;
int _cnt = 0;
_zp = new flm.b4a.archiver.ArchiverForB4A();
_filelist = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._lbstatus.setText("COMPRESSING IMAGES");
_filelist.Initialize();
// A folder that was never made (no images yet) is made empty, so ListFiles gives an empty list and the step is skipped.
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DayJournal/images");
_filelist.AddAll(anywheresoftware.b4a.keywords.Common.File.ListFiles(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/DayJournal/images"));
_zipfilecount = _filelist.getSize();
_fname = new String[_zipfilecount];
java.util.Arrays.fill(_fname,"");
{
final int step88 = 1;
final int limit88 = (int) (_zipfilecount-1);
for (_cnt = (int) (0); (step88 > 0 && _cnt <= limit88) || (step88 < 0 && _cnt >= limit88); _cnt = ((int)(0 + _cnt + step88))) {
_fname[_cnt] = BA.ObjectToString(_filelist.Get(_cnt));
 }
};
if (_zipfilecount>0) { 
// Zips the image files into images.zip. Completion continues in _backupimgzip_zipdone, which
// starts the audio step.
_zp.AsyncZipFiles(processBA,anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/DayJournal/images",_fname,_backuprootdir+"/DayJournal/backup/","images.zip","BackupImgZip");
 }else {
// With no images, the audio step starts at once.
_zipaudio();
 };
return "";
}
public static String  _choosebackupfolder() throws Exception{
String _dpath = "";
boolean _valid = false;
String _dmsg = "";
String _smsg = "";
int _choice = 0;
int _wificonfirm = 0;
anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper _ss = null;
// Starts from the primary external root. _valid then records whether a distinct, writable SD
// location exists.
_dpath = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal();
_valid = anywheresoftware.b4a.keywords.Common.True;
try {
_dpath = _getsdcardpath();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._clscommon._writedebuglog("Backup:GetBackupDir:"+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
 };
// Making the folder and listing it tests whether the path can be written and read. A failure rules
// out the SD Card choice.
try {
anywheresoftware.b4a.keywords.Common.File.MakeDir(_dpath,"DayJournal");
anywheresoftware.b4a.keywords.Common.File.ListFiles(_dpath+"/DayJournal");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
_valid = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._clscommon._writedebuglog("Backup:GetBackupDir2:"+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
 };
// _getsdcardpath gives the primary external root when it finds no SD card: that is the device, not an SD card.
if ((_dpath).equals(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal())) { 
_valid = anywheresoftware.b4a.keywords.Common.False;};
_dmsg = "";
_smsg = "";
if (mostCurrent._appsettings._dropboxlinked==anywheresoftware.b4a.keywords.Common.True) { 
_dmsg = "Dropbox";};
if (_valid==anywheresoftware.b4a.keywords.Common.True) { 
_smsg = "SD Card";};
_sendtodropbox = anywheresoftware.b4a.keywords.Common.False;
// With neither Dropbox linked nor a usable SD card, no dialog is shown and the device root is
// used.
if ((_dmsg).equals("") && (_smsg).equals("")) { 
_backuprootdir = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal();
 }else {
// Positive = device storage, cancel = Dropbox, negative = SD card
_choice = anywheresoftware.b4a.keywords.Common.Msgbox2("Save backup files to ...","Backup","Device",_dmsg,_smsg,(Bitmap) anywheresoftware.b4a.keywords.Common.Null,mostCurrent.activityBA);
if (_choice==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_backuprootdir = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal();
 };
if (_choice==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
_ss = new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper();
if ((_ss.GetMyWifiIP()).equals("127.0.0.1")) { 
_wificonfirm = anywheresoftware.b4a.keywords.Common.Msgbox2("You are not currently connected to WIFI, Do you want to continue?","Export","OK","","Cancel",(Bitmap) anywheresoftware.b4a.keywords.Common.Null,mostCurrent.activityBA);
if (_wificonfirm==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
// Returning here leaves _backuprootdir empty, as _globals set it, so _startbackup closes the
// screen.
if (true) return "";};
 };
// Dropbox backups are still written locally under the device root first and uploaded after
// zipping.
_backuprootdir = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal();
_sendtodropbox = anywheresoftware.b4a.keywords.Common.True;
 };
if (_choice==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
// _dpath is the SD card path from _getsdcardpath (SD Card is offered only when it found one).
_backuprootdir = _dpath;};
 };
return "";
}
public static String  _getsdcardpath() throws Exception{
String _sf = "";
String _nl = "";
String _cr = "";
String _fstab = "";
int _idx = 0;
int _eol = 0;
String _dp = "";
int _idxbegin = 0;
int _idxend = 0;
// Looks in vold.fstab for a dev_mount entry whose mount point is not the primary external storage
try {
_nl = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
_cr = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
_eol = (int) (0);
// Tabs and colons become spaces and CR becomes LF. Every entry then sits on its own LF-terminated
// line with space-separated fields.
_fstab = anywheresoftware.b4a.keywords.Common.File.ReadString("/system/etc/","vold.fstab").replace("\t"," ").replace(_cr,_nl).replace(":"," ");
while (true) {
// Searching for a newline followed by "dev_mount " and adding 1 gives the start of that entry. An
// entry on the very first line has no newline before it and is not matched. A result below 1 means
// no more entries.
_idx = _fstab.indexOf(_nl+"dev_mount ",_eol)+1;
if (_idx<1) { 
break;};
// A last entry with no newline after it ends the search.
_eol = _fstab.indexOf(_nl,_idx);
if (_eol<0) { 
break;};
// For "dev_mount sdcard /mnt/sdcard auto ...", the text from the first "/" up to "auto", trimmed,
// gives "/mnt/sdcard".
_dp = _fstab.substring(_idx,_eol);
_idxbegin = _dp.indexOf("/");
if (_idxbegin<0) { 
continue;};
_idxend = _dp.indexOf("auto",_idxbegin);
if (_idxend<0) { 
continue;};
_sf = _dp.substring(_idxbegin,_idxend).trim();
// A mount point equal to the primary external root is skipped, and the loop continues from the end
// of that line.
if (_sf.equals(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal())==false) { 
if (true) return _sf;};
 }
 } 
       catch (Exception e) {
			processBA.setLastException(e);
 };
// A missing or unreadable fstab, or no other mount point, falls back to the primary root.
// _choosebackupfolder treats that as no SD card.
_sf = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal();
return _sf;
}
/**
 * Runs on each creation before activity_create. It resets the static backup state and builds new
 * view and helper wrappers, so nothing carries over from an earlier instance.
 */
public static String  _globals() throws Exception{
mostCurrent._analytics = new AnalyticsTracker();
_dbfilecount = (int) (0);
_zipfilecount = (int) (0);
_backuprootdir = "";
mostCurrent._appsettings = new djsettings();
_awaitingemailresult = anywheresoftware.b4a.keywords.Common.False;
_emailsentmillis = 0L;
mostCurrent._lbstatus = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._paneldivider = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pbar = new anywheresoftware.b4a.objects.ProgressBarWrapper();
mostCurrent._lbmessage = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._clscommon = new clscommon();
mostCurrent._actionmenu = new at.galdezo.b4a.ahaActionBar.ahamenu();
mostCurrent._phone = new anywheresoftware.b4a.phone.Phone();
mostCurrent._wakestate = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_skippausehandling = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._clsactionbar = new clsmdactionbar();
mostCurrent._butclear = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._butaction = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._dbxmanager = new DbxAccountManagerWrapper();
_imagefilecount = (int) (0);
_sendtodropbox = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._pnldiv2 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._rpview = new anywheresoftware.b4a.object.RippleViewWrapper();
mostCurrent._timerclear = new anywheresoftware.b4a.objects.Timer();
mostCurrent._timeraction = new anywheresoftware.b4a.objects.Timer();
mostCurrent._timernavicon = new anywheresoftware.b4a.objects.Timer();
return "";
}
public static String  _setupactionbar() throws Exception{
mostCurrent._clsactionbar._initialize(mostCurrent.activityBA,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))),anywheresoftware.b4a.keywords.Common.True,backup.getObject(),(int) (0),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._clsactionbar._titlelabel.setText("Backup");
mostCurrent._clsactionbar._seticontype("ARROW");
return "";
}
public static String  _menu_click(Object _menuitem) throws Exception{
// The tag "MENU_HELP" maps to case 0. Any other tag does nothing.
switch (BA.switchObjectToInt(_menuitem,"MENU_HELP")) {
case 0: {
// The help page name is set before the Help activity starts, so that it opens the backup topic.
help._helppage = "backup";
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("Help"));
 break; }
}
;
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _startbackup() throws Exception{
// Nothing happens unless the user answers Yes. _choosebackupfolder then sets _backuprootdir and
// _sendtodropbox through its own dialogs.
if (anywheresoftware.b4a.keywords.Common.Msgbox2("Backup Journal?"+anywheresoftware.b4a.keywords.Common.CRLF+"Warning this may take some time.","","Yes","","No",(Bitmap) anywheresoftware.b4a.keywords.Common.Null,mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_choosebackupfolder();
if ((_backuprootdir).equals("")) { 
mostCurrent._activity.Finish();
 }else {
anywheresoftware.b4a.keywords.Common.File.MakeDir(_backuprootdir,"DayJournal/backup");
// Both buttons stay disabled until the backup completes, so that a second backup cannot start
// during the zip chain.
mostCurrent._butaction.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._butclear.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbstatus.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pbar.setVisible(anywheresoftware.b4a.keywords.Common.True);
// Keeps the device awake during the zip chain. _activity_pause releases the lock.
mostCurrent._wakestate.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
_zipdatabase();
 };
 };
return "";
}
public static String  _timeraction_tick() throws Exception{
// Disabling the timer in its own tick makes each click act once.
mostCurrent._timeraction.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// Locks portrait (1) or landscape (0) to match the activity's current shape before any backup work
// starts.
if (mostCurrent._activity.getHeight()>mostCurrent._activity.getWidth()) { 
mostCurrent._phone.SetScreenOrientation(processBA,(int) (1));
 }else {
mostCurrent._phone.SetScreenOrientation(processBA,(int) (0));
 };
if ((mostCurrent._butaction.getText()).equals("OK")) { 
mostCurrent._activity.Finish();}
else {
_startbackup();
};
return "";
}
public static String  _timerclear_tick() throws Exception{
// A clear click and a nav icon click both close the menu if it is open and then finish the screen.
mostCurrent._timerclear.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._actionmenu._isvisible()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._actionmenu._hide();};
mostCurrent._activity.Finish();
return "";
}
public static String  _timernavicon_tick() throws Exception{
mostCurrent._timernavicon.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._actionmenu._isvisible()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._actionmenu._hide();};
mostCurrent._activity.Finish();
return "";
}
public static boolean  _checkpasswordlock() throws Exception{
long _applostfocus = 0L;
anywheresoftware.b4a.objects.IME _ime = null;
if ((mostCurrent._appsettings._storedpassword).equals("") == false) { 
// "AppLostFocus" holds milliseconds and defaults to "0", which means focus loss was never recorded
// and no lock is due.
_applostfocus = (long) (Double.parseDouble(statemanager._getsetting(mostCurrent.activityBA,"AppLostFocus","0")));
if (_applostfocus>0) { 
// Locks once the timeout has passed. For example, lost focus at T with a timeout of 60 s locks
// when the current time is T + 60000 ms or later.
if (_applostfocus+(long) (mostCurrent._appsettings._timeoutseconds)*1000L<=anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(passwordlock.getObject()));};};
 }else {
// With no stored password, the settings flag is cleared, so the rest of the app treats the journal
// as unlocked.
mostCurrent._appsettings._hasstoredpassword = anywheresoftware.b4a.keywords.Common.False;
 };
// The keyboard is hidden on every resume that reaches this point, whether or not the lock screen
// was started.
_ime = new anywheresoftware.b4a.objects.IME();
_ime.Initialize("IME");
_ime.HideKeyboard(mostCurrent.activityBA);
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
}
