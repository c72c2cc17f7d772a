/*
 * Lays out a map screen with a 50dip toolbar carrying a full-width title in size 24 text. A web
 * map fills the space beneath the toolbar. The views are scaled at a rate of 0.5, since the later
 * call replaces 0.3.
 */
package com.galletec.dayjournal.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_layoutlocation {

	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.setScaleRate(0.5);
LayoutBuilder.scaleAll(views);
views.get("paneltoolbar").vw.setWidth((int)((100*width / 100.0)));
views.get("paneltoolbar").vw.setHeight((int)((50.0*scale)));
views.get("labeltitle").vw.setLeft((int)((0)));
// Centres the title vertically within the toolbar, using its own scaled height.
views.get("labeltitle").vw.setTop((int)((views.get("paneltoolbar").vw.getTop() + views.get("paneltoolbar").vw.getHeight()/2 - views.get("labeltitle").vw.getHeight()/2)));
views.get("labeltitle").vw.setWidth((int)((100*width / 100.0)));
((LayoutBuilder.DesignerTextSizeMethod) views.get("labeltitle").vw).setTextSize((float)(24));
views.get("webmap").vw.setLeft((int)((0)));
views.get("webmap").vw.setWidth((int)((100*width / 100.0)));
views.get("webmap").vw.setTop((int)((views.get("paneltoolbar").vw.getTop() + views.get("paneltoolbar").vw.getHeight())));
// Sizes the map as the screen height minus the toolbar height, so together they cover the screen.
views.get("webmap").vw.setHeight((int)((100*height / 100.0 - views.get("paneltoolbar").vw.getHeight())));
}
}
