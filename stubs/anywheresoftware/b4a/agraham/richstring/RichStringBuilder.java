// Replacement for agraham's RichString library (outside code that no registry serves), written from its callers: styled text built from paired tokens with Android spans.
package anywheresoftware.b4a.agraham.richstring;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import anywheresoftware.b4a.AbsObjectWrapper;

public class RichStringBuilder {
	/** Text that can carry spans. */
	public static class RichString extends AbsObjectWrapper<CharSequence> {
		public void Initialize(String text) {
			setObject(new SpannableStringBuilder(text));
		}
	}

	/**
	 * Text between two copies of a token gets the token's span; the tokens are removed. Styles: 3 strike-through,
	 * 4 typeface style (value 1 bold, 2 italic, 3 bold italic). The token given to Initialize marks plain text.
	 */
	public static class RichStringFormatter {
		public static final int STRIKETHROUGH = 3, STYLE = 4;
		private final Map<String, int[]> tokens = new HashMap<String, int[]>();
		private final List<String> order = new ArrayList<String>();

		public void Initialize(String plainToken) {
			tokens.clear();
			order.clear();
			add(plainToken, new int[] {0, 0});
		}

		public void AddToken(String token, int style, String value) {
			if (style != STRIKETHROUGH && style != STYLE)
				throw new IllegalArgumentException("unknown style " + style);
			add(token, new int[] {style, (int) Double.parseDouble(value)});
		}

		private void add(String token, int[] format) {
			if (tokens.put(token, format) == null)
				order.add(token);
			order.sort((a, b) -> b.length() - a.length());
		}

		public RichString Format(CharSequence text) {
			SpannableStringBuilder out = new SpannableStringBuilder();
			Map<String, Integer> open = new HashMap<String, Integer>();
			int i = 0;
			outer:
			while (i < text.length()) {
				for (String t : order) {
					if (t.length() > 0 && startsWith(text, i, t)) {
						Integer start = open.remove(t);
						if (start == null)
							open.put(t, out.length());
						else
							span(out, tokens.get(t), start, out.length());
						i += t.length();
						continue outer;
					}
				}
				out.append(text.charAt(i++));
			}
			RichString r = new RichString();
			r.setObject(out);
			return r;
		}

		private static boolean startsWith(CharSequence s, int at, String t) {
			if (at + t.length() > s.length())
				return false;
			for (int k = 0; k < t.length(); k++)
				if (s.charAt(at + k) != t.charAt(k))
					return false;
			return true;
		}

		private static void span(SpannableStringBuilder out, int[] f, int start, int end) {
			if (start == end)
				return;
			Object span = f[0] == STYLE ? new StyleSpan(f[1] == 0 ? Typeface.NORMAL : f[1])
					: f[0] == STRIKETHROUGH ? new StrikethroughSpan() : null;
			if (span != null)
				out.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}
}
