/*
 * Scales every view of a photo screen at a rate of 0.3, then stretches the background panel to
 * cover the whole screen from the top-left corner.
 */
package com.galletec.dayjournal.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_layoutphotoview {

	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("panelback").vw.setLeft((int)((0)));
views.get("panelback").vw.setTop((int)((0)));
views.get("panelback").vw.setWidth((int)((100*width / 100.0)));
views.get("panelback").vw.setHeight((int)((100*height / 100.0)));
}
}
