/*
 * Lays out two labels, both starting 16 units from the left and 32 units narrower than the
 * container, so each keeps a 16-unit margin on both sides, with labeldesc placed directly under
 * labelname.
 */
package com.galletec.dayjournal.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_layoutulvsettings {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.setScaleRate(0.5);
LayoutBuilder.scaleAll(views);
views.get("labelname").vw.setLeft((int)((16.0)*scale));
views.get("labeldesc").vw.setLeft((int)((16.0)*scale));
((LayoutBuilder.DesignerTextSizeMethod) views.get("labelname").vw).setTextSize(20f);
((LayoutBuilder.DesignerTextSizeMethod) views.get("labeldesc").vw).setTextSize(16f);
// With width 720 and scale 2 the width is 656, so the label runs from 32 to 688.
views.get("labelname").vw.setWidth((int)((1.0)*width-(32.0)*scale));
views.get("labeldesc").vw.setWidth((int)((1.0)*width-(32.0)*scale));
views.get("labeldesc").vw.setTop((int)(views.get("labelname").vw.getTop()+views.get("labelname").vw.getHeight()));
}
}
