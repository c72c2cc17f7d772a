/*
 * Auto-scales every view of this actions layout, then stretches panelbg to the full given width,
 * so its width is not the scaled one.
 */
package com.galletec.dayjournal.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

import java.util.LinkedHashMap;

public class LS_layoutwidget_actions4x1 {
public static void LS_general(LinkedHashMap<String, ViewWrapperAndAnchor> views,
	 int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
 //BA.debugLine="panelbg.Width = 100%x";
views.get("panelbg").vw.setWidth((int)((100d/100 * width)));
}
}
