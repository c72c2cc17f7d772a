/*
 * Lays out a mood editing row: a mood image at 16*scale centred vertically on the background image
 * and a name label at 72*scale centred on the mood image. The background's top and height come
 * from scaleAll, and only its width is set here, so nothing else reads a value set in this file.
 */
package com.galletec.dayjournal.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_layoutulvmoodedit {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.setScaleRate(0.5);
LayoutBuilder.scaleAll(views);
views.get("imgmood").vw.setLeft((int)(16.0  * scale));
views.get("imgmood").vw.setTop((int)(views.get("imgbg").vw.getTop() + views.get("imgbg").vw.getHeight()/2 - views.get("imgmood").vw.getHeight()/2));
views.get("lbmoodname").vw.setLeft((int)(72.0  * scale));
// The label keeps a 16*scale right margin: width 400 and scale 2 give 400 - 32 - 144 = 224.
views.get("lbmoodname").vw.setWidth((int)((1.0 * width) - (16.0  * scale) - (72.0  * scale)));
views.get("lbmoodname").vw.setTop((int)(views.get("imgmood").vw.getTop() + views.get("imgmood").vw.getHeight()/2 - views.get("lbmoodname").vw.getHeight()/2));
views.get("imgbg").vw.setWidth((int)(1.0 * width));
}
}
