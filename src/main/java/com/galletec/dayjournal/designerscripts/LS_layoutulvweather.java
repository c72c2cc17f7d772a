package com.galletec.dayjournal.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_layoutulvweather {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.setScaleRate(0.5);
LayoutBuilder.scaleAll(views);
views.get("imageicon").vw.setLeft((int)((16.0)*scale));
views.get("imageicon").vw.setTop((int)(((20.0)*scale-views.get("imageicon").vw.getHeight()/2)));
views.get("lbweathervalue").vw.setTop((int)(views.get("imageicon").vw.getTop()+views.get("imageicon").vw.getHeight()/2-views.get("lbweathervalue").vw.getHeight()/2));
views.get("lbweathervalue").vw.setLeft((int)((1.0)*width-(16.0)*scale-views.get("lbweathervalue").vw.getWidth()));
views.get("lbweatherelement").vw.setLeft((int)((72.0)*scale));
views.get("lbweatherelement").vw.setTop((int)(views.get("imageicon").vw.getTop()+views.get("imageicon").vw.getHeight()/2-views.get("lbweatherelement").vw.getHeight()/2));
// The label ends exactly where lbweathervalue begins: 72 units plus this width equals width minus
// 16 units minus the value's width.
views.get("lbweatherelement").vw.setWidth((int)((1.0)*width-((72.0)*scale+(16.0)*scale+views.get("lbweathervalue").vw.getWidth())));
}
}
