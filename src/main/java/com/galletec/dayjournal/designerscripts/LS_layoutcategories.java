/*
 * Scales every view, then places a color panel, a name field to its right and a background panel
 * that reaches the bottom of the screen.
 */
package com.galletec.dayjournal.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_layoutcategories{
	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> vws, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.setScaleRate(0.5);
LayoutBuilder.scaleAll(vws);
vws.get("panelcolor").vw.setLeft((int)(16d*scale));
vws.get("panelcolor").vw.setTop((int)(66d*scale));
vws.get("txtname").vw.setTop((int)(vws.get("panelcolor").vw.getTop()));
vws.get("txtname").vw.setLeft((int)(72d*scale));
// The width leaves a 16*scale right margin after the field's 72*scale left offset.
vws.get("txtname").vw.setWidth((int)(1d*width-16d*scale-72d*scale));
// Background panel fills the space below the name field
vws.get("panelbg").vw.setTop((int)(vws.get("txtname").vw.getTop()+vws.get("txtname").vw.getHeight()+10d*scale));
// With a txtname top of 66, txtname height 40, scale 1 and screen height 640, the panel starts at
// 116 and is 640-116=524 tall.
vws.get("panelbg").vw.setHeight((int)(1d*height-(vws.get("txtname").vw.getTop()+vws.get("txtname").vw.getHeight()+10d*scale)));
vws.get("panelbg").vw.setWidth((int)(1d*width));
}
}
