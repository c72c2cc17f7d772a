/*
 * Lays out a colour list row: a 20*scale swatch, then a name label 5*scale to its right and
 * centred on it vertically, with a divider 10*scale below the swatch. The swatch's height comes
 * from scaleAll, and the label centring and divider position both depend on it.
 */
package com.galletec.dayjournal.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_layoutulvcolorlist {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.setScaleRate(0.5);
LayoutBuilder.scaleAll(views);
views.get("panelcolor").vw.setLeft((int)(5.0  * scale));
views.get("panelcolor").vw.setTop((int)(10.0  * scale));
views.get("panelcolor").vw.setWidth((int)(20.0  * scale));
// At scale 2 the swatch left is 10 and its width is 40, so the label starts at 10 + 40 + 10 = 60.
views.get("lbname").vw.setLeft((int)(views.get("panelcolor").vw.getLeft() + views.get("panelcolor").vw.getWidth()+ 5.0  * scale));
views.get("lbname").vw.setTop((int)(views.get("panelcolor").vw.getTop() + views.get("panelcolor").vw.getHeight()/2 - views.get("lbname").vw.getHeight()/2));
// The label runs from its left edge to the right edge of the row.
views.get("lbname").vw.setWidth((int)((1.0 * width) - (views.get("lbname").vw.getLeft())));
views.get("paneldivider").vw.setHeight((int)(1.0  * scale));
views.get("paneldivider").vw.setTop((int)(views.get("panelcolor").vw.getTop() + views.get("panelcolor").vw.getHeight()+ 10.0  * scale));
}
}
