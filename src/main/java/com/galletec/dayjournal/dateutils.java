/*
 * Converts between local date parts and ticks with one java.util.Calendar in the device's default
 * time zone, held in a static field. Each helper first replaces that calendar through
 * _resetcalendar, so no value carries over between calls. _periodbetween uses the calendar only to
 * get the zone, and counts days with java.time local dates.
 */
package com.galletec.dayjournal;

import anywheresoftware.b4a.BA;

/**
 * Date helpers on one calendar in the device's time zone: date and time parts to ticks, the weekday
 * name of ticks, and the whole days between two dates.
 */
public class dateutils {
private static dateutils mostCurrent = new dateutils();
/**
 * A code module has no object, so asking for one throws.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Shared by all helpers and replaced on each call; read it only right after the call that set it.
 */
public static java.util.Calendar _calendar = null;
/**
 * Result of _periodbetween: Days is the number of whole days between the two dates.
 */
public static class _period{
public boolean IsInitialized;
public int Days;
public void Initialize() {
IsInitialized = true;
Days = 0;
}
@Override
 public String toString() {
     return BA.TypeToString(this, false);
 }}
/**
 * Replaces the module's calendar with a fresh one in the device's current time zone, set to
 * _ticks. A time zone change since the last call is picked up here.
 */
public static String  _resetcalendar(BA _ba,long _ticks) throws Exception{
_calendar = java.util.Calendar.getInstance();
_calendar.setTimeInMillis(_ticks);
return "";
}
/**
 * Ticks of the local date and time _year-_month-_day _hour:_minute:_second, with _month from 1 to
 * 12 and no milliseconds, so that DateTime.GetYear, GetMonth and GetDayOfMonth give the parts
 * back. Example: 2024, 3, 31, 23, 59, 59 is the last second of March 31 2024.
 */
public static long  _setdateandtime(BA _ba,int _year,int _month,int _day,int _hour,int _minute,int _second) throws Exception{
_resetcalendar(_ba,0L);
// clear zeroes every field, the milliseconds among them, before the parts are set.
_calendar.clear();
// Calendar months run from 0, hence the -1. The calendar is lenient, so out-of-range parts roll
// over: 2024, 1, 32 gives February 1.
_calendar.set(_year,_month-1,_day,_hour,_minute,_second);
return _calendar.getTimeInMillis();
}
/**
 * The full weekday name of _ticks in the device's language, e.g. "Monday".
 */
public static String  _getdayname(BA _ba,long _ticks) throws Exception{
_resetcalendar(_ba,_ticks);
// The name is in the device's default locale.
return _calendar.getDisplayName(java.util.Calendar.DAY_OF_WEEK,java.util.Calendar.LONG,java.util.Locale.getDefault());
}
/**
 * Whole days from the date of _fromticks to the date of _toticks; the times of day do not count.
 * Example: Monday 00:00:00 to Sunday 23:59:59 of the same week gives 6.
 */
public static _period  _periodbetween(BA _ba,long _fromticks,long _toticks) throws Exception{
_period _p = null;
java.time.ZoneId _zone = null;
_p = new _period();
_p.Initialize();
_resetcalendar(_ba,_fromticks);
// The default zone of the fresh calendar; both ticks are read in this zone.
_zone = _calendar.getTimeZone().toZoneId();
// Dates are compared, not durations: 23:00 on Monday to 01:00 on Tuesday gives 1. A _toticks
// before _fromticks gives a negative count.
_p.Days = (int) (java.time.temporal.ChronoUnit.DAYS.between(java.time.Instant.ofEpochMilli(_fromticks).atZone(_zone).toLocalDate(),java.time.Instant.ofEpochMilli(_toticks).atZone(_zone).toLocalDate()));
return _p;
}
}
