/*
 * Positions the views of an audio-recording screen from the given width, height and scale, looking
 * each one up by name in the views map. One layout method stacks every view in a single full-width
 * column. The other puts the labels in the left half and the buttons in the right half, with a
 * thin vertical divider between them. LS_general only sets a scale rate and calls scaleAll. Many
 * tops are computed from an earlier view's top and height, so the statements must run in their
 * written order. Every key must be present, because a missing one makes get return null and the
 * chained vw access throw NullPointerException.
 */
package com.galletec.dayjournal.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_layoutrecordaudio{
public static void LS_320x480_1(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
// At scale 1 this top is 2 + 56 = 58 pixels. The label's height is left as it already is, and the
// views below build on it.
views.get("lbduration").vw.setTop((int)(2d * scale + 56d * scale));
((LayoutBuilder.DesignerTextSizeMethod)views.get("lbduration").vw).setTextSize((float)(28));
views.get("lbduration").vw.setLeft((int)(0d + (16d * scale)));
// This is the width minus a 16*scale margin on each side; for example, width 320 at scale 1 gives
// 288, with left 16.
views.get("lbduration").vw.setWidth((int)((100d / 100 * width) - 16d * scale - 16d * scale));
// lbdurtitle goes directly under lbduration, so lbduration's top must already be set.
views.get("lbdurtitle").vw.setTop((int)(views.get("lbduration").vw.getTop()+views.get("lbduration").vw.getHeight()));
views.get("lbdurtitle").vw.setLeft((int)(0d + (16d * scale)));
((LayoutBuilder.DesignerTextSizeMethod)views.get("lbdurtitle").vw).setTextSize((float)(14));
views.get("lbdurtitle").vw.setWidth((int)((100d / 100 * width) - (32d * scale)));
views.get("lbsize").vw.setTop((int)(views.get("lbdurtitle").vw.getTop()+views.get("lbdurtitle").vw.getHeight()+2d * scale));
((LayoutBuilder.DesignerTextSizeMethod)views.get("lbsize").vw).setTextSize((float)(28));
views.get("lbsize").vw.setLeft((int)(0d + (16d * scale)));
views.get("lbsize").vw.setWidth((int)((100d / 100 * width) - 16d * scale - 16d * scale));
views.get("pandiv").vw.setTop((int)(views.get("lbsize").vw.getTop()+views.get("lbsize").vw.getHeight()+(8d * scale)));
views.get("pandiv").vw.setHeight((int)(1d * scale));
views.get("pandiv").vw.setLeft((int)(0d));
views.get("pandiv").vw.setWidth((int)((100d / 100 * width) - 0d));
views.get("butstopgo").vw.setWidth((int)((100d / 100 * width) - 20d * scale));
// This centres the button using the width just set, so setWidth must come first. At width 320 and
// scale 1 the width is 300 and the left is 160 - 150 = 10. getWidth()/2 is integer division.
views.get("butstopgo").vw.setLeft((int)((50d / 100 * width)-views.get("butstopgo").vw.getWidth()/2));
views.get("butstopgo").vw.setHeight((int)(50d * scale));
views.get("butstopgo").vw.setTop((int)(views.get("pandiv").vw.getTop()+views.get("pandiv").vw.getHeight()+8d * scale));
views.get("butplay").vw.setWidth((int)((100d / 100 * width) - 20d * scale));
views.get("butplay").vw.setLeft((int)((50d / 100 * width)-views.get("butplay").vw.getWidth()/2));
views.get("butplay").vw.setHeight((int)(50d * scale));
views.get("butplay").vw.setTop((int)(views.get("butstopgo").vw.getTop()+views.get("butstopgo").vw.getHeight()+10d * scale));
views.get("butcancel").vw.setWidth((int)((100d / 100 * width) - 20d * scale));
views.get("butcancel").vw.setLeft((int)((50d / 100 * width)-views.get("butcancel").vw.getWidth()/2));
views.get("butcancel").vw.setHeight((int)(50d * scale));
// butcancel is pinned to the bottom: at height 480 and scale 1 its top is 480 - 5 - 50 = 425.
// butuse then goes 10*scale above it, at 425 - 10 - 50 = 365.
views.get("butcancel").vw.setTop((int)((100d / 100 * height) - 5d * scale - views.get("butcancel").vw.getHeight()));
views.get("butuse").vw.setWidth((int)((100d / 100 * width) - 20d * scale));
views.get("butuse").vw.setLeft((int)((50d / 100 * width)-views.get("butuse").vw.getWidth()/2));
views.get("butuse").vw.setHeight((int)(50d * scale));
views.get("butuse").vw.setTop((int)(views.get("butcancel").vw.getTop()-10d * scale-views.get("butuse").vw.getHeight()));
}
public static void LS_480x320_1(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
views.get("lbduration").vw.setTop((int)(2d * scale + 56d * scale));
((LayoutBuilder.DesignerTextSizeMethod)views.get("lbduration").vw).setTextSize((float)(36));
// Unlike the single-column method, this one fixes the height at 80*scale, so lbdurtitle's top
// becomes 58 + 80 = 138 at scale 1.
views.get("lbduration").vw.setHeight((int)(80d * scale));
views.get("lbduration").vw.setLeft((int)(0d));
views.get("lbduration").vw.setWidth((int)((50d / 100 * width) - 0d));
views.get("lbdurtitle").vw.setTop((int)(views.get("lbduration").vw.getTop()+views.get("lbduration").vw.getHeight()));
views.get("lbdurtitle").vw.setLeft((int)(0d));
views.get("lbdurtitle").vw.setWidth((int)((50d / 100 * width) - 0d));
((LayoutBuilder.DesignerTextSizeMethod)views.get("lbdurtitle").vw).setTextSize((float)(14));
views.get("lbsize").vw.setTop((int)(views.get("lbdurtitle").vw.getTop()+views.get("lbdurtitle").vw.getHeight()+2d * scale));
((LayoutBuilder.DesignerTextSizeMethod)views.get("lbsize").vw).setTextSize((float)(28));
views.get("lbsize").vw.setLeft((int)(0d));
views.get("lbsize").vw.setWidth((int)((50d / 100 * width) - 0d));
views.get("pandiv").vw.setTop((int)(56d * scale));
// The divider becomes vertical. Its left is lbduration's right edge, e.g. 0 + 240 = 240 at width
// 480, and it runs from 56*scale down to the bottom.
views.get("pandiv").vw.setLeft((int)(views.get("lbduration").vw.getLeft()+views.get("lbduration").vw.getWidth()));
views.get("pandiv").vw.setWidth((int)(1d * scale));
views.get("pandiv").vw.setHeight((int)((100d / 100 * height) - 56d * scale));
views.get("butstopgo").vw.setWidth((int)((50d / 100 * width) - 20d * scale));
// The buttons are centred at 75% of the width, which is the middle of the right half; width 480 at
// scale 1 gives width 220 and left 360 - 110 = 250.
views.get("butstopgo").vw.setLeft((int)((75d / 100 * width)-views.get("butstopgo").vw.getWidth()/2));
views.get("butstopgo").vw.setHeight((int)(50d * scale));
views.get("butstopgo").vw.setTop((int)(views.get("lbduration").vw.getTop()));
views.get("butplay").vw.setWidth((int)((50d / 100 * width) - 20d * scale));
views.get("butplay").vw.setLeft((int)((75d / 100 * width)-views.get("butplay").vw.getWidth()/2));
views.get("butplay").vw.setHeight((int)(50d * scale));
views.get("butplay").vw.setTop((int)(views.get("butstopgo").vw.getTop()+views.get("butstopgo").vw.getHeight()+10d * scale));
views.get("butcancel").vw.setWidth((int)((50d / 100 * width) - 20d * scale));
views.get("butcancel").vw.setLeft((int)((75d / 100 * width)-views.get("butcancel").vw.getWidth()/2));
views.get("butcancel").vw.setHeight((int)(50d * scale));
views.get("butcancel").vw.setTop((int)((100d / 100 * height) - 5d * scale - views.get("butcancel").vw.getHeight()));
views.get("butuse").vw.setWidth((int)((50d / 100 * width) - 20d * scale));
views.get("butuse").vw.setLeft((int)((75d / 100 * width)-views.get("butuse").vw.getWidth()/2));
views.get("butuse").vw.setHeight((int)(50d * scale));
views.get("butuse").vw.setTop((int)(views.get("butcancel").vw.getTop()-10d * scale-views.get("butuse").vw.getHeight()));
}
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
// setScaleRate is called with 0.3 and then 0.5 before scaleAll is given the whole map; no view is
// placed individually here.
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.setScaleRate(0.5);
LayoutBuilder.scaleAll(views);
}
}
