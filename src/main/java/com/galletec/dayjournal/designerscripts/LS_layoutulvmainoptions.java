/*
 * Lays out a main-menu option row: a full-width background 56*scale tall, a 20*scale icon centred
 * vertically 5*scale from the left, and a label 15*scale after the icon reaching the right edge. A
 * divider sits 1*scale under the background.
 */
package com.galletec.dayjournal.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_layoutulvmainoptions {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.setScaleRate(0.5);
LayoutBuilder.scaleAll(views);
views.get("imgbackground").vw.setHeight((int)(56.0  * scale));
views.get("imgbackground").vw.setWidth((int)(1.0 * width));
views.get("imgicon").vw.setHeight((int)(20.0  * scale));
views.get("imgicon").vw.setWidth((int)(20.0  * scale));
views.get("imgicon").vw.setTop((int)(views.get("imgbackground").vw.getTop() + views.get("imgbackground").vw.getHeight()/2 - views.get("imgicon").vw.getHeight()/2));
views.get("imgicon").vw.setLeft((int)(5.0  * scale));
((LayoutBuilder.DesignerTextSizeMethod)views.get("lboption").vw).setTextSize((float)20);
views.get("lboption").vw.setLeft((int)(views.get("imgicon").vw.getLeft() + views.get("imgicon").vw.getWidth()+ 15.0  * scale));
views.get("lboption").vw.setWidth((int)((1.0 * width) - (views.get("lboption").vw.getLeft())));
// The label is 4*scale shorter than the background, and the next step centres it: at scale 2 a 112
// background and a 104 label give a top of background top + 56 - 52 = background top + 4.
views.get("lboption").vw.setHeight((int)(views.get("imgbackground").vw.getHeight()-(4.0  * scale)));
views.get("lboption").vw.setTop((int)(views.get("imgbackground").vw.getTop() + views.get("imgbackground").vw.getHeight()/2 - views.get("lboption").vw.getHeight()/2));
views.get("paneldivider").vw.setWidth((int)(1.0 * width));
views.get("paneldivider").vw.setTop((int)(views.get("imgbackground").vw.getTop() + views.get("imgbackground").vw.getHeight()+ scale*1.0));
}
}
