/*
 * Lays out an information screen with a full-width banner over the top 40% of the height and a
 * back icon overlaid at 20dip. Below the banner, a heading, a message and an action label are
 * stacked in sequence. A version label is pinned to the bottom edge. Four icons form a row 5dip
 * above that label, arranged symmetrically around the horizontal centre. The views are scaled at a
 * rate of 0.5, since the later call replaces 0.3.
 */
package com.galletec.dayjournal.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_layoutinfo {

	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.setScaleRate(0.5);
LayoutBuilder.scaleAll(views);
views.get("imgbanner").vw.setWidth((int)((100*width / 100.0)));
views.get("imgbanner").vw.setHeight((int)((40*height / 100.0)));
// Centring a full-width banner puts its left edge at zero.
views.get("imgbanner").vw.setLeft((int)((50*width / 100.0 - views.get("imgbanner").vw.getWidth()/2)));
views.get("imgbanner").vw.setTop((int)((0.0*scale)));
views.get("imgback").vw.setLeft((int)((20.0*scale)));
views.get("imgback").vw.setTop((int)((20.0*scale)));
views.get("lbheading").vw.setTop((int)((views.get("imgbanner").vw.getTop() + views.get("imgbanner").vw.getHeight())));
views.get("lbheading").vw.setWidth((int)((100*width / 100.0)));
views.get("lbmessage").vw.setTop((int)((views.get("lbheading").vw.getTop() + views.get("lbheading").vw.getHeight())));
// The message has a 16dip margin on both sides.
views.get("lbmessage").vw.setLeft((int)((16.0*scale)));
views.get("lbmessage").vw.setWidth((int)((100*width / 100.0 - 16.0*scale-16.0*scale)));
// The version label's top must be set before the icon row below, because each icon is positioned
// from it.
views.get("lbappversion").vw.setTop((int)((100*height / 100.0 - views.get("lbappversion").vw.getHeight())));
views.get("lbappversion").vw.setLeft((int)((0)));
views.get("lbappversion").vw.setWidth((int)((100*width / 100.0)));
views.get("lbaction").vw.setTop((int)((views.get("lbmessage").vw.getTop() + views.get("lbmessage").vw.getHeight())));
// Centres the action label horizontally using its scaled width.
views.get("lbaction").vw.setLeft((int)((50*width / 100.0 - views.get("lbaction").vw.getWidth()/2)));
views.get("imgtwitter").vw.setTop((int)((views.get("lbappversion").vw.getTop() - 5.0*scale - views.get("imgtwitter").vw.getHeight())));
// Twitter ends 10dip left of centre and Facebook sits 20dip further left, e.g. width 1080, scale 3
// and icons 120 wide give 540 - 30 - 120 = 390 and 390 - 60 - 120 = 210.
views.get("imgtwitter").vw.setLeft((int)((50*width / 100.0 - 10.0*scale - views.get("imgtwitter").vw.getWidth())));
views.get("imgfacebook").vw.setTop((int)((views.get("lbappversion").vw.getTop() - 5.0*scale - views.get("imgfacebook").vw.getHeight())));
views.get("imgfacebook").vw.setLeft((int)((views.get("imgtwitter").vw.getLeft() - 20.0*scale - views.get("imgfacebook").vw.getWidth())));
views.get("imgemail").vw.setTop((int)((views.get("lbappversion").vw.getTop() - 5.0*scale - views.get("imgemail").vw.getHeight())));
// Email starts 10dip right of centre and manual starts 20dip after it; with the same numbers these
// are 570 and 570 + 120 + 60 = 750.
views.get("imgemail").vw.setLeft((int)((50*width / 100.0 + 10.0*scale)));
views.get("imgmanual").vw.setTop((int)((views.get("lbappversion").vw.getTop() - 5.0*scale - views.get("imgmanual").vw.getHeight())));
views.get("imgmanual").vw.setLeft((int)((views.get("imgemail").vw.getLeft() + views.get("imgemail").vw.getWidth() + 20.0*scale)));
}
}
