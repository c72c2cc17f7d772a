/*
 * Lays out a category list row: a 20*scale colour square at 16*scale from the left and a name
 * label starting at 72*scale and stretching to 16*scale short of the right edge. The label is
 * centred vertically on the square, and a full-width one-unit divider goes under them.
 */
package com.galletec.dayjournal.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_layoutulvcategories {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.setScaleRate(0.5);
LayoutBuilder.scaleAll(views);
views.get("panelcatcolor").vw.setLeft((int)(16.0  * scale));
views.get("panelcatcolor").vw.setTop(0);
views.get("panelcatcolor").vw.setWidth((int)(20.0  * scale));
views.get("panelcatcolor").vw.setHeight((int)(20.0  * scale));
views.get("lbcatname").vw.setLeft((int)(72.0  * scale));
// Centring uses the label's height as left by scaleAll, since no height is set here.
views.get("lbcatname").vw.setTop((int)(views.get("panelcatcolor").vw.getTop() + views.get("panelcatcolor").vw.getHeight()/2 - views.get("lbcatname").vw.getHeight()/2));
// Width 400 and scale 2 give a left of 144 and a width of 400 - (144 + 32) = 224.
views.get("lbcatname").vw.setWidth((int)((1.0 * width) - (views.get("lbcatname").vw.getLeft() + (16.0  * scale))));
views.get("pnldivider").vw.setLeft(0);
views.get("pnldivider").vw.setWidth((int)((1.0 * width) - 0.0));
views.get("pnldivider").vw.setHeight((int)(1.0  * scale));
}
}
