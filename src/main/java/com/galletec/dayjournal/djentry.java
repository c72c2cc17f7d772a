/*
 * Holds one journal entry's values in public fields that other modules read and write, plus the
 * _typphoto record for a single attached photo. Creating an entry goes through _initialize. It
 * first runs innerInitialize to attach the B4A runtime and dispatch class_globals, which sets the
 * declared defaults. It then runs _reset, which stamps the current time and zone offset, blanks
 * the text fields and picks up the category selected in main. _reset can be called again on the
 * same object to bring it back to those defaults. The sub lookup table htSubs is static, so every
 * instance shares the one loaded on first initialization.
 */
package com.galletec.dayjournal;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class djentry extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Maps sub names to their reflected methods. It is static and filled only while still null, so
     * the first instance pays the reflection cost and later instances pass the shared table to
     * their BA.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Guarded by ba == null, so a second call on the same object skips building the runtime and
     * only re-runs class_globals, which puts the fields back to their declared defaults.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.galletec.dayjournal.djentry");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            // In shell mode the CREATE event is raised instead, and the method returns before
            // class_globals is dispatched.
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "com.galletec.dayjournal.djentry", ba);
                return;
            }
        }
        // Dispatches the class_globals sub through the runtime's sub table.
        ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
// The entry's columns: _now is DTM and _gmtoffset TIMEZONEOFFSET (both ms), _categoryid CATID,
// _categoryname the category's CATNAME, _mood MOOD; the fields after _mood_angry hold the others.
public long _now = 0L;
public long _gmtoffset = 0L;
public String _dt = "";
public String _t = "";
public boolean _e = false;
public int _c = 0;
public String _s = "";
public String _m = "";
public int _mood = 0;
public String _w = "";
public String _l = "";
public String _h = "";
public String _photo = "";
public String _view = "";
public String _record = "";
public String _settings = "";
public String _calendar = "";
public String _export = "";
public String _import = "";
public String _keepalive = "";
public String _journal = "";
public String _remind = "";
public String _backup = "";
public String _passwrd = "";
public String _statistics = "";
public String _pause = "";
public String _weather = "";
public String _googlemaps = "";
public String _categories = "";
public long _categoryid = 0L;
public int _categoryindex = 0;
public String _categoryname = "";
public String _menuitem = "";
public String _itemvalue = "";
public int _syncslot = 0;
public anywheresoftware.b4a.objects.collections.List _lb = null;
public int _li = 0;
public String _lt = "";
public String _lm = "";
public String _ll = "";
public int _mood_happy = 0;
public int _mood_cheerful = 0;
public int _mood_suprised = 0;
public int _mood_ok = 0;
public int _mood_sad = 0;
public int _mood_ill = 0;
public int _mood_upset = 0;
public int _mood_cross = 0;
public int _mood_angry = 0;
public String _uuid = "";
public String _content = "";
public boolean _starred = false;
public String _locadminarea = "";
public String _loccountry = "";
public String _loclocality = "";
public String _locplacename = "";
public String _loclatitude = "";
public String _loclongitude = "";
public String _locdisplayname = "";
public String _wcelsius = "";
public String _wfahrenheit = "";
public String _wdescription = "";
public String _wiconname = "";
public String _wwindspeedmph = "";
public String _wwindspeedkph = "";
public String _wdirection = "";
public String _wcloudcover = "";
public String _whumidity = "";
public String _wprecipitation = "";
public String _wpressure = "";
public String _sunrise = "";
public String _sunset = "";
public String _moonrise = "";
public String _moonset = "";
public String _moonphase = "";
public int _hasphotos = 0;
public int _hasaudio = 0;
public String _audiofile = "";
public long _lastmodified = 0L;
public anywheresoftware.b4a.objects.collections.List _photos = null;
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
public com.galletec.dayjournal.passwordlock _passwordlockactivity = null;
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
/**
 * One photo attached to an entry. Its string fields stay null until Initialize blanks them and
 * sets IsInitialized, which callers can test before use.
 */
public static class _typphoto{
public boolean IsInitialized;
public String Dir;
public String Filename;
public boolean FromCamera;
public boolean PictureNew;
public String exifDTM;
public String exifLat;
public String exifLon;
public void Initialize() {
IsInitialized = true;
Dir = "";
Filename = "";
FromCamera = false;
PictureNew = false;
exifDTM = "";
exifLat = "";
exifLon = "";
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}

/**
 * Gives every field its starting value. The mood constants get their numbers only here, so they
 * read zero until this runs. The two lists are new wrappers that _reset initializes before they
 * are filled.
 */
public String  _class_globals() throws Exception{
_now = 0L;
_gmtoffset = 0L;
_dt = "";
_t = "";
_e = false;
_c = 0;
_s = "";
_m = "";
_mood = 0;
_w = "";
_l = "";
_h = "";
_photo = "";
_view = "";
_record = "";
_settings = "";
_calendar = "";
_export = "";
_import = "";
_keepalive = "";
_journal = "";
_remind = "";
_backup = "";
_passwrd = "";
_statistics = "";
_pause = "";
_weather = "";
_googlemaps = "";
_categories = "";
_categoryid = 0L;
_categoryindex = 0;
_categoryname = "";
_menuitem = "";
_itemvalue = "";
_syncslot = 0;
_lb = new anywheresoftware.b4a.objects.collections.List();
_li = 0;
_lt = "";
_lm = "";
_ll = "";
// Fixed scores for each mood name, from 60 for happy down to 10 for angry.
_mood_happy = 60;
_mood_cheerful = 50;
_mood_suprised = 45;
_mood_ok = 40;
_mood_sad = 30;
_mood_ill = 35;
_mood_upset = 20;
_mood_cross = 15;
_mood_angry = 10;
_uuid = "";
_content = "";
_starred = false;
_locadminarea = "";
_loccountry = "";
_loclocality = "";
_locplacename = "";
_loclatitude = "";
_loclongitude = "";
_locdisplayname = "";
_wcelsius = "";
_wfahrenheit = "";
_wdescription = "";
_wiconname = "";
_wwindspeedmph = "";
_wwindspeedkph = "";
_wdirection = "";
_wcloudcover = "";
_whumidity = "";
_wprecipitation = "";
_wpressure = "";
_sunrise = "";
_sunset = "";
_moonrise = "";
_moonset = "";
_moonphase = "";
_hasphotos = 0;
_hasaudio = 0;
_lastmodified = 0L;
_photos = new anywheresoftware.b4a.objects.collections.List();
return "";
}
// Resets the entry to its defaults, stamped with the current time
public String  _reset() throws Exception{
// Initialized first so that the Clear further down works on a live list.
_lb.Initialize();
// Current time in milliseconds since the epoch.
_now = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
// GetTimeZoneOffsetAt gives hours at that instant, possibly fractional, so multiplying by
// TicksPerHour (3,600,000) yields milliseconds. An offset of 5.5 becomes 19,800,000 and -3 becomes
// -10,800,000. Evaluating it at _now picks the offset in force at that moment, daylight saving
// included.
_gmtoffset = (long) (anywheresoftware.b4a.keywords.Common.DateTime.GetTimeZoneOffsetAt(_now)*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerHour);
_dt = "";
_t = "";
_e = __c.False;
_c = (int) (0);
_s = "";
_m = "";
_mood = (int) (0);
_w = "";
_l = "";
_h = "";
_photo = "";
_view = "";
_record = "";
_settings = "";
_calendar = "";
_export = "";
_import = "";
_keepalive = "";
_journal = "";
_remind = "";
_backup = "";
_passwrd = "";
_statistics = "";
_pause = "";
_weather = "";
_googlemaps = "";
_categories = "";
_menuitem = "";
_itemvalue = "";
_syncslot = (int) (0);
_lb.Clear();
_uuid = "";
_content = "";
_starred = __c.False;
_locadminarea = "";
_loccountry = "";
_loclocality = "";
_locplacename = "";
_loclatitude = "";
_loclongitude = "";
_locdisplayname = "";
_wcelsius = "";
_wfahrenheit = "";
_wdescription = "";
_wiconname = "";
_wwindspeedmph = "";
_wwindspeedkph = "";
_wdirection = "";
_wcloudcover = "";
_whumidity = "";
_wprecipitation = "";
_wpressure = "";
_sunrise = "";
_sunset = "";
_moonrise = "";
_moonset = "";
_moonphase = "";
_hasphotos = (int) (0);
_hasaudio = (int) (0);
_lastmodified = (long) (0);
// A fresh list, so a reused entry does not keep the previous entry's photos.
_photos.Initialize();
// The category defaults to id 0, index 0 and the name "No Category" unless main has one selected.
_categoryid = (long) (0);
_categoryindex = (int) (0);
_categoryname = "No Category";
_lt = "";
_li = (int) (0);
_lm = "";
_ll = "";
// Take over the category currently selected in main, if any
if (main._currentcategoryid != -1L) {
_categoryid = main._currentcategoryid;
_categoryindex = main._currentcategoryindex;
_categoryname = main._currentcategoryname;
}
return "";
}
public String  _initialize(BA _ba) throws Exception{
// Order matters: innerInitialize sets up the runtime and the defaults, and only then can _reset
// initialize the lists and stamp the time.
innerInitialize(_ba);
_reset();
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
