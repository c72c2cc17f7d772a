/*
 * Scales every view, then stretches one divider across the full width and makes another a
 * full-height vertical line one scale unit wide at the top edge.
 */
package com.galletec.dayjournal.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_layoutcalendarview{
	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> vws, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(vws);
vws.get("paneldiv").vw.setWidth((int)(width*1d));
vws.get("paneldivv").vw.setTop((int)(0d));
vws.get("paneldivv").vw.setHeight((int)(1d*height));
vws.get("paneldivv").vw.setWidth((int)(scale*1d));
}
}
