// Replacement for the B4A runtime's StringBuilderWrapper (outside code that no registry serves), written from its callers: holds a StringBuilder (the SAX parser's text buffer).
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.AbsObjectWrapper;

/**
 * Unlike B4A's StringBuilder, no Append, Insert or Length.
 */
public class StringBuilderWrapper extends AbsObjectWrapper<StringBuilder> {
	public String ToString() {
		return getObject().toString();
	}
}
