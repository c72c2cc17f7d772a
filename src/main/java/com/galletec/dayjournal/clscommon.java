/*
 * Shared helpers for the journal's screens: time-zone shifting, sun and moon data for an entry,
 * labels for places, temperatures, weather icons and moods, bitmap loading and fitting, a map HTML
 * page, the timeline SQL, small database lookups and exports, and lock-timing settings. An
 * instance works only after _initialize binds it to a BA context, which fills the shared sub table
 * on first use and runs _class_globals to set the two _dbxaction_ codes. Database helpers use the
 * static database on main; the export and category lookup helpers open it at a fixed external path
 * if needed, while the others expect it already open. Settings go through statemanager and each
 * change is saved at once. Temporary exports live in DayJournal/temp on external storage, which
 * _cleartempfiles empties.
 */
package com.galletec.dayjournal;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clscommon extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * One sub-name-to-Method table shared by every instance: the first instance to initialize
     * loads it from the class, and later instances reuse it instead of scanning the class again.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds the BA context only on the first call, so a second _initialize keeps the existing
     * context and only reruns class_globals.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.galletec.dayjournal.clscommon");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            // In shell mode the CREATE event is raised and the method returns before
            // class_globals, so the _dbxaction_ fields keep their default of 0 in that path.
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "com.galletec.dayjournal.clscommon", ba);
                return;
            }
        }
        // Runs _class_globals by name through the BA context on each initialize, which resets the
        // _dbxaction_ values below.
        ba.raiseEvent2(null, true, "class_globals", false);
    }

    public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Both codes stay 0 until _class_globals sets them to 1 and 2 during initialization.
 */
public int _dbxaction_link = 0;
public int _dbxaction_upload = 0;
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
 * Moves a tick time from the device's local offset at that moment to a target offset.
 * _newtimezoneoffset is added as it stands, so it must already be in ticks (ms), not hours.
 */
public long  _adjustfortimezone(long _unixtime,long _newtimezoneoffset) throws Exception{
double _offset = 0;
// the local offset (in hours) is negated, converted to ms and the new offset added
_offset = __c.DateTime.GetTimeZoneOffsetAt(_unixtime);
// Both branches give minus the local offset: -5 becomes 5 through Abs, and 3 becomes 3-6 = -3.
if (_offset<0) { 
_offset = __c.Abs(_offset);}
else {
_offset = _offset-2*_offset;};
// Example: local offset +2 h, _unixtime T, target offset 3,600,000 ms gives T - 7,200,000 +
// 3,600,000 = T - 3,600,000.
return (long) (_unixtime+(__c.DateTime.TicksPerHour*_offset))+_newtimezoneoffset;
}
/**
 * Sun and moon rise and set ("HH:mm") and the moon's age in whole days (the moonphases/ icon) for
 * the entry's place and day; an entry without a place keeps them empty.
 */
public String  _calculatesunmoon(com.galletec.dayjournal.djentry _entry) throws Exception{
long _dt = 0L;
int _xd = 0;
int _xm = 0;
int _xyr = 0;
double _xtz = 0;
double _xjd = 0;
derez.libs.Astro _astro = null;
String[] _rs_sun = null;
String[] _rs_moon = null;
double[] _moondata = null;
_astro = new derez.libs.Astro();
// The entry's own stored offset decides which calendar day is used, so day, month and year below
// are read from the shifted time rather than the device's current zone.
_dt = _adjustfortimezone(_entry._now,_entry._gmtoffset);
_xd = __c.DateTime.GetDayOfMonth(_dt);
_xm = __c.DateTime.GetMonth(_dt);
_xyr = __c.DateTime.GetYear(_dt);
// The zone offset passed to the Sun and Moon calculations is the device's offset at the shifted
// time, in hours.
_xtz = __c.DateTime.GetTimeZoneOffsetAt(_dt);
_xjd = _astro.Julianday2(_dt,0);
// Both coordinates must be non-empty; they are then parsed with Double.parseDouble, so a
// non-numeric value throws NumberFormatException and leaves the entry's fields partly set.
if ((_entry._loclatitude).equals("") == false && (_entry._loclongitude).equals("") == false) { 
_rs_sun = _astro.Sun(_xd,_xm,_xyr,(double)(Double.parseDouble(_entry._loclatitude)),(double)(Double.parseDouble(_entry._loclongitude)),_xtz);
_entry._sunrise = _rs_sun[(int) (0)];
_entry._sunset = _rs_sun[(int) (1)];
_rs_moon = _astro.Moon(_xd,_xm,_xyr,(double)(Double.parseDouble(_entry._loclatitude)),(double)(Double.parseDouble(_entry._loclongitude)),_xtz);
_entry._moonrise = _rs_moon[(int) (0)];
_entry._moonset = _rs_moon[(int) (1)];
_moondata = _astro.GetMoonData2(_xjd);
_entry._moonphase = BA.NumberToString(__c.Round(_moondata[(int) (1)]));
 };
// Always returns an empty string; the results are written into the entry's fields, not returned.
return "";
}
/**
 * Renders an SVG from the app's assets into a new mutable bitmap of _width by _height pixels. The
 * picture is drawn into the full rectangle, so a different aspect ratio stretches it.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _loadsvgbitmap(String _path,int _width,int _height) throws Exception{
anywheresoftware.b4a.agraham.svg.SVGWrapper _svg = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rect = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cv = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
_svg = new anywheresoftware.b4a.agraham.svg.SVGWrapper();
_rect = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_cv = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_b.InitializeMutable(_width,_height);
_svg.Initialize(__c.File.getDirAssets(),_path);
_rect.Initialize((int) (0),(int) (0),_width,_height);
_cv.Initialize2(_b.getObject());
_svg.DrawPicture(_cv,_rect.getObject());
return _b;
}
/**
 * Builds the location text for a label. Null arguments count as empty. A display name alone is
 * used when present; otherwise locality, place name and country are joined with ", ", and
 * coordinates are the last fallback. When nothing applies, _tbllabeltext is returned unchanged, so
 * it acts as the default.
 */
public String  _formatlocationlabel(String _loclatitude,String _loclongitude,String _loclocality,String _locdisplayname,String _locplacename,String _loccountry,String _tbllabeltext) throws Exception{
String _tempsubtext = "";
String _templatitude = "";
String _templongitude = "";
if (_loclatitude== null) { 
_loclatitude = "";};
if (_loclongitude== null) { 
_loclongitude = "";};
if (_loclocality== null) { 
_loclocality = "";};
if (_locdisplayname== null) { 
_locdisplayname = "";};
if (_locplacename== null) { 
_locplacename = "";};
if (_loccountry== null) { 
_loccountry = "";};
_tempsubtext = "";
if ((_locdisplayname).equals("") == false) { 
_tempsubtext = _locdisplayname;
 }else {
// Example: locality "Graz", place name empty, country "Austria" gives "Graz, Austria"; a separator
// is added only when text is already there, so no leading comma appears.
if ((_loclocality).equals("") == false) { 
_tempsubtext = _tempsubtext+_loclocality;
 };
if ((_locplacename).equals("") == false) { 
if ((_tempsubtext).equals("") == false) { 
_tempsubtext = _tempsubtext+", ";};
_tempsubtext = _tempsubtext+_locplacename;
 };
if ((_loccountry).equals("") == false) { 
if ((_tempsubtext).equals("") == false) { 
_tempsubtext = _tempsubtext+", ";};
_tempsubtext = _tempsubtext+_loccountry;
 };
// no place names known: fall back to the coordinates
if ((_tempsubtext).equals("") && (_loclatitude).equals("") == false) { 
// Only the latitude is checked for emptiness, but the longitude is parsed too and must also be
// numeric. Up to five decimals are kept, e.g. "47.5" and "15.25" give "47.5,15.25".
_templatitude = __c.NumberFormat((float) (Double.parseDouble(_loclatitude)),(int) (1),(int) (5));
_templongitude = __c.NumberFormat((float) (Double.parseDouble(_loclongitude)),(int) (1),(int) (5));
_tempsubtext = _templatitude+","+_templongitude;
 };
 };
if ((_tempsubtext).equals("") == false) { 
_tbllabeltext = _tempsubtext;};
return _tbllabeltext;
}
/**
 * Assembles the timeline SELECT from up to three optional filters: a date condition, a comma list
 * of tag IDs and a category. _thecategory of -1 means no category filter. The filter strings are
 * inserted as SQL text as they stand, and the query is also stored as the TimelineSQL setting.
 */
public String  _buildtimelinequery(String _dtbtwnsql,String _theselectedtags,int _thecategory,String _sortorder) throws Exception{
String _sql = "";
boolean _iwhere = false;
_sql = "select ent.UUID, DTM, TIMEZONEOFFSET, CONTENT, STARRED, LOC_LOCALITY, LOC_PLACENAME, LOC_COUNTRY, LOC_LATITUDE, LOC_LONGITUDE, LOC_DISPLAYNAME, "+"W_CELSIUS, W_FAHRENHEIT, W_DESCRIPTION, W_ICONNAME, cat.COLOR, MOOD, TAGID, HASPHOTOS, HASAUDIO "+"from DJEntry ent ";
_sql = _sql+"inner join DJCATEGORY cat on ent.CATID = cat.CATID ";
// The left join keeps entries without tags but yields one row per assigned tag; the "group by
// ent.UUID" added below folds those back into one row per entry.
_sql = _sql+"left join DJTAGASSIGN tag on ent.UUID = tag.UUID";
if ((_dtbtwnsql).equals("") == false || (_theselectedtags).equals("") == false || _thecategory!=-1) { 
_sql = _sql+" where ";
_iwhere = __c.False;
if ((_dtbtwnsql).equals("") == false) { 
_sql = _sql+"("+_dtbtwnsql+")";
_iwhere = __c.True;
 };
// Each later condition is preceded by " and" only when an earlier one was written, tracked by
// _iwhere; the tag clause comes last, so it does not update the flag.
if ((_thecategory!=-1)) { 
if (_iwhere==__c.True) { 
_sql = _sql+" and";};
_sql = _sql+" ent.CATID = "+BA.NumberToString(_thecategory);
_iwhere = __c.True;
 };
if ((_theselectedtags).equals("") == false) { 
if (_iwhere==__c.True) { 
_sql = _sql+" and";};
_sql = _sql+" tagid IN ("+_theselectedtags+")";
 };
 };
_sql = _sql+" group by ent.UUID";
_sql = _sql+" order by dtm";
// _sortorder is appended directly after "order by dtm". Example: date "DTM > 5", category 3, no
// tags, sort "desc" ends with "where (DTM > 5) and ent.CATID = 3 group by ent.UUID order by dtm
// desc".
_sql = _sql+" "+_sortorder;
// remember the query so the timeline can be restored later
com.galletec.dayjournal.statemanager._setsetting(getActivityBA(),"TimelineSQL",_sql);
// Saving right after setting persists the query immediately rather than waiting for some later
// save.
com.galletec.dayjournal.statemanager._savesettings(getActivityBA());
return _sql;
}
/**
 * Examples: "12" and "Sunny" give "12° Sunny"; an empty temperature gives just "Sunny"; both empty
 * give "". The space is added only after a temperature.
 */
public String  _formattemperature(String _wcelsius,String _wdesc) throws Exception{
String _temptext = "";
_temptext = "";
if ((_wcelsius).equals("") == false) { 
_temptext = _wcelsius+"°";};
if ((_temptext).equals("") == false) { 
_temptext = _temptext+" ";};
if ((_wdesc).equals("") == false) { 
_temptext = _temptext+_wdesc;};
return _temptext;
}
/**
 * Opens a server socket (port argument 0) only to ask for the device's own IP address, then closes
 * it. A result other than the loopback address counts as having a network address.
 */
public boolean  _hasnetworkaddress() throws Exception{
anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper _server = null;
boolean _iactive = false;
_server = new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper();
_iactive = __c.False;
_server.Initialize(ba,(int) (0),"");
_server.Listen();
// only the loopback address means there is no network connection
if ((_server.GetMyIP()).equals("127.0.0.1")) { 
_iactive = __c.False;}
else {
_iactive = __c.True;};
_server.Close();
return _iactive;
}
/**
 * Invoked by name from innerInitialize on each initialize, so these two codes are set before any
 * other method runs.
 */
public String  _class_globals() throws Exception{
_dbxaction_link = (int) (1);
_dbxaction_upload = (int) (2);
return "";
}
/**
 * Splits decimal degrees into whole degrees, whole minutes and fractional seconds. Example: 47.5
 * gives 47, (0.5*60) = 30, 0 seconds, so "47/1,30/1,0/1". For negative input each part comes out
 * negative or zero.
 */
public String  _decimaltodms(float _decimaldegree) throws Exception{
String _dms = "";
int _degrees = 0;
int _minutes = 0;
float _seconds = 0f;
_dms = "";
_degrees = (int) (_decimaldegree);
_minutes = (int) ((_decimaldegree-_degrees)*60);
_seconds = (float) (((_decimaldegree-_degrees)*60-_minutes)*60);
// rational format "deg/1,min/1,sec/1"
_dms = BA.NumberToString(_degrees)+"/1"+","+BA.NumberToString(_minutes)+"/1"+","+BA.NumberToString((double) (_seconds))+"/1";
return _dms;
}
/**
 * Registers three token markers on a RichStringFormatter and runs it over _laltext, returning the
 * formatted RichString; how each marked span is styled is decided by the formatter from the
 * arguments passed to AddToken.
 */
public anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichString  _buildrichtext(String _laltext) throws Exception{
anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichString _r = null;
anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichStringFormatter _sp = null;
_r = new anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichString();
_sp = new anywheresoftware.b4a.agraham.richstring.RichStringBuilder.RichStringFormatter();
_sp.Initialize("{sample}");
_r.Initialize(_laltext);
_sp.AddToken("{**}",(int) (4),BA.NumberToString(1));
_sp.AddToken("{*}",(int) (4),BA.NumberToString(2));
_sp.AddToken("{~~}",(int) (3),BA.NumberToString(0));
_r = _sp.Format(_r.getObject());
return _r;
}
/**
 * Reverses _decimaltodms: removes each "/1", splits on commas and adds degrees + minutes/60 +
 * seconds/3600. Example: "47/1,30/1,0/1" becomes "47,30,0" and then "47.5".
 */
public String  _dmstodecimal(String _dms) throws Exception{
String _result = "";
float _degrees = 0f;
float _minutes = 0f;
float _seconds = 0f;
String[] _parts = null;
_result = "";
_dms = _dms.replace("/1","");
_degrees = 0f;
_minutes = 0f;
_seconds = 0f;
_parts = new String[(int) (0)];
java.util.Arrays.fill(_parts,"");
_parts = __c.Regex.Split(",",_dms);
// Fewer than three parts return an empty string; non-numeric parts throw NumberFormatException
// from parseDouble.
if (_parts.length>=3) { 
_degrees = (float) (Double.parseDouble(_parts[(int) (0)]));
_minutes = (float) (Double.parseDouble(_parts[(int) (1)]));
_seconds = (float) (Double.parseDouble(_parts[(int) (2)]));
_result = BA.NumberToString(_degrees+_minutes/(double)60+_seconds/(double)(60*60));
 };
return _result;
}
/**
 * Writes every category name with CATID above 0, sorted by name, one per line, to
 * category_output.dat in DayJournal/temp.
 */
public String  _exportcategorynames() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _writer = null;
int _i = 0;
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Opens the database file at its fixed external path only when it is not already open, so this
// helper also works before the main screen has set it up.
if (com.galletec.dayjournal.main._database.IsInitialized()==__c.False) { 
com.galletec.dayjournal.main._database.Initialize(__c.File.getDirRootExternal(),"DayJournal/database/dayjournal.db",__c.False);
 };
_cursor.setObject((android.database.Cursor)(com.galletec.dayjournal.main._database.ExecQuery("select * from DJCATEGORY where CATID > 0 order by CATNAME")));
// The old file is deleted first, so opening in append mode starts from an empty file instead of
// adding to a previous export.
__c.File.Delete(__c.File.getDirRootExternal()+"/DayJournal/temp","category_output.dat");
_writer = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_writer.Initialize((java.io.OutputStream)(__c.File.OpenOutput(__c.File.getDirRootExternal()+"/DayJournal/temp","category_output.dat",__c.True).getObject()));
{
final int step8 = 1;
final int limit8 = (int) (_cursor.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit8 ;_i = _i + step8 ) {
_cursor.setPosition(_i);
_writer.WriteLine(_cursor.GetString("CATNAME"));
 }
};
_cursor.Close();
_writer.Close();
return "";
}
/**
 * Same steps as _exportcategorynames, but for all tags sorted by TAGNAME into tag_output.dat; no
 * ID filter is applied here.
 */
public String  _exporttagnames() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _writer = null;
int _i = 0;
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (com.galletec.dayjournal.main._database.IsInitialized()==__c.False) { 
com.galletec.dayjournal.main._database.Initialize(__c.File.getDirRootExternal(),"DayJournal/database/dayjournal.db",__c.False);
 };
_cursor.setObject((android.database.Cursor)(com.galletec.dayjournal.main._database.ExecQuery("select * from DJTAG order by TAGNAME")));
__c.File.Delete(__c.File.getDirRootExternal()+"/DayJournal/temp","tag_output.dat");
_writer = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_writer.Initialize((java.io.OutputStream)(__c.File.OpenOutput(__c.File.getDirRootExternal()+"/DayJournal/temp","tag_output.dat",__c.True).getObject()));
{
final int step8 = 1;
final int limit8 = (int) (_cursor.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit8 ;_i = _i + step8 ) {
_cursor.setPosition(_i);
_writer.WriteLine(_cursor.GetString("TAGNAME"));
 }
};
_cursor.Close();
_writer.Close();
return "";
}
/**
 * Deletes each name listed in DayJournal/temp on external storage; the database and settings are
 * not touched.
 */
public String  _cleartempfiles() throws Exception{
anywheresoftware.b4a.objects.collections.List _templist = null;
int _i = 0;
_templist = new anywheresoftware.b4a.objects.collections.List();
_templist.Initialize();
_templist.AddAll(__c.File.ListFiles(__c.File.getDirRootExternal()+"/DayJournal/temp"));
{
final int step3 = 1;
final int limit3 = (int) (_templist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
__c.File.Delete(__c.File.getDirRootExternal()+"/DayJournal/temp",BA.ObjectToString(_templist.Get(_i)));
 }
};
return "";
}
/**
 * Looks up a category ID by exact name using a bound parameter. No match returns 0; if several
 * categories share the name, the loop leaves the last row's ID.
 */
public long  _getcategoryidbyname(String _tempname) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
int _i = 0;
long _catid = 0L;
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_catid = (long) (0);
if (com.galletec.dayjournal.main._database.IsInitialized()==__c.False) { 
com.galletec.dayjournal.main._database.Initialize(__c.File.getDirRootExternal(),"DayJournal/database/dayjournal.db",__c.False);
 };
_cursor.setObject((android.database.Cursor)(com.galletec.dayjournal.main._database.ExecQuery2("select CATID from DJCATEGORY where CATNAME = ?",new String[]{String.valueOf(_tempname)})));
{
final int step3 = 1;
final int limit3 = (int) (_cursor.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_cursor.setPosition(_i);
_catid = _cursor.GetLong("CATID");
 }
};
_cursor.Close();
return _catid;
}
/**
 * Returns a device identifier: ANDROID_ID below API 9, otherwise Build.SERIAL, falling back to
 * ANDROID_ID when SERIAL reads "unknown". The SDK level is read through reflection.
 */
public String  _getdeviceid() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
String _androidid = "";
int _v = 0;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_androidid = "";
_v = (int)(BA.ObjectToNumber(_r.GetStaticField("android.os.Build$VERSION","SDK_INT")));
// Build.SERIAL is only available from API 9; fall back to ANDROID_ID otherwise
if (_v<9) { 
_androidid = anywheresoftware.b4a.phone.Phone.GetSettings("android_id");
 }else {
_androidid = BA.ObjectToString(_r.GetStaticField("android.os.Build","SERIAL"));
// The comparison is made on the lower-cased value, so "UNKNOWN" and "Unknown" also trigger the
// fallback.
if (_androidid.toLowerCase().equals("unknown")) { 
_androidid = anywheresoftware.b4a.phone.Phone.GetSettings("android_id");
 };
 };
return _androidid;
}
/**
 * MD5 of _getdeviceid as 32 lower-case hex digits: the same on every call on one device and
 * different between devices. djsettings compares it with the decrypted licence file, and info
 * writes it as that file's content.
 */
public String  _getpasswordhash() throws Exception{
byte[] _digest = null;
String _hash = "";
int _i = 0;
_digest = java.security.MessageDigest.getInstance("MD5").digest(BA.ObjectToString(_getdeviceid()).getBytes("UTF8"));
_hash = "";
{
final int step4 = 1;
final int limit4 = (int) (_digest.length-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
// OR-ing 0x100 forces three hex digits and substring(1) drops the first, so each byte yields
// exactly two digits: 0x0A becomes "10a" and then "0a".
_hash = _hash+Integer.toHexString(0x100|(_digest[_i]&0xff)).substring(1);
 }
};
return _hash;
}
/**
 * Screen diagonal in inches from pixel size divided by scale. Example: 1080 by 1920 px at scale 3
 * is 360 by 640 dip, or 2.25 by 4 inches, giving sqrt(5.0625 + 16), about 4.59.
 */
public float  _getscreendiaginches() throws Exception{
anywheresoftware.b4a.keywords.LayoutValues _lvs = null;
_lvs = new anywheresoftware.b4a.keywords.LayoutValues();
_lvs = __c.GetDeviceLayoutValues(getActivityBA());
// 160 dip per inch
return (float) (__c.Sqrt(__c.Power(_lvs.Height/(double)_lvs.Scale/(double)160,2)+__c.Power(_lvs.Width/(double)_lvs.Scale/(double)160,2)));
}
/**
 * Returns a Map whose NAMES entry holds the entry's tag names joined by ", " and whose IDS entry
 * holds the matching IDs joined by "|", in the same row order. Example: Work (3) and Travel (7)
 * give "Work, Travel" and "3|7"; no tags give "" for both. The database must already be open.
 */
public anywheresoftware.b4a.objects.collections.Map  _gettagsforentry(String _theuuid) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
anywheresoftware.b4a.objects.collections.Map _kvs = null;
int _i = 0;
String _tagstring = "";
String _tagidstring = "";
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_kvs = new anywheresoftware.b4a.objects.collections.Map();
_kvs.Initialize();
_cursor.setObject((android.database.Cursor)(com.galletec.dayjournal.main._database.ExecQuery2("select * from DJTAGASSIGN ta inner join DJTAG tag on ta.TAGID = tag.TAGID where ta.UUID = ?",new String[]{String.valueOf(_theuuid)})));
_tagstring = "";
_tagidstring = "";
{
final int step5 = 1;
final int limit5 = (int) (_cursor.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_cursor.setPosition(_i);
// Both separators are added together, so the two lists always have the same number of items.
if ((_tagstring).equals("") == false) { 
_tagstring = _tagstring+", ";
_tagidstring = _tagidstring+"|";
 };
_tagstring = _tagstring+_cursor.GetString("TAGNAME");
_tagidstring = _tagidstring+BA.NumberToString(_cursor.GetInt("TAGID"));
 }
};
_kvs.Put((Object)("NAMES"),(Object)(_tagstring));
_kvs.Put((Object)("IDS"),(Object)(_tagidstring));
_cursor.Close();
return _kvs;
}
/**
 * UUID of the entry with the highest DTM, or "" when the table is empty; expects the database to
 * be open.
 */
public String  _getlatestentryuuid() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
String _theuuid = "";
int _i = 0;
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_theuuid = "";
_cursor.setObject((android.database.Cursor)(com.galletec.dayjournal.main._database.ExecQuery("select UUID from DJENTRY order by DTM desc limit 1")));
{
final int step3 = 1;
final int limit3 = (int) (_cursor.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_cursor.setPosition(_i);
_theuuid = _cursor.GetString("UUID");
 }
};
_cursor.Close();
return _theuuid;
}
/**
 * Pack 0 uses a flat file name, e.g. mood 3 gives "moods/packs/350.svg"; any other pack uses a
 * folder per mood, e.g. mood 3 and pack 2 give "moods/packs/3/2.svg".
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _loadmoodbitmap(int _selectedpack,int _theentrymood,int _width,int _height) throws Exception{
if (_selectedpack==0) { 
return _loadsvgbitmap("moods/packs/"+BA.NumberToString(_theentrymood)+"50.svg",_width,_height);
 }else {
return _loadsvgbitmap("moods/packs/"+BA.NumberToString(_theentrymood)+"/"+BA.NumberToString(_selectedpack)+".svg",_width,_height);
 }
}
/**
 * Finds the label for a mood value in djsettings' parallel arrays, where the name at index i
 * belongs to the value at index i. A new djsettings is created and initialized on each call. An
 * unknown value returns "".
 */
public String  _getmoodlabel(int _tempmood) throws Exception{
com.galletec.dayjournal.djsettings _dj = null;
anywheresoftware.b4a.objects.collections.List _moodsids = null;
anywheresoftware.b4a.objects.collections.List _moodslabels = null;
String _returnstring = "";
int _i = 0;
_dj = new com.galletec.dayjournal.djsettings();
_dj._initialize(ba);
_moodsids = new anywheresoftware.b4a.objects.collections.List();
// The int array is boxed to Integer so that equals below compares like with like: Integer 3 equals
// the boxed _tempmood 3.
_moodsids = __c.ArrayToList((Object[])(java.util.Arrays.stream(_dj._moodvalues).boxed().toArray()));
_moodslabels = new anywheresoftware.b4a.objects.collections.List();
_moodslabels = __c.ArrayToList(_dj._moodnames);
_returnstring = "";
{
final int step4 = 1;
final int limit4 = (int) (_moodsids.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
// The first matching index wins, so a duplicated mood value always returns the earlier name.
if ((_moodsids.Get(_i)).equals((Object)(_tempmood))) { 
_returnstring = BA.ObjectToString(_moodslabels.Get(_i));
break;
 };
 }
};
return _returnstring;
}
/**
 * Must run before any other method: it sets the BA context used by getActivityBA, the socket check
 * and _getmoodlabel.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * Paints the panel's background and a border onto the panel. The rectangle is inset by half the
 * border width; for example width 4 on a 100 by 50 panel gives the rectangle (2,2,98,48).
 */
public String  _libdrawpanelborder(anywheresoftware.b4a.objects.PanelWrapper _p,float _bwidth,int _panelcolor,int _bcolor) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rect = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cv = null;
float _offset = 0f;
_rect = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_cv = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
// inset by half the border width so the stroke stays inside the panel
_offset = (float) (_bwidth/(double)2);
_rect.Initialize((int) (_offset),(int) (_offset),(int) (_p.getWidth()-_offset),(int) (_p.getHeight()-_offset));
_cv.Initialize(_p.getObject());
// The fill is drawn before the outline so that the border stays visible on top of it.
_cv.DrawRect(_rect.getObject(),_panelcolor,__c.True,(float) (_panelcolor));
_cv.DrawRect(_rect.getObject(),_bcolor,__c.False,_bwidth);
return "";
}
/**
 * Appends one line to DJLOG.dat in DayJournal only when the DebugActive setting is "ON"; otherwise
 * nothing is written. The file is opened and closed on each call.
 */
public String  _writedebuglog(String _temploglocation) throws Exception{
boolean _debugactive = false;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _debugwriter = null;
_debugactive = __c.False;
if ((com.galletec.dayjournal.statemanager._getsetting(getActivityBA(),"DebugActive","OFF")).equals("ON")) { 
_debugactive = __c.True;
 };
if (_debugactive==__c.True) { 
_debugwriter = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_debugwriter.Initialize((java.io.OutputStream)(__c.File.OpenOutput(__c.File.getDirRootExternal()+"/DayJournal","DJLOG.dat",__c.True).getObject()));
_debugwriter.WriteLine(_temploglocation);
_debugwriter.Close();
 };
return "";
}
/**
 * Replaces every "png" in the name, not just the extension, e.g. "png_a.png" becomes "svg_a.svg".
 */
public String  _pngnametosvg(String _pngname) throws Exception{
return _pngname.replace("png","svg");
}
/**
 * Scales _b to fit inside the target size while keeping its aspect ratio, centred on a light gray
 * background. Example: 400 by 200 into 100 by 100; the target ratio 1 is not greater than 2, so
 * scale = 100/400 = 0.25, w = 100, h = 50, and the image lands at (0,25)-(100,75).
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _fitbitmaptosize(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b,int _desiredwidth,int _desiredheight) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cv = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _output = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _dest = null;
float _scale = 0f;
int _w = 0;
int _h = 0;
_scale = 0f;
if ((float) (_desiredwidth/(double)_desiredheight)>(float) (_b.getWidth()/(double)_b.getHeight())) { 
_scale = (float) (_desiredheight/(double)_b.getHeight());
 }else {
_scale = (float) (_desiredwidth/(double)_b.getWidth());
 };
_cv = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_output = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_output.InitializeMutable(_desiredwidth,_desiredheight);
_cv.Initialize2(_output.getObject());
// The gray fill shows as bars wherever the scaled image leaves the target uncovered.
_cv.DrawColor(__c.Colors.LightGray);
_dest = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_w = 0;
_h = 0;
_w = (int) (_b.getWidth()*_scale);
_h = (int) (_b.getHeight()*_scale);
_dest.Initialize((int) (_desiredwidth/(double)2-_w/(double)2),(int) (_desiredheight/(double)2-_h/(double)2),(int) (_desiredwidth/(double)2+_w/(double)2),(int) (_desiredheight/(double)2+_h/(double)2));
_cv.DrawBitmap(_b.getObject(),(android.graphics.Rect)(__c.Null),_dest.getObject());
return _output;
}
/**
 * Whole seconds from _date1 to _date2, truncated toward zero: 90,500 ms gives 90, and a later
 * _date1 gives a negative result. The cast to int saturates for spans beyond the int range.
 */
public int  _secondsbetween(long _date1,long _date2) throws Exception{
double _sec = 0;
_sec = Double.parseDouble(BA.NumberToString(_date2-_date1));
return (int) (_sec/(double)__c.DateTime.TicksPerSecond);
}
/**
 * Sets only the label's text size; the text itself must be put into the label by the caller.
 * Example: default 20 and minimum 12 tries 20, 19, 18 and so on, stopping at the first size that
 * fits or at 12.
 */
public String  _shrinktexttofit(anywheresoftware.b4a.objects.LabelWrapper _lheadings,String _tempheading,float _defaultfontsize,float _minfontsize) throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
float _fs = 0f;
int _th = 0;
_su = new anywheresoftware.b4a.objects.StringUtils();
_fs = _defaultfontsize;
_lheadings.setTextSize(_fs);
_th = _su.MeasureMultilineTextHeight(_lheadings.getObject(),_tempheading);
// reduce the font size one step at a time until the text fits or the minimum is reached
while (_th>_lheadings.getHeight() && _fs>_minfontsize) {
_fs = (float) (_fs-1);
_lheadings.setTextSize(_fs);
_th = _su.MeasureMultilineTextHeight(_lheadings.getObject(),_tempheading);
 }
;
return "";
}
/**
 * Returns a full HTML page that loads the Google Maps JavaScript API and builds a road map centred
 * on the given point at _zoomlevel. Booleans are written as "true" or "false", which JavaScript
 * accepts. _scalecontrolposition must be the name of a google.maps.ControlPosition member.
 */
public String  _buildmaphtml(float _latvalue,float _longvalue,int _zoomlevel,boolean _showmaptypecontrol,boolean _showzoomcontrol,boolean _showscalecontrol,String _scalecontrolposition,boolean _thecenterboolean,anywheresoftware.b4a.objects.collections.List _dynamiclat,anywheresoftware.b4a.objects.collections.List _dynamiclong,boolean _fittobounds,boolean _zoomtodevicelocation,String _videopath,float _drawingheight,int _fontsize) throws Exception{
String _thehtml = "";
int _i = 0;
_thehtml = "";
_thehtml = _thehtml+"<!DOCTYPE html>"+"<html>"+"<head>"+"<meta name='viewport' content='initial-scale=1.0, user-scalable=no' />"+"<style type='text/css'>"+"  html { height: 100% }"+"  body { height: 100%; margin: 0px; padding: 0px }"+"#map_canvas { height: 100% }"+"</style>"+"<script type='text/javascript'"+" src='http://maps.google.com/maps/api/js?sensor=true'>"+"</script>"+"<script type='text/javascript'>"+" function initialize() {"+"var latlng = new google.maps.LatLng("+BA.NumberToString(_latvalue)+","+BA.NumberToString(_longvalue)+"); "+"var myOptions = { zoom: "+BA.NumberToString(_zoomlevel)+", center: latlng, disableDefaultUI: true,"+" zoomControl: "+BA.ObjectToString(_showzoomcontrol)+","+" scaleControl: "+BA.ObjectToString(_showscalecontrol)+","+" scaleControlOptions: {position: google.maps.ControlPosition."+_scalecontrolposition+"},"+" mapTypeControl: "+BA.ObjectToString(_showmaptypecontrol)+","+" mapTypeId: google.maps.MapTypeId.ROADMAP };"+" var map = new google.maps.Map(document.getElementById('map_canvas'),  myOptions)";
if (_thecenterboolean) { 
// Each script part starts with "; " because the map statement before it has no terminating
// semicolon.
_thehtml = _thehtml+"; var markerc = new google.maps.Marker({"+"\tposition: new google.maps.LatLng("+BA.NumberToString(_latvalue)+","+BA.NumberToString(_longvalue)+"),"+"map: map,"+" title: '',"+"clickable: false,"+"icon: 'http://www.google.com/mapfiles/arrow.png'"+" })";
 };
// Extra markers are added only when the latitude list is non-empty and _fittobounds is true;
// _dynamiclong is read at the same index, so it must be at least as long as _dynamiclat.
if (_dynamiclat.getSize()>0 && _fittobounds) { 
{
final int step34 = 1;
final int limit34 = (int) (_dynamiclat.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit34 ;_i = _i + step34 ) {
_thehtml = _thehtml+"; var marker"+BA.NumberToString(_i)+" = new google.maps.Marker({"+"\tposition: new google.maps.LatLng("+BA.ObjectToString(_dynamiclat.Get(_i))+","+BA.ObjectToString(_dynamiclong.Get(_i))+"),"+"map: map,"+" title: 'Test"+BA.NumberToString(_i)+"',"+"clickable: true,"+" draggable: true,"+" icon: 'http://maps.google.com/mapfiles/ms/icons/red-dot.png'"+" })";
 }
};
 };
// "; }" ends the last statement and closes initialize(), which the body's onload handler calls
// once the page has loaded.
_thehtml = _thehtml+"; }</script></head><body onload='initialize()'>  <div id='map_canvas' style='width:100%;";
_thehtml = _thehtml+" height:100%'></div></body></html>";
return _thehtml;
}
/**
 * Doubles each single quote for use inside an SQL string literal, e.g. "it's" becomes "it''s".
 */
public String  _escapequotes(String _str) throws Exception{
return _str.replace("'","''");
}
/**
 * Replaces every "svg" in the name, e.g. "a.svg" becomes "a.png".
 */
public String  _pngnamefromsvg(String _svgname) throws Exception{
return _svgname.replace("svg","png");
}
/**
 * Maps a weather icon file name to an English description. The " (night)" suffix is appended only
 * in the cases for night icons, so a day icon never gets it even when _night is true.
 */
public String  _getweatherdescription(String _weathercode,boolean _night) throws Exception{
String _result = "";
String _nght = "";
_result = "";
_nght = "";
if (_night) { 
_nght = " (night)";};
// A name that matches none of the listed icon files matches no case, so the result stays "".
// Example: "wsymbol_0008_clear_sky_night.png" with _night true gives "Clear (night)", and with
// false gives "Clear".
switch (BA.switchObjectToInt(_weathercode,"wsymbol_0004_black_low_cloud.png","wsymbol_0008_clear_sky_night.png","wsymbol_0023_cloudy_with_heavy_hail.png","wsymbol_0039_cloudy_with_heavy_hail_night.png","wsymbol_0018_cloudy_with_heavy_rain.png","wsymbol_0034_cloudy_with_heavy_rain_night.png","wsymbol_0020_cloudy_with_heavy_snow.png","wsymbol_0036_cloudy_with_heavy_snow_night.png","wsymbol_0022_cloudy_with_light_hail.png","wsymbol_0038_cloudy_with_light_hail_night.png","wsymbol_0017_cloudy_with_light_rain.png","wsymbol_0033_cloudy_with_light_rain_night.png","wsymbol_0019_cloudy_with_light_snow.png","wsymbol_0035_cloudy_with_light_snow_night.png","wsymbol_0042_cloudy_night.png","wsymbol_0021_cloudy_with_sleet.png","wsymbol_0037_cloudy_with_sleet_night.png","wsymbol_0007_fog.png","wsymbol_0005_hazy_sun.png","wsymbol_0015_heavy_hail_showers.png","wsymbol_0031_heavy_hail_showers_night.png","wsymbol_0010_heavy_rain_showers.png","wsymbol_0026_heavy_rain_showers_night.png","wsymbol_0012_heavy_snow_showers.png","wsymbol_0028_heavy_snow_showers_night.png","wsymbol_0014_light_hail_showers.png","wsymbol_0030_light_hail_showers_night.png","wsymbol_0009_light_rain_showers.png","wsymbol_0025_light_rain_showers_night.png","wsymbol_0011_light_snow_showers.png","wsymbol_0027_light_snow_showers_night.png","wsymbol_0006_mist.png","wsymbol_0041_partly_cloudy_night.png","wsymbol_0013_sleet_showers.png","wsymbol_0029_sleet_showers_night.png","wsymbol_0001_sunny.png","wsymbol_0002_sunny_intervals.png","wsymbol_0016_thundery_showers.png","wsymbol_0032_thundery_showers_night.png","wsymbol_0024_thunderstorms.png","wsymbol_0040_thunderstorms_night.png","wsymbol_0003_white_cloud.png")) {
case 0: {
_result = "Overcast";
 break; }
case 1: {
_result = "Clear"+_nght;
 break; }
case 2: {
_result = "Heavy Hail";
 break; }
case 3: {
_result = "Heavy Hail"+_nght;
 break; }
case 4: {
_result = "Heavy Rain";
 break; }
case 5: {
_result = "Heavy Rain"+_nght;
 break; }
case 6: {
_result = "Heavy Snow";
 break; }
case 7: {
_result = "Heavy Snow"+_nght;
 break; }
case 8: {
_result = "Light Hail";
 break; }
case 9: {
_result = "Light Hail"+_nght;
 break; }
case 10: {
_result = "Patchy Light Rain";
 break; }
case 11: {
_result = "Patchy Light Rain"+_nght;
 break; }
case 12: {
_result = "Light Snow";
 break; }
case 13: {
_result = "Light Snow"+_nght;
 break; }
case 14: {
_result = "Cloudy"+_nght;
 break; }
case 15: {
_result = "Sleet";
 break; }
case 16: {
_result = "Sleet"+_nght;
 break; }
case 17: {
_result = "Fog";
 break; }
case 18: {
_result = "Hazy Sun";
 break; }
case 19: {
_result = "Heavy Hail Showers";
 break; }
case 20: {
_result = "Heavy Hail Showers"+_nght;
 break; }
case 21: {
_result = "Heavy Rain Showers";
 break; }
case 22: {
_result = "Heavy Rain Showers"+_nght;
 break; }
case 23: {
_result = "Heavy Snow Showers";
 break; }
case 24: {
_result = "Heavy Snow Showers"+_nght;
 break; }
case 25: {
_result = "Light Hail Showers";
 break; }
case 26: {
_result = "Light Hail Showers"+_nght;
 break; }
case 27: {
_result = "Light Rain Showers";
 break; }
case 28: {
_result = "Light Rain Showers"+_nght;
 break; }
case 29: {
_result = "Light Snow Showers";
 break; }
case 30: {
_result = "Light Snow Showers"+_nght;
 break; }
case 31: {
_result = "Mist";
 break; }
case 32: {
_result = "Partly Cloudy"+_nght;
 break; }
case 33: {
_result = "Sleet Showers";
 break; }
case 34: {
_result = "Sleet Showers"+_nght;
 break; }
case 35: {
_result = "Sunny";
 break; }
case 36: {
_result = "Partly Cloudy";
 break; }
case 37: {
_result = "Thundery Showers";
 break; }
case 38: {
_result = "Thundery Showers"+_nght;
 break; }
case 39: {
_result = "Thunderstorms";
 break; }
case 40: {
_result = "Thunderstorms"+_nght;
 break; }
case 41: {
_result = "White Cloud";
 break; }
}
;
return _result;
}
/**
 * GetDayOfWeek counts 1 to 7 starting from Sunday. Example: a Wednesday (4) with _weekstartsday 2
 * moves back 2 days to Monday; a Sunday with start 2 moves back 6 days to the Monday before. The
 * time of day is kept.
 */
public long  _getstartofweek(long _tempdate,int _weekstartsday) throws Exception{
long _start = 0L;
// Adding 7 before % keeps the count between 0 and 6 even when the start day is later in the
// numbering than the date's day; a date already on the start day moves 0 days.
_start = __c.DateTime.Add(_tempdate,(int) (0),(int) (0),((__c.DateTime.GetDayOfWeek(_tempdate)-_weekstartsday+7)%7)*-1);
return _start;
}
/**
 * Stores the current time in ticks as the AppLostFocus setting and saves at once, so the value
 * survives if the process ends.
 */
public String  _markapplostfocus() throws Exception{
com.galletec.dayjournal.statemanager._setsetting(getActivityBA(),"AppLostFocus",BA.NumberToString(__c.DateTime.getNow()));
com.galletec.dayjournal.statemanager._savesettings(getActivityBA());
return "";
}
/**
 * Stores a time exactly one day before now under AppLostFocus, so any elapsed-time check against
 * that setting sees a full day passed.
 */
public String  _markapplostfocusdayago() throws Exception{
long _temptrickdate = 0L;
_temptrickdate = __c.DateTime.Add(__c.DateTime.getNow(),(int) (0),(int) (0),-1);
com.galletec.dayjournal.statemanager._setsetting(getActivityBA(),"AppLostFocus",BA.NumberToString(_temptrickdate));
com.galletec.dayjournal.statemanager._savesettings(getActivityBA());
return "";
}
/**
 * Stores "0" under "AppLostFocus" and saves at once. The lock check skips a stored 0, so the screen
 * under the lock screen does not start it again right after the password was entered.
 */
public String  _unlock() throws Exception{
com.galletec.dayjournal.statemanager._setsetting(getActivityBA(),"AppLostFocus","0");
com.galletec.dayjournal.statemanager._savesettings(getActivityBA());
return "";
}
/**
 * Records the sender and reports SubNotFound for every name, so no sub is run through this method.
 */
@Override
public Object callSub(String _method, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}
