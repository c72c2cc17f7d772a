/*
 * Stretches imgbg to the container width and places lbtagname over it with 16-unit side margins,
 * centred vertically on imgbg.
 */
package com.galletec.dayjournal.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_layoutulvtagedit {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.setScaleRate(0.5);
LayoutBuilder.scaleAll(views);
views.get("lbtagname").vw.setLeft((int)((16.0)*scale));
views.get("lbtagname").vw.setWidth((int)((1.0)*width-(16.0)*scale-(16.0)*scale));
// Centring reads only imgbg's top and height, so setting imgbg's width afterwards does not move
// the label.
views.get("lbtagname").vw.setTop((int)(views.get("imgbg").vw.getTop()+views.get("imgbg").vw.getHeight()/2-views.get("lbtagname").vw.getHeight()/2));
views.get("imgbg").vw.setWidth((int)((1.0)*width));
}
}
