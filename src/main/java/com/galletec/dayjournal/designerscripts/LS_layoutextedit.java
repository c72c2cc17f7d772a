/*
 * Lays out a text editor screen with a toolbar across the top holding five icons and a content box
 * filling the rest. After all views are scaled, the icons are vertically centred in the toolbar
 * and spaced evenly across the width. The text box then fills everything below the toolbar. Each
 * key looked up must be present in the map, since a missing one yields null and the call fails.
 */
package com.galletec.dayjournal.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_layoutextedit {

	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("paneltoolbar").vw.setTop((int)((0)));
views.get("paneltoolbar").vw.setWidth((int)((100*width / 100.0)));
// Centres the bold icon vertically in the toolbar using the heights left by scaleAll, e.g. toolbar
// 56 and icon 40 give 28 - 20 = 8.
views.get("iconbold").vw.setTop((int)((views.get("paneltoolbar").vw.getHeight()/2.0-views.get("iconbold").vw.getHeight()/2.0)));
// The other four icons copy the bold icon's top, so this centring must run first.
views.get("iconitalic").vw.setTop((int)((views.get("iconbold").vw.getTop())));
views.get("iconstrike").vw.setTop((int)((views.get("iconbold").vw.getTop())));
views.get("iconcancel").vw.setTop((int)((views.get("iconbold").vw.getTop())));
views.get("iconsave").vw.setTop((int)((views.get("iconbold").vw.getTop())));
views.get("txtcontent").vw.setLeft((int)((0)));
views.get("txtcontent").vw.setWidth((int)((100*width / 100.0)));
// Starts right under the toolbar and takes the remaining height, so toolbar plus text box exactly
// fill the screen.
views.get("txtcontent").vw.setTop((int)((views.get("paneltoolbar").vw.getHeight())));
views.get("txtcontent").vw.setHeight((int)((100*height / 100.0 - views.get("paneltoolbar").vw.getHeight())));
// Equal gap before, between and after the five toolbar icons
final String spacing = BA.NumberToString((100*width / 100.0 - 5*views.get("iconbold").vw.getWidth())/6);
views.get("iconbold").vw.setLeft((int)(Double.parseDouble(spacing)));
// Each icon is placed after the previous one's right edge plus one gap, so these lines must stay
// in this order; with the numbers above, bold is at 36 and italic at (int)(36 + 100 + 36.67) =
// 172.
views.get("iconitalic").vw.setLeft((int)((views.get("iconbold").vw.getLeft())+views.get("iconbold").vw.getWidth()+Double.parseDouble(spacing)));
views.get("iconstrike").vw.setLeft((int)((views.get("iconitalic").vw.getLeft())+views.get("iconitalic").vw.getWidth()+Double.parseDouble(spacing)));
views.get("iconcancel").vw.setLeft((int)((views.get("iconstrike").vw.getLeft())+views.get("iconstrike").vw.getWidth()+Double.parseDouble(spacing)));
views.get("iconsave").vw.setLeft((int)((views.get("iconcancel").vw.getLeft()+views.get("iconcancel").vw.getWidth())+Double.parseDouble(spacing)));
}
}
