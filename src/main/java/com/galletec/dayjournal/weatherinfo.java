/*
 * Shows the weather, sun and moon details of one journal entry, held in the static entry field, as
 * a header plus a scrolling list, and hosts the activity lifecycle that feeds those screens.
 * Android callbacks create a process-wide BA once, wait until the root layout has a real size,
 * then raise "globals", "activity_create" and "activity_resume" by name so that the matching
 * underscore methods below run. Those methods share the per-instance wrappers reached through
 * mostCurrent, which is null while the activity is paused. activity_create turns each entry field
 * into a _typweather row in _weatheritems, and the list's content filler reads that list back by
 * row index.
 */
package com.galletec.dayjournal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.AnalyticsTracker;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.phone.Phone;

import at.galdezo.b4a.ahaActionBar.ahamenu;

import flm.b4a.ultimatelistview.UltimateListViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * mostCurrent and the static flags are shared by every instance in the process, so a newly created
 * instance takes over the state the paused one was using.
 */
public class weatherinfo extends Activity implements B4AActivity{
	/**
	 * The instance in front; onPause sets it to null and onResume sets it again, and the event
	 * methods below work through it.
	 */
	public static weatherinfo mostCurrent;
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised, so process-level setup runs once per
	 * process.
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
     * Holds a paused instance that did not finish, so the next onCreate can close it; onDestroy
     * clears it.
     */
    public static WeakReference<Activity> previousOne;
    public static djentry entry = null;
    public static String degreeSign = "";
    /**
     * Reset to false by _globals on each creation; while false, pausing marks the app as having
     * lost focus.
     */
    public static boolean exitedByUser = false;
    public Common __c = null;
    public AnalyticsTracker _analyticstracker = null;
    public LabelWrapper _labeldescription = null;
    public ImageViewWrapper _imageicon = null;
    public ImageViewWrapper _imagemoon = null;
    public djsettings _appsettings = null;
    public clscommon _common = null;
    public List _weatheritems = null;
    public UltimateListViewWrapper _listview = null;
    public ahamenu _actionmenu = null;
    public Phone _phone = null;
    public clsmdactionbar _actionbar = null;
    public LabelWrapper _lblocation = null;
    public LabelWrapper _lbtemperature = null;
    public LabelWrapper _lbcondition = null;
    public PanelWrapper _panelsep = null;
    public Timer _navicontimer = null;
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
    public backup _backup = null;
    public passwordlock _passwordlock = null;
    public statistics _statistics = null;
    public export _export = null;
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
 * One row of the weather list: a display name, the text shown beside it, and an SVG path for the
 * row image. Rows built in activity_create use new without Initialize, so icon stays null until it
 * is set.
 */
public static class _typweather {
public boolean IsInitialized;
public String Name;
public String Value;
public String icon;
public void Initialize() {
IsInitialized = true;
Name = "";
Value = "";
icon = "";
}
@Override
 public String toString() {
 return BA.TypeToString(this, false);
 }}
 /**
  * Only the first creation in a process builds processBA, loads its event subs and records the
  * display density. Later creations finish a paused instance that is still alive. The real setup
  * waits in afterFirstLayout, because views cannot be placed until the layout has been measured.
  */
 @Override
 public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFirst) {
	        processBA = new BA(this.getApplicationContext(), null, null, "com.galletec.dayjournal", "com.galletec.dayjournal.weatherinfo");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (weatherinfo).");
				p.finish();
			}
		}
        // Requesting no title must come before setContentView, or the window rejects the feature
        // request.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        mostCurrent = this;
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The check repeats every 5 ms until the layout has a width.
        WaitForLayout wl = new WaitForLayout();
	    BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Layout parameters are pinned to the first non-zero measured size, so later views can be
	 * placed in pixels against a fixed size. A pause in between (mostCurrent null) or an earlier
	 * completed run stops the loop.
	 */
	private static class WaitForLayout implements Runnable {
		public void run() {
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
	 * If another instance became current while the layout was pending, this one does nothing.
	 * Process globals are set before the activity globals, and both are set before
	 * activity_create, because create reads settings and wrappers that _globals builds.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
        activityBA = new BA(this, layout, processBA, "com.galletec.dayjournal", "com.galletec.dayjournal.weatherinfo");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.galletec.dayjournal.weatherinfo", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (weatherinfo) Create, isFirst = " + isFirst + " **");
        // isFirst is passed before it is cleared, so activity_create sees true only once per
        // process.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create runs app code; if that stops this instance from being current, the
		// resume event is not raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (weatherinfo) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is looked up by reflection so the call is skipped on API levels
        // below 11, where it does not exist. It rebuilds the menu from items added during create.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}

	 /**
	  * Returning false when no items were added means no options menu is shown. Each item's click
	  * raises "<eventname>_click" in lower case, with the item title as sender.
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
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so the item goes on the
                    // action bar when there is space.
                    if (bmi.addToBar) {
				       MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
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
    public static Class<?> getObject() {
		return weatherinfo.class;
	}
	/**
	 * Whether the key handlers exist is looked up on first use and then cached; null means not yet
	 * checked.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	/**
	 * On API 18 and later, Back is consumed at once and its handler is posted to run later. Other
	 * keys run the handler synchronously and fall through to the default handling when it
	 * declines.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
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
		/**
		 * A null or true result from activity_keypress consumes the key. A false result for Back
		 * finishes the activity, so with the handler below Back closes the screen unless the
		 * overflow menu is open.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
        if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * setIntent makes getIntent return the latest intent and not the one that first started the
	 * activity.
	 */
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
	}
    /**
     * _activity is null when the activity pauses before afterFirstLayout ran, and then no event is
     * raised. UserClosed is isFinishing(). An instance that is not finishing is kept weakly in
     * previousOne so a later onCreate can finish it.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (weatherinfo) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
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
    /**
     * On the first resume activityBA is still null, and afterFirstLayout raises the resume event
     * itself. Later resumes post ResumeMessage, which does nothing if another instance has become
     * current before it runs.
     */
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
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
           if (mostCurrent == null || mostCurrent != activity.get())
               return;
           processBA.setActivityPaused(false);
           BA.LogInfo("** Activity (weatherinfo) Resume **");
           processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
       }
   }
    /**
     * Results from activities started for a result are passed to processBA, which routes them to
     * the waiting caller.
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	/**
	 * Calls main.initializeProcessGlobals by reflection on the package name; any failure there is
	 * rethrown as a RuntimeException and aborts creation.
	 */
	public static void initializeProcessGlobals() {
		try {
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

public static String  _abnavicon_click() throws Exception{
// Finishing is delayed by the click delay. _timernavicon_tick closes the menu and finishes.
mostCurrent._navicontimer.Initialize(processBA,"timerNavIcon",mostCurrent._appsettings._clickdelay);
mostCurrent._navicontimer.setEnabled(Common.True);
return "";
}
/**
 * Toggles the overflow menu: it hides the menu if visible and shows it otherwise.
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
 * The layout is loaded first, because the labels, images and separator styled below are views it
 * declares. Rows are added to _weatheritems in a fixed order of twelve, and the list shows them by
 * that position. Any empty entry field shows "N/A".
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
String _tu = "";
String _wu = "";
_typweather _temperature = null;
_typweather _windspeed = null;
_typweather _winddirection = null;
_typweather _cloudcover = null;
_typweather _humidity = null;
_typweather _rain = null;
_typweather _pressure = null;
_typweather _sunrise = null;
_typweather _sunset = null;
_typweather _moonrise = null;
_typweather _moonset = null;
_typweather _moonphase = null;
_typweather _itemdata = null;
int _i = 0;
mostCurrent._activity.LoadLayout("layoutWeatherInfo",mostCurrent.activityBA);
mostCurrent._appsettings._initialize(processBA);
mostCurrent._common._initialize(processBA);
mostCurrent._weatheritems.Initialize();
if (mostCurrent._appsettings._allowlandscape==Common.False) { 
 // portrait
mostCurrent._phone.SetScreenOrientation(processBA,(int) (1));
 }else {
 // follow the sensor
mostCurrent._phone.SetScreenOrientation(processBA,(int) (-1));
 };
_tu = mostCurrent._appsettings._temperatureunit;
_wu = mostCurrent._appsettings._windunit;
mostCurrent._lblocation.setTextColor(mostCurrent._appsettings._colordark);
mostCurrent._lblocation.setTypeface((android.graphics.Typeface)(mostCurrent._appsettings._typefaceregular.getObject()));
mostCurrent._lbtemperature.setTextColor(mostCurrent._appsettings._colordark);
mostCurrent._lbtemperature.setTextSize(mostCurrent._appsettings._titletextsize);
mostCurrent._lbtemperature.setTypeface((android.graphics.Typeface)(mostCurrent._appsettings._typefacebold.getObject()));
mostCurrent._lbcondition.setTextColor(mostCurrent._appsettings._colordark);
mostCurrent._lbcondition.setTextSize(mostCurrent._appsettings._bodytextsize);
mostCurrent._lbcondition.setTypeface((android.graphics.Typeface)(mostCurrent._appsettings._typefaceregular.getObject()));
mostCurrent._panelsep.setColor(mostCurrent._appsettings._colordivider);
_initactionbar();
// The menu is anchored 5 dip in from the right edge (100%x minus 5 dip) and 5 dip from the top.
mostCurrent._actionmenu._initialize(mostCurrent.activityBA,mostCurrent._activity,getObject(),"Menu",Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (5)),Common.DipToCurrent((int) (5)));
mostCurrent._actionmenu._setshadow(Common.False);
mostCurrent._actionmenu._setvisible(Common.False);
mostCurrent._actionmenu._settextsize(mostCurrent._appsettings._bodytextsize);
mostCurrent._actionmenu._additem("Help",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),"MENU_HELP");
// Both bitmaps are sized from the image views, so they are decoded at the size the layout gave
// those views.
if ((entry._moonphase).equals("") == false) { 
mostCurrent._imagemoon.setBitmap((Bitmap)(mostCurrent._common._loadsvgbitmap("moonphases/"+entry._moonphase+".svg",mostCurrent._imagemoon.getWidth(),mostCurrent._imagemoon.getHeight()).getObject()));
 };
if ((entry._wiconname).equals("") == false) { 
mostCurrent._imageicon.setBitmap((Bitmap)(mostCurrent._common._loadsvgbitmap("weathericon/"+mostCurrent._common._pngnametosvg(entry._wiconname),mostCurrent._imageicon.getWidth(),mostCurrent._imageicon.getHeight()).getObject()));
 };
if ((entry._wdescription).equals("")) { 
mostCurrent._lbcondition.setText("N/A");
 }else {
mostCurrent._lbcondition.setText(entry._wdescription);
 };
mostCurrent._lblocation.setText(mostCurrent._common._formatlocationlabel(entry._loclatitude,entry._loclongitude,entry._loclocality,entry._locdisplayname,entry._locplacename,entry._loccountry,""));
// Fitted once the text is in, so a long place name shrinks to the label.
_shrinktexttofit(mostCurrent._lblocation,mostCurrent._lblocation.getText(),mostCurrent._appsettings._subtitletextsize,mostCurrent._appsettings._bodytextsize);
_temperature = new _typweather();
_temperature.Name = "Temperature";
// A unit other than "F" falls back to Celsius. For example, wcelsius "21" gives "21°C"; degreeSign
// is "°" because _globals ran before this method.
if ((_tu).equals("F")) { 
if ((entry._wfahrenheit).equals("")) { 
_temperature.Value = "N/A";
 }else {
_temperature.Value = entry._wfahrenheit+degreeSign+"F";
 };
 }else {
if ((entry._wcelsius).equals("")) { 
_temperature.Value = "N/A";
 }else {
_temperature.Value = entry._wcelsius+degreeSign+"C";
 };
 };
_temperature.icon = "temperature.svg";
mostCurrent._lbtemperature.setText(_temperature.Value);
mostCurrent._weatheritems.Add((Object)(_temperature));
_windspeed = new _typweather();
_windspeed.Name = "Wind Speed";
// A unit other than "M" shows km/h. For example, wwindspeedkph "15" gives "15 kph".
if ((_wu).equals("M")) { 
if ((entry._wwindspeedmph).equals("")) { 
_windspeed.Value = "N/A";
 }else {
_windspeed.Value = entry._wwindspeedmph+" mph";
 };
 }else {
if ((entry._wwindspeedkph).equals("")) { 
_windspeed.Value = "N/A";
 }else {
_windspeed.Value = entry._wwindspeedkph+" kph";
 };
 };
_windspeed.icon = "wind.svg";
mostCurrent._weatheritems.Add((Object)(_windspeed));
_winddirection = new _typweather();
_winddirection.Name = "Wind Direction";
if ((entry._wdirection).equals("")) { 
_winddirection.Value = "N/A";
 }else {
_winddirection.Value = entry._wdirection;
 };
_winddirection.icon = "winddir.svg";
mostCurrent._weatheritems.Add((Object)(_winddirection));
_cloudcover = new _typweather();
_cloudcover.Name = "Cloud Cover";
if ((entry._wcloudcover).equals("")) { 
_cloudcover.Value = "N/A";
 }else {
_cloudcover.Value = entry._wcloudcover+"%";
 };
_cloudcover.icon = "cloudcover.svg";
mostCurrent._weatheritems.Add((Object)(_cloudcover));
_humidity = new _typweather();
_humidity.Name = "Humidity";
if ((entry._whumidity).equals("")) { 
_humidity.Value = "N/A";
 }else {
_humidity.Value = entry._whumidity+"%";
 };
_humidity.icon = "humidity.svg";
mostCurrent._weatheritems.Add((Object)(_humidity));
_rain = new _typweather();
_rain.Name = "Rain";
if ((entry._wprecipitation).equals("")) { 
_rain.Value = "N/A";
 }else {
_rain.Value = entry._wprecipitation+"mm";
 };
_rain.icon = "rain.svg";
mostCurrent._weatheritems.Add((Object)(_rain));
_pressure = new _typweather();
_pressure.Name = "Pressure";
if ((entry._wpressure).equals("")) { 
_pressure.Value = "N/A";
 }else {
_pressure.Value = entry._wpressure+"mbar";
 };
_pressure.icon = "pressure.svg";
mostCurrent._weatheritems.Add((Object)(_pressure));
_sunrise = new _typweather();
_sunrise.Name = "Sun Rise";
if ((entry._sunrise).equals("")) { 
_sunrise.Value = "N/A";
 }else {
// Sun and moon times pass through _formattime, so they follow the 12- or 24-hour setting.
_sunrise.Value = _formattime(entry._sunrise);
 };
_sunrise.icon = "sunrise.svg";
mostCurrent._weatheritems.Add((Object)(_sunrise));
_sunset = new _typweather();
_sunset.Name = "Sun Set";
if ((entry._sunset).equals("")) { 
_sunset.Value = "N/A";
 }else {
_sunset.Value = _formattime(entry._sunset);
 };
_sunset.icon = "sunset.svg";
mostCurrent._weatheritems.Add((Object)(_sunset));
_moonrise = new _typweather();
_moonrise.Name = "Moon Rise";
if ((entry._moonrise).equals("")) { 
_moonrise.Value = "N/A";
 }else {
_moonrise.Value = _formattime(entry._moonrise);
 };
_moonrise.icon = "moonrise.svg";
mostCurrent._weatheritems.Add((Object)(_moonrise));
_moonset = new _typweather();
_moonset.Name = "Moon Set";
if ((entry._moonset).equals("")) { 
_moonset.Value = "N/A";
 }else {
_moonset.Value = _formattime(entry._moonset);
 };
_moonset.icon = "moonset.svg";
mostCurrent._weatheritems.Add((Object)(_moonset));
_moonphase = new _typweather();
_moonphase.Name = "Moon Phase";
 // the icon stays null when no moon phase is known
if ((entry._moonphase).equals("") == false) { 
_moonphase.icon = "moonphases/"+entry._moonphase+".svg";
 };
// The moon phase row shows only its image, so its text is empty.
_moonphase.Value = "";
mostCurrent._weatheritems.Add((Object)(_moonphase));
_initlistview();
_itemdata = new _typweather();
{
// One row is added per item, with its index as the row value. With the twelve items above, indices
// 0 to 11 all use the "OptionList" layout, and an empty list adds no rows.
final int step35 = 1;
final int limit35 = (int) (mostCurrent._weatheritems.getSize()-1);
_i = (int) (0) ;
for (;(step35 > 0 && _i <= limit35) || (step35 < 0 && _i >= limit35) ;_i = ((int)(0 + _i + step35))  ) {
_itemdata = (_typweather)(mostCurrent._weatheritems.Get(_i));
mostCurrent._listview.AddItem("OptionList",(Object)(_i));
 }
};
return "";
}
/**
 * Back closes an open overflow menu and is consumed. Any other key, or Back with the menu closed,
 * returns false, which lets the default handling run.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==KeyCodes.KEYCODE_BACK && mostCurrent._actionmenu._isvisible()) { 
mostCurrent._actionmenu._hide();
if (true) return Common.True;
 }else {
if (true) return Common.False;
 };
return false;
}
/**
 * The analytics tracker stops here and starts again in _activity_resume, so each visible period is
 * paired.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._analyticstracker.Stop(mostCurrent.activityBA);
if (exitedByUser==Common.False) { 
mostCurrent._common._markapplostfocus();};
return "";
}
/**
 * The lock is checked on every resume, so returning after the timeout opens the password screen.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._analyticstracker.Start(mostCurrent.activityBA);
if (_checkpasswordlock()==Common.False) { 
Common.ExitApplication();};
return "";
}
/**
 * Only the "12" setting changes the text, and it expects "HH:mm" with the hour at positions 0 to 2
 * and minutes at 3 to 5. Any other setting returns the input unchanged. For example, "14:05" gives
 * hour 14, which is PM, becomes 2 and is padded to "02:05 PM". "00:30" becomes "12:30 AM", and
 * "12:10" stays 12 with " PM".
 */
public static String  _formattime(String _t) throws Exception{
String _ampm = "";
int _myh = 0;
String _minutes = "";
if ((mostCurrent._appsettings._timeformat).equals("12")) { 
_ampm = " AM";
_myh = (int)(Double.parseDouble(_t.substring((int) (0),(int) (2))));
_minutes = _t.substring((int) (3),(int) (5));
if (_myh>=12) { 
_ampm = " PM";
 };
if (_myh>12) { 
_myh = (int) (_myh-12);
 }else if (_myh==0) { 
_myh = 12;
 };
if (_myh<10) { 
_t = "0"+BA.NumberToString(_myh)+":"+_minutes+_ampm;
 }else {
_t = BA.NumberToString(_myh)+":"+_minutes+_ampm;
 };
 };
if (true) return _t;
return "";
}
/**
 * Raised as the "globals" event before activity_create, so each creation starts with fresh
 * wrappers and cleared flags.
 */
public static String  _globals() throws Exception{
mostCurrent._analyticstracker = new AnalyticsTracker();
mostCurrent._labeldescription = new LabelWrapper();
mostCurrent._imageicon = new ImageViewWrapper();
mostCurrent._imagemoon = new ImageViewWrapper();
mostCurrent._appsettings = new djsettings();
degreeSign = "°";
mostCurrent._common = new clscommon();
mostCurrent._weatheritems = new List();
mostCurrent._listview = new UltimateListViewWrapper();
mostCurrent._actionmenu = new ahamenu();
mostCurrent._phone = new Phone();
exitedByUser = Common.False;
mostCurrent._actionbar = new clsmdactionbar();
mostCurrent._lblocation = new LabelWrapper();
mostCurrent._lbtemperature = new LabelWrapper();
mostCurrent._lbcondition = new LabelWrapper();
mostCurrent._panelsep = new PanelWrapper();
mostCurrent._navicontimer = new Timer();
return "";
}
/**
 * The action bar is built over the activity's root view with the title "Weather" and an arrow
 * icon; the arrow's click reaches _abnavicon_click.
 */
public static String  _initactionbar() throws Exception{
mostCurrent._actionbar._initialize(mostCurrent.activityBA,(PanelWrapper)(AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(mostCurrent._activity.getObject()))),Common.True,getObject(),(int) (0),Common.True);
mostCurrent._actionbar._titlelabel.setText("Weather");
mostCurrent._actionbar._seticontype("ARROW");
return "";
}
/**
 * The list is placed from the separator panel's position, so the layout must already be loaded.
 * Rows are 80 dip on screens over 6 inches and 50 dip otherwise. Portrait example at density 1
 * with separator top 200 and height 2: the list starts at 212 and fills the rest of the height.
 */
public static String  _initlistview() throws Exception{
int _defaultheight = 0;
int _itemheight = 0;
_defaultheight = Common.DipToCurrent((int) (50));
 // taller rows on large screens
_itemheight = mostCurrent._common._getscreendiaginches()>6 ? Common.DipToCurrent((int) (80)) : _defaultheight;
mostCurrent._listview.Initialize(mostCurrent.activityBA,(byte) 50,10,"","ULV");
mostCurrent._listview.setDividerHeight(Common.DipToCurrent((int) (0)));
mostCurrent._listview.setColor(Colors.White);
mostCurrent._listview.SetStyle(mostCurrent.activityBA,(byte) 2);
mostCurrent._listview.FadingEdges(Common.False);
mostCurrent._listview.AddLayout("OptionList","Item_LayoutCreator","Item_ContentFiller",_itemheight,Common.True);
mostCurrent._listview.AddLayout("CategorySeparator","CategorySeparator_LayoutCreator","CategorySeparator_ContentFiller",Common.DipToCurrent((int) (35)),Common.False);
if (mostCurrent._activity.getHeight()>mostCurrent._activity.getWidth()) { 
 // portrait: list below the separator
mostCurrent._activity.AddView((android.view.View)(mostCurrent._listview.getObject()),Common.DipToCurrent((int) (0)),(int) (mostCurrent._panelsep.getTop()+mostCurrent._panelsep.getHeight()+Common.DipToCurrent((int) (10))),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-(mostCurrent._panelsep.getTop()+mostCurrent._panelsep.getHeight()+Common.DipToCurrent((int) (10)))));
 }else {
 // landscape: list right of the separator
mostCurrent._activity.AddView((android.view.View)(mostCurrent._listview.getObject()),(int) (mostCurrent._panelsep.getLeft()+mostCurrent._panelsep.getWidth()+Common.DipToCurrent((int) (1))),Common.DipToCurrent((int) (56)),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-(mostCurrent._panelsep.getLeft()+mostCurrent._panelsep.getWidth()+Common.DipToCurrent((int) (1)))),(int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (56))));
 };
// Sending the list to the back keeps the header views and the floating menu drawn above it.
mostCurrent._listview.SendToBack();
return "";
}
/**
 * The row index is the position in _weatheritems. Views are taken by child order in the row
 * layout: 0 is the image, 1 the name and 2 the value.
 */
public static String  _item_contentfiller(long _index,String _layout,PanelWrapper _panelholder,int _position) throws Exception{
_typweather _itemdata = null;
ImageViewWrapper _imgicon = null;
LabelWrapper _labelname = null;
LabelWrapper _labelcontent = null;
_itemdata = new _typweather();
_itemdata = (_typweather)(mostCurrent._weatheritems.Get((int) (_index)));
_imgicon = new ImageViewWrapper();
_labelname = new LabelWrapper();
_labelcontent = new LabelWrapper();
_imgicon.Initialize(mostCurrent.activityBA,"");
_imgicon.setObject((ImageView)(_panelholder.GetView((int) (0)).getObject()));
if (_itemdata.icon != null) {
// The moon phase icon already carries its folder and is sized like the header moon image; other
// icons get the "weatherinfo/" prefix and the row image size.
if ((_itemdata.Name).equals("Moon Phase")) { 
_imgicon.setBitmap((Bitmap)(mostCurrent._common._loadsvgbitmap(_itemdata.icon,mostCurrent._imagemoon.getWidth(),mostCurrent._imagemoon.getHeight()).getObject()));
 }else {
_imgicon.setBitmap((Bitmap)(mostCurrent._common._loadsvgbitmap("weatherinfo/"+_itemdata.icon,_imgicon.getWidth(),_imgicon.getHeight()).getObject()));
 };
 }else {
// A null icon sets a null bitmap, which removes any image the panel already holds.
_imgicon.setBitmap((Bitmap)(Common.Null));
 };
_labelname.Initialize(mostCurrent.activityBA,"");
_labelname.setObject((TextView)(_panelholder.GetView((int) (1)).getObject()));
_labelname.setText(_itemdata.Name);
_labelname.setTextColor(mostCurrent._appsettings._colordark);
_labelname.setTypeface((android.graphics.Typeface)(mostCurrent._appsettings._typefaceregular.getObject()));
_labelname.setTextSize(mostCurrent._appsettings._bodytextsize);
_labelcontent.Initialize(mostCurrent.activityBA,"");
_labelcontent.setObject((TextView)(_panelholder.GetView((int) (2)).getObject()));
_labelcontent.setText(_itemdata.Value);
_labelcontent.setTextColor(mostCurrent._appsettings._colordark);
_labelcontent.setTypeface((android.graphics.Typeface)(mostCurrent._appsettings._typefaceregular.getObject()));
_labelcontent.setTextSize(mostCurrent._appsettings._bodytextsize);
return "";
}
/**
 * Runs when the list needs a new "OptionList" panel, which _item_contentfiller then fills.
 */
public static String  _item_layoutcreator(String _layout,PanelWrapper _panelholder) throws Exception{
_panelholder.LoadLayout("layoutULVWeather",mostCurrent.activityBA);
return "";
}
/**
 * The sender is the tag given in _additem. The help page is set before the Help activity starts,
 * so it is in place when that activity reads it.
 */
public static String  _menu_click(Object _sender) throws Exception{
switch (BA.switchObjectToInt(_sender,"MENU_HELP")) {
case 0: {
help._helppage = "view";
Common.StartActivity(mostCurrent.activityBA,"Help");
 break; }
default:
 break;
}
;
return "";
}
/**
 * entry is static and lives for the whole process; activity_create reads every displayed value
 * from it.
 */
public static String  _process_globals() throws Exception{
entry = new djentry();
return "";
}
/**
 * The label starts at the largest size and shrinks by 1 until the measured text height fits the
 * label or the minimum is reached, so it never goes below _minfontsize. For example, with 20 and
 * 14, text that first fits at 17 ends at 17. Text that still overflows at 14 stays at 14.
 */
public static String  _shrinktexttofit(LabelWrapper _lbl,String _txt,float _maxfontsize,float _minfontsize) throws Exception{
StringUtils _su = null;
float _fontsize = 0f;
int _textheight = 0;
_su = new StringUtils();
_fontsize = _maxfontsize;
_lbl.setTextSize(_fontsize);
_textheight = (int) (_su.MeasureMultilineTextHeight((TextView)(_lbl.getObject()),_txt));
 // shrink one step at a time until the text fits or the minimum size is reached
while (_textheight>_lbl.getHeight() && _fontsize>_minfontsize) {
_fontsize = (float) (_fontsize-1);
_lbl.setTextSize(_fontsize);
_textheight = (int) (_su.MeasureMultilineTextHeight((TextView)(_lbl.getObject()),_txt));
 }
;
return "";
}
/**
 * The timer is disabled first so the tick fires once; the menu is hidden before the activity
 * finishes.
 */
public static String  _timernavicon_tick() throws Exception{
mostCurrent._navicontimer.setEnabled(Common.False);
if (mostCurrent._actionmenu._isvisible()) { 
mostCurrent._actionmenu._hide();};
mostCurrent._activity.Finish();
return "";
}
/**
 * With a stored password, the lock opens once the timeout has passed since AppLostFocus. A value
 * of 0, which is also the default, skips the check. For example, a mark at 1,000,000 ms with a 60
 * s timeout locks from 1,060,000 ms. With no password, the stored-password flag is cleared. The
 * keyboard is hidden in both cases.
 */
public static boolean  _checkpasswordlock() throws Exception{
long _applostfocus = 0L;
IME _ime = null;
if ((mostCurrent._appsettings._storedpassword).equals("") == false) { 
_applostfocus = (long)(Double.parseDouble(statemanager._getsetting(mostCurrent.activityBA,"AppLostFocus","0")));
if (_applostfocus>0) { 
 // lock timeout is stored in seconds
if (_applostfocus+mostCurrent._appsettings._timeoutseconds*1000L<=DateTime.getNow()) { 
Common.StartActivity(mostCurrent.activityBA,(Object)(passwordlock.getObject()));
 };
 };
 }else {
mostCurrent._appsettings._hasstoredpassword = Common.False;
 };
_ime = new IME();
_ime.Initialize("IME");
_ime.HideKeyboard(mostCurrent.activityBA);
if (true) return Common.True;
return false;
}
}
