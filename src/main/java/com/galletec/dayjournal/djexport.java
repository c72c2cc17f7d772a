/*
 * Exports one journal entry at a time into a DayJournal/export folder, as a CSV record, filled-in
 * text or HTML templates, the app's own XML, or a property list saved with a .doentry extension,
 * and can open an email with the output attached. Each export method copies the entry, the email
 * address and the thumbnail size it is given into fields, then calls a builder that reads those
 * fields and returns the whole document as one string, which the method writes out. The HTML, XML
 * and .doentry paths also write scaled, rotated JPEG copies of the entry's photos, and the HTML
 * path renders PNG icons beside the page. State carries across calls: _previousentryname chains
 * each HTML page to the one exported before it, and the global DateTime formats are set by many
 * methods, so a later format call inherits whatever an earlier one left. _initialize must run
 * before any export, since it sets the export root, creates the folders and initializes the helper
 * objects.
 */
package com.galletec.dayjournal;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Keeps its runtime context in ba, created by innerInitialize; the public underscore-prefixed
 * methods are the subs that the static table built from this class by reflection holds.
 */
public class djexport extends B4AClass.ImplB4AClass implements BA.SubDelegator{

    /**
     * Shared by every instance: the sub table is filled by reflection on the first initialization
     * of any instance and then reused, so later instances skip loadHtSubs.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA context is created only on this instance's first initialization; a repeated
        // _initialize reuses it but still reaches the class_globals event at the end, which resets
        // the fields.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.galletec.dayjournal.djexport");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            // In shell mode the CREATE event is raised and the method returns before class_globals
            // is raised, so on that path the field defaults are not reset here.
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "com.galletec.dayjournal.djexport", ba);
                return;
            }
        }
        // Raising class_globals runs the class_globals sub, which puts back the field defaults;
        // _initialize sets the real root and chain marker only after this returns.
        ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The entry being exported. Each export method replaces it with the entry passed in before calling
 * a builder, and the builders and _copyphotos read it instead of taking a parameter.
 */
public com.galletec.dayjournal.djentry _entry = null;
/**
 * Recipient for the email branch, copied from the settings argument on each export call.
 */
public String _emailaddress = "";
/**
 * Used only by _copyphotos, to turn each scaled photo by its EXIF angle.
 */
public com.rootsoft.imageprocessing.RSImageEffects _imageeffects = null;
/**
 * Target width in pixels for photo copies, copied from the settings argument on each export; it is
 * 0 until the first export.
 */
public int _thumbsize = 0;
/**
 * Base folder under which DayJournal/export lives. Templates are read from the external storage
 * root whatever this holds.
 */
public String _rootdir = "";
/**
 * File name of the last HTML page written, or "#" when none has been written since _initialize;
 * the next HTML export puts it into ##PREVENTRY## and patches that file's ##NEXTENTRY##.
 */
public String _previousentryname = "";
/**
 * This class's own settings object, initialized in _initialize. Date formats, the mood icon pack
 * and the map zoom come from here, not from the settings argument the export methods receive.
 */
public com.galletec.dayjournal.djsettings _settings = null;
/**
 * Each builder replaces this with a new, freshly initialized instance, so nothing a build leaves
 * in it carries into the next build.
 */
public com.galletec.dayjournal.clscommon _commonhelper = null;
public com.galletec.dayjournal.main _mainactivity = null;
public com.galletec.dayjournal.photoview _photoviewmodule = null;
public com.galletec.dayjournal.viewentry _viewentrymodule = null;
public com.galletec.dayjournal.recordaudio _recordaudiomodule = null;
public com.galletec.dayjournal.settings _settingsmodule = null;
public com.galletec.dayjournal.calendarview _calendarviewmodule = null;
public com.galletec.dayjournal.help _helpmodule = null;
public com.galletec.dayjournal.importxml _importxmlmodule = null;
public com.galletec.dayjournal.servicekeepalive _keepaliveservice = null;
public com.galletec.dayjournal.journalentry _journalentrymodule = null;
public com.galletec.dayjournal.serviceremind _remindservice = null;
public com.galletec.dayjournal.backup _backupmodule = null;
public com.galletec.dayjournal.passwordlock _passwordlockmodule = null;
public com.galletec.dayjournal.statistics _statisticsmodule = null;
public com.galletec.dayjournal.export _exportmodule = null;
public com.galletec.dayjournal.weatherinfo _weatherinfomodule = null;
public com.galletec.dayjournal.locationgooglemaps _locationmapsmodule = null;
public com.galletec.dayjournal.categories _categoriesmodule = null;
public com.galletec.dayjournal.editmoods _editmoodsmodule = null;
public com.galletec.dayjournal.info _infomodule = null;
public com.galletec.dayjournal.restore _restoremodule = null;
public com.galletec.dayjournal.tags _tagsmodule = null;
public com.galletec.dayjournal.statemanager _statemanager = null;
public com.galletec.dayjournal.camera _cameramodule = null;
public com.galletec.dayjournal.servicettly _ttlyservice = null;
public com.galletec.dayjournal.locationinfo _locationinfo = null;
public com.galletec.dayjournal.extedit _exteditmodule = null;
public com.galletec.dayjournal.dateutils _dateutils = null;
public com.galletec.dayjournal.widget_actions_4x1 _widget_actions_4x1 = null;
public com.galletec.dayjournal.charts _chartsmodule = null;
/**
 * Runs through the class_globals event on every innerInitialize; _rootdir and _previousentryname
 * are given their real values by _initialize after it.
 */
public String  _class_globals() throws Exception{
_entry = new com.galletec.dayjournal.djentry();
_emailaddress = "";
_imageeffects = new com.rootsoft.imageprocessing.RSImageEffects();
_thumbsize = 0;
_rootdir = "";
_previousentryname = "";
_settings = new com.galletec.dayjournal.djsettings();
_commonhelper = new com.galletec.dayjournal.clscommon();
return "";
}
/**
 * Deletes each name that ListFiles returns for the export folder. The XML and HTML email branches
 * attach every file found there, so whatever is left in the folder ends up in those emails.
 */
public String  _clearexportfolder() throws Exception{
anywheresoftware.b4a.objects.collections.List _l = null;
int _i = 0;
_l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
// ListFiles gives bare names, which is why each one is joined with the folder again in the Delete
// call.
_l.AddAll(anywheresoftware.b4a.keywords.Common.File.ListFiles(_rootdir+"/DayJournal/export"));
{
final int step12 = 1;
// The limit is computed once before the loop; with an empty folder it is -1 and nothing is
// deleted.
final int limit12 = (int) (_l.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit12 ;_i = _i + step12 ) {
anywheresoftware.b4a.keywords.Common.File.Delete(_rootdir+"/DayJournal/export",BA.ObjectToString(_l.Get(_i)));
 }
};
return "";
}
/**
 * Writes one CSV record, with an optional header before it, to DJExport.csv and, when asked, opens
 * an email with that file attached. With _append false the file is replaced and holds only this
 * entry; with true the record follows earlier ones, and the header is written again each time
 * _includeheader is set.
 */
public String  _exportcsv(com.galletec.dayjournal.djentry _sentry,com.galletec.dayjournal.djsettings _ssettings,boolean _emailexport,boolean _includeheader,boolean _append) throws Exception{
anywheresoftware.b4a.phone.Phone.Email _email1 = null;
String _csv = "";
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _r = null;
_email1 = new anywheresoftware.b4a.phone.Phone.Email();
// Sets the global date format; _buildcsv changes it for its own date and time columns, which is
// why the email branch sets it once more before building the subject.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_settings._datetimeformat);
_entry = _sentry;
_emailaddress = _ssettings._emailaddress;
_thumbsize = _ssettings._thumbnailsize;
_csv = "";
// The header and the record each end with a carriage return only, and WriteLine adds its own line
// ending after the record. Example: with a header the file gets header, CR, record, CR, then the
// line ending.
_csv = _buildcsv(_includeheader);
_r = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
// The third argument of OpenOutput is the append flag passed in by the caller.
_r.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_rootdir+"/DayJournal/export","DJExport.csv",_append).getObject()));
_r.WriteLine(_csv);
_r.Close();
if (_emailexport) { 
_email1.To.Add(_emailaddress);
_email1.Body = "Day Journal CSV Export";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_settings._datetimeformat);
// The subject date is the entry time shifted by its GMT offset, in the settings' date-time format.
_email1.Subject = "Day Journal CSV Export - "+anywheresoftware.b4a.keywords.Common.DateTime.Date(_commonhelper._adjustfortimezone(_entry._now,_entry._gmtoffset));
// The whole DJExport.csv is attached, so in append mode the email carries every record appended so
// far.
_email1.Attachments.Add(anywheresoftware.b4a.keywords.Common.File.Combine(_rootdir+"/DayJournal/export","DJExport.csv"));
anywheresoftware.b4a.keywords.Common.StartActivity(getActivityBA(),_email1.GetIntent());
 };
return "";
}
/**
 * Writes the entry as a property list to <uuid>.doentry, copies its photos, and in the email
 * branch attaches that file plus <uuid>.jpg when the entry has photos. A second export of the same
 * entry overwrites the same file.
 */
public String  _exportdayone(com.galletec.dayjournal.djentry _sentry,com.galletec.dayjournal.djsettings _ssettings,boolean _emailexport) throws Exception{
anywheresoftware.b4a.phone.Phone.Email _email1 = null;
String _xml = "";
_email1 = new anywheresoftware.b4a.phone.Phone.Email();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_settings._datetimeformat);
_entry = _sentry;
_emailaddress = _ssettings._emailaddress;
_thumbsize = _ssettings._thumbnailsize;
_xml = "";
_xml = _buildplist();
// Named by the entry UUID, so each entry maps to one file in the folder.
anywheresoftware.b4a.keywords.Common.File.WriteString(_rootdir+"/DayJournal/export",_entry._uuid+".doentry",_xml);
_copyphotos();
if (_emailexport) { 
_email1.To.Add(_emailaddress);
// Import instructions for the receiving journal app, sent as the mail body.
_email1.Body = "INSTRUCTIONS FOR IMPORTING INTO DAYONE:"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"If you are using DayOne with DropBox:"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"1. Copy the attached .doentry File into 'Dropbox\\Apps\\Day One\\Journal.dayone\\entries'"+anywheresoftware.b4a.keywords.Common.CRLF+"2. If there is an image file attached then copy this into 'Dropbox\\Apps\\Day One\\Journal.dayone\\photos'"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"If you are using DayOne with iCloud:"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"Locate the DayOne iCloud folder on your Mac. To do this:"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"1. Go To Finder"+anywheresoftware.b4a.keywords.Common.CRLF+"2. Click the 'Go' menu"+anywheresoftware.b4a.keywords.Common.CRLF+"3. Click the 'Library' option on the 'Go' menu"+anywheresoftware.b4a.keywords.Common.CRLF+"4. If the 'Library' option is not visible, hold down your 'Option' key to reveal it"+anywheresoftware.b4a.keywords.Common.CRLF+"5. Under the Library folder, select 'Mobile Documents'"+anywheresoftware.b4a.keywords.Common.CRLF+"6. Under the Mobile Documents folder you will see a Dayone App folder, something like '5U8BS5GX82~com~dayone~dayone'"+anywheresoftware.b4a.keywords.Common.CRLF+"7. Under the Dayone app folder, select the 'Documents' folder"+anywheresoftware.b4a.keywords.Common.CRLF+"8. Under the Documents folder you will see a 'Journal_dayone' folder"+anywheresoftware.b4a.keywords.Common.CRLF+"9. Copy the attached .doentry File into the 'entries' folder"+anywheresoftware.b4a.keywords.Common.CRLF+"10. If there is an image file attached then copy this into the 'photos' folder";
// _buildplist ran _formatisodate, which set the global date format to yyyy-MM-dd, and nothing sets
// it again after that, so this subject date is formatted as yyyy-MM-dd rather than with the
// settings' format.
_email1.Subject = "Dayone Entry - "+anywheresoftware.b4a.keywords.Common.DateTime.Date(_commonhelper._adjustfortimezone(_entry._now,_entry._gmtoffset));
_email1.Attachments.Add(anywheresoftware.b4a.keywords.Common.File.Combine(_rootdir+"/DayJournal/export",_entry._uuid+".doentry"));
// The photo attachment is added only when the photo list is non-empty; the full path is passed as
// the file name with an empty folder.
if (_entry._photos.getSize()>0) { 
_email1.Attachments.Add(anywheresoftware.b4a.keywords.Common.File.Combine("",_rootdir+"/DayJournal/export/"+_entry._uuid+".jpg"));
 };
anywheresoftware.b4a.keywords.Common.StartActivity(getActivityBA(),_email1.GetIntent());
 };
return "";
}
/**
 * Builds the HTML page from the selected template and writes it under a name built from the
 * entry's creation time. It then copies the photos and renders the star, moon, weather and mood
 * icons as PNGs beside the page. These file names must match the src values buildhtml puts in the
 * page: staron.png, staroff.png, <_moonphase>.png, the mapped weather icon name and <_mood>.png.
 */
public String  _exporthtml(com.galletec.dayjournal.djentry _sentry,com.galletec.dayjournal.djsettings _ssettings,boolean _emailexport) throws Exception{
anywheresoftware.b4a.phone.Phone.Email _email1 = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _r = null;
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tr = null;
String _html = "";
String _filename = "";
String _readall = "";
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _ic = null;
anywheresoftware.b4a.objects.collections.List _l = null;
int _i = 0;
_email1 = new anywheresoftware.b4a.phone.Phone.Email();
_r = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_entry = _sentry;
_emailaddress = _ssettings._emailaddress;
_thumbsize = _ssettings._thumbnailsize;
_html = "";
// Built before any file is written. A missing template file throws here, outside the try blocks,
// and the whole export stops.
_html = _buildhtml();
_filename = "";
_filename = "";
try {
// This pattern gives six dash-separated parts, year down to second, so page names sort by entry
// time and two entries created in the same second share one page file.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd-HH-mm-ss");
_filename = anywheresoftware.b4a.keywords.Common.DateTime.Date(_commonhelper._adjustfortimezone(_entry._now,_entry._gmtoffset))+".html";
anywheresoftware.b4a.keywords.Common.File.WriteString(_rootdir+"/DayJournal/export",_filename,_html);
 } 
       catch (Exception e32) {
			ba.setLastException(e32);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage());
 };
// Photo copies are written under each photo's own file name.
_copyphotos();
try {
_ic = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// Each icon has its own try block, so a missing or unreadable SVG only logs a message and the
// other icons are still written. Icons are rendered at 500 by 500 pixels; the page sets their
// shown height from the template's .cfg values.
_ic = _commonhelper._loadsvgbitmap("svg/svg_star_blue.svg",(int) (500),(int) (500));
_r = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_rootdir+"/DayJournal/export","staron.png",anywheresoftware.b4a.keywords.Common.False);
_ic.WriteToStream((java.io.OutputStream)(_r.getObject()),(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"PNG"));
_r.Close();
 } 
       catch (Exception e43) {
			ba.setLastException(e43);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage());
 };
try {
_ic = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_ic = _commonhelper._loadsvgbitmap("svg/svg_star_white.svg",(int) (500),(int) (500));
_r = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_rootdir+"/DayJournal/export","staroff.png",anywheresoftware.b4a.keywords.Common.False);
_ic.WriteToStream((java.io.OutputStream)(_r.getObject()),(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"PNG"));
_r.Close();
 } 
       catch (Exception e54) {
			ba.setLastException(e54);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage());
 };
try {
_ic = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// The PNG is named after _moonphase to match the src that buildhtml writes.
_ic = _commonhelper._loadsvgbitmap("moonphases/"+_entry._moonphase+".svg",(int) (500),(int) (500));
_r = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_rootdir+"/DayJournal/export",_entry._moonphase+".png",anywheresoftware.b4a.keywords.Common.False);
_ic.WriteToStream((java.io.OutputStream)(_r.getObject()),(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"PNG"));
_r.Close();
 } 
       catch (Exception e65) {
			ba.setLastException(e65);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage());
 };
try {
_ic = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// The SVG name and the PNG name are both derived from the stored weather icon name by clscommon
// helpers; _buildhtml uses the same PNG-name helper for ##WICON##, so the two agree.
_ic = _commonhelper._loadsvgbitmap("weathericon/"+_commonhelper._pngnametosvg(_entry._wiconname),(int) (500),(int) (500));
_r = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_rootdir+"/DayJournal/export",_commonhelper._pngnamefromsvg(_entry._wiconname),anywheresoftware.b4a.keywords.Common.False);
_ic.WriteToStream((java.io.OutputStream)(_r.getObject()),(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"PNG"));
_r.Close();
 } 
       catch (Exception e76) {
			ba.setLastException(e76);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage());
 };
try {
// A mood of 0 or below means no mood: no icon is written, and buildhtml blanks ##MOOD##. The SVG
// comes from the pack chosen in settings (the path as clscommon builds it for every screen), but
// the PNG is named by mood number alone.
if (_entry._mood>0) { 
_ic = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_ic = _commonhelper._loadmoodbitmap(_settings._moodiconpack,_entry._mood,(int) (500),(int) (500));
_r = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_rootdir+"/DayJournal/export",BA.NumberToString(_entry._mood)+".png",anywheresoftware.b4a.keywords.Common.False);
_ic.WriteToStream((java.io.OutputStream)(_r.getObject()),(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"PNG"));
_r.Close();
 };
 } 
       catch (Exception e90) {
			ba.setLastException(e90);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage());
 };
// link the previously exported page to this one
if ((_previousentryname).equals("#") == false) { 
_tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
// If the earlier page is no longer in the folder, for example after _clearexportfolder, OpenInput
// throws and the method stops before _previousentryname is updated.
_tr.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(_rootdir+"/DayJournal/export",_previousentryname).getObject()));
_readall = _tr.ReadAll();
_tr.Close();
_readall = _readall.replace("##NEXTENTRY##",_filename);
anywheresoftware.b4a.keywords.Common.File.WriteString(_rootdir+"/DayJournal/export",_previousentryname,_readall);
 };
if (_emailexport) { 
_email1.To.Add(_emailaddress);
_email1.Body = "HTML Export from Day Journal";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_settings._datetimeformat);
_email1.Subject = "HTML Export from Day Journal - "+anywheresoftware.b4a.keywords.Common.DateTime.Date(_commonhelper._adjustfortimezone(_entry._now,_entry._gmtoffset));
_l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
// Every file in the export folder is attached: this page, its icons and photos, and anything left
// from earlier exports.
_l.AddAll(anywheresoftware.b4a.keywords.Common.File.ListFiles(_rootdir+"/DayJournal/export"));
{
final int step97 = 1;
final int limit97 = (int) (_l.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit97 ;_i = _i + step97 ) {
_email1.Attachments.Add(anywheresoftware.b4a.keywords.Common.File.Combine(_rootdir+"/DayJournal/export",BA.ObjectToString(_l.Get(_i))));
 }
};
anywheresoftware.b4a.keywords.Common.StartActivity(getActivityBA(),_email1.GetIntent());
 };
// Updated last, after the page was built with the old value in ##PREVENTRY##, so the next HTML
// export patches this page's ##NEXTENTRY##.
_previousentryname = _filename;
return "";
}
/**
 * Same flow as _exportcsv, but with the filled-in text template and DJExport.txt; _append chooses
 * between replacing the file and adding to it.
 */
public String  _exporttext(com.galletec.dayjournal.djentry _sentry,com.galletec.dayjournal.djsettings _ssettings,boolean _emailexport,boolean _append) throws Exception{
anywheresoftware.b4a.phone.Phone.Email _email1 = null;
String _text = "";
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _r = null;
_email1 = new anywheresoftware.b4a.phone.Phone.Email();
_entry = _sentry;
_emailaddress = _ssettings._emailaddress;
_thumbsize = _ssettings._thumbnailsize;
_text = "";
_text = _buildtext();
_r = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_r.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_rootdir+"/DayJournal/export","DJExport.txt",_append).getObject()));
_r.WriteLine(_text);
_r.Close();
if (_emailexport) { 
_email1.To.Add(_emailaddress);
_email1.Body = "Day Journal Text Export";
// _buildtext leaves the time-only pattern set as the date format, so the settings' date-time
// format is put back before the subject.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_settings._datetimeformat);
_email1.Subject = "Day Journal Text Export - "+anywheresoftware.b4a.keywords.Common.DateTime.Date(_commonhelper._adjustfortimezone(_entry._now,_entry._gmtoffset));
_email1.Attachments.Add(anywheresoftware.b4a.keywords.Common.File.Combine(_rootdir+"/DayJournal/export","DJExport.txt"));
anywheresoftware.b4a.keywords.Common.StartActivity(getActivityBA(),_email1.GetIntent());
 };
return "";
}
/**
 * Writes the app's XML to <uuid>.xml, copies the photos beside it, and in the email branch
 * attaches every file in the export folder.
 */
public String  _exportxml(com.galletec.dayjournal.djentry _sentry,com.galletec.dayjournal.djsettings _ssettings,boolean _emailexport) throws Exception{
anywheresoftware.b4a.phone.Phone.Email _email1 = null;
String _xml = "";
anywheresoftware.b4a.objects.collections.List _l = null;
int _i = 0;
_email1 = new anywheresoftware.b4a.phone.Phone.Email();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_settings._datetimeformat);
_entry = _sentry;
_emailaddress = _ssettings._emailaddress;
_thumbsize = _ssettings._thumbnailsize;
_xml = "";
_xml = _buildxml();
// Named by UUID, so exporting the same entry again overwrites this file.
anywheresoftware.b4a.keywords.Common.File.WriteString(_rootdir+"/DayJournal/export",_entry._uuid+".xml",_xml);
_copyphotos();
if (_emailexport) { 
_email1.To.Add(_emailaddress);
_email1.Body = "Day Journal XML Export";
// No format is set in this branch; the one set at the top was changed by _formatisodate inside
// _buildxml, so the subject date comes out as yyyy-MM-dd.
_email1.Subject = "Day Journal XML Export - "+anywheresoftware.b4a.keywords.Common.DateTime.Date(_commonhelper._adjustfortimezone(_entry._now,_entry._gmtoffset));
_l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
_l.AddAll(anywheresoftware.b4a.keywords.Common.File.ListFiles(_rootdir+"/DayJournal/export"));
{
final int step27 = 1;
final int limit27 = (int) (_l.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit27 ;_i = _i + step27 ) {
_email1.Attachments.Add(anywheresoftware.b4a.keywords.Common.File.Combine(_rootdir+"/DayJournal/export",BA.ObjectToString(_l.Get(_i))));
 }
};
anywheresoftware.b4a.keywords.Common.StartActivity(getActivityBA(),_email1.GetIntent());
 };
return "";
}
/**
 * Reads the EXIF Orientation tag of dir/filename and returns a rotation in degrees: 6 gives 90, 3
 * gives 180, 8 gives 270; 1, a missing tag (read as 0) and any other value give 0.
 */
public int  _getimagerotation(String _dir,String _filename) throws Exception{
anywheresoftware.b4a.agraham.jpegutils.ExifUtils _exi = null;
int _angle = 0;
_exi = new anywheresoftware.b4a.agraham.jpegutils.ExifUtils();
_exi.Initialize("",_dir+"/"+_filename);
_angle = 0;
_angle = (int) (0);
switch (_exi.getAttributeInt("Orientation",(int) (0))) {
case 8: 
_angle = (int) (270);
 break;
case 3: 
_angle = (int) (180);
 break;
case 6: 
_angle = (int) (90);
 break;
case 1: 
 break;
}
;
if (true) return _angle;
return 0;
}
/**
 * Must be called before any export. An empty _exportroot selects the external storage root; for
 * example "" makes the export folder <external root>/DayJournal/export.
 */
public String  _initialize(anywheresoftware.b4a.BA ba,String _exportroot) throws Exception{
// Runs first because it raises class_globals, which would overwrite any field set before it.
innerInitialize(ba);
if ((_exportroot).equals("") == false) { 
_rootdir = _exportroot;
 }else {
_rootdir = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal();
 };
// MakeDir builds the nested DayJournal/export path under the chosen root.
anywheresoftware.b4a.keywords.Common.File.MakeDir(_rootdir,"DayJournal/export");
_copydefaulttemplates();
// "#" marks that no HTML entry has been exported yet
_previousentryname = "#";
// Both helpers are initialized with this instance's BA; _settings supplies the date formats and
// other options the builders read.
_settings._initialize(this.ba);
_commonhelper._initialize(this.ba);
return "";
}
/**
 * Puts the default templates that buildhtml and buildtext fall back to ("Help Template" and
 * "Basic") under DayJournal/templates on external storage, from the copies shipped in the assets.
 * A template already there is left as it is.
 */
public String  _copydefaulttemplates() throws Exception{
String[] _names = null;
int _i = 0;
// Each path is relative both to the assets templates folder and to DayJournal/templates, and its
// folder part must match one of the two MakeDir calls below.
_names = new String[]{"html/Help Template.cfg","html/Help Template.html","text/Basic.txt"};
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DayJournal/templates/html");
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DayJournal/templates/text");
{
final int step5 = 1;
final int limit5 = (int) (_names.length-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
// Each target is checked on its own, so a template edited on the device is kept, while a deleted
// one is written again from the assets on the next _initialize.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DayJournal/templates/"+_names[_i]))) { 
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DayJournal/templates/"+_names[_i],anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"templates/"+_names[_i]));
 };
 }
};
return "";
}
/**
 * Builds a yyyy-MM-ddTHH:mm:ssZ string from ticks, with Z appended as literal text; callers pass
 * ticks already shifted by the entry's GMT offset. It sets the global date and time formats and
 * leaves them set, so later DateTime calls in the same flow use them unless they set their own.
 */
public String  _formatisodate(long _ticks) throws Exception{
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
String _date = "";
_date = "";
_date = anywheresoftware.b4a.keywords.Common.DateTime.Date(_ticks);
String _time = "";
_time = "";
_time = anywheresoftware.b4a.keywords.Common.DateTime.Time(_ticks);
if (true) return (_date+"T"+_time+"Z");
return "";
}
/**
 * For each photo of _entry, writes a JPEG scaled to _thumbsize wide and turned by its EXIF angle
 * into the export folder, overwriting any file of that name. Does nothing when the photo list is
 * empty.
 */
public String  _copyphotos() throws Exception{
int _j = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
vb.smart.bitmaps.smartbm _sm = null;
com.galletec.dayjournal.djentry._typphoto _tph = null;
float _f = 0f;
String[] _dimension = null;
int _w = 0;
int _h = 0;
int _angle = 0;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _r = null;
if (_entry._photos.getSize()>0) { 
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_sm = new vb.smart.bitmaps.smartbm();
_dimension = new String[(int) (0)];
java.util.Arrays.fill(_dimension,"");
{
final int step13 = 1;
final int limit13 = (int) (_entry._photos.getSize()-1);
_j = (int) (0) ;
for (;_j <= limit13 ;_j = _j + step13 ) {
_tph = (com.galletec.dayjournal.djentry._typphoto)(_entry._photos.Get(_j));
// HowBig returns two numbers separated by a slash; this code uses the second as width and the
// first as height.
_dimension = anywheresoftware.b4a.keywords.Common.Regex.Split("/",_sm.HowBig(_tph.Dir,_tph.Filename));
// scale so the width matches the thumbnail size
_f = (float) (_thumbsize/(double)Double.parseDouble(_dimension[(int) (1)]));
// Example: "3000/4000" with _thumbsize 400 gives _f 0.1, so the copy is loaded at 400 wide by 300
// high. A _thumbsize of 0 makes _f 0 and both sizes 0.
_w = (int) (Double.parseDouble(_dimension[(int) (1)])*_f);
_h = (int) (Double.parseDouble(_dimension[(int) (0)])*_f);
_b.setObject(_sm.loadbitmap(_tph.Dir,_tph.Filename,_w,_h));
// The angle comes from the original file's EXIF data and is applied to the already scaled bitmap
// before it is saved.
_angle = _getimagerotation(_tph.Dir,_tph.Filename);
_b.setObject((android.graphics.Bitmap)(_imageeffects.Rotate((android.graphics.Bitmap)(_b.getObject()),_angle)));
_r = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_rootdir+"/DayJournal/export",_tph.Filename,anywheresoftware.b4a.keywords.Common.False);
// Saved as JPEG at quality 100 whatever the source format was.
_b.WriteToStream((java.io.OutputStream)(_r.getObject()),(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_r.Close();
 }
};
 };
return "";
}
/**
 * Maps one of 32 weather symbol file names to a short icon file name for the property list's
 * Weather dict. Several inputs share a result, for example both mist and fog give fog.png. A name
 * not in the list leaves the result empty.
 */
public String  _weathericon(String _icon) throws Exception{
String _icons = "";
_icons = "";
// switchObjectToInt gives the position of the matching string in the list, which selects the case
// below; a name not in the list matches none of the cases.
switch (BA.switchObjectToInt(_icon,"wsymbol_0001_sunny.png","wsymbol_0002_sunny_intervals.png","wsymbol_0003_white_cloud.png","wsymbol_0004_black_low_cloud.png","wsymbol_0006_mist.png","wsymbol_0007_fog.png","wsymbol_0008_clear_sky_night.png","wsymbol_0009_light_rain_showers.png","wsymbol_0010_heavy_rain_showers.png","wsymbol_0011_light_snow_showers.png","wsymbol_0012_heavy_snow_showers.png","wsymbol_0013_sleet_showers.png","wsymbol_0016_thundery_showers.png","wsymbol_0017_cloudy_with_light_rain.png","wsymbol_0018_cloudy_with_heavy_rain.png","wsymbol_0019_cloudy_with_light_snow.png","wsymbol_0020_cloudy_with_heavy_snow.png","wsymbol_0021_cloudy_with_sleet.png","wsymbol_0024_thunderstorms.png","wsymbol_0025_light_rain_showers_night.png","wsymbol_0026_heavy_rain_showers_night.png","wsymbol_0027_light_snow_showers_night.png","wsymbol_0028_heavy_snow_showers_night.png","wsymbol_0029_sleet_showers_night.png","wsymbol_0032_thundery_showers_night.png","wsymbol_0033_cloudy_with_light_rain_night.png","wsymbol_0034_cloudy_with_heavy_rain_night.png","wsymbol_0035_cloudy_with_light_snow_night.png","wsymbol_0036_cloudy_with_heavy_snow_night.png","wsymbol_0037_cloudy_with_sleet_night.png","wsymbol_0040_thunderstorms_night.png","wsymbol_0041_partly_cloudy_night.png")) {
case 0: {
_icons = "sunny.png";
 break; }
case 1: {
_icons = "fair.png";
 break; }
case 2: {
_icons = "pcloudy.png";
 break; }
case 3: {
_icons = "cloudy.png";
 break; }
case 4: {
_icons = "fog.png";
 break; }
case 5: {
_icons = "fog.png";
 break; }
case 6: {
_icons = "sunnyn.png";
 break; }
case 7: {
_icons = "showersw.png";
 break; }
case 8: {
_icons = "showersw.png";
 break; }
case 9: {
_icons = "snow.png";
 break; }
case 10: {
_icons = "snow.png";
 break; }
case 11: {
_icons = "wintrymix.png";
 break; }
case 12: {
_icons = "rain.png";
 break; }
case 13: {
_icons = "showersw.png";
 break; }
case 14: {
_icons = "rain.png";
 break; }
case 15: {
_icons = "snow.png";
 break; }
case 16: {
_icons = "snow.png";
 break; }
case 17: {
_icons = "wintrymix.png";
 break; }
case 18: {
_icons = "rain.png";
 break; }
case 19: {
_icons = "showerswn.png";
 break; }
case 20: {
_icons = "rainn.png";
 break; }
case 21: {
_icons = "showerswn.png";
 break; }
case 22: {
_icons = "snown.png";
 break; }
case 23: {
_icons = "wintrymixn.png";
 break; }
case 24: {
_icons = "rainn.png";
 break; }
case 25: {
_icons = "showerswn.png";
 break; }
case 26: {
_icons = "rainn.png";
 break; }
case 27: {
_icons = "snown.png";
 break; }
case 28: {
_icons = "snown.png";
 break; }
case 29: {
_icons = "wintrymixn.png";
 break; }
case 30: {
_icons = "rainn.png";
 break; }
case 31: {
_icons = "pcloudyn.png";
 break; }
}
;
if (true) return _icons;
return "";
}
/**
 * Builds one CSV line of 31 quoted fields, optionally preceded by a header line of 31 column names
 * in the same order.
 */
public String  _buildcsv(boolean _includeheader) throws Exception{
String _csv = "";
long _l = 0L;
_csv = "";
_commonhelper = new com.galletec.dayjournal.clscommon();
_commonhelper._initialize(ba);
_l = 0L;
// The entry time shifted by its GMT offset feeds the date, time and day-name columns.
_l = _commonhelper._adjustfortimezone(_entry._now,_entry._gmtoffset);
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
String _date = "";
_date = "";
_date = anywheresoftware.b4a.keywords.Common.DateTime.Date(_l);
// The time column is produced by DateTime.Date with the time-only pattern set as the date format,
// so that pattern alone decides what the column shows.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_settings._timeonlyformat);
String _time = "";
_time = "";
_time = anywheresoftware.b4a.keywords.Common.DateTime.Date(_l);
String _text = "";
_text = "";
// Formatting markers are removed so they do not appear in the CSV text. A double quote is doubled,
// as a quoted CSV field needs.
_text = _entry._content.replace("{**}","").replace("{*}","").replace("{~~}","").replace("\"","\"\"");
if (_includeheader) { 
_csv = _csv+""+"\""+"UUID"+"\""+","+""+"\""+"DATE"+"\""+","+""+"\""+"TIME"+"\""+","+""+"\""+"DAY"+"\""+","+""+"\""+"CONTENT"+"\""+","+""+"\""+"LOC_ADMIN_AREA"+"\""+","+""+"\""+"LOC_COUNTRY"+"\""+","+""+"\""+"LOC_LOCALITY"+"\""+","+""+"\""+"LOC_PLACENAME"+"\""+","+""+"\""+"LOC_LATITUDE"+"\""+","+""+"\""+"LOC_LONGITUDE"+"\""+","+""+"\""+"LOC_DISPLAYNAME"+"\""+","+""+"\""+"STARRED"+"\""+","+""+"\""+"W_CELSIUS"+"\""+","+""+"\""+"W_FAHRENHEIT"+"\""+","+""+"\""+"W_DESCRIPTION"+"\""+","+""+"\""+"W_ICONNAME"+"\""+","+""+"\""+"W_WINDSPEEDMPH"+"\""+","+""+"\""+"W_WINDSPEEDKPH"+"\""+","+""+"\""+"W_DIRECTION"+"\""+","+""+"\""+"W_CLOUDCOVER"+"\""+","+""+"\""+"W_HUMIDITY"+"\""+","+""+"\""+"W_PRECIPITATION"+"\""+","+""+"\""+"PRESSURE"+"\""+","+""+"\""+"SUN_RISE"+"\""+","+""+"\""+"SUN_SET"+"\""+","+""+"\""+"MOON_RISE"+"\""+","+""+"\""+"MOON_SET"+"\""+","+""+"\""+"MOON_PHASE"+"\""+","+""+"\""+"CATEGORY"+"\""+","+
"\""+"MOOD"+"\""+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(13)));
 };
// STARRED holds the boolean as text and MOOD holds the mood label rather than its number; the
// fields follow the header's order exactly.
_csv = _csv+""+"\""+_entry._uuid+"\""+","+""+"\""+_date+"\""+","+""+"\""+_time+"\""+","+""+"\""+com.galletec.dayjournal.dateutils._getdayname(getActivityBA(),_l)+"\""+","+""+"\""+_text+"\""+","+""+"\""+_entry._locadminarea+"\""+","+""+"\""+_entry._loccountry+"\""+","+""+"\""+_entry._loclocality+"\""+","+""+"\""+_entry._locplacename+"\""+","+""+"\""+_entry._loclatitude+"\""+","+""+"\""+_entry._loclongitude+"\""+","+""+"\""+_entry._locdisplayname+"\""+","+""+"\""+BA.ObjectToString(_entry._starred)+"\""+","+""+"\""+_entry._wcelsius+"\""+","+""+"\""+_entry._wfahrenheit+"\""+","+""+"\""+_entry._wdescription+"\""+","+""+"\""+_entry._wiconname+"\""+","+""+"\""+_entry._wwindspeedmph+"\""+","+""+"\""+_entry._wwindspeedkph+"\""+","+""+"\""+_entry._wdirection+"\""+","+""+"\""+_entry._wcloudcover+"\""+","+""+"\""+_entry._whumidity+"\""+","+""+"\""+_entry._wprecipitation+"\""+","+""+"\""+_entry._wpressure+"\""+","+""+"\""+_entry._sunrise+"\""+","+""+"\""+_entry._sunset+"\""+","+""+"\""+_entry._moonrise+"\""+","+""+"\""+_entry._moonset+"\""+","+""+"\""+_entry._moonphase+"\""+","+""+"\""+_entry._categoryname+"\""+","+""+"\""+_commonhelper._getmoodlabel(_entry._mood)+"\""+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(13)))
;
if (true) return _csv;
return "";
}
/**
 * Fills the HTML template named by the DefaultHTMLTemplate setting, "Help Template" by default,
 * with _entry's values and returns the page. Sizes come from the template's .cfg file and the
 * markup from its .html file, both under DayJournal/templates/html on external storage. Each
 * placeholder is replaced at every occurrence.
 */
public String  _buildhtml() throws Exception{
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _r = null;
vb.smart.bitmaps.smartbm _sm = null;
String[] _ar = null;
int _phw = 0;
int _wh = 0;
int _sh = 0;
int _ih = 0;
int _mw = 0;
int _mh = 0;
float _f = 0f;
String[] _dimension = null;
com.galletec.dayjournal.djentry._typphoto _tph = null;
int _w = 0;
int _h = 0;
String _photouuid = "";
String _photowidth = "";
String _photoheight = "";
int _i = 0;
String _buffer = "";
String _templatename = "";
long _l = 0L;
String _templatedata = "";
_r = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_sm = new vb.smart.bitmaps.smartbm();
_ar = new String[(int) (0)];
java.util.Arrays.fill(_ar,"");
// defaults, overridden by the template's .cfg file
_phw = (int) (800);
_wh = (int) (20);
_sh = (int) (50);
_ih = (int) (50);
_mw = (int) (600);
_mh = (int) (300);
_commonhelper = new com.galletec.dayjournal.clscommon();
_commonhelper._initialize(ba);
// statemanager returns the saved setting, or the given default when none is stored.
_templatename = com.galletec.dayjournal.statemanager._getsetting(getActivityBA(),"DefaultHTMLTemplate","Help Template");
// The .cfg is read line by line; each line is split at = into a key and a value, both trimmed.
_r.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DayJournal/templates/html/"+_templatename+".cfg").getObject()));
_ar = new String[(int) (0)];
java.util.Arrays.fill(_ar,"");
_buffer = "";
_buffer = _r.ReadLine();
while (_buffer!= null) {
_ar = anywheresoftware.b4a.keywords.Common.Regex.Split("=",_buffer);
// A value is parsed only when its key matches, so other lines are ignored; a matching key with no
// = has no second part and throws. Example: "PHOTOMAX = 640" sets _phw to 640, and
// "MAPWIDTH=450.7" gives 450.
_phw = _ar[(int) (0)].trim().equals("PHOTOMAX") ? (int) Double.parseDouble(_ar[(int) (1)].trim()) : _phw;
_wh = _ar[(int) (0)].trim().equals("STARREDIMAGEHEIGHT") ? (int) Double.parseDouble(_ar[(int) (1)].trim()) : _wh;
_ih = _ar[(int) (0)].trim().equals("WEATHERICONHEIGHT") ? (int) Double.parseDouble(_ar[(int) (1)].trim()) : _ih;
_sh = _ar[(int) (0)].trim().equals("MOONICONHEIGHT") ? (int) Double.parseDouble(_ar[(int) (1)].trim()) : _sh;
_mw = _ar[(int) (0)].trim().equals("MAPWIDTH") ? (int) Double.parseDouble(_ar[(int) (1)].trim()) : _mw;
_mh = _ar[(int) (0)].trim().equals("MAPHEIGHT") ? (int) Double.parseDouble(_ar[(int) (1)].trim()) : _mh;
// MOODICONHEIGHT writes the same variable as MOONICONHEIGHT, so moon and mood icons share one
// height and whichever of the two lines comes later in the file wins.
if (_ar[(int) (0)].trim().equals("MOODICONHEIGHT")) { 
_sh = (int) Double.parseDouble(_ar[(int) (1)].trim());
 };
_buffer = _r.ReadLine();
 }
;
_r.Close();
_r.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DayJournal/templates/html/"+_templatename+".html").getObject()));
_templatedata = "";
_templatedata = _r.ReadAll();
_r.Close();
_templatedata = _templatedata.replace("##UUID##",_entry._uuid);
_l = 0L;
_l = _commonhelper._adjustfortimezone(_entry._now,_entry._gmtoffset);
// Three patterns are set in turn to render the same ticks as date-time, date and time; the
// time-only pattern stays set after this method.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_settings._datetimeformat);
_templatedata = _templatedata.replace("##DATETIME##",anywheresoftware.b4a.keywords.Common.DateTime.Date(_l));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
_templatedata = _templatedata.replace("##DATE##",anywheresoftware.b4a.keywords.Common.DateTime.Date(_l));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_settings._timeonlyformat);
_templatedata = _templatedata.replace("##TIME##",anywheresoftware.b4a.keywords.Common.DateTime.Date(_l));
_templatedata = _templatedata.replace("##DAYNAME##",com.galletec.dayjournal.dateutils._getdayname(getActivityBA(),_l));
// The content goes in as stored; its formatting markers are removed with the rest of the page at
// the end.
_templatedata = _templatedata.replace("##CONTENT##",_entry._content);
// _hasphotos alone decides this branch; the photo count itself is not checked.
if (_entry._hasphotos==1) { 
{
final int step104 = 1;
final int limit104 = (int) (_entry._photos.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit104 ;_i = _i + step104 ) {
_tph = (com.galletec.dayjournal.djentry._typphoto)(_entry._photos.Get(_i));
_dimension = anywheresoftware.b4a.keywords.Common.Regex.Split("/",_sm.HowBig(_tph.Dir,_tph.Filename));
// scale the longer side down to the template's photo maximum
_f = (float) (_phw/(double)Double.parseDouble(_dimension[(int) (1)]));
if (Double.parseDouble(_dimension[(int) (0)])>Double.parseDouble(_dimension[(int) (1)])) { 
_f = (float) (_phw/(double)Double.parseDouble(_dimension[(int) (0)]));
 };
// Example with _phw 800: "3000/4000" gives _f 0.2 and 800 wide by 600 high; "4000/3000" gives _f
// 800/4000 = 0.2 and 600 wide by 800 high.
_w = (int) (Double.parseDouble(_dimension[(int) (1)])*_f);
_h = (int) (Double.parseDouble(_dimension[(int) (0)])*_f);
// The first photo fills ##PHOTO##, ##PHOTOWIDTH## and ##PHOTOHEIGHT## with an img for <uuid>.jpg;
// each later photo fills its numbered set. Example: i = 2 fills ##PHOTO2## with an img for
// <uuid>-2.jpg.
if (_i==0) { 
_photouuid = "##PHOTO"+"##";
_photowidth = "##PHOTOWIDTH"+"##";
_photoheight = "##PHOTOHEIGHT"+"##";
_buffer = "<img src="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+_entry._uuid+".jpg"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+" height="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+BA.NumberToString(_h)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+" width="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+BA.NumberToString(_w)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"  />";
 }else {
_photouuid = "##PHOTO"+BA.NumberToString(_i)+"##";
_photowidth = "##PHOTOWIDTH"+BA.NumberToString(_i)+"##";
_photoheight = "##PHOTOHEIGHT"+BA.NumberToString(_i)+"##";
_buffer = "<img src="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+_entry._uuid+"-"+BA.NumberToString(_i)+".jpg"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+" height="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+BA.NumberToString(_h)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+" width="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+BA.NumberToString(_w)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"  />";
 };
// Replace covers every occurrence, so a template may use the same photo placeholder more than
// once.
_templatedata = _templatedata.replace(_photouuid,_buffer);
_templatedata = _templatedata.replace(_photowidth,BA.NumberToString(_w));
_templatedata = _templatedata.replace(_photoheight,BA.NumberToString(_h));
 }
};
{
final int step136 = 1;
final int limit136 = (int) (4);
// After the photos, numbered placeholders from the photo count up to 4 are cleared, with 0 for the
// sizes. Example: two photos clear sets 2, 3 and 4; with more than four photos the loop does not
// run.
_i = _entry._photos.getSize() ;
for (;_i <= limit136 ;_i = _i + step136 ) {
_templatedata = _templatedata.replace("##PHOTO"+BA.NumberToString(_i)+"##","");
_templatedata = _templatedata.replace("##PHOTOWIDTH"+BA.NumberToString(_i)+"##","0");
_templatedata = _templatedata.replace("##PHOTOHEIGHT"+BA.NumberToString(_i)+"##","0");
 }
};
 }else {
// With no photos flagged, the unnumbered set and sets 1 to 4 are all cleared.
_templatedata = _templatedata.replace("##PHOTO##","");
_templatedata = _templatedata.replace("##PHOTOWIDTH##","0");
_templatedata = _templatedata.replace("##PHOTOHEIGHT##","0");
_templatedata = _templatedata.replace("##PHOTO1##","");
_templatedata = _templatedata.replace("##PHOTOWIDTH1##","0");
_templatedata = _templatedata.replace("##PHOTOHEIGHT1##","0");
_templatedata = _templatedata.replace("##PHOTO2##","");
_templatedata = _templatedata.replace("##PHOTOWIDTH2##","0");
_templatedata = _templatedata.replace("##PHOTOHEIGHT2##","0");
_templatedata = _templatedata.replace("##PHOTO3##","");
_templatedata = _templatedata.replace("##PHOTOWIDTH3##","0");
_templatedata = _templatedata.replace("##PHOTOHEIGHT3##","0");
_templatedata = _templatedata.replace("##PHOTO4##","");
_templatedata = _templatedata.replace("##PHOTOWIDTH4##","0");
_templatedata = _templatedata.replace("##PHOTOHEIGHT4##","0");
 };
// The star image is one of the two PNGs _exporthtml writes, shown at the .cfg starred height.
if (_entry._starred==anywheresoftware.b4a.keywords.Common.True) { 
_templatedata = _templatedata.replace("##STARRED##","<img src=\"staron.png\" height=\""+BA.NumberToString(_wh)+"\" />");
 }else {
_templatedata = _templatedata.replace("##STARRED##","<img src=\"staroff.png\" height=\""+BA.NumberToString(_wh)+"\" />");
 };
_templatedata = _templatedata.replace("##LOCADMINAREA##",_entry._locadminarea);
_templatedata = _templatedata.replace("##LOCCOUNTRY##",_entry._loccountry);
_templatedata = _templatedata.replace("##LOCLOCALITY##",_entry._loclocality);
_templatedata = _templatedata.replace("##LOCPLACENAME##",_entry._locplacename);
_templatedata = _templatedata.replace("##LOCLATITUDE##",_entry._loclatitude);
_templatedata = _templatedata.replace("##LOCLONGITUDE##",_entry._loclongitude);
// An empty display name falls back to the place name.
if ((_entry._locdisplayname).equals("") == false) { 
_templatedata = _templatedata.replace("##LOCDISPLAYNAME##",_entry._locdisplayname);
 }else {
_templatedata = _templatedata.replace("##LOCDISPLAYNAME##",_entry._locplacename);
 };
// The map iframe is added only when both coordinates are non-empty, sized from the .cfg and zoomed
// by the settings' map zoom; otherwise ##LOCMAP## and ##MAPWIDTH## remain in the page as written.
if ((_entry._loclongitude).equals("") == false && (_entry._loclatitude).equals("") == false) { 
_buffer = "<iframe width=\""+BA.NumberToString(_mw)+"\" height=\""+BA.NumberToString(_mh)+"\" frameborder=\"0\" scrolling=\"no\" marginheight=\"0\" marginwidth=\"0\" src=\"http://maps.google.com/maps?f=q&amp;source=s_q&amp;hl=en&amp;geocode=&amp;q="+_entry._loclatitude+",+"+_entry._loclongitude+"&amp;aq=&amp;";
_buffer = _buffer+"&amp;ie=UTF8&amp;t=m&amp;z="+BA.NumberToString(_settings._mapzoom)+"&amp;ll="+_entry._loclatitude+","+_entry._loclongitude+"&amp;output=embed\">";
_templatedata = _templatedata.replace("##LOCMAP##",_buffer+"</iframe>");
_templatedata = _templatedata.replace("##MAPWIDTH##",BA.NumberToString(_mw));
 };
// An entry without a weather icon name gives an empty file name, and then no img tag is written.
if ((_commonhelper._pngnamefromsvg(_entry._wiconname)).equals("") == false) { 
_templatedata = _templatedata.replace("##WICON##","<img src="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+_commonhelper._pngnamefromsvg(_entry._wiconname)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+" height="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+BA.NumberToString(_ih)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+" />");
 }else {
_templatedata = _templatedata.replace("##WICON##","");
 };
// ##WICONNAME## gets the mapped PNG name, which is empty when the entry has no icon name.
_templatedata = _templatedata.replace("##WICONNAME##",_commonhelper._pngnamefromsvg(_entry._wiconname));
_templatedata = _templatedata.replace("##WCELSIUS##",_entry._wcelsius);
_templatedata = _templatedata.replace("##WFAHRENHEIT##",_entry._wfahrenheit);
_templatedata = _templatedata.replace("##WDESCRIPTION##",_entry._wdescription);
_templatedata = _templatedata.replace("##WWINDSPEEDMPH##",_entry._wwindspeedmph);
_templatedata = _templatedata.replace("##WWINDSPEEDKPH##",_entry._wwindspeedkph);
_templatedata = _templatedata.replace("##WWINDDIRECTION##",_entry._wdirection);
_templatedata = _templatedata.replace("##WCLOUDCOVER##",_entry._wcloudcover);
_templatedata = _templatedata.replace("##WHUMIDITY##",_entry._whumidity);
_templatedata = _templatedata.replace("##WPRECIPITATION##",_entry._wprecipitation);
_templatedata = _templatedata.replace("##WPRESSURE##",_entry._wpressure);
_templatedata = _templatedata.replace("##SUNRISE##",_entry._sunrise);
_templatedata = _templatedata.replace("##SUNSET##",_entry._sunset);
_templatedata = _templatedata.replace("##MOONRISE##",_entry._moonrise);
_templatedata = _templatedata.replace("##MOONSET##",_entry._moonset);
// The moon phase text names the image <phase>.png, the same file _exporthtml renders.
if ((_entry._moonphase).equals("") == false) { 
_templatedata = _templatedata.replace("##MOONPHASE##","<img src="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+_entry._moonphase+".png"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+" height="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+BA.NumberToString(_sh)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+" />");
 }else {
_templatedata = _templatedata.replace("##MOONPHASE##","");
 };
_templatedata = _templatedata.replace("##CATEGORY##",_entry._categoryname);
// The > 0 test matches the icon writer in _exporthtml, so the img only names a mood file that was
// written.
if (_entry._mood>0) { 
_templatedata = _templatedata.replace("##MOOD##","<img src="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+BA.NumberToString(_entry._mood)+".png"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+" height="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+BA.NumberToString(_sh)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+" />");
 }else {
_templatedata = _templatedata.replace("##MOOD##","");
 };
// The first page after _initialize gets "#" here.
_templatedata = _templatedata.replace("##PREVENTRY##",_previousentryname);
// Markers are stripped from the whole page after every value is in, so they disappear from any
// inserted field, not only the content.
_templatedata = _templatedata.replace("{**}","");
_templatedata = _templatedata.replace("{*}","");
_templatedata = _templatedata.replace("{~~}","");
if (true) return _templatedata;
return "";
}
/**
 * Builds the property list for the .doentry export: creation date, text, an optional location, the
 * starred flag, tags, the UUID and optional weather.
 */
public String  _buildplist() throws Exception{
String _md = "";
int _i = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
String _tname = "";
long _l = 0L;
_commonhelper = new com.galletec.dayjournal.clscommon();
_commonhelper._initialize(ba);
_md = "";
// Escapes first, then turns the app's formatting markers into Markdown: {**} into **, {*} into *,
// {~~} into ~~.
_md = _escapexml(_entry._content).replace("{**}","**").replace("{*}","*").replace("{~~}","~~");
String _plist = "";
_plist = "";
_i = 0;
_i = (int) (0);
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_plist = "<?xml version="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"1.0"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+" encoding="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"UTF-8"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"?>"+"\n";
_plist = _plist+"<!DOCTYPE plist PUBLIC "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"-//Apple//DTD PLIST 1.0//EN"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"http://www.apple.com/DTDs/PropertyList-1.0.dtd"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+">"+"\n";
_plist = _plist+"<plist version="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"1.0"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+">"+"\n";
_plist = _plist+"<dict>"+anywheresoftware.b4a.keywords.Common.CRLF;
_l = 0L;
_l = _commonhelper._adjustfortimezone(_entry._now,_entry._gmtoffset);
_plist = _plist+"<key>Creation Date</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
String _formatdate = "";
_formatdate = "";
// Ticks already shifted by the GMT offset, formatted by _formatisodate, which also changes the
// global date and time formats.
_formatdate = _formatisodate(_l);
_plist = _plist+"<date>"+_formatdate+"</date>"+anywheresoftware.b4a.keywords.Common.CRLF;
_plist = _plist+"<key>Entry Text</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
_plist = _plist+"<string>"+_md+"</string>"+anywheresoftware.b4a.keywords.Common.CRLF;
// The Location dict is written only when the latitude is non-empty; longitude is not checked. Both
// coordinates go into real elements without escaping.
if ((_entry._loclatitude).equals("") == false) { 
_plist = _plist+"<key>Location</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
_plist = _plist+"<dict>"+anywheresoftware.b4a.keywords.Common.CRLF;
_plist = _plist+"<key>Administrative Area</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
_plist = _plist+"<string>"+_escapexml(_entry._locadminarea)+"</string>"+anywheresoftware.b4a.keywords.Common.CRLF;
_plist = _plist+"<key>Country</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
_plist = _plist+"<string>"+_escapexml(_entry._loccountry)+"</string>"+anywheresoftware.b4a.keywords.Common.CRLF;
_plist = _plist+"<key>Latitude</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
_plist = _plist+"<real>"+_entry._loclatitude+"</real>"+anywheresoftware.b4a.keywords.Common.CRLF;
_plist = _plist+"<key>Locality</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
_plist = _plist+"<string>"+_escapexml(_entry._loclocality)+"</string>"+anywheresoftware.b4a.keywords.Common.CRLF;
_plist = _plist+"<key>Longitude</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
_plist = _plist+"<real>"+_entry._loclongitude+"</real>"+anywheresoftware.b4a.keywords.Common.CRLF;
_plist = _plist+"<key>Place Name</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
_plist = _plist+"<string>"+_escapexml(_entry._locplacename)+"</string>"+anywheresoftware.b4a.keywords.Common.CRLF;
_plist = _plist+"</dict>"+anywheresoftware.b4a.keywords.Common.CRLF;
 };
_plist = _plist+"<key>Starred</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
if (_entry._starred==anywheresoftware.b4a.keywords.Common.False) { 
_plist = _plist+"<false/>"+anywheresoftware.b4a.keywords.Common.CRLF;
 }else {
_plist = _plist+"<true/>"+anywheresoftware.b4a.keywords.Common.CRLF;
 };
// Tags hold the mood name when a mood is set, then the category when _categoryid is non-zero, then
// every tag assigned to this UUID in the database.
_plist = _plist+"<key>Tags</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
_plist = _plist+"<array>"+anywheresoftware.b4a.keywords.Common.CRLF;
// The test is non-zero, so a negative mood also adds its label here, while the HTML and text
// builders require a mood above 0.
if (_entry._mood!=0) { 
_tname = "";
_tname = _commonhelper._getmoodlabel(_entry._mood);
_plist = _plist+"<string>"+_escapexml(_tname)+"</string>"+anywheresoftware.b4a.keywords.Common.CRLF;
 };
if (_entry._categoryid!=0) { 
_plist = _plist+"<string>"+_escapexml(_entry._categoryname)+"</string>"+anywheresoftware.b4a.keywords.Common.CRLF;
 };
// Tag names come from the shared database in main, joined from the assignment table by this UUID,
// which is bound as a parameter.
_cr.setObject((android.database.Cursor)(com.galletec.dayjournal.main._database.ExecQuery2("select * from DJTAGASSIGN ta inner join DJTAG tag on ta.TAGID = tag.TAGID where ta.UUID = ?",new String[]{_entry._uuid})));
{
final int step193 = 1;
// With no assigned tags the limit is -1, and the array holds only the mood and category strings,
// if any.
final int limit193 = (int) (_cr.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit193 ;_i = _i + step193 ) {
_cr.setPosition(_i);
_tname = "";
_tname = _cr.GetString("TAGNAME");
_plist = _plist+"<string>"+_escapexml(_tname)+"</string>"+anywheresoftware.b4a.keywords.Common.CRLF;
 }
};
_cr.Close();
_plist = _plist+"</array>"+anywheresoftware.b4a.keywords.Common.CRLF;
_plist = _plist+"<key>UUID</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
_plist = _plist+"<string>"+_entry._uuid+"</string>"+anywheresoftware.b4a.keywords.Common.CRLF;
// The Weather dict is written only when a description is present; IconName is the short name from
// _weathericon, empty for an unlisted symbol.
if ((_entry._wdescription).equals("") == false) { 
_plist = _plist+"<key>Weather</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
_plist = _plist+"<dict>"+anywheresoftware.b4a.keywords.Common.CRLF;
_plist = _plist+"<key>Celsius</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
_plist = _plist+"<string>"+_entry._wcelsius+"</string>"+anywheresoftware.b4a.keywords.Common.CRLF;
_plist = _plist+"<key>Description</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
_plist = _plist+"<string>"+_escapexml(_entry._wdescription)+"</string>"+anywheresoftware.b4a.keywords.Common.CRLF;
_plist = _plist+"<key>Fahrenheit</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
_plist = _plist+"<string>"+_entry._wfahrenheit+"</string>"+anywheresoftware.b4a.keywords.Common.CRLF;
_plist = _plist+"<key>IconName</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
_plist = _plist+"<string>"+_weathericon(_entry._wiconname)+"</string>"+anywheresoftware.b4a.keywords.Common.CRLF;
_plist = _plist+"</dict>"+anywheresoftware.b4a.keywords.Common.CRLF;
 };
_plist = _plist+"</dict>"+anywheresoftware.b4a.keywords.Common.CRLF;
_plist = _plist+"</plist>";
if (true) return _plist;
return "";
}
/**
 * Fills the text template named by the DefaultTextTemplate setting, "Basic" by default, from
 * DayJournal/templates/text on external storage. It uses the HTML builder's placeholder scheme
 * with plain words instead of images: STAR or NONE, the mood label or NONE, and the stored weather
 * icon name.
 */
public String  _buildtext() throws Exception{
String _tm = "";
long _l = 0L;
String _templatename = "";
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _r = null;
_r = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_commonhelper = new com.galletec.dayjournal.clscommon();
_commonhelper._initialize(ba);
_tm = "";
_tm = _entry._content;
_templatename = "";
_templatename = com.galletec.dayjournal.statemanager._getsetting(getActivityBA(),"DefaultTextTemplate","Basic");
// A missing template file makes OpenInput throw, which ends this method and the export that called
// it.
_r.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DayJournal/templates/text/"+_templatename+".txt").getObject()));
_tm = _r.ReadAll();
_r.Close();
_tm = _tm.replace("##UUID##",_entry._uuid);
_l = 0L;
_l = _commonhelper._adjustfortimezone(_entry._now,_entry._gmtoffset);
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_settings._datetimeformat);
_tm = _tm.replace("##DATETIME##",anywheresoftware.b4a.keywords.Common.DateTime.Date(_l));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
_tm = _tm.replace("##DATE##",anywheresoftware.b4a.keywords.Common.DateTime.Date(_l));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_settings._timeonlyformat);
_tm = _tm.replace("##TIME##",anywheresoftware.b4a.keywords.Common.DateTime.Date(_l));
_tm = _tm.replace("##DAYNAME##",com.galletec.dayjournal.dateutils._getdayname(getActivityBA(),_l));
_tm = _tm.replace("##CONTENT##",_entry._content);
if (_entry._starred==anywheresoftware.b4a.keywords.Common.True) { 
_tm = _tm.replace("##STARRED##","STAR");
 }else {
_tm = _tm.replace("##STARRED##","NONE");
 };
// A mood of 0 or below prints NONE.
if (_entry._mood>0) { 
_tm = _tm.replace("##MOOD##",_commonhelper._getmoodlabel(_entry._mood));
 }else {
_tm = _tm.replace("##MOOD##","NONE");
 };
_tm = _tm.replace("##LOCADMINAREA##",_entry._locadminarea);
_tm = _tm.replace("##LOCCOUNTRY##",_entry._loccountry);
_tm = _tm.replace("##LOCLOCALITY##",_entry._loclocality);
_tm = _tm.replace("##LOCPLACENAME##",_entry._locplacename);
_tm = _tm.replace("##LOCLATITUDE##",_entry._loclatitude);
_tm = _tm.replace("##LOCLONGITUDE##",_entry._loclongitude);
if ((_entry._locdisplayname).equals("") == false) { 
_tm = _tm.replace("##LOCDISPLAYNAME##",_entry._locdisplayname);
 }else {
_tm = _tm.replace("##LOCDISPLAYNAME##",_entry._locplacename);
 };
_tm = _tm.replace("##WICONNAME##",_entry._wiconname);
_tm = _tm.replace("##WCELSIUS##",_entry._wcelsius);
_tm = _tm.replace("##WFAHRENHEIT##",_entry._wfahrenheit);
_tm = _tm.replace("##WDESCRIPTION##",_entry._wdescription);
_tm = _tm.replace("##WWINDSPEEDMPH##",_entry._wwindspeedmph);
_tm = _tm.replace("##WWINDSPEEDKPH##",_entry._wwindspeedkph);
_tm = _tm.replace("##WWINDDIRECTION##",_entry._wdirection);
_tm = _tm.replace("##WCLOUDCOVER##",_entry._wcloudcover);
_tm = _tm.replace("##WHUMIDITY##",_entry._whumidity);
_tm = _tm.replace("##WPRECIPITATION##",_entry._wprecipitation);
_tm = _tm.replace("##WPRESSURE##",_entry._wpressure);
_tm = _tm.replace("##SUNRISE##",_entry._sunrise);
_tm = _tm.replace("##SUNSET##",_entry._sunset);
_tm = _tm.replace("##MOONRISE##",_entry._moonrise);
_tm = _tm.replace("##MOONSET##",_entry._moonset);
_tm = _tm.replace("##CATEGORY##",_entry._categoryname);
_tm = _tm.replace("{**}","");
_tm = _tm.replace("{*}","");
_tm = _tm.replace("{~~}","");
if (true) return _tm;
return "";
}
/**
 * Escapes &, < and > for the text of an XML element.
 */
public String  _escapexml(String _s) throws Exception{
// The ampersand is replaced first; doing it last would turn the &lt; and &gt; just produced into
// &amp;lt; and &amp;gt;. Example: a<b&c becomes a&lt;b&amp;c.
return _s.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;");
}
/**
 * Builds the app's own XML. It uses the property-list layout but adds Mood as a number, Category,
 * Display Name, a Photos flag and the full weather set. Ampersands, angle brackets and double
 * quotes in the content become &amp;, &lt;, &gt; and &quot;, and formatting markers are removed;
 * names, places, tags and the weather description get the first three too.
 */
public String  _buildxml() throws Exception{
String _md = "";
int _i = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
String _tname = "";
long _l = 0L;
_commonhelper = new com.galletec.dayjournal.clscommon();
_md = "";
// Example: content a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. The quote entity is added after
// _escapexml, so its own ampersand is not escaped again.
_md = _escapexml(_entry._content).replace("\"","&quot;").replace("{**}","").replace("{*}","").replace("{~~}","");
String _xml = "";
_xml = "";
_i = 0;
_i = (int) (0);
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The helper is initialized here, before _adjustfortimezone below uses it.
_commonhelper._initialize(ba);
_xml = "<?xml version="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"1.0"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+" encoding="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"UTF-8"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"?>"+"\n";
_xml = _xml+"<!DOCTYPE plist PUBLIC "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"-//Apple//DTD PLIST 1.0//EN"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"http://www.apple.com/DTDs/PropertyList-1.0.dtd"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+">"+"\n";
_xml = _xml+"<plist version="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"1.0"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+">"+"\n";
_xml = _xml+"<dict>"+anywheresoftware.b4a.keywords.Common.CRLF;
_l = 0L;
_l = _commonhelper._adjustfortimezone(_entry._now,_entry._gmtoffset);
_xml = _xml+"<key>Creation Date</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
String _formatdate = "";
_formatdate = "";
_formatdate = _formatisodate(_l);
_xml = _xml+"<date>"+_formatdate+"</date>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<key>Entry Text</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<string>"+_md+"</string>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<key>Mood</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
// Mood is written as the plain number, 0 included.
_xml = _xml+"<string>"+BA.NumberToString(_entry._mood)+"</string>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<key>Category</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
// Category is written for every entry, empty when it has none.
_xml = _xml+"<string>"+_escapexml(_entry._categoryname)+"</string>"+anywheresoftware.b4a.keywords.Common.CRLF;
// As in the property list, location depends on a non-empty latitude; Display Name is written even
// when empty.
if ((_entry._loclatitude).equals("") == false) { 
_xml = _xml+"<key>Location</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<dict>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<key>Administrative Area</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<string>"+_escapexml(_entry._locadminarea)+"</string>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<key>Country</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<string>"+_escapexml(_entry._loccountry)+"</string>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<key>Latitude</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<real>"+_entry._loclatitude+"</real>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<key>Locality</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<string>"+_escapexml(_entry._loclocality)+"</string>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<key>Longitude</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<real>"+_entry._loclongitude+"</real>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<key>Place Name</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<string>"+_escapexml(_entry._locplacename)+"</string>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<key>Display Name</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<string>"+_escapexml(_entry._locdisplayname)+"</string>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"</dict>"+anywheresoftware.b4a.keywords.Common.CRLF;
 };
_xml = _xml+"<key>Starred</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
if (_entry._starred==anywheresoftware.b4a.keywords.Common.False) { 
_xml = _xml+"<false/>"+anywheresoftware.b4a.keywords.Common.CRLF;
 }else {
_xml = _xml+"<true/>"+anywheresoftware.b4a.keywords.Common.CRLF;
 };
_xml = _xml+"<key>Tags</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<array>"+anywheresoftware.b4a.keywords.Common.CRLF;
// Only tags assigned in the database go here; mood and category have their own keys above.
_cr.setObject((android.database.Cursor)(com.galletec.dayjournal.main._database.ExecQuery2("select * from DJTAGASSIGN ta inner join DJTAG tag on ta.TAGID = tag.TAGID where ta.UUID = ?",new String[]{_entry._uuid})));
{
final int step101 = 1;
final int limit101 = (int) (_cr.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit101 ;_i = _i + step101 ) {
_cr.setPosition(_i);
_tname = "";
_tname = _cr.GetString("TAGNAME");
_xml = _xml+"<string>"+_escapexml(_tname)+"</string>"+anywheresoftware.b4a.keywords.Common.CRLF;
 }
};
_cr.Close();
_xml = _xml+"</array>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<key>UUID</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<string>"+_entry._uuid+"</string>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<key>Photos</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
// Any _hasphotos value other than 0 writes true.
if (_entry._hasphotos==0) { 
_xml = _xml+"<false/>"+anywheresoftware.b4a.keywords.Common.CRLF;
 }else {
_xml = _xml+"<true/>"+anywheresoftware.b4a.keywords.Common.CRLF;
 };
// Moon and sun fields sit inside the Weather dict, so they are written only when a weather
// description exists.
if ((_entry._wdescription).equals("") == false) { 
_xml = _xml+"<key>Weather</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<dict>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<key>Celsius</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<string>"+_entry._wcelsius+"</string>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<key>Fahrenheit</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<string>"+_entry._wfahrenheit+"</string>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<key>Description</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<string>"+_escapexml(_entry._wdescription)+"</string>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<key>Cloud Cover</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<string>"+_entry._wcloudcover+"</string>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<key>Humidity</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<string>"+_entry._whumidity+"</string>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<key>Precipitation</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<string>"+_entry._wprecipitation+"</string>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<key>Pressure</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<string>"+_entry._wpressure+"</string>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<key>Wind Direction</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<string>"+_entry._wdirection+"</string>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<key>Wind Speed KPH</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<string>"+_entry._wwindspeedkph+"</string>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<key>Wind Speed MPH</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<string>"+_entry._wwindspeedmph+"</string>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<key>Icon Name</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
// The stored icon name is written as it is, not mapped through _weathericon.
_xml = _xml+"<string>"+_entry._wiconname+"</string>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<key>Moon Phase</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<string>"+_entry._moonphase+"</string>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<key>Moon Rise</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<string>"+_entry._moonrise+"</string>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<key>Moon Set</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<string>"+_entry._moonset+"</string>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<key>Sun Rise</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<string>"+_entry._sunrise+"</string>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<key>Sun Set</key>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"<string>"+_entry._sunset+"</string>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"</dict>"+anywheresoftware.b4a.keywords.Common.CRLF;
 };
_xml = _xml+"</dict>"+anywheresoftware.b4a.keywords.Common.CRLF;
_xml = _xml+"</plist>";
if (true) return _xml;
return "";
}
/**
 * Stores the sender for the runtime and returns SubNotFound for every name, so no sub is
 * dispatched from this method.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
