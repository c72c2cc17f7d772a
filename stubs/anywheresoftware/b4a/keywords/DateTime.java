// Replacement for the B4A runtime's DateTime keyword (outside code that no registry serves), written from its callers: ticks (epoch ms) in the local time zone, formatted and parsed with global patterns.
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateTime {
	public static final long TicksPerSecond = 1000L;
	public static final long TicksPerMinute = 60 * TicksPerSecond;
	public static final long TicksPerHour = 60 * TicksPerMinute;
	public static final long TicksPerDay = 24 * TicksPerHour;
	private static String dateFormat = "MM/dd/yyyy";
	private static String timeFormat = "HH:mm";

	public static long getNow() {
		return System.currentTimeMillis();
	}

	public static void setDateFormat(String pattern) {
		dateFormat = pattern;
	}

	public static void setTimeFormat(String pattern) {
		timeFormat = pattern;
	}

	public static String Date(long ticks) {
		return new SimpleDateFormat(dateFormat).format(new Date(ticks));
	}

	public static String Time(long ticks) {
		return new SimpleDateFormat(timeFormat).format(new Date(ticks));
	}

	public static long DateParse(String date) throws ParseException {
		return new SimpleDateFormat(dateFormat).parse(date).getTime();
	}

	public static long Add(long ticks, int years, int months, int days) {
		Calendar c = calendar(ticks);
		c.add(Calendar.YEAR, years);
		c.add(Calendar.MONTH, months);
		c.add(Calendar.DAY_OF_MONTH, days);
		return c.getTimeInMillis();
	}

	public static int GetYear(long ticks) {
		return calendar(ticks).get(Calendar.YEAR);
	}

	/** 1 = January. */
	public static int GetMonth(long ticks) {
		return calendar(ticks).get(Calendar.MONTH) + 1;
	}

	public static int GetDayOfMonth(long ticks) {
		return calendar(ticks).get(Calendar.DAY_OF_MONTH);
	}

	/** 1 = Sunday ... 7 = Saturday. */
	public static int GetDayOfWeek(long ticks) {
		return calendar(ticks).get(Calendar.DAY_OF_WEEK);
	}

	/** Offset of the local time zone from UTC at that moment, in hours. */
	public static double GetTimeZoneOffsetAt(long ticks) {
		return TimeZone.getDefault().getOffset(ticks) / (double) TicksPerHour;
	}

	private static Calendar calendar(long ticks) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(ticks);
		return c;
	}
}
