// Replacement for the B4A runtime's Regex keyword (outside code that no registry serves), written from its callers: splits text around a regular expression and matches whole texts.
package anywheresoftware.b4a.keywords;

import java.util.regex.Pattern;

public class Regex {
	public static String[] Split(String pattern, String text) {
		return Pattern.compile(pattern).split(text);
	}

	public static boolean IsMatch(String pattern, String text) {
		return Pattern.matches(pattern, text);
	}
}
