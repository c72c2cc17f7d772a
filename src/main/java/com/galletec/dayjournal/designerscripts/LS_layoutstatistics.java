/*
 * Positions a statistics screen's two spinners, each with an icon to its left, together with two
 * buttons and two divider panels, all looked up by name. One method stacks the spinners at full
 * width, with the buttons along the bottom and the divider lines above and below. The other hides
 * both dividers and puts each button to the right of one spinner's row. LS_general only sets a
 * scale rate and calls scaleAll. Positions read the top, height, left or width of views set
 * earlier, so statements must keep their order.
 */
package com.galletec.dayjournal.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_layoutstatistics{
public static void LS_320x480_1(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
views.get("spinstat").vw.setTop((int)(2d * scale + 56d * scale));
views.get("spinstat").vw.setLeft((int)(0d + (40d * scale)));
views.get("spinstat").vw.setWidth((int)((100d / 100 * width) - 16d * scale - 40d * scale));
// This centres imgstat vertically on spinstat. With spinstat top 58 and height 48, and imgstat
// height 32, the top is 58 + 24 - 16 = 66.
views.get("imgstat").vw.setTop((int)(views.get("spinstat").vw.getTop()+views.get("spinstat").vw.getHeight() /2-views.get("imgstat").vw.getHeight()/2));
views.get("imgstat").vw.setLeft((int)(0d + (16d * scale)));
// spinperiod starts exactly at spinstat's bottom edge, with no gap in this method.
views.get("spinperiod").vw.setTop((int)(views.get("spinstat").vw.getTop()+views.get("spinstat").vw.getHeight() ));
views.get("spinperiod").vw.setLeft((int)(0d + (40d * scale)));
views.get("spinperiod").vw.setWidth((int)((100d / 100 * width) - 16d * scale - 40d * scale));
views.get("imgperiod").vw.setLeft((int)(0d + (16d * scale)));
views.get("imgperiod").vw.setTop((int)(views.get("spinperiod").vw.getTop()+views.get("spinperiod").vw.getHeight() /2-views.get("imgperiod").vw.getHeight()/2));
views.get("butclear").vw.setTop((int)((100d / 100 * height) - 7d * scale - views.get("butclear").vw.getHeight()));
views.get("butclear").vw.setLeft((int)(0d + (16d * scale)));
views.get("butclear").vw.setWidth((int)((50d / 100 * width) - 24d * scale));
views.get("butaction").vw.setWidth((int)((50d / 100 * width) - 24d * scale));
views.get("butaction").vw.setTop((int)((100d / 100 * height) - 7d * scale - views.get("butaction").vw.getHeight()));
views.get("butaction").vw.setLeft((int)((100d / 100 * width) -16d * scale - views.get("butaction").vw.getWidth()));
views.get("pnldiv").vw.setLeft((int)(0d * scale));
views.get("pnldiv").vw.setWidth((int)(100d / 100 * width));
views.get("pnldiv").vw.setHeight((int)(1d * scale));
// The upper divider sits 20*scale below spinperiod. pnldiv2 goes 7*scale above butclear, so
// butclear must be placed before it.
views.get("pnldiv").vw.setTop((int)(views.get("spinperiod").vw.getTop()+views.get("spinperiod").vw.getHeight()+20d * scale));
views.get("pnldiv2").vw.setLeft((int)(0d * scale));
views.get("pnldiv2").vw.setWidth((int)(100d / 100 * width));
views.get("pnldiv2").vw.setHeight((int)(1d * scale));
views.get("pnldiv2").vw.setTop((int)(views.get("butclear").vw.getTop()-7d * scale));
}
public static void LS_480x320_1(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
// Both dividers are hidden in this layout rather than repositioned.
views.get("pnldiv").vw.setVisible(BA.parseBoolean("false"));
views.get("pnldiv2").vw.setVisible(BA.parseBoolean("false"));
views.get("spinstat").vw.setTop((int)(2d * scale + 56d * scale));
views.get("spinstat").vw.setLeft((int)(0d + (72d * scale)));
// The spinners run from 72*scale to 65% of the width; at width 480 and scale 1 that is 312 - 72 =
// 240 wide.
views.get("spinstat").vw.setWidth((int)((65d / 100 * width) - 72d * scale));
views.get("imgstat").vw.setTop((int)(views.get("spinstat").vw.getTop()+views.get("spinstat").vw.getHeight() /2-views.get("imgstat").vw.getHeight()/2));
views.get("imgstat").vw.setLeft((int)(0d + (16d * scale)));
views.get("spinperiod").vw.setTop((int)(views.get("spinstat").vw.getTop()+views.get("spinstat").vw.getHeight() +2d * scale));
views.get("spinperiod").vw.setLeft((int)(0d + (72d * scale)));
views.get("spinperiod").vw.setWidth((int)((65d / 100 * width) - 72d * scale));
views.get("imgperiod").vw.setLeft((int)(0d + (16d * scale)));
views.get("imgperiod").vw.setTop((int)(views.get("spinperiod").vw.getTop()+views.get("spinperiod").vw.getHeight() /2-views.get("imgperiod").vw.getHeight()/2));
views.get("butaction").vw.setHeight((int)(36d * scale));
views.get("butaction").vw.setTop((int)(views.get("spinstat").vw.getTop()+views.get("spinstat").vw.getHeight() /2-views.get("butaction").vw.getHeight()/2));
views.get("butaction").vw.setLeft((int)(views.get("spinstat").vw.getLeft()+views.get("spinstat").vw.getWidth() +10d * scale));
// butaction fills the space from 10*scale right of spinstat's right edge to 16*scale from the
// screen edge. With the numbers above it starts at 322 and is 480 - 16 - 322 = 142 wide.
views.get("butaction").vw.setWidth((int)((100d / 100 * width) - 16d * scale - (views.get("spinstat").vw.getLeft() +views.get("spinstat").vw.getWidth() +10d * scale)));
views.get("butclear").vw.setHeight((int)(36d * scale));
// butclear is centred on spinperiod's row but takes its left and width from spinstat, so both
// buttons share one column.
views.get("butclear").vw.setTop((int)(views.get("spinperiod").vw.getTop()+views.get("spinperiod").vw.getHeight() /2-views.get("butclear").vw.getHeight()/2));
views.get("butclear").vw.setLeft((int)(views.get("spinstat").vw.getLeft()+views.get("spinstat").vw.getWidth() +10d * scale));
views.get("butclear").vw.setWidth((int)((100d / 100 * width) - 16d * scale - (views.get("spinstat").vw.getLeft() +views.get("spinstat").vw.getWidth() +10d * scale)));
}
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.setScaleRate(0.5);
LayoutBuilder.scaleAll(views);
}
}
