/*
 * Runs the journal's timeline screen as an Android activity driven by the B4A BA event runtime.
 * onCreate posts WaitForLayout, which polls until the root layout has a width. afterFirstLayout
 * then builds the activity BA, runs every module's process globals once and this instance's
 * globals, and raises activity_create and activity_resume to the static handlers below. Create
 * opens or builds the SQLite database and sets up the action bar, overflow menu, drawer and list;
 * every resume reloads settings, checks the password lock and refills the list through
 * _loadtimeline. The static filter fields and _entrycursor are shared by the dialogs, the list
 * callbacks and the activities this screen starts.
 */
package com.galletec.dayjournal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause; the static handlers reach every view
	 * and helper through it, so they only act on the instance that is current.
	 */
	public static main mostCurrent;
	/**
	 * Created once per process by the first onCreate, with loadHtSubs registering this class's
	 * subs; it raises named events such as activity_create and activity_pause to the static
	 * methods below.
	 */
	public static BA processBA;
	BALayout layout;
	/**
	 * False until WaitForLayout sees a laid-out width, which keeps afterFirstLayout from running
	 * twice for one creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised; it reaches _activity_create as
	 * _firsttime, so the database is opened once per process.
	 */
	static boolean isFirst = true;
	/**
	 * Set before the _process_globals calls run, so they run at most once per process even when
	 * one of them throws.
	 */
	private static boolean processGlobalsRun = false;
	BA activityBA;
	ActivityWrapper _activity;
	ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * An instance that paused without finishing; a later onCreate finishes it so only one main
     * stays alive.
     */
    public static WeakReference<Activity> previousOne;
/**
 * One handle per process, created unopened in _process_globals and opened by _opendatabase on the
 * first create.
 */
public static anywheresoftware.b4a.sql.SQL _database = null;
public static long _filterdate = 0L;
public static long _filtercategoryid = 0L;
/**
 * -1 selects All; the timeline query receives it cast to int.
 */
public static long _currentcategoryid = 0L;
/**
 * The dialog's row minus one, because row 0 is All: picking row 2 stores 1, and the next dialog
 * preselects 1+1 = 2; the initial -1 preselects row 0.
 */
public static int _currentcategoryindex = 0;
public static String _currentcategoryname = "";
public static String _currentfilter = "";
public static String _timelinequery = "";
public static boolean _darkmodeenabled = false;
public static int _selectedindex = 0;
public static String _selectedmenutag = "";
public static boolean _passwordok = false;

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _paneltoolbar = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelcount = null;
public anywheresoftware.b4a.objects.AnalyticsTracker _analytics = null;
public com.galletec.dayjournal.djsettings _djsettings = null;
public com.galletec.dayjournal.clscommon _commonhelper = null;
public com.galletec.dayjournal.clsmdactionbar _actionbarhelper = null;
public anywheresoftware.b4a.objects.SlidingMenuWrapper _slidingmenu = null;
public anywheresoftware.b4a.objects.Timer _slidemenutimer = null;
public anywheresoftware.b4a.objects.Timer _navicontimer = null;
public at.galdezo.b4a.ahaActionBar.ahamenu _actionmenu = null;
public flm.b4a.ultimatelistview.UltimateListViewWrapper _ulv = null;
/**
 * Holds the rows of the last _loadtimeline; list item IDs are row numbers of this cursor, so the
 * content filler, item clicks and the count all read it by position.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper _entrycursor = null;
/**
 * Tag of the drawer panel last clicked, kept until the slide-menu timer fires.
 */
public static String _currentmenutag = "";

@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// The first creation in a process builds processBA and sets the device scale; a later one
	// instead finishes a still-living earlier instance.
	if (isFirst) {
		processBA = new BA(this.getApplicationContext(), null, null, "com.galletec.dayjournal", "com.galletec.dayjournal.main");
		processBA.loadHtSubs(this.getClass());
		float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
		BALayout.setDeviceScale(deviceScale);
	}
	else if (previousOne != null) {
		Activity p = previousOne.get();
		if (p != null && p != this) {
			BA.LogInfo("Killing previous instance (main).");
			p.finish();
		}
	}
	// Android only accepts requestFeature before content is set, so this must stay ahead of
	// setContentView.
	getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
	mostCurrent = this;
	// The old activity BA is dropped here; afterFirstLayout installs the new one.
	processBA.sharedProcessBA.activityBA = null;
	layout = new BALayout(this);
	setContentView(layout);
	afterFirstLayout = false;
	// activityBA and the create events wait for a real layout size; WaitForLayout retries every 5
	// ms until then.
	BA.handler.postDelayed(new WaitForLayout(), 5);
}

/**
 * Raising "globals" runs _globals, giving the current instance fresh view and helper wrappers.
 */
private static void initializeGlobals() {
	processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
}

/**
 * Each module's _process_globals runs once per process; an exception from any of them is rethrown
 * unchecked, and the flag is already set so they are not retried.
 */
public static void initializeProcessGlobals() {
	if (processGlobalsRun == false) {
		processGlobalsRun = true;
		try {
			main._process_globals();
			statemanager._process_globals();
			help._process_globals();
			journalentry._process_globals();
			viewentry._process_globals();
			settings._process_globals();
			calendarview._process_globals();
			charts._process_globals();
			backup._process_globals();
			categories._process_globals();
			editmoods._process_globals();
			export._process_globals();
			importxml._process_globals();
			info._process_globals();
			locationgooglemaps._process_globals();
			passwordlock._process_globals();
			photoview._process_globals();
			recordaudio._process_globals();
			restore._process_globals();
			statistics._process_globals();
			tags._process_globals();
			weatherinfo._process_globals();
			widget_actions_4x1._process_globals();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}

public static String  _activity_create(boolean _firsttime) throws Exception{
// _database is process-wide, so it is opened only on the first create of the process.
if (_firsttime) { 
_opendatabase();
 };
// The row height arithmetic further down reads _paneltoolbar.getTop(), which is read only after
// this layout has loaded.
mostCurrent._activity.LoadLayout("layoutTimeline",mostCurrent.activityBA);
mostCurrent._djsettings._initialize(processBA);
mostCurrent._commonhelper._initialize(processBA);
// The action bar helper is built on the activity's root view group.
mostCurrent._actionbarhelper._initialize(mostCurrent.activityBA,(anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject())),anywheresoftware.b4a.keywords.Common.True,getObject(),(int) (0),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._actionbarhelper._titlelabel.setText("Timeline");
// the overflow menu chooses the category and the tags that the timeline lists
mostCurrent._actionmenu._initialize(mostCurrent.activityBA,mostCurrent._activity,getObject(),"Menu",(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._actionmenu._additem("Category",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),"MENU_CATEGORY");
mostCurrent._actionmenu._additem("Tags",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),"MENU_TAGS");
mostCurrent._ulv.Initialize(mostCurrent.activityBA,(byte) (50),(int) (10),"","ULV");
mostCurrent._ulv.setDividerHeight((int) (0));
mostCurrent._ulv.FadingEdges(anywheresoftware.b4a.keywords.Common.False);
// one row layout per kind of entry: with a photo, with a photo and no text, without a photo
mostCurrent._ulv.AddLayout("layoutULV","Item_LayoutCreator","Item_ContentFiller",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (124)),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ulv.AddLayout("layoutULVNoContent","Item_LayoutCreator","Item_ContentFiller",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (88)),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ulv.AddLayout("layoutULVNoPhoto","Item_LayoutCreator","Item_ContentFiller",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (98)),anywheresoftware.b4a.keywords.Common.True);
// the list fills the room between the action bar and the toolbar
mostCurrent._activity.AddView((android.view.View)(mostCurrent._ulv.getObject()),(int) (0),(int) (mostCurrent._actionbarhelper._barheight),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (mostCurrent._paneltoolbar.getTop()-mostCurrent._actionbarhelper._barheight));
// The sliding drawer is attached through photoview's shared drawer code.
com.galletec.dayjournal.photoview._setupdrawer(mostCurrent.activityBA,mostCurrent._activity,mostCurrent._slidingmenu);
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back closes the open drawer; otherwise False lets HandleKeyDelayed finish the activity.
if (_keycode==anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) { 
if (mostCurrent._slidingmenu.getVisible()) { 
mostCurrent._slidingmenu.HideMenus();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._analytics.Stop(mostCurrent.activityBA);
// Runs on every pause; the next resume's _checkpasswordlock reads the AppLostFocus setting to
// decide whether to lock.
mostCurrent._commonhelper._markapplostfocus();
return "";
}
public static String  _activity_resume() throws Exception{
mostCurrent._analytics.Start(mostCurrent.activityBA);
// Settings load first because the theme, sort order, timer delay and password check below all read
// them.
mostCurrent._djsettings._loadsettings();
mostCurrent._actionbarhelper._applytheme(mostCurrent._djsettings._themename);
// A drawer left open when the activity went away is closed on return.
if (mostCurrent._slidingmenu.getVisible()) { 
mostCurrent._slidingmenu.HideMenus();
 };
if (_checkpasswordlock()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
// The drawer is rebuilt on every resume, with "TIMELINE" naming this screen.
com.galletec.dayjournal.photoview._builddrawer(mostCurrent.activityBA,mostCurrent._activity,mostCurrent._slidingmenu,getObject(),"TIMELINE");
// The list reloads on every resume, so entries changed in other activities show up.
_loadtimeline();
_showcount();
return "";
}
public static String  _abnavicon_click() throws Exception{
// The drawer opens on the timer tick, not in the click handler.
mostCurrent._navicontimer.Initialize(processBA,"timerNavIcon",mostCurrent._djsettings._clickdelay);
mostCurrent._navicontimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _aboverflowicon_click() throws Exception{
mostCurrent._actionmenu._setvisible(mostCurrent._actionmenu._isvisible()==anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _menu_click(Object _selectedmenu) throws Exception{
// switchObjectToInt maps the tag to 0 or 1; any other tag runs neither case but still reloads
// below.
switch (BA.switchObjectToInt(_selectedmenu,"MENU_CATEGORY","MENU_TAGS")) {
case 0: {
_choosecategory();
 break; }
case 1: {
_choosetags();
 break; }
}
;
// Reloads even when a dialog was cancelled, which rebuilds the list with the unchanged filters.
_loadtimeline();
_showcount();
return "";
}
/**
 * "All" (ID -1, index -1) or a category; the pick is the category that the timeline, Photos and
 * Calendar list and that a new entry takes. The index counts the categories in CATID order.
 */
public static String  _choosecategory() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
int _res = 0;
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// With categories 0 "No Category" and 4 "Work", the rows are All(-1), No Category(0), Work(4);
// picking Work returns 2, giving ID 4 and index 1.
_res = anywheresoftware.b4a.keywords.Common.InputList(_columnvalues(_cur,"select -1 as CATID, 'All' as CATNAME union all select CATID, CATNAME from DJCATEGORY order by CATID","CATNAME"),"Category",(int) (_currentcategoryindex+1),mostCurrent.activityBA);
// InputList answers DialogResponse.CANCEL (a negative number) when nothing was picked.
if (_res>=0) { 
// _columnvalues left _cur open on the same query, so the picked row can be read back for its ID
// and name.
_cur.setPosition(_res);
_currentcategoryid = _cur.GetLong("CATID");
_currentcategoryindex = (int) (_res-1);
_currentcategoryname = _cur.GetString("CATNAME");
 };
return "";
}
/** The checked tags filter the timeline: _currentfilter holds their TAGIDs, such as "3,5"; none checked, no filter. */
public static String  _choosetags() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
anywheresoftware.b4a.objects.collections.List _checked = null;
int _i = 0;
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The answer holds the checked positions, which are row numbers of the tag cursor in _cur.
_checked = anywheresoftware.b4a.keywords.Common.InputMultiList(_columnvalues(_cur,"select TAGID, TAGNAME from DJTAG order by TAGNAME","TAGNAME"),"Tags",mostCurrent.activityBA);
// Cleared before the loop, so each call replaces the previous filter instead of extending it.
_currentfilter = "";
{
final int limit1 = (int) (_checked.getSize()-1);
for (_i = 0 ;_i <= limit1 ;_i++) {
_cur.setPosition((int) (BA.ObjectToNumber(_checked.Get(_i))));
// A comma goes before every ID but the first.
if (_i>0) { 
_currentfilter = _currentfilter+",";};
_currentfilter = _currentfilter+BA.NumberToString(_cur.GetLong("TAGID"));
 }
};
return "";
}
/** Runs _sql into _cur and returns the values of _column, one per row. */
public static anywheresoftware.b4a.objects.collections.List  _columnvalues(anywheresoftware.b4a.sql.SQL.CursorWrapper _cur,String _sql,String _column) throws Exception{
anywheresoftware.b4a.objects.collections.List _values = null;
int _i = 0;
_values = new anywheresoftware.b4a.objects.collections.List();
_values.Initialize();
// _cur keeps the query's rows after this returns, so the caller can read other columns at the
// position the user picks.
_cur.setObject((android.database.Cursor)(_database.ExecQuery(_sql)));
{
// An empty result gives a limit of -1, so the loop never runs and the list comes back empty.
final int limit1 = (int) (_cur.getRowCount()-1);
for (_i = 0 ;_i <= limit1 ;_i++) {
_cur.setPosition(_i);
_values.Add((Object)(_cur.GetString(_column)));
 }
};
return _values;
}
public static String  _timernavicon_tick() throws Exception{
// Disabled first, so each click opens the drawer only once.
mostCurrent._navicontimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._slidingmenu.ShowMenu();
return "";
}
public static String  _menuitem_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _panel = new anywheresoftware.b4a.objects.PanelWrapper();
// Sender is the drawer panel that was clicked; its Tag names the item.
_panel.setObject((android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_currentmenutag = BA.ObjectToString(_panel.getTag());
// The item opens after _clickdelay, so the tag is kept in _currentmenutag for the tick.
mostCurrent._slidemenutimer.Initialize(processBA,"timerSlideMenu",mostCurrent._djsettings._clickdelay);
mostCurrent._slidemenutimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _timerslidemenu_tick() throws Exception{
mostCurrent._slidemenutimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// The drawer item receives the timeline cursor along with its tag.
com.galletec.dayjournal.photoview._opendraweritem(mostCurrent.activityBA,_currentmenutag,mostCurrent._entrycursor);
return "";
}
/**
 * Lists the entries that meet the drawer's condition _timelinequery ("" for Timeline, "starred = 1"
 * for Favourites), the chosen category and tags, in the sort order of the settings. The item ID of
 * each row is its cursor row.
 */
public static String  _loadtimeline() throws Exception{
String _sql = "";
String _layoutname = "";
int _i = 0;
// The category ID is cast to int, with -1 standing for All.
_sql = mostCurrent._commonhelper._buildtimelinequery(_timelinequery,_currentfilter,(int) (_currentcategoryid),mostCurrent._djsettings._sortorder);
// Cleared before the cursor is replaced, since the items already added name rows of the old
// cursor.
mostCurrent._ulv.ClearContent(mostCurrent.activityBA);
mostCurrent._entrycursor.setObject((android.database.Cursor)(_database.ExecQuery(_sql)));
{
final int limit1 = (int) (mostCurrent._entrycursor.getRowCount()-1);
for (_i = 0 ;_i <= limit1 ;_i++) {
mostCurrent._entrycursor.setPosition(_i);
// A photo with blank or space-only CONTENT gets the 88-dip row, a photo with text the 124-dip row,
// and no photo the 98-dip row.
if (mostCurrent._entrycursor.GetInt("HASPHOTOS")==1) { 
if (BA.ObjectToString(mostCurrent._entrycursor.GetString("CONTENT")).trim().equals("")) { 
_layoutname = "layoutULVNoContent";
 }else {
_layoutname = "layoutULV";
 };
 }else {
_layoutname = "layoutULVNoPhoto";
 };
// The row index becomes the item ID, which the list hands back to _item_contentfiller and
// _ulv_itemclick for setPosition.
mostCurrent._ulv.AddItem(_layoutname,(Object)(_i));
 }
};
return "";
}
/**
 * Called by the list for a new row panel with the layout name given to AddLayout.
 */
public static String  _item_layoutcreator(String _layoutname,anywheresoftware.b4a.objects.PanelWrapper _panelholder) throws Exception{
_panelholder.LoadLayout(_layoutname,mostCurrent.activityBA);
return "";
}
/**
 * Child order comes from the row layouts: 0 panelcategory, 1 panelvdivide, 2 paneldivider,
 * 3 labeldaynum, 4 labeldayname, 5 labeltime, 6 labelcontent, 7 imagelocationicon, 8 labellocation,
 * 9 imageweathericon, 10 labelweather, 11 imagestarred, 12 imageaudio; then layoutULV and
 * layoutULVNoPhoto have 13 imagetags, 14 imagemood, and the photo comes last (15 in layoutULV, 13 in
 * layoutULVNoContent).
 */
public static String  _item_contentfiller(long _id,String _layoutname,anywheresoftware.b4a.objects.PanelWrapper _panelholder,int _position) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
long _tempdate = 0L;
String _daytext = "";
String _temperature = "";
String _text = "";
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
int _iconsize = 0;
// The list may fill rows in any order, so each call moves the shared timeline cursor to the row
// named by the item ID.
_cur = mostCurrent._entrycursor;
_cur.setPosition((int) (_id));
_iconsize = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (18));
// DTM is shifted by the entry's stored TIMEZONEOFFSET before any day, name or time is taken from
// it.
_tempdate = mostCurrent._commonhelper._adjustfortimezone(_cur.GetLong("DTM"),_cur.GetLong("TIMEZONEOFFSET"));
_panelholder.GetView((int) (0)).setColor(_cur.GetInt("COLOR"));
_panelholder.GetView((int) (1)).setColor(mostCurrent._djsettings._colordivider);
_panelholder.GetView((int) (2)).setColor(mostCurrent._djsettings._colordivider);
// the day as two digits: 7 gives "07"
_daytext = "0"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_tempdate));
// Keeping the last two characters drops the padding for two-digit days: "012" becomes "12".
_daytext = _daytext.substring((int) (_daytext.length()-2));
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.setObject((android.widget.TextView)(_panelholder.GetView((int) (3)).getObject()));
_lbl.setText(BA.ObjectToCharSequence(_daytext));
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.setObject((android.widget.TextView)(_panelholder.GetView((int) (4)).getObject()));
_lbl.setText(BA.ObjectToCharSequence(com.galletec.dayjournal.dateutils._getdayname(mostCurrent.activityBA,_tempdate)));
// Sets the process-wide time format that DateTime.Time uses on the next line.
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat(mostCurrent._djsettings._timeonlyformat);
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.setObject((android.widget.TextView)(_panelholder.GetView((int) (5)).getObject()));
_lbl.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Time(_tempdate)));
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.setObject((android.widget.TextView)(_panelholder.GetView((int) (6)).getObject()));
// _nz turns a null column into an empty label.
_lbl.setText(BA.ObjectToCharSequence(_nz(_cur.GetString("CONTENT"))));
_text = mostCurrent._commonhelper._formatlocationlabel(_cur.GetString("LOC_LATITUDE"),_cur.GetString("LOC_LONGITUDE"),_cur.GetString("LOC_LOCALITY"),_cur.GetString("LOC_DISPLAYNAME"),_cur.GetString("LOC_PLACENAME"),_cur.GetString("LOC_COUNTRY"),"");
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.setObject((android.widget.TextView)(_panelholder.GetView((int) (8)).getObject()));
_lbl.setText(BA.ObjectToCharSequence(_text));
// The location icon shows only when the formatted location label is not empty.
_seticon(_panelholder,(int) (7),"svg/svg_location_timeline.svg",(_text).equals("")==false);
// Only the exact setting "F" selects Fahrenheit; any other value uses Celsius.
if ((mostCurrent._djsettings._temperatureunit).equals("F")) { 
_temperature = _nz(_cur.GetString("W_FAHRENHEIT"));
 }else {
_temperature = _nz(_cur.GetString("W_CELSIUS"));
 };
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.setObject((android.widget.TextView)(_panelholder.GetView((int) (10)).getObject()));
_lbl.setText(BA.ObjectToCharSequence(mostCurrent._commonhelper._formattemperature(_temperature,_nz(_cur.GetString("W_DESCRIPTION")))));
// The weather icon's file name comes from the stored W_ICONNAME, and the icon shows only when that
// name is not empty.
_seticon(_panelholder,(int) (9),"weathericon/"+mostCurrent._commonhelper._pngnametosvg(_nz(_cur.GetString("W_ICONNAME"))),(_nz(_cur.GetString("W_ICONNAME"))).equals("")==false);
_seticon(_panelholder,(int) (11),"svg/svg_star_blue.svg",_cur.GetInt("STARRED")==1);
_seticon(_panelholder,(int) (12),"svg/svg_audio_timeline.svg",_cur.GetInt("HASAUDIO")==1);
// layoutULVNoContent has no tags or mood views, its index 13 being the photo, so this block is
// skipped for it.
if ((_layoutname).equals("layoutULVNoContent")==false) { 
// The tags icon shows when the row's TAGID column is not null.
_seticon(_panelholder,(int) (13),"svg/svg_tags_timeline.svg",_cur.GetString("TAGID")!= null);
_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img.setObject((android.widget.ImageView)(_panelholder.GetView((int) (14)).getObject()));
// A MOOD of 0 or less hides the mood icon; a bitmap that fails to load hides it too.
_img.setVisible(_cur.GetInt("MOOD")>0);
if (_cur.GetInt("MOOD")>0) { 
try {
_img.setBitmap((android.graphics.Bitmap)(mostCurrent._commonhelper._loadmoodbitmap(mostCurrent._djsettings._moodiconpack,_cur.GetInt("MOOD"),_iconsize,_iconsize).getObject()));
 } 
       catch (Exception e1) {
			processBA.setLastException(e1);
_img.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 };
 };
// Both photo layouts keep the photo as their last child, so getNumberOfViews()-1 finds it in
// either.
if ((_layoutname).equals("layoutULVNoPhoto")==false) { 
_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img.setObject((android.widget.ImageView)(_panelholder.GetView((int) (_panelholder.getNumberOfViews()-1)).getObject()));
// A photo that can't be read leaves the frame empty.
try {
// The photo is read from DayJournal/images under the external root, named by the entry's UUID,
// sampled to about 80 by 80 dip.
_img.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/DayJournal/images",_cur.GetString("UUID")+".jpg",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80))).getObject()));
_img.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
 } 
       catch (Exception e2) {
			processBA.setLastException(e2);
 };
 };
return "";
}
/** Shows the icon _path in the row's image view _index when _show, else hides the view. */
public static String  _seticon(anywheresoftware.b4a.objects.PanelWrapper _panelholder,int _index,String _path,boolean _show) throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
int _iconsize = 0;
_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img.setObject((android.widget.ImageView)(_panelholder.GetView(_index).getObject()));
_img.setVisible(_show);
if (_show) { 
_iconsize = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (18));
_img.setBitmap((android.graphics.Bitmap)(mostCurrent._commonhelper._loadsvgbitmap(_path,_iconsize,_iconsize).getObject()));
 };
return "";
}
public static String  _nz(String _value) throws Exception{
if (_value== null) { 
return "";};
return _value;
}
public static String  _ulv_itemclick(long _id,int _position,anywheresoftware.b4a.objects.PanelWrapper _panelholder) throws Exception{
// The item ID is the cursor row; viewentry receives both the UUID and the timeline cursor itself,
// so it reads the same rows.
mostCurrent._entrycursor.setPosition((int) (_id));
com.galletec.dayjournal.viewentry._entryuuid = mostCurrent._entrycursor.GetString("UUID");
com.galletec.dayjournal.viewentry._cursor = mostCurrent._entrycursor;
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(com.galletec.dayjournal.viewentry.getObject()));
return "";
}
public static boolean  _checkpasswordlock() throws Exception{
long _applostfocus = 0L;
anywheresoftware.b4a.objects.IME _ime = null;
// Only a stored password arms the lock; with none, _hasstoredpassword is cleared instead.
if (mostCurrent._djsettings._storedpassword.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
// Parsed as a double; the default "0" means no lost-focus time was stored, which skips the lock.
_applostfocus = (long) (Double.parseDouble(com.galletec.dayjournal.statemanager._getsetting(mostCurrent.activityBA,"AppLostFocus","0")));
if (_applostfocus>0) { 
// With focus lost at t and a 60-second timeout, any resume at t+60000 ms or later starts the lock
// screen.
if ((_applostfocus+mostCurrent._djsettings._timeoutseconds*1000L)<=anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
// The lock screen starts over this one; the method still returns True, so the resume goes on.
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(com.galletec.dayjournal.passwordlock.getObject()));
 };
 };
 }else {
mostCurrent._djsettings._hasstoredpassword = anywheresoftware.b4a.keywords.Common.False;
 };
// The soft keyboard is hidden on every resume, whether or not the lock started.
_ime = new anywheresoftware.b4a.objects.IME();
_ime.Initialize("IME");
_ime.HideKeyboard(mostCurrent.activityBA);
return anywheresoftware.b4a.keywords.Common.True;
}
public static String  _opendatabase() throws Exception{
String _dir = "";
_dir = anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DayJournal/database");
// The schema and the default category are created only when the file is missing; an existing file
// is opened with create False and used as it stands.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_dir,"dayjournal.db")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DayJournal/database");
_database.Initialize(_dir,"dayjournal.db",anywheresoftware.b4a.keywords.Common.True);
_database.ExecNonQuery("create table DJENTRY (UUID TEXT, DTM INTEGER, TIMEZONEOFFSET INTEGER, CONTENT TEXT, STARRED INTEGER, "+"LOC_ADMIN_AREA TEXT, LOC_COUNTRY TEXT, LOC_LOCALITY TEXT, LOC_PLACENAME TEXT, LOC_LATITUDE TEXT, LOC_LONGITUDE TEXT, LOC_DISPLAYNAME TEXT, "+"W_CELSIUS TEXT, W_FAHRENHEIT TEXT, W_DESCRIPTION TEXT, W_ICONNAME TEXT, W_WINDSPEEDMPH TEXT, W_WINDSPEEDKPH TEXT, W_DIRECTION TEXT, "+"W_CLOUDCOVER TEXT, W_HUMIDITY TEXT, W_PRECIPITATION TEXT, W_PRESSURE TEXT, SUN_RISE TEXT, SUN_SET TEXT, MOON_RISE TEXT, MOON_SET TEXT, "+"MOON_PHASE TEXT, CATID INTEGER, MOOD INTEGER, HASPHOTOS INTEGER, HASAUDIO INTEGER, LASTMODIFIED INTEGER)");
_database.ExecNonQuery("create table DJCATEGORY (CATID INTEGER, CATNAME TEXT, COLOR INTEGER)");
_database.ExecNonQuery("create table DJTAG (TAGID INTEGER, TAGNAME TEXT)");
_database.ExecNonQuery("create table DJTAGASSIGN (UUID TEXT, TAGID INTEGER)");
// Category 0 "No Category" is seeded in gray, so a new database has one category for the dialog to
// list.
_database.ExecNonQuery("insert into DJCATEGORY (CATID, CATNAME, COLOR) values(0, 'No Category', "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Colors.Gray)+")");
 }else {
_database.Initialize(_dir,"dayjournal.db",anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _showcount() throws Exception{
// the entries the timeline lists
mostCurrent._labelcount.setText(BA.ObjectToCharSequence(BA.NumberToString(mostCurrent._entrycursor.getRowCount())+" Entries"));
return "";
}
/**
 * Resets the process-wide state; the -1 IDs and index select All.
 */
public static String  _process_globals() throws Exception{
// A new handle that stays unopened until _opendatabase runs.
_database = new anywheresoftware.b4a.sql.SQL();
_filterdate = (long) (-1);
_filtercategoryid = (long) (-1);
_currentcategoryid = (long) (-1);
_currentcategoryindex = (int) (-1);
_currentcategoryname = "";
_currentfilter = "";
_timelinequery = "";
_darkmodeenabled = false;
_selectedindex = (int) (0);
_selectedmenutag = "";
_passwordok = false;
return "";
}
/**
 * Runs through "globals" on every creation, after the process globals, giving each new instance
 * its own wrappers.
 */
public static String  _globals() throws Exception{
mostCurrent._paneltoolbar = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._labelcount = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._analytics = new anywheresoftware.b4a.objects.AnalyticsTracker();
mostCurrent._djsettings = new com.galletec.dayjournal.djsettings();
mostCurrent._commonhelper = new com.galletec.dayjournal.clscommon();
mostCurrent._actionbarhelper = new com.galletec.dayjournal.clsmdactionbar();
mostCurrent._slidingmenu = new anywheresoftware.b4a.objects.SlidingMenuWrapper();
mostCurrent._slidemenutimer = new anywheresoftware.b4a.objects.Timer();
mostCurrent._navicontimer = new anywheresoftware.b4a.objects.Timer();
mostCurrent._actionmenu = new at.galdezo.b4a.ahaActionBar.ahamenu();
mostCurrent._ulv = new flm.b4a.ultimatelistview.UltimateListViewWrapper();
mostCurrent._entrycursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_currentmenutag = "";
return "";
}
    
    /**
     * Posted by onResume; it raises activity_resume only while the instance it holds is still the
     * current one, so a resume for an instance that has since paused or been replaced is dropped.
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
            BA.LogInfo("** Activity (main) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
        }
    }

/**
 * Whether the key subs exist is looked up on the first key event and cached.
 */
private Boolean onKeySubExist = null;
private Boolean onKeyUpSubExist = null;
@Override
public boolean onKeyDown(final int keyCode, final KeyEvent event) {
	if (onKeySubExist == null)
		onKeySubExist = processBA.subExists("activity_keypress");
	if (onKeySubExist) {
		// On API 18 and up, Back is consumed at once and handled on the next handler turn.
		if (keyCode == KeyEvent.KEYCODE_BACK &&
				android.os.Build.VERSION.SDK_INT >= 18) {
			HandleKeyDelayed hk = new HandleKeyDelayed();
			hk.kc = keyCode;
			BA.handler.post(hk);
			return true;
		}
		else {
			// Other keys are handled at once; a False answer passes them on to the platform.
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
	 * A null or True answer consumes the key; False on Back finishes the activity, and False on
	 * other keys leaves them to the platform. With the drawer open, _activity_keypress answers
	 * True; closed, False, so Back finishes.
	 */
	public boolean runDirectly(int keyCode) {
		Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
public boolean onKeyUp(int keyCode, KeyEvent event) {
	// Cached on the first key-up, like the key-down lookup.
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
    this.setIntent(intent);
}
@Override 
public void onPause() {
	super.onPause();
	// A pause before the first layout finished has no _activity and raises nothing.
	if (_activity == null)
        return;
	anywheresoftware.b4a.Msgbox.dismiss(true);
    BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
    // activity_pause receives isFinishing as its UserClosed argument.
    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
    processBA.setActivityPaused(true);
    // Clearing mostCurrent stops queued ResumeMessage and WaitForLayout runs; an instance that is
    // not finishing is kept as previousOne so a new onCreate can finish it.
    mostCurrent = null;
    if (!activityBA.activity.isFinishing()) {
    	previousOne = new WeakReference<Activity>(this);
    }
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
    if (activityBA != null) { //null until the first layout has run
    	ResumeMessage rm = new ResumeMessage(mostCurrent);
    	BA.handler.post(rm);
    }
}
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	processBA.onActivityResult(requestCode, resultCode, data);
}
private static class WaitForLayout implements Runnable {
	public void run() {
		// Stops when the layout already ran or no instance is current.
		if (afterFirstLayout)
			return;
		if (mostCurrent == null)
			return;
        
		// A width of 0 means no layout pass yet, so it retries in 5 ms.
		if (mostCurrent.layout.getWidth() == 0) {
            BA.handler.postDelayed(this, 5);
            return;
        }
		// The layout's params are pinned to the measured size.
		mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
		mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
		afterFirstLayout = true;
		mostCurrent.afterFirstLayout();
	}
}
private void afterFirstLayout() {
    // An instance replaced while waiting for layout does nothing.
    if (this != mostCurrent)
		return;
    activityBA = new BA(this, layout, processBA, "com.galletec.dayjournal", "com.galletec.dayjournal.main");
    processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
    // View IDs restart at 0 for this activity's views.
    ViewWrapper.lastId = 0;
    _activity = new ActivityWrapper(activityBA, "activity");
    anywheresoftware.b4a.Msgbox.isDismissing = false;
    if (BA.isShellModeRuntimeCheck(processBA)) {
		if (isFirst)
			processBA.raiseEvent2(null, true, "SHELL", false);
		processBA.raiseEvent2(null, true, "CREATE", true, "com.galletec.dayjournal.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
		_activity.reinitializeForShell(activityBA, "activity");
    }
    // Order matters: process globals once, then instance globals, then activity_create, then
    // activity_resume.
    initializeProcessGlobals();		
    initializeGlobals();
    
    BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
    processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
	isFirst = false;
	// If this instance stopped being current during activity_create, resume is not raised here.
	if (this != mostCurrent)
		return;
    processBA.setActivityPaused(false);
    BA.LogInfo("** Activity (main) Resume **");
    processBA.raiseEvent(null, "activity_resume");
    // invalidateOptionsMenu is called by reflection, and only on API 11 and up.
    if (android.os.Build.VERSION.SDK_INT >= 11) {
		try {
			Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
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
@Override
 public boolean onCreateOptionsMenu(android.view.Menu menu) {
	super.onCreateOptionsMenu(menu);
	// Returning false when no items were added shows no options menu.
	if (menuItems == null)
		return false;
	for (B4AMenuItem bmi : menuItems) {
		android.view.MenuItem mi = menu.add(bmi.title);
		if (bmi.drawable != null)
			mi.setIcon(bmi.drawable);
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
                if (bmi.addToBar) {
				// 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, called by reflection for items marked
				// addToBar.
				android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The listener lowercases the event name with BA.cul.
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
		// Raises "<eventName>_click" with the item's title as sender, and always reports the click
		// as handled.
		processBA.raiseEvent(item.getTitle(), eventName + "_click");
		return true;
	}
}
public static Class<?> getObject() {
	return main.class;
}
}
