/*
 * Lays out an export option row that has no template: an 18x20*scale icon at (16, 4)*scale and an
 * option label at 72*scale with text size 20. The label is centred vertically on the icon, and a
 * full-width divider sits 4*scale under the icon.
 */
package com.galletec.dayjournal.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_layoutulvexportnotemplate {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.setScaleRate(0.5);
LayoutBuilder.scaleAll(views);
views.get("imgicon").vw.setHeight((int)(20.0  * scale));
views.get("imgicon").vw.setWidth((int)(18.0  * scale));
views.get("imgicon").vw.setTop((int)(4.0  * scale));
views.get("imgicon").vw.setLeft((int)(16.0  * scale));
((LayoutBuilder.DesignerTextSizeMethod)views.get("lboption").vw).setTextSize((float)20);
views.get("lboption").vw.setHeight((int)(30.0  * scale));
views.get("lboption").vw.setLeft((int)(72.0  * scale));
// The label stops 5*scale short of the right edge.
views.get("lboption").vw.setWidth((int)((1.0 * width) - (views.get("lboption").vw.getLeft()+ (5.0  * scale))));
// The label is 30*scale tall against a 20*scale icon, so its top rises above the icon's: at scale
// 1 this gives 4 + 10 - 15 = -1.
views.get("lboption").vw.setTop((int)(views.get("imgicon").vw.getTop() + views.get("imgicon").vw.getHeight()/2 - views.get("lboption").vw.getHeight()/2));
views.get("paneldivider").vw.setWidth((int)(1.0 * width));
views.get("paneldivider").vw.setTop((int)(views.get("imgicon").vw.getTop() + views.get("imgicon").vw.getHeight()+ 4.0  * scale));
views.get("paneldivider").vw.setHeight((int)(1.0  * scale));
}
}
