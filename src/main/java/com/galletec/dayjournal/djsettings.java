/*
 * Loads user preferences from _statemanager into public fields and turns stored codes into
 * concrete values such as map zoom levels, image widths, date-time patterns and theme colors.
 * _initialize must run first: it calls innerInitialize, which builds the BA and raises
 * class_globals so that _class_globals resets the fields and creates the typeface wrappers, and
 * then it calls _loadsettings to fill them. _loadsettings also reads an encrypted password from a
 * file in the internal directory, and checks a second encrypted file against a hash from
 * clscommon. _getcurrentsettings returns a Map of stored values that shares many keys and defaults
 * with _loadsettings, and _parsehexcolor converts the theme hex strings to colors.
 */
package com.galletec.dayjournal;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Holds every setting as a public field that other modules read directly, so a field's value is
 * whatever the last _loadsettings call left there.
 */
public class djsettings extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	/**
	 * Static, so the sub table is shared by every instance: the first innerInitialize fills it by
	 * reflection through loadHtSubs, and later instances reuse it.
	 */
	private static HashMap<String, Method> htSubs;
	public Common __c = null;
	public String _temperatureunit = "";
	public String _windunit = "";
	public int _maximagewidth = 0;
	public int _mapzoom = 0;
	public String _timeformat = "";
	public String _datetimeformat = "";
	public String _dateformat = "";
	public String _timeonlyformat = "";
	public String _dateonlyformat = "";
	public int _firstdayofweek = 0;
	public int _minlocationdistance = 0;
	public int _maxlocationdistance = 0;
	public String _locationmethod = "";
	public int _colorprimaryblue = 0;
	public String _accentthemename = "";
	public String _themename = "";
	public int _primarycolor = 0;
	public int _primarydarkcolor = 0;
	public int _accentcolor = 0;
	public int _colorbackground = 0;
	public int _colordark = 0;
	public int _colormuted = 0;
	public int _colordivider = 0;
	public int _colorsurface = 0;
	public int _colorwhite = 0;
	public int _colortext = 0;
	public int _colorborder = 0;
	public int _coloralert = 0;
	public int _headertextsize = 0;
	public int _captiontextsize = 0;
	public int _bodytextsize = 0;
	public int _viewtextsize = 0;
	public int _titletextsize = 0;
	public int _subtitletextsize = 0;
	public int _smalltextsize = 0;
	public int _buttontextsize = 0;
	public int _iconsize = 0;
	public float _timelinelinespacing = 0.0F;
	public float _viewlinespacing = 0.0F;
	public TypefaceWrapper _typefaceregular = null;
	public TypefaceWrapper _typefacemedium = null;
	public TypefaceWrapper _typefacebold = null;
	public String _emailaddress = "";
	public String _sortorder = "";
	public String _storedpassword = "";
	public boolean _hasstoredpassword = false;
	public boolean _passwordfilematches = false;
	public boolean _rated = false;
	public boolean _debugactive = false;
	public int _audioduration = 0;
	public int _audioquality = 0;
	public int _moodiconpack = 0;
	public int _timeoutseconds = 0;
	public int _idletimeoutseconds = 0;
	public int _clickdelay = 0;
	public int[] _moodvalues = null;
	public String[] _moodnames = null;
	public boolean _allowlandscape = false;
	public boolean _autorotate = false;
	public int _cameraapp = 0;
	public boolean _autotagging = false;
	public int _thumbnailsize = 0;
	public int _tilesize = 0;
	public int _spareint = 0;
	public String _lastbackedup = "";
	public String _passwordreminderquestion = "";
	public String _passwordreminderanswer = "";
	public boolean _showlocationweather = false;
	public float _headerheight = 0.0F;
	public float _rowheight = 0.0F;
	public int _maxheight = 0;
	public boolean _dropboxlinked = false;
	public String _dropboxkey = "";
	public String _dropboxsecret = "";
	public String _appname = "";
	public int _iconsmall = 0;
	public int _iconmedium = 0;
	public int _iconlarge = 0;
	public String _homelatitude = "";
	public String _homelongitude = "";
	public String _homedisplayname = "";
	public String _homeadminarea = "";
	public String _homecountry = "";
	public String _homelocality = "";
	public String _homeplacename = "";
	public main _mainactivity = null;
	public photoview _photoviewactivity = null;
	public viewentry _viewentryactivity = null;
	public recordaudio _recordaudioactivity = null;
	public settings _settingsactivity = null;
	public calendarview _calendarviewactivity = null;
	public help _helpactivity = null;
	public importxml _importxmlactivity = null;
	public servicekeepalive _keepaliveservice = null;
	public journalentry _journalentryactivity = null;
	public serviceremind _remindservice = null;
	public backup _backupactivity = null;
	public passwordlock _passwordlockactivity = null;
	public statistics _statisticsactivity = null;
	public export _exportactivity = null;
	public weatherinfo _weatherinfoactivity = null;
	public locationgooglemaps _locationmapsactivity = null;
	public categories _categoriesactivity = null;
	public editmoods _editmoodsactivity = null;
	public info _infoactivity = null;
	public restore _restoreactivity = null;
	public tags _tagsactivity = null;
	public statemanager _statemanager = null;
	public camera _cameraactivity = null;
	public servicettly _ttlyservice = null;
	public locationinfo _locationinfo = null;
	public extedit _exteditactivity = null;
	public dateutils _dateutils = null;
	public widget_actions_4x1 _widget_actions_4x1 = null;
	public charts _chartsactivity = null;

/**
 * Builds the BA only once per instance. In shell mode it raises CREATE and returns early, which
 * skips class_globals. Otherwise it raises class_globals on every call, resetting the fields
 * through _class_globals.
 */
private void innerInitialize(BA _ba) throws Exception{
if (this.ba == null) {
	this.ba = new BA(_ba, this, htSubs, "com.galletec.dayjournal.djsettings");
	if (htSubs == null) {
		this.ba.loadHtSubs(getClass());
		htSubs = this.ba.htSubs;
	}
	if (BA.isShellModeRuntimeCheck(this.ba)) {
		this.ba.raiseEvent2(null, true, "CREATE", true, "com.galletec.dayjournal.djsettings", this.ba);
		return;
	}
}
this.ba.raiseEvent2(null, true, "class_globals", false);
}
/**
 * Resets every field to its default. The typeface wrappers must be created here because
 * _loadsettings calls setObject on them and would fail on null. The mood arrays start with zero
 * length until _loadsettings replaces them.
 */
public String _class_globals() throws Exception{
_temperatureunit = "";
_windunit = "";
_maximagewidth = 0;
_mapzoom = 0;
_timeformat = "";
_datetimeformat = "";
_dateformat = "";
_timeonlyformat = "";
_dateonlyformat = "";
_firstdayofweek = 0;
_minlocationdistance = 0;
_maxlocationdistance = 0;
_locationmethod = "";
_colorprimaryblue = 0;
_accentthemename = "";
_themename = "";
_primarycolor = 0;
_primarydarkcolor = 0;
_accentcolor = 0;
_colorbackground = 0;
_colordark = 0;
_colormuted = 0;
_colordivider = 0;
_colorsurface = 0;
_colorwhite = 0;
_colortext = 0;
_colorborder = 0;
_coloralert = 0;
_headertextsize = 0;
_captiontextsize = 0;
_bodytextsize = 0;
_viewtextsize = 0;
_titletextsize = 0;
_subtitletextsize = 0;
_smalltextsize = 0;
_buttontextsize = 0;
_iconsize = 0;
_timelinelinespacing = 0f;
_viewlinespacing = 0f;
_typefaceregular = new TypefaceWrapper();
_typefacemedium = new TypefaceWrapper();
_typefacebold = new TypefaceWrapper();
_emailaddress = "";
_sortorder = "";
_storedpassword = "";
_hasstoredpassword = false;
_passwordfilematches = false;
_rated = false;
_debugactive = false;
_audioduration = 0;
_audioquality = 0;
_moodiconpack = 0;
_timeoutseconds = 0;
_idletimeoutseconds = 0;
_clickdelay = 0;
// Zero-length arrays, so the Arrays.fill on the next line has nothing to fill.
_moodvalues = new int[(int) (0)];
_moodnames = new String[(int) (0)];
Arrays.fill(_moodnames,"");
_allowlandscape = false;
_autorotate = false;
_cameraapp = 0;
_autotagging = false;
_thumbnailsize = 0;
_tilesize = 0;
_spareint = 0;
_lastbackedup = "";
_passwordreminderquestion = "";
_passwordreminderanswer = "";
_showlocationweather = false;
// Each term is converted from dip to pixels separately, so rounding applies per term: at a density
// of 1.5, 80, 36 and 16 dip give 120 + 54 + 24 = 198 pixels (132 dip).
_headerheight = __c.DipToCurrent((int) (80))+__c.DipToCurrent((int) (36))+__c.DipToCurrent((int) (16));
// 80 + 21 = 101 dip; at a density of 2 this is 160 + 42 = 202 pixels.
_rowheight = __c.DipToCurrent((int) (80))+__c.DipToCurrent((int) (21));
// Unlike the heights above, this is a plain number and is not scaled by density.
_maxheight = (int) (200);
_dropboxlinked = __c.False;
_dropboxkey = "YOUR_APP_KEY";
_dropboxsecret = "YOUR_APP_SECRET";
_appname = "";
// The three icon sizes are scaled to pixels for the current density, as 24, 30 and 32 dip.
_iconsmall = __c.DipToCurrent((int) (24));
_iconmedium = __c.DipToCurrent((int) (30));
_iconlarge = __c.DipToCurrent((int) (32));
_homelatitude = "";
_homelongitude = "";
_homedisplayname = "";
_homeadminarea = "";
_homecountry = "";
_homelocality = "";
_homeplacename = "";
return "";
}
/**
 * Each entry holds the currently stored value, and the literal is used only when
 * the key is unset. The ToolbarColor default is the decimal string of an ARGB int. RGB(56,56,56)
 * is 0xFF383838, which is -13092808 as a signed int. The MOODnn keys must match the ones
 * _loadsettings reads for _moodnames.
 */
public Map  _getcurrentsettings() throws Exception{
Map _defaultsettings = null;
// The Map must be initialized before the first Put.
_defaultsettings = new Map();
_defaultsettings.Initialize();
// Each Put stores the saved value for its key, or the literal default when the key has never been
// set, so the Map always has one entry per key listed here.
_defaultsettings.Put((Object)("Temperature"),(Object)(_statemanager._getsetting(getActivityBA(),"Temperature","C")));
_defaultsettings.Put((Object)("Wind"),(Object)(_statemanager._getsetting(getActivityBA(),"Wind","M")));
_defaultsettings.Put((Object)("MapZoom"),(Object)(_statemanager._getsetting(getActivityBA(),"MapZoom","1")));
_defaultsettings.Put((Object)("TimeFormat"),(Object)(_statemanager._getsetting(getActivityBA(),"TimeFormat","24")));
_defaultsettings.Put((Object)("DateFormat"),(Object)(_statemanager._getsetting(getActivityBA(),"DateFormat","DDMM")));
_defaultsettings.Put((Object)("StartOfWeek"),(Object)(_statemanager._getsetting(getActivityBA(),"StartOfWeek","2")));
_defaultsettings.Put((Object)("LocMethod"),(Object)(_statemanager._getsetting(getActivityBA(),"LocMethod","GPSPREFERRED")));
_defaultsettings.Put((Object)("ToolbarColor"),(Object)(_statemanager._getsetting(getActivityBA(),"ToolbarColor",BA.NumberToString(__c.Colors.RGB((int) (56),(int) (56),(int) (56))))));
_defaultsettings.Put((Object)("TimelineTextSize"),(Object)(_statemanager._getsetting(getActivityBA(),"TimelineTextSize","1")));
_defaultsettings.Put((Object)("ViewTextSize"),(Object)(_statemanager._getsetting(getActivityBA(),"ViewTextSize","1")));
_defaultsettings.Put((Object)("Email"),(Object)(_statemanager._getsetting(getActivityBA(),"Email","")));
_defaultsettings.Put((Object)("SortOrder"),(Object)(_statemanager._getsetting(getActivityBA(),"SortOrder","DESC")));
_defaultsettings.Put((Object)("AudioDuration"),(Object)(_statemanager._getsetting(getActivityBA(),"AudioDuration","10")));
_defaultsettings.Put((Object)("AudioQuality"),(Object)(_statemanager._getsetting(getActivityBA(),"AudioQuality","44100")));
_defaultsettings.Put((Object)("MoodIconPack"),(Object)(_statemanager._getsetting(getActivityBA(),"MoodIconPack","0")));
_defaultsettings.Put((Object)("TimeoutSeconds"),(Object)(_statemanager._getsetting(getActivityBA(),"TimeoutSeconds","10")));
_defaultsettings.Put((Object)("AllowLandscape"),(Object)(_statemanager._getsetting(getActivityBA(),"AllowLandscape","Y")));
_defaultsettings.Put((Object)("AutoTagging"),(Object)(_statemanager._getsetting(getActivityBA(),"AutoTagging","N")));
_defaultsettings.Put((Object)("MOOD60"),(Object)(_statemanager._getsetting(getActivityBA(),"MOOD60","Happy")));
_defaultsettings.Put((Object)("MOOD55"),(Object)(_statemanager._getsetting(getActivityBA(),"MOOD55","Love")));
_defaultsettings.Put((Object)("MOOD50"),(Object)(_statemanager._getsetting(getActivityBA(),"MOOD50","Cheerful")));
_defaultsettings.Put((Object)("MOOD48"),(Object)(_statemanager._getsetting(getActivityBA(),"MOOD48","Wink")));
_defaultsettings.Put((Object)("MOOD47"),(Object)(_statemanager._getsetting(getActivityBA(),"MOOD47","Cheeky")));
_defaultsettings.Put((Object)("MOOD45"),(Object)(_statemanager._getsetting(getActivityBA(),"MOOD45","Suprised")));
_defaultsettings.Put((Object)("MOOD40"),(Object)(_statemanager._getsetting(getActivityBA(),"MOOD40","OK")));
_defaultsettings.Put((Object)("MOOD35"),(Object)(_statemanager._getsetting(getActivityBA(),"MOOD35","Sick")));
_defaultsettings.Put((Object)("MOOD30"),(Object)(_statemanager._getsetting(getActivityBA(),"MOOD30","Sad")));
_defaultsettings.Put((Object)("MOOD20"),(Object)(_statemanager._getsetting(getActivityBA(),"MOOD20","Upset")));
_defaultsettings.Put((Object)("MOOD15"),(Object)(_statemanager._getsetting(getActivityBA(),"MOOD15","Cross")));
_defaultsettings.Put((Object)("MOOD10"),(Object)(_statemanager._getsetting(getActivityBA(),"MOOD10","Angry")));
// The map is a new object on every call, so the caller can change it without touching the stored
// settings.
return _defaultsettings;
}
// Turns a "#rrggbb" string into a color value
public double  _parsehexcolor(String _hex) throws Exception{
// The local variable named _gr holds the green component.
int _r = 0;
int _gr = 0;
int _b = 0;
ByteConverter _bc = null;
_bc = new ByteConverter();
// skip the leading '#'
_hex = _hex.substring((int) (1));
// Two hex digits per channel: "#f44336" becomes "f44336", giving r = 0xf4 = 244, g = 0x43 = 67 and
// b = 0x36 = 54, which is the same color as _coloralert. The input needs at least seven characters
// or substring throws, and the first character is dropped whatever it is.
_r = (int) (__c.Bit.ParseInt(_hex.substring((int) (0),(int) (2)),(int) (16)));
_gr = (int) (__c.Bit.ParseInt(_hex.substring((int) (2),(int) (4)),(int) (16)));
_b = (int) (__c.Bit.ParseInt(_hex.substring((int) (4),(int) (6)),(int) (16)));
// Colors.RGB returns an opaque color int. It is widened to double here, and callers cast it back
// to int without loss.
return __c.Colors.RGB(_r,_gr,_b);
}
public String  _initialize(BA _ba) throws Exception{
// Must come before _loadsettings, which needs the BA for getActivityBA and the typeface wrappers
// created by _class_globals.
innerInitialize(_ba);
_loadsettings();
return "";
}
/**
 * Can be called again after settings change. Each call overwrites the fields, but a switch with no
 * matching value leaves its field as it was.
 */
public String  _loadsettings() throws Exception{
clscommon _cm = null;
RandomAccessFile _raf = null;
RandomAccessFile _pwd = null;
String _passwordhash = "";
// Used only later, to get the password hash compared against the second encrypted file.
_cm = new clscommon();
_cm._initialize(ba);
_temperatureunit = _statemanager._getsetting(getActivityBA(),"Temperature","C");
_windunit = _statemanager._getsetting(getActivityBA(),"Wind","M");
// switchObjectToInt returns the position of the matching string: stored "2" gives index 2 and a
// zoom of 17. An unknown value matches no case and leaves _mapzoom unchanged, which is 0 after
// _class_globals.
switch (BA.switchObjectToInt(_statemanager._getsetting(getActivityBA(),"MapZoom","1"),"0","1","2","3")) {
case 0: {
_mapzoom = (int) (10);
 break; }
case 1: {
_mapzoom = (int) (15);
 break; }
case 2: {
_mapzoom = (int) (17);
 break; }
case 3: {
_mapzoom = (int) (19);
 break; }
}
;
// Codes S, M, L and X map to widths of 600, 1000, 1500 and 2000. The default M gives 1000.
switch (BA.switchObjectToInt(_statemanager._getsetting(getActivityBA(),"MaxImageWidth","M"),"S","M","L","X")) {
case 0: {
_maximagewidth = (int) (600);
 break; }
case 1: {
_maximagewidth = (int) (1000);
 break; }
case 2: {
_maximagewidth = (int) (1500);
 break; }
case 3: {
_maximagewidth = (int) (2000);
 break; }
}
;
_timeformat = _statemanager._getsetting(getActivityBA(),"TimeFormat","24");
// Only the exact string "24" selects HH:mm patterns, and any other TimeFormat value falls to the
// 12-hour "h:mm a" branch. The four DateFormat tests are separate reads of the setting. At most
// one can match, and an unknown code leaves the three date patterns unchanged (empty after
// _class_globals).
if ((_timeformat).equals("24")) { 
if ((_statemanager._getsetting(getActivityBA(),"DateFormat","DDMM")).equals("DDMM")) { 
_datetimeformat = "dd/MM/yyyy, HH:mm";
_dateformat = "dd/MM";
_dateonlyformat = "dd/MM/yyyy";
 };
if ((_statemanager._getsetting(getActivityBA(),"DateFormat","DDMM")).equals("MMDD")) { 
_datetimeformat = "MM/dd/yyyy, HH:mm";
_dateformat = "MM/dd";
_dateonlyformat = "MM/dd/yyyy";
 };
if ((_statemanager._getsetting(getActivityBA(),"DateFormat","DDMM")).equals("DD.MM")) { 
_datetimeformat = "dd.MM.yyyy, HH:mm";
_dateformat = "dd.MM";
_dateonlyformat = "dd.MM.yyyy";
 };
if ((_statemanager._getsetting(getActivityBA(),"DateFormat","DDMM")).equals("DD-MMMM")) { 
_datetimeformat = "dd-MMMM-yyyy, HH:mm";
_dateformat = "dd-MMMM";
_dateonlyformat = "dd-MMMM-yyyy";
 };
// The time-only pattern is set whatever DateFormat holds, unlike the three date patterns above.
_timeonlyformat = "HH:mm";
 }else {
if ((_statemanager._getsetting(getActivityBA(),"DateFormat","DDMM")).equals("DDMM")) { 
_datetimeformat = "dd/MM/yyyy, h:mm a";
_dateformat = "dd/MM";
_dateonlyformat = "dd/MM/yyyy";
 };
if ((_statemanager._getsetting(getActivityBA(),"DateFormat","DDMM")).equals("MMDD")) { 
_datetimeformat = "MM/dd/yyyy, h:mm a";
_dateformat = "MM/dd";
_dateonlyformat = "MM/dd/yyyy";
 };
if ((_statemanager._getsetting(getActivityBA(),"DateFormat","DDMM")).equals("DD.MM")) { 
_datetimeformat = "dd.MM.yyyy, h:mm a";
_dateformat = "dd.MM";
_dateonlyformat = "dd.MM.yyyy";
 };
if ((_statemanager._getsetting(getActivityBA(),"DateFormat","DDMM")).equals("DD-MMMM")) { 
_datetimeformat = "dd-MMMM-yyyy, h:mm a";
_dateformat = "dd-MMMM";
_dateonlyformat = "dd-MMMM-yyyy";
 };
_timeonlyformat = "h:mm a";
 };
// Only "1" and "2" are accepted, so any other stored value leaves _firstdayofweek unchanged.
switch (BA.switchObjectToInt(_statemanager._getsetting(getActivityBA(),"StartOfWeek","2"),"1","2")) {
case 0: {
_firstdayofweek = (int) (1);
 break; }
case 1: {
_firstdayofweek = (int) (2);
 break; }
}
;
// Fixed bounds, not user settings.
_minlocationdistance = (int) (10);
_maxlocationdistance = (int) (999999);
_locationmethod = _statemanager._getsetting(getActivityBA(),"LocMethod","GPSPREFERRED");
// The neutral palette is fixed and does not follow the chosen theme. Only _primarycolor,
// _primarydarkcolor and _accentcolor vary.
_colorbackground = __c.Colors.RGB((int) (235),(int) (235),(int) (235));
_colordark = __c.Colors.RGB((int) (56),(int) (56),(int) (56));
_colormuted = __c.Colors.RGB((int) (136),(int) (136),(int) (136));
_colordivider = __c.Colors.RGB((int) (226),(int) (226),(int) (226));
_colorsurface = __c.Colors.RGB((int) (245),(int) (245),(int) (245));
_colorwhite = __c.Colors.White;
// Text color is also white, the same as _colorwhite.
_colortext = __c.Colors.White;
_colorborder = __c.Colors.RGB((int) (202),(int) (202),(int) (202));
_coloralert = __c.Colors.RGB((int) (244),(int) (67),(int) (54));
_colorprimaryblue = __c.Colors.RGB((int) (50),(int) (134),(int) (183));
_themename = _statemanager._getsetting(getActivityBA(),"Theme","BLUE");
_accentthemename = _statemanager._getsetting(getActivityBA(),"AccentTheme","PINK");
// The index into these 19 names selects a pair of primary and darker shades. The default BLUE is
// index 5, giving #2196f3, which is RGB(33,150,243). A name not in the list leaves both colors
// unchanged.
switch (BA.switchObjectToInt(_themename,"RED","PINK","PURPLE","DEEPPURPLE","INDIGO","BLUE","LIGHTBLUE","CYAN","TEAL","GREEN","LIGHTGREEN","LIME","YELLOW","AMBER","ORANGE","DEEPORANGE","BROWN","GREY","BLUEGREY")) {
case 0: {
_primarycolor = (int) (_parsehexcolor("#f44336"));
_primarydarkcolor = (int) (_parsehexcolor("#d32f2f"));
 break; }
case 1: {
_primarycolor = (int) (_parsehexcolor("#e91e63"));
_primarydarkcolor = (int) (_parsehexcolor("#c2185b"));
 break; }
case 2: {
_primarycolor = (int) (_parsehexcolor("#9c27b0"));
_primarydarkcolor = (int) (_parsehexcolor("#7b1fa2"));
 break; }
case 3: {
_primarycolor = (int) (_parsehexcolor("#673ab7"));
_primarydarkcolor = (int) (_parsehexcolor("#512da8"));
 break; }
case 4: {
_primarycolor = (int) (_parsehexcolor("#3f51b5"));
_primarydarkcolor = (int) (_parsehexcolor("#303f9f"));
 break; }
case 5: {
_primarycolor = (int) (_parsehexcolor("#2196f3"));
_primarydarkcolor = (int) (_parsehexcolor("#1976d2"));
 break; }
case 6: {
_primarycolor = (int) (_parsehexcolor("#03a9f4"));
_primarydarkcolor = (int) (_parsehexcolor("#0288d1"));
 break; }
case 7: {
_primarycolor = (int) (_parsehexcolor("#00bcd4"));
_primarydarkcolor = (int) (_parsehexcolor("#0097a7"));
 break; }
case 8: {
_primarycolor = (int) (_parsehexcolor("#009688"));
_primarydarkcolor = (int) (_parsehexcolor("#00796b"));
 break; }
case 9: {
_primarycolor = (int) (_parsehexcolor("#4caf50"));
_primarydarkcolor = (int) (_parsehexcolor("#388e3c"));
 break; }
case 10: {
_primarycolor = (int) (_parsehexcolor("#8bc34a"));
_primarydarkcolor = (int) (_parsehexcolor("#689f38"));
 break; }
case 11: {
_primarycolor = (int) (_parsehexcolor("#cddc39"));
_primarydarkcolor = (int) (_parsehexcolor("#afb42b"));
 break; }
case 12: {
_primarycolor = (int) (_parsehexcolor("#ffeb3b"));
_primarydarkcolor = (int) (_parsehexcolor("#fbc02d"));
 break; }
case 13: {
_primarycolor = (int) (_parsehexcolor("#ffc107"));
_primarydarkcolor = (int) (_parsehexcolor("#ffa000"));
 break; }
case 14: {
_primarycolor = (int) (_parsehexcolor("#ff9800"));
_primarydarkcolor = (int) (_parsehexcolor("#f57c00"));
 break; }
case 15: {
_primarycolor = (int) (_parsehexcolor("#ff5722"));
_primarydarkcolor = (int) (_parsehexcolor("#e64a19"));
 break; }
case 16: {
_primarycolor = (int) (_parsehexcolor("#795548"));
_primarydarkcolor = (int) (_parsehexcolor("#5d4037"));
 break; }
case 17: {
_primarycolor = (int) (_parsehexcolor("#9e9e9e"));
_primarydarkcolor = (int) (_parsehexcolor("#616161"));
 break; }
case 18: {
_primarycolor = (int) (_parsehexcolor("#607d8b"));
_primarydarkcolor = (int) (_parsehexcolor("#455a64"));
 break; }
}
;
// Uses the same 19 names as the primary theme. The default PINK gives #ff4081. The BROWN, GREY and
// BLUEGREY cases reuse the darker shades from the primary table.
switch (BA.switchObjectToInt(_accentthemename,"RED","PINK","PURPLE","DEEPPURPLE","INDIGO","BLUE","LIGHTBLUE","CYAN","TEAL","GREEN","LIGHTGREEN","LIME","YELLOW","AMBER","ORANGE","DEEPORANGE","BROWN","GREY","BLUEGREY")) {
case 0: {
_accentcolor = (int) (_parsehexcolor("#ff5252"));
 break; }
case 1: {
_accentcolor = (int) (_parsehexcolor("#ff4081"));
 break; }
case 2: {
_accentcolor = (int) (_parsehexcolor("#e040fb"));
 break; }
case 3: {
_accentcolor = (int) (_parsehexcolor("#7c4dff"));
 break; }
case 4: {
_accentcolor = (int) (_parsehexcolor("#536dfe"));
 break; }
case 5: {
_accentcolor = (int) (_parsehexcolor("#448aff"));
 break; }
case 6: {
_accentcolor = (int) (_parsehexcolor("#40c4ff"));
 break; }
case 7: {
_accentcolor = (int) (_parsehexcolor("#18ffff"));
 break; }
case 8: {
_accentcolor = (int) (_parsehexcolor("#64ffda"));
 break; }
case 9: {
_accentcolor = (int) (_parsehexcolor("#69f0ae"));
 break; }
case 10: {
_accentcolor = (int) (_parsehexcolor("#b2ff59"));
 break; }
case 11: {
_accentcolor = (int) (_parsehexcolor("#eeff41"));
 break; }
case 12: {
_accentcolor = (int) (_parsehexcolor("#ffff00"));
 break; }
case 13: {
_accentcolor = (int) (_parsehexcolor("#ffd740"));
 break; }
case 14: {
_accentcolor = (int) (_parsehexcolor("#ffab40"));
 break; }
case 15: {
_accentcolor = (int) (_parsehexcolor("#ff6e40"));
 break; }
case 16: {
_accentcolor = (int) (_parsehexcolor("#5d4037"));
 break; }
case 17: {
_accentcolor = (int) (_parsehexcolor("#616161"));
 break; }
case 18: {
_accentcolor = (int) (_parsehexcolor("#455a64"));
 break; }
}
;
// Loads fonts from the app assets into the wrappers. A missing asset throws and is not caught
// here, so _loadsettings stops before the later fields are set.
_typefaceregular.setObject(__c.Typeface.LoadFromAssets("robotoreg.ttf"));
_typefacemedium.setObject(__c.Typeface.LoadFromAssets("robotomed.ttf"));
_typefacebold.setObject(__c.Typeface.LoadFromAssets("robotobold.ttf"));
// These text sizes are fixed. Only _viewtextsize below comes from a setting.
_headertextsize = (int) (14);
_captiontextsize = (int) (12);
_bodytextsize = (int) (13);
_titletextsize = (int) (24);
_subtitletextsize = (int) (20);
_smalltextsize = (int) (14);
_buttontextsize = (int) (14);
_iconsize = (int) (40);
// Codes "0" to "4" map to sizes 14 to 22 in steps of 2. The default "1" gives 16.
switch (BA.switchObjectToInt(_statemanager._getsetting(getActivityBA(),"ViewTextSize","1"),"0","1","2","3","4")) {
case 0: {
_viewtextsize = (int) (14);
 break; }
case 1: {
_viewtextsize = (int) (16);
 break; }
case 2: {
_viewtextsize = (int) (18);
 break; }
case 3: {
_viewtextsize = (int) (20);
 break; }
case 4: {
_viewtextsize = (int) (22);
 break; }
}
;
// A multiplier on line height, not a pixel value.
_timelinelinespacing = (float) (1.2);
_viewlinespacing = (float) (1.2);
_emailaddress = _statemanager._getsetting(getActivityBA(),"Email","");
_sortorder = _statemanager._getsetting(getActivityBA(),"SortOrder","DESC");
// Stored strings are parsed as doubles and truncated, so "10.7" becomes 10. A non-numeric value
// throws NumberFormatException, which is not caught and ends the load.
_audioduration = (int) (Double.parseDouble(_statemanager._getsetting(getActivityBA(),"AudioDuration","10")));
_audioquality = (int) (Double.parseDouble(_statemanager._getsetting(getActivityBA(),"AudioQuality","44100")));
_moodiconpack = (int) (Double.parseDouble(_statemanager._getsetting(getActivityBA(),"MoodIconPack","0")));
_timeoutseconds = (int) (Double.parseDouble(_statemanager._getsetting(getActivityBA(),"TimeoutSeconds","10")));
// Fixed, not read from the settings, unlike _timeoutseconds above.
_idletimeoutseconds = (int) (60);
// Delay in ms between a tap and its action, so the 100 ms ripple can finish first.
_clickdelay = (int) (100);
// Only the exact string "Y" gives true, so "y" or "Yes" count as false.
_allowlandscape = ((_statemanager._getsetting(getActivityBA(),"AllowLandscape","Y")).equals("Y") ? __c.True : __c.False);
// importxml imports photos (scaled, turned upright by their EXIF orientation) only when "Y".
_autorotate = ((_statemanager._getsetting(getActivityBA(),"AutoRotate","Y")).equals("Y") ? __c.True : __c.False);
_cameraapp = (int) (Double.parseDouble(_statemanager._getsetting(getActivityBA(),"CameraApp","0")));
_autotagging = ((_statemanager._getsetting(getActivityBA(),"AutoTagging","N")).equals("Y") ? __c.True : __c.False);
// The opposite test to the Y/N flags: every value except "0" counts as true.
_showlocationweather = ((_statemanager._getsetting(getActivityBA(),"ShowLocationWeather","0")).equals("0") ? __c.False : __c.True);
// Both sizes are converted from dip to pixels.
_thumbnailsize = (int) (__c.DipToCurrent((int) (80)));
_tilesize = (int) (__c.DipToCurrent((int) (50)));
// shrink the tiles when five of them do not fit across the screen
if (((_tilesize+__c.DipToCurrent((int) (5)))*5>__c.PerXToCurrent((float) (100),getActivityBA()))) { 
// Each tile reserves a 5 dip gap. At a density of 2, a tile is 100 pixels and (100 + 10) * 5 = 550
// exceeds a 480-pixel width, so the new size is (480 - 5 * 10) / 5 = 86 pixels.
_tilesize = (int) (((__c.PerXToCurrent((float) (100),getActivityBA())-(5)*__c.DipToCurrent((int) (5)))/(double)5));};
// Holds "Never" until a backup date has been stored.
_lastbackedup = _statemanager._getsetting(getActivityBA(),"LastBackedUp","Never");
// The key contains a space and must be written exactly this way wherever it is saved. Any value
// other than "0" counts as linked.
_dropboxlinked = ((_statemanager._getsetting(getActivityBA(),"Dropbox Linked","0")).equals("0") ? __c.False : __c.True);
// The home-location fields stay empty strings when no home location has been saved.
_homelatitude = _statemanager._getsetting(getActivityBA(),"HomeLocLatitude","");
_homelongitude = _statemanager._getsetting(getActivityBA(),"HomeLocLongitude","");
_homedisplayname = _statemanager._getsetting(getActivityBA(),"HomeLocDisplayName","");
_homeadminarea = _statemanager._getsetting(getActivityBA(),"HomeLocAdminArea","");
_homecountry = _statemanager._getsetting(getActivityBA(),"HomeLocCountry","");
_homelocality = _statemanager._getsetting(getActivityBA(),"HomeLocLocality","");
_homeplacename = _statemanager._getsetting(getActivityBA(),"HomeLocPlaceName","");
// _moodvalues and _moodnames are parallel arrays. The name at index i belongs to the value at
// index i, and index 0 is "None" with value 0. Adding a mood needs an entry in both arrays, in the
// same position, plus its MOODnn key in _getcurrentsettings.
_moodvalues = new int[]{(int) (0),(int) (60),(int) (55),(int) (50),(int) (48),(int) (47),(int) (45),(int) (40),(int) (35),(int) (30),(int) (20),(int) (15),(int) (10)};
_moodnames = new String[]{"None",_statemanager._getsetting(getActivityBA(),"MOOD60","Happy"),_statemanager._getsetting(getActivityBA(),"MOOD55","Love"),_statemanager._getsetting(getActivityBA(),"MOOD50","Cheerful"),_statemanager._getsetting(getActivityBA(),"MOOD48","Wink"),_statemanager._getsetting(getActivityBA(),"MOOD47","Cheeky"),_statemanager._getsetting(getActivityBA(),"MOOD45","Suprised"),_statemanager._getsetting(getActivityBA(),"MOOD40","OK"),_statemanager._getsetting(getActivityBA(),"MOOD35","Sick"),_statemanager._getsetting(getActivityBA(),"MOOD30","Sad"),_statemanager._getsetting(getActivityBA(),"MOOD20","Upset"),_statemanager._getsetting(getActivityBA(),"MOOD15","Cross"),_statemanager._getsetting(getActivityBA(),"MOOD10","Angry")};
// Reset first, so a failed read below leaves no password from an earlier call.
_storedpassword = "";
_hasstoredpassword = __c.False;
// The whole read is wrapped, so a missing file or a failed decryption is logged and only leaves
// _storedpassword empty. It does not stop the load.
_raf = new RandomAccessFile();
try {
_raf.Initialize(__c.File.getDirInternal(),"djapp.dat",__c.False);
try {
// Reads a single encrypted object from the current position of the newly opened file. The finally
// block closes the file even when decryption throws.
_storedpassword = BA.ObjectToString(_raf.ReadEncryptedObject("ENCRYPTION_PASSWORD",_raf.CurrentPosition));
 } finally {
_raf.Close();
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.Log(__c.LastException(getActivityBA()).getMessage());
 };
// The flag depends only on whether a non-empty password was read.
if ((_storedpassword).equals("") == false) { 
_hasstoredpassword = __c.True;};
_passwordreminderquestion = _statemanager._getsetting(getActivityBA(),"PasswordReminderQuestion","");
_passwordreminderanswer = _statemanager._getsetting(getActivityBA(),"PasswordReminderAnswer","");
// Becomes true only when the second file decrypts to a value exactly equal to the hash from
// clscommon. A read or decryption error is logged, and the flag stays false.
_passwordfilematches = __c.False;
try {
_pwd = new RandomAccessFile();
_pwd.Initialize(__c.File.getDirInternal(),"cdf6777e0e2ed8661e6441fc4c61825f.dat",__c.False);
_passwordhash = _cm._getpasswordhash();
if ((BA.ObjectToString(_pwd.ReadEncryptedObject("ENCRYPTION_PASSWORD",_pwd.CurrentPosition)).equals(_passwordhash))) { 
_passwordfilematches = __c.True;};
_pwd.Close();
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.Log(__c.LastException(getActivityBA()).getMessage());
 };
// Only a stored "1" marks the app as rated.
_rated = __c.False;
if ((_statemanager._getsetting(getActivityBA(),"Rated","0")).equals("1")) { 
_rated = __c.True;};
_appname = "Day Journal Hub";
// Every value except "OFF" turns debugging on.
_debugactive = ((_statemanager._getsetting(getActivityBA(),"DebugActive","OFF")).equals("OFF") ? __c.False : __c.True);
return "";
}
/**
 * Records the sender in BA.senderHolder and reports SubNotFound for every name, so no sub is run
 * through this method.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
