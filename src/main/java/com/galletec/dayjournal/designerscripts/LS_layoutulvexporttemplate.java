/*
 * Lays out an export option row that has a template. A full-width 70*scale background holds a
 * 40*scale icon at the left, centred vertically, and a 100*scale button at the right, centred on
 * the icon. The option label fills the space between them, and the current-template label is
 * stacked under it. Button sizes are set before the label width is computed, because that width
 * subtracts them.
 */
package com.galletec.dayjournal.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_layoutulvexporttemplate {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.setScaleRate(0.5);
LayoutBuilder.scaleAll(views);
views.get("imgbg").vw.setHeight((int)(70.0  * scale));
views.get("imgbg").vw.setWidth((int)(1.0 * width));
views.get("imgicon").vw.setHeight((int)(40.0  * scale));
views.get("imgicon").vw.setWidth((int)(40.0  * scale));
views.get("imgicon").vw.setTop((int)(views.get("imgbg").vw.getTop() + views.get("imgbg").vw.getHeight()/2 - views.get("imgicon").vw.getHeight()/2));
views.get("imgicon").vw.setLeft((int)(2.0  * scale));
((LayoutBuilder.DesignerTextSizeMethod)views.get("buttemplate").vw).setTextSize((float)20);
views.get("buttemplate").vw.setWidth((int)(100.0  * scale));
// Keeps a 2*scale right margin: width 400 and scale 2 give a button width of 200 and a left of 400
// - 4 - 200 = 196.
views.get("buttemplate").vw.setLeft((int)((1.0 * width) - (2.0  * scale) - (views.get("buttemplate").vw.getWidth())));
views.get("buttemplate").vw.setTop((int)(views.get("imgicon").vw.getTop() + views.get("imgicon").vw.getHeight()/2 - views.get("buttemplate").vw.getHeight()/2));
((LayoutBuilder.DesignerTextSizeMethod)views.get("lboption").vw).setTextSize((float)20);
views.get("lboption").vw.setHeight((int)(30.0  * scale));
views.get("lboption").vw.setLeft((int)(views.get("imgicon").vw.getLeft() + views.get("imgicon").vw.getWidth()+ 5.0  * scale));
// With the icon at 4 and 80 wide at scale 2, the label left is 94 and its width is 400 - (200 + 94
// + 10) = 96.
views.get("lboption").vw.setWidth((int)((1.0 * width) - (views.get("buttemplate").vw.getWidth()+views.get("lboption").vw.getLeft()+ (5.0  * scale))));
views.get("lboption").vw.setTop((int)(views.get("imgicon").vw.getTop()));
views.get("lbcurtemplate").vw.setTop((int)(views.get("lboption").vw.getTop() + views.get("lboption").vw.getHeight()));
views.get("lbcurtemplate").vw.setLeft((int)(views.get("lboption").vw.getLeft()));
((LayoutBuilder.DesignerTextSizeMethod)views.get("lbcurtemplate").vw).setTextSize((float)16);
views.get("lbcurtemplate").vw.setHeight((int)(15.0  * scale));
views.get("paneldivider").vw.setWidth((int)(1.0 * width));
// The divider goes 1 pixel below the background, and that gap is not scaled.
views.get("paneldivider").vw.setTop((int)(views.get("imgbg").vw.getTop() + views.get("imgbg").vw.getHeight()+ 1));
}
}
