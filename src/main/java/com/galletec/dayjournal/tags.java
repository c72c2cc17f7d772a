/*
 * An Android screen that lists the tags in the DJTAG table and lets the user rename one with a tap
 * or delete one with a long press. onCreate installs a BALayout and polls every 5 ms until it has
 * a width; afterFirstLayout then builds the activity BA, raises the globals and activity_create
 * events, and runs the first resume. The static event methods in the second half reach all UI
 * state through mostCurrent, which onCreate and onResume set and onPause clears. Each resume
 * reloads DJTAG into _itemlist and rebuilds the UltimateListView, whose rows are drawn by
 * Item_LayoutCreator and Item_ContentFiller from that list by index. Renames and deletes write to
 * the database first and then refresh the rows from _itemlist.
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

public class tags extends Activity implements B4AActivity{
	/**
	 * The instance that currently receives events; the static event methods below dereference it,
	 * so they rely on it being set, which holds from onCreate or onResume until onPause.
	 */
	public static tags mostCurrent;
	/**
	 * Set once this instance's layout has been measured; it stops WaitForLayout from rescheduling
	 * itself or running setup a second time.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create in this process has been raised; it selects the
	 * one-time creation of processBA and is passed to activity_create as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA shared by every instance of this screen; it is created only on the first
	 * onCreate and reused afterwards.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled lazily by addMenuItem; while it stays null, onCreateOptionsMenu reports that there is
     * no menu.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing, so a later onCreate can finish
     * it; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first creation in the process builds processBA and records the display density
        // for BALayout; later creations reuse both.
        if (isFirst) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.galletec.dayjournal", "com.galletec.dayjournal.tags");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (tags).");
				p.finish();
			}
		}
		// Android accepts requestFeature only before content is added, which is why this comes
		// before setContentView.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mostCurrent = this;
        // Clears the old activity BA until afterFirstLayout publishes the one for this instance.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so that WaitForLayout waits for this instance's own layout rather than a previous
		// one's.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
		// Setup is deferred because the layout reports width 0 until the first layout pass;
		// WaitForLayout keeps polling at 5 ms intervals.
		BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Runs on BA.handler; it returns early if setup is already done or no instance is current, and
	 * otherwise reposts itself until the layout has a width.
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
			// Copies the measured pixel size into the layout params before afterFirstLayout runs.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Order matters: the BA and wrapper must exist before the globals are initialized, and the
	 * globals before activity_create, because _activity_create calls methods on objects that
	 * _globals creates.
	 */
	private void afterFirstLayout() {
        // A newer instance may have become mostCurrent while the poll was pending; in that case
        // this one does no setup at all.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.galletec.dayjournal", "com.galletec.dayjournal.tags");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.galletec.dayjournal.tags", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Calls main.initializeProcessGlobals by reflection; any failure there is rethrown and
        // aborts creation.
        initializeProcessGlobals();		
        // Raises the globals event, which _globals handles by allocating fresh wrappers on
        // mostCurrent.
        initializeGlobals();
        
        BA.LogInfo("** Activity (tags) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after the first create, so later creations pass false to activity_create.
		isFirst = false;
		// If code run during activity_create left another instance as mostCurrent, the resume
		// steps are skipped.
		if (this != mostCurrent)
			return;
        // The first resume is raised here directly, because onResume ran while activityBA was
        // still null and so posted no ResumeMessage.
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (tags) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is looked up by reflection and only on API 11 or later, so the
        // menu is rebuilt from items added during create; any exception is only printed.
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
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // setShowAsAction is also called through reflection, and only for items marked
                    // addToBar.
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
			// The event name is lower-cased with BA.cul, and a click raises "<name>_click" with
			// the item title as the sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when a handler for it exists.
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
		return tags.class;
	}
	
    /**
     * Cached handler lookups: null until the first key event, then whether activity_keypress or
     * activity_keyup exists.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On API 18 and later, Back is consumed at once and handled on a later handler turn,
            // where HandleKeyDelayed may finish the activity; other keys run synchronously, so
            // their result decides whether Android also sees them.
            if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
	            HandleKeyDelayed hke = new HandleKeyDelayed();
	            hke.kc = keyCode;
	            BA.handler.post(hke);
	            return true;
            }
            else {
				if (new HandleKeyDelayed().runDirectly(keyCode)) 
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
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result counts as consumed. For example, _activity_keypress returns
			// false for Back when the action menu is hidden, so the code reaches finish().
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
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// As with key down, a null or true result from activity_keyup stops the key from
			// reaching the default handling.
			if (res == null || res == true)
                return true;
            
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls return it instead of the one that
		// started the activity.
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is still null if the pause comes before afterFirstLayout; no pause event is
        // raised in that case.
        if (_activity == null)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (tags) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // The finishing flag becomes the UserClosed argument of activity_pause.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;

        // Only an instance that is not finishing is remembered, so that the next onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears the reference whichever instance is being destroyed.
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
     * Posted from onResume so that activity_resume runs after onResume returns; it is dropped if
     * another instance has become current or this one was paused in the meantime.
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
            BA.LogInfo("** Activity (tags) Resume **");
            if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	public static void initializeProcessGlobals() {
		try {
			// The main class is found from the application package name; a missing class or method
			// surfaces as a RuntimeException.
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
    

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.AnalyticsTracker _analyticstracker = null;
public flm.b4a.ultimatelistview.UltimateListViewWrapper _taglist = null;
public com.galletec.dayjournal.djsettings _appsettings = null;
/**
 * Pixel width of the rename dialog, recomputed on each resume.
 */
public static int _dialogwidth = 0;
public com.galletec.dayjournal.clscommon _commonhelper = null;
public anywheresoftware.b4a.objects.IME _keyboard = null;
/**
 * _typtag records in display order; list row indexes equal positions in this list, and the content
 * filler and click handlers read it by index.
 */
public anywheresoftware.b4a.objects.collections.List _itemlist = null;
/**
 * Together with _selectedposition, set after a successful rename to the tag's ID and row index.
 */
public static int _selectedtagid = 0;
public static int _selectedposition = 0;
public at.galdezo.b4a.ahaActionBar.ahamenu _actionmenu = null;
public anywheresoftware.b4a.phone.Phone _phone = null;
/**
 * When true, _activity_pause skips marking that the app lost focus; _globals resets it to false.
 */
public static boolean _skippausehandling = false;
public com.galletec.dayjournal.clsmdactionbar _actionbarhelper = null;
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
 * Back arrow in the top bar: it closes the overflow menu if open, then finishes the screen.
 */
public static String  _abnavicon_click() throws Exception{
if (mostCurrent._actionmenu._isvisible()) { 
mostCurrent._actionmenu._hide();
 };
mostCurrent._activity.Finish();
return "";
}
/**
 * Toggles the overflow action menu.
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
 * Loads the designer layout, initializes the helpers created by _globals, sets the orientation
 * from the allowlandscape setting, and builds the hidden overflow menu and the top bar.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("layoutEditTags",mostCurrent.activityBA);
mostCurrent._appsettings._initialize(processBA);
mostCurrent._commonhelper._initialize(processBA);
mostCurrent._keyboard.Initialize("");
mostCurrent._itemlist.Initialize();
if (mostCurrent._appsettings._allowlandscape==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._phone.SetScreenOrientation(processBA,(int) (1));
 }else {
mostCurrent._phone.SetScreenOrientation(processBA,(int) (-1));
 };
// The menu is given the full activity width minus 5 dip; for example, a 1080 px wide screen at
// density 3 gives 1080 - 15 = 1065 px.
mostCurrent._actionmenu._initialize(mostCurrent.activityBA,mostCurrent._activity,tags.getObject(),"Menu",(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent(5)),anywheresoftware.b4a.keywords.Common.DipToCurrent(5));
mostCurrent._actionmenu._setshadow(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._actionmenu._setvisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._actionmenu._settextsize(mostCurrent._appsettings._bodytextsize);
// A Help entry with no icon whose tag MENU_HELP is handled by _menu_click, matching the "Menu"
// event prefix above.
mostCurrent._actionmenu._additem("Help",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),"MENU_HELP");
_inittopbar();
return "";
}
/**
 * Called by the list for each new row panel of the TAGLIST layout; _item_contentfiller fills the
 * panel afterwards.
 */
public static String  _item_layoutcreator(String _pname,anywheresoftware.b4a.objects.PanelWrapper _pnl) throws Exception{
_pnl.LoadLayout("layoutULVTagEdit",mostCurrent.activityBA);
return "";
}
/**
 * Rename flow: it takes the tag at the clicked index, shows a modal dialog with an EditText preset
 * to its name, and on OK writes the new name to DJTAG and redraws every row.
 */
public static String  _ulv_itemclick(long _itemid,int _index,anywheresoftware.b4a.objects.PanelWrapper _p) throws Exception{
com.galletec.dayjournal.tags._typtag _tag = null;
anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomDialog2 _inputdialog = null;
anywheresoftware.b4a.objects.EditTextWrapper _txttag = null;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
com.galletec.dayjournal.slinptypeconst _inputtype = null;
int _res = 0;
String _sql = "";
_tag = (com.galletec.dayjournal.tags._typtag)(mostCurrent._itemlist.Get(_index));
_inputdialog = new anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomDialog2();
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl.Initialize(mostCurrent.activityBA,"pnl");
_txttag = new anywheresoftware.b4a.objects.EditTextWrapper();
_txttag.Initialize(mostCurrent.activityBA,"");
_txttag.setText(_tag.Name);
// The text box sits 5 dip in from the panel edges and is 10 dip narrower than the dialog, 40 dip
// tall inside an 80 dip dialog area.
_pnl.AddView((android.view.View)(_txttag.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(5),anywheresoftware.b4a.keywords.Common.DipToCurrent(5),tags._dialogwidth-anywheresoftware.b4a.keywords.Common.DipToCurrent(10),anywheresoftware.b4a.keywords.Common.DipToCurrent(40));
_inputtype = new com.galletec.dayjournal.slinptypeconst();
_inputtype._initialize(processBA);
// The input type constants come back as strings and are parsed as doubles before the cast to int.
_inputtype._setinputtype(_txttag,new int[]{(int)(Double.parseDouble(_inputtype._type_class_text())),(int)(Double.parseDouble(_inputtype._type_text_flag_cap_words()))});
_inputdialog.AddView((android.view.View)(_pnl.getObject()),tags._dialogwidth,anywheresoftware.b4a.keywords.Common.DipToCurrent(80));
_res = _inputdialog.Show("Edit Tag","OK","Cancel","",mostCurrent.activityBA,(Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// A name made only of whitespace is rejected with a toast and nothing is written.
if ((_txttag.getText()).trim().equals("") == false) { 
// Single quotes are doubled so the name fits inside the SQL string literal, and pipes and commas
// are removed; for example, "Bob's, trip" becomes "Bob''s trip".
_txttag.setText(_txttag.getText().replace("'","''"));
_txttag.setText(_txttag.getText().replace("|",""));
_txttag.setText(_txttag.getText().replace(",",""));
// For tag ID 7 this gives: update DJTAG set TAGNAME = 'Bob''s trip' WHERE TAGID = 7.
_sql = "update DJTAG set TAGNAME = '"+_txttag.getText()+"' WHERE TAGID = "+BA.NumberToString(_tag.ID);
try {
com.galletec.dayjournal.main._database.ExecNonQuery(_sql);
 } 
       catch (Exception e12) {
			// A failed update is only logged, and the steps below still update the list.
			processBA.setLastException(e12);
mostCurrent._commonhelper._writedebuglog("Tags:ULV_ItemClick:"+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
 };
_selectedtagid = _tag.ID;
_selectedposition = _index;
// The list shows the name as stored, without the quotes doubled for the SQL above.
_tag.Name = _txttag.getText().replace("''","'");
mostCurrent._itemlist.Set(_index,(Object)(_tag));
// The list cache is closed and reopened before the content is cleared and all rows are re-added,
// so every row is filled again from _itemlist.
if (mostCurrent._taglist.IsInitialized()) { 
mostCurrent._taglist.CloseCache(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._taglist.ReopenDiskCache(mostCurrent.activityBA);
 };
mostCurrent._taglist.ClearContent(mostCurrent.activityBA);
mostCurrent._taglist.BulkAddItems(mostCurrent._itemlist.getSize(),"TAGLIST",(Object)(0));
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Tag name required",anywheresoftware.b4a.keywords.Common.False);
 };
 };
return "";
}
/**
 * Delete flow after a Yes/No confirmation: the tag's assignments are deleted first, then the tag
 * itself, and the list is reloaded from the database.
 */
public static String  _ulv_itemlongclick(long _itemid,int _index,anywheresoftware.b4a.objects.PanelWrapper _p) throws Exception{
com.galletec.dayjournal.tags._typtag _tag = null;
int _response = 0;
String _sql = "";
_tag = (com.galletec.dayjournal.tags._typtag)(mostCurrent._itemlist.Get(_index));
_response = anywheresoftware.b4a.keywords.Common.Msgbox2("Delete Tag "+_tag.Name,"Delete Tag","Yes","","No",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_response==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_sql = "delete from DJTAGASSIGN WHERE TAGID = "+BA.NumberToString(_tag.ID);
try {
com.galletec.dayjournal.main._database.ExecNonQuery(_sql);
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
mostCurrent._commonhelper._writedebuglog("Tags:ULV_ItemLongClick:Delete Assigned Tags:"+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
// If the assignments could not be deleted, the method stops before deleting the tag, so no tag is
// removed while its assignments remain.
return "";
 };
_sql = "delete from DJTAG WHERE TAGID = "+BA.NumberToString(_tag.ID);
try {
com.galletec.dayjournal.main._database.ExecNonQuery(_sql);
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);
mostCurrent._commonhelper._writedebuglog("Tags:ULV_ItemLongClick:Delete Tag:"+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
 };
// Instead of removing a single entry, the list is rebuilt from the database, so it shows what the
// deletes actually left.
mostCurrent._itemlist.Clear();
if (mostCurrent._taglist.IsInitialized()) { 
mostCurrent._taglist.CloseCache(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._taglist.ReopenDiskCache(mostCurrent.activityBA);
 };
mostCurrent._taglist.ClearContent(mostCurrent.activityBA);
_loadtags();
mostCurrent._taglist.BulkAddItems(mostCurrent._itemlist.getSize(),"TAGLIST",(Object)(0));
 };
return "";
}
/**
 * Returns true to consume the key: Back with the menu open closes the menu; Back with the menu
 * hidden returns false, so HandleKeyDelayed finishes the activity; every other key returns false.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
boolean _val = false;
_val = anywheresoftware.b4a.keywords.Common.True;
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
 * Stops the analytics tracker and, unless _skippausehandling is set, records through the common
 * helper that the app lost focus.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._analyticstracker.Stop(mostCurrent.activityBA);
if (_skippausehandling==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._commonhelper._markapplostfocus();
 };
return "";
}
/**
 * Restarts the tracker, sizes the dialog for the current orientation, reloads the tags, re-adds
 * the list view, and then checks the password lock.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._analyticstracker.Start(mostCurrent.activityBA);
// _initlist below adds a new list view, so the one from the previous resume is taken out first.
if (mostCurrent._taglist.IsInitialized()) { 
mostCurrent._taglist.CloseCache(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._taglist.ReopenDiskCache(mostCurrent.activityBA);
mostCurrent._taglist.RemoveView();
 };
// In portrait on a 1080 px wide screen, 77% gives 831 px; in landscape on a 1920 px wide screen,
// 50% gives 960 px.
if (mostCurrent._activity.getHeight()>mostCurrent._activity.getWidth()) { 
_dialogwidth = (int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (77),mostCurrent.activityBA));
 }else {
_dialogwidth = (int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA));
 };
// _loadtags appends, so the list is emptied first; otherwise each resume would show every tag again.
mostCurrent._itemlist.Clear();
_loadtags();
_initlist();
if (_checkpasswordlock()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
return "";
}
/**
 * Opens the password lock screen when a password is stored and the timeout has passed since the
 * recorded loss of focus; with no stored password it clears hasstoredpassword. In both cases it
 * hides the keyboard and returns True.
 */
public static boolean  _checkpasswordlock() throws Exception{
anywheresoftware.b4a.objects.IME _ime = null;
long _applostfocus = 0L;
long _timeout = 0L;
if (mostCurrent._appsettings._storedpassword.equals("") == false) { 
// The setting is stored as text and defaults to "0"; a value of 0 means no loss of focus was
// recorded, so no lock is checked.
_applostfocus = (long)(Double.parseDouble(com.galletec.dayjournal.statemanager._getsetting(mostCurrent.activityBA,"AppLostFocus","0")));
if (_applostfocus>0L) { 
_timeout = mostCurrent._appsettings._timeoutseconds;
// the timeout is in seconds; lock again once it has passed since the app lost focus
if (_applostfocus+_timeout*1000L<=anywheresoftware.b4a.keywords.DateTime.getNow()) { 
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
 * Handles the globals event raised on each creation: it gives mostCurrent fresh helper objects and
 * resets the static fields, so nothing carries over from an earlier instance.
 */
public static String  _globals() throws Exception{
mostCurrent._analyticstracker = new anywheresoftware.b4a.objects.AnalyticsTracker();
mostCurrent._taglist = new flm.b4a.ultimatelistview.UltimateListViewWrapper();
mostCurrent._appsettings = new com.galletec.dayjournal.djsettings();
_dialogwidth = (int) (0);
mostCurrent._commonhelper = new com.galletec.dayjournal.clscommon();
mostCurrent._keyboard = new anywheresoftware.b4a.objects.IME();
mostCurrent._itemlist = new anywheresoftware.b4a.objects.collections.List();
_selectedtagid = 0;
_selectedposition = 0;
mostCurrent._actionmenu = new at.galdezo.b4a.ahaActionBar.ahamenu();
mostCurrent._phone = new anywheresoftware.b4a.phone.Phone();
_skippausehandling = false;
mostCurrent._actionbarhelper = new com.galletec.dayjournal.clsmdactionbar();
return "";
}
/**
 * Fills one row: view 1 of the panel is taken as the name label and centred vertically; a 150 px
 * row with a 50 px label gets top (150 - 50) / 2 = 50.
 */
public static String  _item_contentfiller(long _itemid,String _role,anywheresoftware.b4a.objects.PanelWrapper _p,int _index) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lb = null;
_lb = new anywheresoftware.b4a.objects.LabelWrapper();
_lb.setObject((TextView)(_p.GetView((int) (1)).getObject()));
_lb.setText(((com.galletec.dayjournal.tags._typtag)(mostCurrent._itemlist.Get(_index))).Name);
_lb.setTop((int) (_p.getHeight()/(double)2-_lb.getHeight()/(double)2));
_lb.setTextColor(mostCurrent._appsettings._colordark);
_lb.setTypeface((android.graphics.Typeface)(mostCurrent._appsettings._typefaceregular.getObject()));
_lb.setTextSize((float) (mostCurrent._appsettings._bodytextsize));
return "";
}
/**
 * Rows are 50 dip tall, or 80 dip on larger screens; the "ULV" prefix routes row clicks to
 * _ulv_itemclick and _ulv_itemlongclick.
 */
public static String  _initlist() throws Exception{
int _itemheight = 0;
_itemheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
// larger screens get taller rows
if (mostCurrent._commonhelper._getscreendiaginches()>6) { 
_itemheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80));};
mostCurrent._taglist.Initialize(mostCurrent.activityBA,(byte) (50),(int)(10),"","ULV");
mostCurrent._taglist.setDividerHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
mostCurrent._taglist.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._taglist.SetStyle(mostCurrent.activityBA,(byte) (2));
mostCurrent._taglist.FadingEdges(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._taglist.AddLayout("TAGLIST","Item_LayoutCreator","Item_ContentFiller",_itemheight,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._taglist.ClearContent(mostCurrent.activityBA);
mostCurrent._taglist.BulkAddItems(mostCurrent._itemlist.getSize(),"TAGLIST",(Object)(0));
// The list starts 56 dip down, below the top bar, and fills the remaining height; at density 3
// with a 1920 px screen that is top 168 px and height 1752 px.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._taglist.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56))));
return "";
}
/**
 * Builds the top bar on the activity's root view, with the title "Tags" and an arrow icon.
 */
public static String  _inittopbar() throws Exception{
mostCurrent._actionbarhelper._initialize(mostCurrent.activityBA,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (ViewGroup)(mostCurrent._activity.getObject()))),anywheresoftware.b4a.keywords.Common.True,tags.getObject(),(int) (0),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._actionbarhelper._titlelabel.setText("Tags");
mostCurrent._actionbarhelper._seticontype("ARROW");
return "";
}
/**
 * Appends one _typtag per DJTAG row, ordered by name, so callers clear _itemlist first; an empty
 * table gives a limit of -1, the loop never runs, and the cursor is still closed.
 */
public static String  _loadtags() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
int _i = 0;
com.galletec.dayjournal.tags._typtag _tag = null;
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cur.setObject(com.galletec.dayjournal.main._database.ExecQuery("select TAGID, TAGNAME from DJTAG order by TAGNAME"));
{
final int step3 = 1;
final int limit3 = (int) (_cur.getRowCount()-1);
_i = 0 ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_cur.setPosition(_i);
_tag = new com.galletec.dayjournal.tags._typtag();
_tag.ID = _cur.GetInt("TAGID");
_tag.Name = _cur.GetString("TAGNAME");
mostCurrent._itemlist.Add((Object)(_tag));
 }
};
_cur.Close();
return "";
}
/**
 * MENU_HELP sets the help page to "index" and opens the Help activity; any other value matches no
 * case and does nothing.
 */
public static String  _menu_click(Object _selectedmenu) throws Exception{
switch (BA.switchObjectToInt(_selectedmenu,"MENU_HELP")) {
case 0: {
com.galletec.dayjournal.help._helppage = "index";
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("Help"));
 break; }
}
;
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * In-memory record for one row of DJTAG: its ID and display Name; Initialize sets the defaults,
 * and toString uses BA.TypeToString.
 */
public static class _typtag{
public boolean IsInitialized;
public int ID;
public String Name;
public void Initialize() {
IsInitialized = true;
ID = 0;
Name = "";
}
@Override
public String toString() {
  return BA.TypeToString(this, false);
}}
}
