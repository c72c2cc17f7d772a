// Replacement for the AHLocale library (outside code that no registry serves), written from its callers: month and weekday names of the default locale.
package de.amberhome.locale;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Locale;

public class AHLocale {
	private DateFormatSymbols symbols;

	public void Initialize() {
		symbols = DateFormatSymbols.getInstance(Locale.getDefault());
	}

	/** Weekday names with an empty entry 0, then Sunday (1) to Saturday (7). */
	public String[] getWeekDays() {
		return symbols.getWeekdays();
	}

	/** The twelve short month names, January first. */
	public String[] getShortMonths() {
		return Arrays.copyOf(symbols.getShortMonths(), 12);
	}

	/** The twelve month names, January first. */
	public String[] getMonths() {
		return Arrays.copyOf(symbols.getMonths(), 12);
	}
}
