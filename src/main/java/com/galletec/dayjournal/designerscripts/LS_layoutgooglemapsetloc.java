/*
 * Lays out a screen with a name panel on top and a map panel below. Within the name panel, a text
 * field spans the width with 2dip insets. A right-aligned button and a checkbox share one row
 * beneath it. The name panel's height is then wrapped around that row, and the map panel takes
 * whatever height is left.
 */
package com.galletec.dayjournal.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_layoutgooglemapsetloc {

	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("panelname").vw.setWidth((int)((100*width / 100.0)));
views.get("txtname").vw.setLeft((int)((2.0*scale)));
views.get("txtname").vw.setWidth((int)((100*width / 100.0 - 2.0*scale - 2.0*scale)));
// Places the text field 58dip down; with scale 3 that is 174 pixels.
views.get("txtname").vw.setTop((int)((2.0*scale + 56.0*scale)));
views.get("butsethome").vw.setLeft((int)((100*width / 100.0 - 2.0*scale - views.get("butsethome").vw.getWidth())));
views.get("butsethome").vw.setHeight((int)((40.0*scale)));
views.get("butsethome").vw.setTop((int)((views.get("txtname").vw.getTop())+views.get("txtname").vw.getHeight()+1.0*scale));
// The checkbox gets the width the button leaves over, less 4dip; its left is not set here.
views.get("cbchangename").vw.setWidth((int)((100*width / 100.0 - (views.get("butsethome").vw.getWidth() + 4.0*scale))));
views.get("cbchangename").vw.setHeight((int)((40.0*scale)));
views.get("cbchangename").vw.setTop((int)((views.get("txtname").vw.getTop())+views.get("txtname").vw.getHeight()+1.0*scale));
// Reads the checkbox top and height set just above, so those lines must run first; the panel ends
// 2dip below the checkbox.
views.get("panelname").vw.setHeight((int)((views.get("cbchangename").vw.getTop())+views.get("cbchangename").vw.getHeight()+2.0*scale));
views.get("panelmap").vw.setTop((int)((views.get("panelname").vw.getTop())+views.get("panelname").vw.getHeight()));
// The map starts at the panel's bottom edge and fills down to the screen height.
views.get("panelmap").vw.setHeight((int)((100*height / 100.0 - (views.get("panelname").vw.getTop() + views.get("panelname").vw.getHeight()))));
views.get("panelmap").vw.setWidth((int)((100*width / 100.0)));
}
}
