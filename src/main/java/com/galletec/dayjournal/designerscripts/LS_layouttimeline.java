/*
 * After scaleAll adjusts the views, pins a toolbar panel to the bottom at full width. It then fits
 * a count label into the toolbar's height, with 16*scale side margins.
 */
package com.galletec.dayjournal.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_layouttimeline{
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.setScaleRate(0.5);
LayoutBuilder.scaleAll(views);
views.get("paneltoolbar").vw.setTop((int)(100d / 100 * height - 50d * scale));
// This replaces the previous top with one based on the toolbar's current height, so the toolbar's
// bottom edge meets the screen bottom.
views.get("paneltoolbar").vw.setTop((int)((100d / 100 * height) - views.get("paneltoolbar").vw.getHeight()));
views.get("paneltoolbar").vw.setWidth((int)(100d / 100 * width));
((LayoutBuilder.DesignerTextSizeMethod)views.get("labelcount").vw).setTextSize((float)(14));
// Only the toolbar's height is used, not its top, to centre the label vertically.
views.get("labelcount").vw.setTop((int)(views.get("paneltoolbar").vw.getHeight()/2.0-views.get("labelcount").vw.getHeight()/2));
views.get("labelcount").vw.setLeft((int)(0d + (16d * scale)));
views.get("labelcount").vw.setWidth((int)((100d / 100 * width) - 32d * scale));
}
}
