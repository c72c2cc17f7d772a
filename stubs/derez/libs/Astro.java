// Replacement for derez's Astro library (outside code that no registry serves), written from its callers: Julian day, sun and moon rise/set and moon phase computed with commons-suncalc.
package derez.libs;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import org.shredzone.commons.suncalc.MoonIllumination;
import org.shredzone.commons.suncalc.MoonTimes;
import org.shredzone.commons.suncalc.SunTimes;

public class Astro {
	private static final double EPOCH_JD = 2440587.5;
	private static final double DAY_MS = 86400000.0;
	private static final double SYNODIC_MONTH = 29.530588853;
	private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");

	/** Julian day of the instant ticks (ms since 1970 UTC) counted in a zone tz hours off UTC. */
	public double Julianday2(long ticks, int tz) {
		return EPOCH_JD + (ticks + tz * 3600000.0) / DAY_MS;
	}

	/** {sunrise, sunset} as "HH:mm" in the zone tz hours off UTC on the given local day; "" when the sun does not rise or set. */
	public String[] Sun(int day, int month, int year, double lat, double lon, double tz) {
		SunTimes t = SunTimes.compute().on(midnight(day, month, year, tz)).at(lat, lon).oneDay().execute();
		return new String[] { hm(t.getRise()), hm(t.getSet()) };
	}

	/** {moonrise, moonset} as "HH:mm", like Sun. */
	public String[] Moon(int day, int month, int year, double lat, double lon, double tz) {
		MoonTimes t = MoonTimes.compute().on(midnight(day, month, year, tz)).at(lat, lon).oneDay().execute();
		return new String[] { hm(t.getRise()), hm(t.getSet()) };
	}

	/**
	 * Moon at Julian day jd (UT): {illuminated fraction 0..1, age in days since new moon 0..29.53,
	 * phase in degrees (-180 new, 0 full, 180 new), bright limb angle in degrees, elongation in degrees}.
	 */
	public double[] GetMoonData2(double jd) {
		Instant at = Instant.ofEpochMilli(Math.round((jd - EPOCH_JD) * DAY_MS));
		MoonIllumination m = MoonIllumination.compute().on(at).execute();
		double age = (m.getPhase() + 180.0) / 360.0 * SYNODIC_MONTH;
		return new double[] { m.getFraction(), age, m.getPhase(), m.getAngle(), m.getElongation() };
	}

	private static ZonedDateTime midnight(int day, int month, int year, double tz) {
		return ZonedDateTime.of(year, month, day, 0, 0, 0, 0, ZoneOffset.ofTotalSeconds((int) Math.round(tz * 3600)));
	}

	private static String hm(ZonedDateTime t) {
		return t == null ? "" : t.format(HM);
	}
}
