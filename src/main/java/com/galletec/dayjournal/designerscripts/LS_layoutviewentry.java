/*
 * Pins two 63-unit square images to the bottom corners of the container, imgprevious 11 units from
 * the left and imgnext 12 units from the right.
 */
package com.galletec.dayjournal.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_layoutviewentry {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.setScaleRate(0.5);
LayoutBuilder.scaleAll(views);
views.get("imgprevious").vw.setWidth((int)((63.0)*scale));
views.get("imgprevious").vw.setHeight((int)((63.0)*scale));
views.get("imgprevious").vw.setLeft((int)((11.0)*scale));
// With height 1280 and scale 2 the top is 1120 and the bottom is 1246, leaving 17 units below the
// image.
views.get("imgprevious").vw.setTop((int)((1.0)*height-(80.0)*scale));
views.get("imgnext").vw.setWidth((int)((63.0)*scale));
views.get("imgnext").vw.setHeight((int)((63.0)*scale));
views.get("imgnext").vw.setLeft((int)((1.0)*width-(12.0)*scale-views.get("imgnext").vw.getWidth()));
views.get("imgnext").vw.setTop((int)((1.0)*height-(80.0)*scale));
}
}
