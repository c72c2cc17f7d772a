/*
 * Draws a month calendar from Android views for a host module and reports which day the user
 * picks. _initialize must run first. It builds an outer panel holding a grid panel with three
 * kinds of rows: a navigation row, a row of seven week day headers, and six rows of seven day
 * cells. It also reads localized day and month names. _drawmonth reads the journal rows for the
 * shown month from the main module's database. It colours the days that have entries and today,
 * and fills the spare cells with days from the neighbouring months. It then calls the host's
 * <eventname>_ItemClick with the selected date. Day taps go through _isdaytagvalid, which turns a
 * cell's tag back into a date. Every handler shares the _actualday, _actualmonth, _actualyear and
 * _actualparsedate fields.
 */
package com.galletec.dayjournal;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * The event prefixes given in _initialize (BtJour, btPrevMonth, btNextMonth, SpLabel,
 * SpYearsChoice) link each view to the matching lower-case handler method below, so renaming a
 * prefix or a handler cuts the event off.
 */
public class customcalendar extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so one map of subs is shared by every calendar instance; it is filled from this
     * class on the first innerInitialize.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * The BA context is created only on the first call; in shell mode it raises CREATE and returns
     * before globals run.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.galletec.dayjournal.customcalendar");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "com.galletec.dayjournal.customcalendar", ba);
                return;
            }
        }
        // Runs _class_globals on every call, so initializing an existing calendar again resets all
        // fields to their defaults.
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public de.amberhome.locale.AHLocale _formatter = null;
/**
 * The 42 day cells, indexed row*7+column; each tag holds the day number, 100+day for a
 * previous-month day, 200+day for a next-month day, or 0 when cleared.
 */
public anywheresoftware.b4a.objects.LabelWrapper[] _btday = null;
/**
 * Eight wrappers are allocated, but only indices 0 to 6 are laid out as header cells.
 */
public anywheresoftware.b4a.objects.ButtonWrapper[] _btweekday = null;
public anywheresoftware.b4a.objects.LabelWrapper _nextmonth = null;
public anywheresoftware.b4a.objects.LabelWrapper _prevmonth = null;
public anywheresoftware.b4a.objects.LabelWrapper _splabel = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spyearschoice = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
public anywheresoftware.b4a.objects.PanelWrapper _gridpanel = null;
/**
 * The event prefix and the host module that receive ItemClick and ItemLongClick calls.
 */
public String _evtname = "";
public Object _callback = null;
/**
 * _initialize replaces these with the locale's names; _getshortweekdayname reads week days
 * starting at index 1.
 */
public String[] _daysweek = null;
public String[] _monthsshort = null;
public String[] _monthsnames = null;
public int _pnlcolor = 0;
/**
 * Year range of the spinner; spinner position p stands for year _minyear+p.
 */
public int _minyear = 0;
public int _maxyear = 0;
public int _fontsize = 0;
public int _gridpanelcolor = 0;
public int _headercolor = 0;
public int _menucolor = 0;
public int _daybackgroundcolor = 0;
/**
 * Shown date, with month 1 to 12; the header label and month navigation read these.
 */
public int _actualday = 0;
public int _actualmonth = 0;
public int _actualyear = 0;
/**
 * Ticks of the selected date, written by the navigation, tap and draw methods and passed to the
 * host callbacks.
 */
public long _actualparsedate = 0L;
/**
 * Supplies the typeface and the dark, accent and primary colours used throughout.
 */
public com.galletec.dayjournal.djsettings _djset = null;
/**
 * _main supplies the database and the current category filter, and _dateutils builds the month
 * bounds in _drawmonth.
 */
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
public com.galletec.dayjournal.tags _tags = null;
public com.galletec.dayjournal.statemanager _statemanager = null;
public com.galletec.dayjournal.camera _camera = null;
public com.galletec.dayjournal.servicettly _servicettly = null;
public com.galletec.dayjournal.locationinfo _locationinfo = null;
public com.galletec.dayjournal.extedit _extedit = null;
public com.galletec.dayjournal.dateutils _dateutils = null;
public com.galletec.dayjournal.widget_actions_4x1 _widget_actions_4x1 = null;
public com.galletec.dayjournal.charts _charts = null;
/**
 * One journal entry found by _drawmonth, reduced to the day of month of its DTM value.
 */
public static class _typdate{
public boolean IsInitialized;
public int daynum;
public void Initialize() {
IsInitialized = true;
daynum = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Wraps the outer panel as a plain view so the host can add the whole calendar to its layout.
 */
public anywheresoftware.b4a.objects.ConcreteViewWrapper  _getview() throws Exception{
return (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_pnl.getObject()));
}
/**
 * Runs when a day cell is tapped. SubExists is checked first, so with no handler the tag is not
 * decoded and the header stays unchanged. With a handler, _isdaytagvalid stores the tapped date
 * and the host gets it only for a day of the shown month.
 */
public String  _btjour_click() throws Exception{
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_callback,_evtname+"_ItemClick") 
 && _isdaytagvalid()) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_callback,_evtname+"_ItemClick",(Object)(_actualparsedate));
 };
return "";
}
/**
 * On press, when the host handles long clicks, this decodes the tag early so the header label
 * shows the pressed day; the boolean result is ignored.
 */
public String  _btjour_down() throws Exception{
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_callback,_evtname+"_ItemLongClick")) { 
_isdaytagvalid();
 };
return "";
}
/**
 * Clearing the date first means it stays 0 when there is no long-click handler or the cell belongs
 * to another month, and nothing is sent.
 */
public String  _btjour_longclick() throws Exception{
_actualparsedate = 0L;
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_callback,_evtname+"_ItemLongClick") 
 && _isdaytagvalid()) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_callback,_evtname+"_ItemLongClick",(Object)(_actualparsedate));
 };
return "";
}
/**
 * Moves one month forward, wrapping December into January of the next year, e.g. 12/2023 becomes
 * 1/2024. It parses the first of that month, so _drawmonth then selects day 1.
 */
public String  _btnextmonth_click() throws Exception{
int _month = 0;
int _year = 0;
_month = 0;
_year = 0;
_month = (int) (_actualmonth+1);
_year = _actualyear;
if (_month>12) { 
_month = (int) (1);
_year = (int) (_year+1);
 };
_actualmonth = _month;
_actualyear = _year;
// The DateTime date format is shared state, so it is set before each parse; DateParse reads month,
// day and year in that order.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy");
_actualparsedate = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(BA.NumberToString(_month)+"/01/"+BA.NumberToString(_year));
_drawmonth(_actualparsedate);
return "";
}
/**
 * Moves one month back, wrapping January into December of the previous year, e.g. 1/2024 becomes
 * 12/2023.
 */
public String  _btprevmonth_click() throws Exception{
int _month = 0;
int _year = 0;
_month = 0;
_year = 0;
_month = (int) (_actualmonth-1);
_year = _actualyear;
if (_month<1) { 
_month = (int) (12);
_year = (int) (_year-1);
 };
_actualmonth = _month;
_actualyear = _year;
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy");
_actualparsedate = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(BA.NumberToString(_month)+"/01/"+BA.NumberToString(_year));
_drawmonth(_actualparsedate);
return "";
}
/**
 * Creates the wrapper objects uninitialized and sets the default English names and colours;
 * _initialize later sets up the views and replaces the names.
 */
public String  _class_globals() throws Exception{
_formatter = new de.amberhome.locale.AHLocale();
// 42 cells are six weeks of seven days, enough for any month plus the neighbouring days.
_btday = new anywheresoftware.b4a.objects.LabelWrapper[(int) (42)];
{
int _count = _btday.length;
for (int _k = 0;_k < _count;_k++) {
_btday[_k] = new anywheresoftware.b4a.objects.LabelWrapper();
}
}
;
_btweekday = new anywheresoftware.b4a.objects.ButtonWrapper[(int) (8)];
{
int _count = _btweekday.length;
for (int _k = 0;_k < _count;_k++) {
_btweekday[_k] = new anywheresoftware.b4a.objects.ButtonWrapper();
}
}
;
_nextmonth = new anywheresoftware.b4a.objects.LabelWrapper();
_prevmonth = new anywheresoftware.b4a.objects.LabelWrapper();
_splabel = new anywheresoftware.b4a.objects.LabelWrapper();
_spyearschoice = new anywheresoftware.b4a.objects.SpinnerWrapper();
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_gridpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_evtname = "";
// A placeholder until _initialize stores the real host module.
_callback = new Object();
_daysweek = new String[(int) (7)];
java.util.Arrays.fill(_daysweek,"");
_daysweek = new String[]{"Sunday","Monday","Tuesday","Wednesday","Thursday","Friday","Saturday"};
_monthsshort = new String[(int) (12)];
java.util.Arrays.fill(_monthsshort,"");
_monthsshort = new String[]{"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
_monthsnames = new String[(int) (12)];
java.util.Arrays.fill(_monthsnames,"");
_monthsnames = new String[]{"January","February","March","April","May","June","July","August","September","October","November","December"};
_actualday = 0;
_actualmonth = 0;
_actualyear = 0;
_fontsize = 0;
_gridpanelcolor = 0;
_gridpanelcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (153),(int) (51),(int) (0));
_headercolor = 0;
_headercolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (209),(int) (210),(int) (211));
_menucolor = 0;
_menucolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (153),(int) (0));
_daybackgroundcolor = 0;
_daybackgroundcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (50),(int) (134),(int) (183));
_pnlcolor = 0;
_pnlcolor = anywheresoftware.b4a.keywords.Common.Colors.White;
_minyear = 0;
_maxyear = 0;
_actualparsedate = 0L;
// Replaced by the settings object passed to _initialize.
_djset = new com.galletec.dayjournal.djsettings();
return "";
}
/**
 * Reads the tag of the label that raised the current event, so it only works inside an event from
 * a day cell. For tags above 100 (neighbouring months) it returns False and leaves the date
 * unchanged. Otherwise it stores that day of the shown month, e.g. tag 14 in 3/2024 gives
 * 03/14/2024, and updates the header.
 */
public boolean  _isdaytagvalid() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _sender = null;
int _day = 0;
int _month = 0;
int _year = 0;
_sender = new anywheresoftware.b4a.objects.LabelWrapper();
_sender.setObject((android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
_day = (int) (anywheresoftware.b4a.BA.ObjectToNumber(_sender.getTag()));
_year = _actualyear;
_month = _actualmonth;
// tags 101..199 mark days of the previous month, tags above 200 days of the next month
if (_day>100 && _day<200) { 
return anywheresoftware.b4a.keywords.Common.False;
 }else if(_day>200) { 
return anywheresoftware.b4a.keywords.Common.False;
 };
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy");
_actualparsedate = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(BA.NumberToString(_month)+"/"+BA.NumberToString(_day)+"/"+BA.NumberToString(_year));
// Header text looks like "14 March  2024", with two spaces before the year.
_splabel.setText(BA.ObjectToCharSequence(BA.NumberToString(_day)+" "+_monthsnames[_actualmonth-1]+"  "+BA.NumberToString(_actualyear)));
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Lets the host size the space around the calendar.
 */
public int  _getgridpanelheight() throws Exception{
return _gridpanel.getHeight();
}
/**
 * Must run before any other method. It takes the callback module, the event prefix, the available
 * width and height in pixels, and the settings object. Cell width is w/7 and cell height h/7, with
 * the height reduced when it does not fit.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callbackmodule,String _eventname,int _w,int _h,long _actual,com.galletec.dayjournal.djsettings _djsettings) throws Exception{
innerInitialize(_ba);
int _width = 0;
int _height = 0;
int _gridleft = 0;
int _i = 0;
int _j = 0;
// These three must be stored before the views are built, because the views below read _djset's
// typeface and colours.
_djset = _djsettings;
_evtname = _eventname;
_callback = _callbackmodule;
_pnl.Initialize(ba,"pnl");
_pnl.setColor(_pnlcolor);
// 2000 to 2099 gives 100 spinner entries, and _drawmonth selects entry year-2000.
_minyear = (int) (2000);
_maxyear = (int) (2099);
// Week day and month names come from the device locale through AHLocale, replacing the English
// defaults.
_formatter.Initialize();
_daysweek = _formatter.getWeekDays();
_monthsshort = _formatter.getShortMonths();
_monthsnames = _formatter.getMonths();
_fontsize = (int) (18);
_width = (int) (_w/7.0);
_height = (int) (_h/7.0);
// Nine cell heights plus 10dip must fit in h. For example, at density 1 with h=700, 100*9+10 >
// 700, so the height becomes (700-10)/9 = 76.
if (_height*9+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))>_h) { 
_height = (int) ((_h-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)))/9.0);
 };
// horizontal offset that centres the grid panel
_gridleft = (int) ((_w-((_width*7)+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8))))/2.0);
_gridpanel.Initialize(ba,"");
_gridpanel.setColor(_gridpanelcolor);
// The grid is 7 cells wide plus 8dip for the 1dip gaps, and 8 rows tall (navigation, headers, six
// weeks) plus 12dip.
_pnl.AddView((android.view.View)(_gridpanel.getObject()),_gridleft,(int) (0),_width*7+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)),_height*8+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
// Stays hidden until the host calls _setvisible(True).
_pnl.setVisible(anywheresoftware.b4a.keywords.Common.False);
// Column j starts at j*width+(j+1)dip, leaving a 1dip gap before each column; headers are 2dip
// wider and 4dip taller than day cells.
for (_j = 0;_j <= 6;_j++) {
_btweekday[_j].Initialize(ba,"");
_btweekday[_j].setColor(_headercolor);
_btweekday[_j].setTypeface((android.graphics.Typeface)(_djset._typefaceregular.getObject()));
_btweekday[_j].setTextColor(_djset._colordark);
_btweekday[_j].setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL));
_gridpanel.AddView((android.view.View)(_btweekday[_j].getObject()),_j*_width+(_j+1)*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),(int) (1*_height+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),_width+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),_height+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
 }
;
// six rows of seven day cells below the navigation and week day rows
for (_i = 0;_i <= 5;_i++) {
for (_j = 0;_j <= 6;_j++) {
_btday[_i*7+_j].Initialize(ba,"BtJour");
_btday[_i*7+_j].setTag((Object)(0));
_btday[_i*7+_j].setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL));
_gridpanel.AddView((android.view.View)(_btday[_i*7+_j].getObject()),_j*_width+(_j+1)*anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),(int) ((_i+2)*(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))+_height)+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),_width,_height);
 }
;
 }
;
// The previous label sits at the left and the next label at 5.5 cells, each 1.5 cells wide; the
// label and the spinner share the middle 4 cells.
_prevmonth.Initialize(ba,"btPrevMonth");
_prevmonth.setColor(_menucolor);
_prevmonth.setTypeface((android.graphics.Typeface)(_djset._typefaceregular.getObject()));
_prevmonth.setTextColor(_djset._accentcolor);
_prevmonth.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL));
_gridpanel.AddView((android.view.View)(_prevmonth.getObject()),_btweekday[(int) (0)].getLeft(),(int) (0),(int) (_width*1.5),_height+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
_nextmonth.Initialize(ba,"btNextMonth");
_nextmonth.setColor(_menucolor);
_nextmonth.setTextColor(_djset._accentcolor);
_nextmonth.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL));
_nextmonth.setTypeface((android.graphics.Typeface)(_djset._typefaceregular.getObject()));
_gridpanel.AddView((android.view.View)(_nextmonth.getObject()),(int) (_width*5.5+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (7))),(int) (0),(int) (_width*1.5),_height+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
_spyearschoice.Initialize(ba,"SpYearsChoice");
_spyearschoice.setColor(_menucolor);
_gridpanel.AddView((android.view.View)(_spyearschoice.getObject()),_prevmonth.getWidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),(int) (0),(int) ((_width*4)+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),_height+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
// The spinner stays hidden, and the label over it opens it through _splabel_click.
_spyearschoice.setVisible(anywheresoftware.b4a.keywords.Common.False);
_splabel.Initialize(ba,"SpLabel");
_splabel.setColor(_menucolor);
_splabel.setTextColor(_djset._accentcolor);
_gridpanel.AddView((android.view.View)(_splabel.getObject()),_prevmonth.getWidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),(int) (0),(int) ((_width*4)+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),_height+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
// Header i shows the first two letters of week day name i+1.
for (_i = 0;_i <= 6;_i++) {
_btweekday[_i].setText(BA.ObjectToCharSequence(_getshortweekdayname(_i)));
 }
;
// Entries run from "2000" to "2099", so entry position maps straight to a year offset.
for (_i = _minyear;_i <= _maxyear;_i++) {
_spyearschoice.Add(BA.NumberToString(_i));
 }
;
return "";
}
/**
 * Gets the month length from a fixed table, with February at 29 days when the year, parsed from
 * the string, divides by 4. For example ("2024", 2) gives 29 and ("2023", 2) gives 28. A month
 * outside 1 to 12 returns 0.
 */
public int  _daysinmonth(String _year,int _actualMonth) throws Exception{
int _days = 0;
switch (_actualMonth) {
case 1: 
case 3: 
case 5: 
case 7: 
case 8: 
case 10: 
case 12: {
_days = (int) (31);
 break; }
case 4: 
case 6: 
case 9: 
case 11: {
_days = (int) (30);
 break; }
case 2: {
if ((Double.parseDouble(_year)%4==0)) { 
_days = (int) (29);
 }else {
_days = (int) (28);
 };
 break; }
}
;
return _days;
}
/**
 * num 0 to 6 reads entries 1 to 7, so the name array needs at least eight entries and each name at
 * least two characters.
 */
public String  _getshortweekdayname(int _num) throws Exception{
return _daysweek[(int) (_num+1)].substring((int) (0),(int) (2));
}
/**
 * Redraws the grid for the month of the given ticks and selects its day. It collects the days that
 * have entries, then sets the navigation texts and clears all 42 cells. It fills the month's own
 * days, highlighting entry days and today, then fills the neighbouring-month cells. It ends by
 * calling the host's ItemClick with the selected date, so every navigation, year choice or font
 * change also notifies the host.
 */
public String  _drawmonth(long _parsedate) throws Exception{
com.galletec.dayjournal.customcalendar._typdate _dayentry = null;
int _today = 0;
int _thismonth = 0;
int _thisyear = 0;
long _start = 0L;
long _end = 0L;
anywheresoftware.b4a.objects.collections.List _lday = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
String _qs = "";
int _step = 0;
int _lastrow = 0;
int _i = 0;
int _k = 0;
int _lastentry = 0;
int _prevmonthnum = 0;
int _nextmonthnum = 0;
int _max = 0;
int _firstcell = 0;
int _daynm = 0;
int _prevdays = 0;
_today = (int) (anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_thismonth = (int) (anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_thisyear = (int) (anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_actualday = (int) (anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_parsedate));
_actualyear = (int) (anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_parsedate));
_actualmonth = (int) (anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_parsedate));
// The month runs from the first at 00:00:00 to the last day at 23:59:59 in ticks, which DTM is
// compared against.
_start = _dateutils._setdateandtime(ba,_actualyear,_actualmonth,(int) (1),(int) (0),(int) (0),(int) (0));
_end = _dateutils._setdateandtime(ba,_actualyear,_actualmonth,_daysinmonth(BA.NumberToString(_actualyear),_actualmonth),(int) (23),(int) (59),(int) (59));
_lday = new anywheresoftware.b4a.objects.collections.List();
_lday.Initialize();
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_qs = "select UUID, DTM, CATID from DJENTRY ent where (DTM >= "+BA.NumberToString(_start)+" and DTM <= "+BA.NumberToString(_end)+")";
// A current category of -1 adds no filter, so entries from all categories are shown.
if (_main._currentcategoryid!=-1L) { 
_qs = _qs+" and ent.CATID = "+BA.NumberToString(_main._currentcategoryid);
 };
// Several entries can fall on the same day, so _lday can repeat a day; the highlight loop stops at
// the first match.
_qs = _qs+" order by dtm";
_cur.setObject(_main._database.ExecQuery(_qs));
_lastrow = (int) (_cur.getRowCount()-1);
for (_step = 0;_step <= _lastrow;_step++) {
_cur.setPosition(_step);
_dayentry = new com.galletec.dayjournal.customcalendar._typdate();
_dayentry.daynum = (int) (anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_cur.GetLong("DTM")));
_lday.Add((Object)(_dayentry));
 }
;
_cur.Close();
_spyearschoice.setTextSize((float) (_fontsize*0.87));
// The spinner position is year minus _minyear, e.g. 2024 selects position 24.
_spyearschoice.setSelectedIndex(_actualyear-_minyear);
_splabel.setTextSize((float) (_fontsize*0.87));
_splabel.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL));
_splabel.setText(BA.ObjectToCharSequence(BA.NumberToString(_actualday)+" "+_monthsnames[_actualmonth-1]+"  "+BA.NumberToString(_actualyear)));
_splabel.setTypeface((android.graphics.Typeface)(_djset._typefaceregular.getObject()));
_splabel.setColor(_menucolor);
for (_i = 0;_i <= 6;_i++) {
_btweekday[_i].setTextSize((float) (_fontsize*0.6));
 }
;
// The navigation labels wrap too: January shows the short name of December on the previous label,
// and December shows January on the next label.
_prevmonthnum = (int) (_actualmonth-1);
if (_prevmonthnum<1) { 
_prevmonthnum = (int) (12);
 };
_prevmonth.setTextSize((float) (_fontsize*0.87));
_prevmonth.setText(BA.ObjectToCharSequence("< "+_monthsshort[_prevmonthnum-1]));
_nextmonthnum = (int) (_actualmonth+1);
if (_nextmonthnum>12) { 
_nextmonthnum = (int) (1);
 };
_nextmonth.setTextSize((float) (_fontsize*0.87));
_nextmonth.setText(BA.ObjectToCharSequence(_monthsshort[_nextmonthnum-1]+" >"));
_max = _daysinmonth(BA.NumberToString(_actualyear),_actualmonth);
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy");
// The first of the month is parsed only to find its week day.
_actualparsedate = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(BA.NumberToString(_actualmonth)+"/01/"+BA.NumberToString(_actualyear));
// cell index of the first day of the month; a month starting on Sunday begins in the second row
_firstcell = (int) (anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(_actualparsedate)-1);
// GetDayOfWeek gives 1 for Sunday to 7 for Saturday. A month starting on Wednesday (4) begins at
// cell 3, so cells 0 to 2 show days of the previous month.
if (_firstcell==0) { 
_firstcell = (int) (7);};
// Every cell is reset, so no text, tag or highlight from the previously shown month remains.
for (_i = 0;_i <= 41;_i++) {
_btday[_i].setTextColor(_djset._colordark);
_btday[_i].setColor(_daybackgroundcolor);
_btday[_i].setTypeface((android.graphics.Typeface)(_djset._typefaceregular.getObject()));
_btday[_i].setText(BA.ObjectToCharSequence(""));
_btday[_i].setTag((Object)(0));
_btday[_i].setTextSize((float) (_fontsize*0.87));
 }
;
// The month fills cells firstcell to firstcell+max-1, e.g. firstcell 3 with 31 days uses cells 3
// to 33, showing day i-2.
for (_i = _firstcell;_i <= _firstcell-1+_max;_i++) {
_daynm = (int) (_i-_firstcell+1);
_btday[_i].setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
_btday[_i].setText(BA.ObjectToCharSequence(_daynm));
_btday[_i].setTag((Object)(_daynm));
// highlight days that have journal entries
_lastentry = (int) (_lday.getSize()-1);
// A day with an entry gets the accent colour and white text.
for (_k = 0;_k <= _lastentry;_k++) {
_dayentry = (com.galletec.dayjournal.customcalendar._typdate)(_lday.Get(_k));
if (_dayentry.daynum==_daynm) { 
_btday[_i].setColor(_djset._accentcolor);
_btday[_i].setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
break;
 };
 }
;
// Checked after the entry highlight, so today's primary colour replaces the accent colour.
if (_thismonth==_actualmonth && _thisyear==_actualyear && _daynm==_today) { 
_btday[_i].setColor(_djset._primarycolor);
_btday[_i].setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 };
 }
;
// trailing days of the previous month, tagged 100 + day
_prevdays = (int) (_daysinmonth(BA.NumberToString(_actualyear),_prevmonthnum)-(_firstcell-1));
for (_i = 0;_i <= _firstcell-1;_i++) {
_btday[_i].setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (209),(int) (210),(int) (211)));
_btday[_i].setText(BA.ObjectToCharSequence(_prevdays+_i));
_btday[_i].setTag((Object)(_prevdays+100+_i));
 }
;
// leading days of the next month, tagged 200 + day
for (_i = _firstcell+_max;_i <= 41;_i++) {
_btday[_i].setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (209),(int) (210),(int) (211)));
_btday[_i].setText(BA.ObjectToCharSequence(_i-(_firstcell+_max)+1));
_btday[_i].setTag((Object)(_i-(_firstcell+_max)+1+200));
 }
;
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy");
// Parsing again makes _actualparsedate the selected day rather than the first of the month before
// it is sent to the host.
_actualparsedate = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(BA.NumberToString(_actualmonth)+"/"+BA.NumberToString(_actualday)+"/"+BA.NumberToString(_actualyear));
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_callback,_evtname+"_ItemClick",(Object)(_actualparsedate));
return "";
}
/**
 * Recolours all 42 cells, which covers the entry and today highlights until the next _drawmonth
 * applies them again.
 */
public String  _setdaybackgroundcolor(int _color) throws Exception{
int _i = 0;
_daybackgroundcolor = _color;
for (_i = 0;_i <= 41;_i++) {
_btday[_i].setColor(_color);
 }
;
return "";
}
public String  _setgridpanelcolor(int _color) throws Exception{
_gridpanelcolor = _color;
_gridpanel.setColor(_color);
return "";
}
/**
 * The stored colour is also used by _drawmonth when it restyles the header label.
 */
public String  _setnavigationcolor(int _color) throws Exception{
_menucolor = _color;
_prevmonth.setColor(_color);
_nextmonth.setColor(_color);
_spyearschoice.setColor(_color);
_splabel.setColor(_color);
return "";
}
public String  _setpanelcolor(int _color) throws Exception{
_pnlcolor = _color;
_pnl.setColor(_color);
return "";
}
public String  _setweekdaycolor(int _color) throws Exception{
int _i = 0;
_headercolor = _color;
for (_i = 0;_i <= 6;_i++) {
_btweekday[_i].setColor(_color);
 }
;
return "";
}
/**
 * The calendar starts hidden, so the host must call this to show it.
 */
public String  _setvisible(boolean _visible) throws Exception{
_pnl.setVisible(_visible);
return "";
}
/**
 * Redraws with the new size, which also raises ItemClick. It needs a month drawn already and the
 * MM/dd/yyyy format left by this class's last parse, as it does not set the format itself.
 */
public String  _setfontsize(int _size) throws Exception{
_fontsize = _size;
_drawmonth(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(BA.NumberToString(_actualmonth)+"/"+BA.NumberToString(_actualday)+"/"+BA.NumberToString(_actualyear)));
return "";
}
/**
 * Calls performClick on the hidden spinner through reflection, opening its year list from a tap on
 * the visible label.
 */
public String  _splabel_click() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = (Object)(_spyearschoice.getObject());
_r.RunMethod("performClick");
return "";
}
/**
 * Keeps the month, switches to the chosen year and redraws.
 */
public String  _spyearschoice_itemclick(int _position,Object _value) throws Exception{
_actualyear = (int) (_minyear+_position);
// 29 February in a year without it is kept inside the month, as the lenient parse would roll it
// over into March.
_actualday = (int) (anywheresoftware.b4a.keywords.Common.Min(_actualday,_daysinmonth(BA.NumberToString(_actualyear),_actualmonth)));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy");
_actualparsedate = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(BA.NumberToString(_actualmonth)+"/"+BA.NumberToString(_actualday)+"/"+BA.NumberToString(_actualyear));
_drawmonth(_actualparsedate);
return "";
}
/**
 * Records the sender for Sender and reports the sub as not found, so BA dispatches through its
 * reflected sub lookup instead.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
