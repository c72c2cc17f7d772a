/*
 * Lays out a camera screen: LS_general scales every view and makes the preview panel fill the
 * screen. The two variant methods, which do not scale, place a 48*scale toolbar at the bottom with
 * a centred 40*scale icon and four 30*scale icons. They also place an info panel holding two rows
 * of title and value labels, and they differ only in that panel's width. Several steps read sizes
 * set earlier in the same method, so the order of calls matters.
 */
package com.galletec.dayjournal.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_layoutcamera{
	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> vws, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(vws);
vws.get("panelpreview").vw.setWidth((int)(width*1d));
vws.get("panelpreview").vw.setHeight((int)(height*1d));
}

public static void LS_480x320_1(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> vws, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
vws.get("paneltoolbar").vw.setLeft((int)(0d));
vws.get("paneltoolbar").vw.setHeight((int)(48d*scale));
vws.get("paneltoolbar").vw.setWidth((int)(1d*width));
// The top is set after the height because it reads it: with height 320 and scale 1 the toolbar top
// is 272.
vws.get("paneltoolbar").vw.setTop((int)(1d*height-vws.get("paneltoolbar").vw.getHeight()));
// Shutter button centred in the toolbar
vws.get("imgtake").vw.setWidth((int)(40d*scale));
vws.get("imgtake").vw.setHeight((int)(40d*scale));
// Integer division centres the icon: toolbar width 480 and icon width 40 give left 240-20=220.
vws.get("imgtake").vw.setLeft(vws.get("paneltoolbar").vw.getLeft()+vws.get("paneltoolbar").vw.getWidth()/2-vws.get("imgtake").vw.getWidth()/2);
// The top is an offset within the toolbar's height, not from the screen top: 48/2-40/2 gives 4 at
// scale 1.
vws.get("imgtake").vw.setTop((int)(vws.get("paneltoolbar").vw.getHeight()/2d-vws.get("imgtake").vw.getHeight()/2));
vws.get("imgcamera").vw.setWidth((int)(30d*scale));
vws.get("imgcamera").vw.setHeight((int)(30d*scale));
// The small icons are centred at 10%, 25%, 75% and 90% of the screen width; at width 480 this
// one's left is 48-15=33.
vws.get("imgcamera").vw.setLeft((int)(0.1d*width-vws.get("imgcamera").vw.getWidth()/2));
vws.get("imgcamera").vw.setTop((int)(vws.get("paneltoolbar").vw.getHeight()/2d-vws.get("imgcamera").vw.getHeight()/2));
vws.get("imgflash").vw.setWidth((int)(30d*scale));
vws.get("imgflash").vw.setHeight((int)(30d*scale));
vws.get("imgflash").vw.setLeft((int)(0.25d*width-vws.get("imgflash").vw.getWidth()/2));
vws.get("imgflash").vw.setTop((int)(vws.get("paneltoolbar").vw.getHeight()/2d-vws.get("imgflash").vw.getHeight()/2));
vws.get("imgeffects").vw.setWidth((int)(30d*scale));
vws.get("imgeffects").vw.setHeight((int)(30d*scale));
vws.get("imgeffects").vw.setLeft((int)(0.75d*width-vws.get("imgeffects").vw.getWidth()/2));
vws.get("imgeffects").vw.setTop((int)(vws.get("paneltoolbar").vw.getHeight()/2d-vws.get("imgeffects").vw.getHeight()/2));
vws.get("imginfo").vw.setWidth((int)(30d*scale));
vws.get("imginfo").vw.setHeight((int)(30d*scale));
vws.get("imginfo").vw.setLeft((int)(0.9d*width-vws.get("imginfo").vw.getWidth()/2));
vws.get("imginfo").vw.setTop((int)(vws.get("paneltoolbar").vw.getHeight()/2d-vws.get("imginfo").vw.getHeight()/2));
vws.get("panelinfo").vw.setLeft((int)(10d*scale));
vws.get("panelinfo").vw.setWidth((int)(0.5d*width));
// The panel's height is the two title label heights plus 15*scale, covering a 5*scale top margin,
// a 5*scale gap between rows and a 5*scale bottom margin.
vws.get("panelinfo").vw.setHeight((int)(vws.get("lbtitleflash").vw.getHeight()+vws.get("lbtitleeffect").vw.getHeight()+15d*scale));
vws.get("lbtitleflash").vw.setTop((int)(5d*scale));
vws.get("lbtitleflash").vw.setLeft((int)(5d*scale));
// Title labels take half the panel width and value labels start at half the panel width, so the
// panel width must be set before these lines.
vws.get("lbtitleflash").vw.setWidth((int)(vws.get("panelinfo").vw.getWidth()/2d));
vws.get("lbflash").vw.setTop((int)(vws.get("lbtitleflash").vw.getTop()));
vws.get("lbflash").vw.setLeft((int)(vws.get("panelinfo").vw.getWidth()/2d));
// The value label's width is the screen width minus half the panel width; at width 480 that is
// 480-120=360.
vws.get("lbflash").vw.setWidth((int)(1d*width-vws.get("panelinfo").vw.getWidth()/2d));
// The second row starts 5*scale below the first title label, and each value label copies its title
// label's top to share the row.
vws.get("lbtitleeffect").vw.setTop((int)(vws.get("lbtitleflash").vw.getTop()+vws.get("lbtitleflash").vw.getHeight()+5d*scale));
vws.get("lbtitleeffect").vw.setLeft((int)(5d*scale));
vws.get("lbtitleeffect").vw.setWidth((int)(vws.get("panelinfo").vw.getWidth()/2d));
vws.get("lbeffect").vw.setTop((int)(vws.get("lbtitleeffect").vw.getTop()));
vws.get("lbeffect").vw.setLeft((int)(vws.get("panelinfo").vw.getWidth()/2d));
vws.get("lbeffect").vw.setWidth((int)(1d*width-vws.get("panelinfo").vw.getWidth()/2d));
}
/**
 * Repeats the steps of LS_480x320_1 except for the info panel width.
 */
public static void LS_320x480_1(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> vws, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
vws.get("paneltoolbar").vw.setLeft((int)(0d));
vws.get("paneltoolbar").vw.setHeight((int)(48d*scale));
vws.get("paneltoolbar").vw.setWidth((int)(1d*width));
vws.get("paneltoolbar").vw.setTop((int)(1d*height-vws.get("paneltoolbar").vw.getHeight()));
// Shutter button centred in the toolbar
vws.get("imgtake").vw.setWidth((int)(40d*scale));
vws.get("imgtake").vw.setHeight((int)(40d*scale));
vws.get("imgtake").vw.setLeft(vws.get("paneltoolbar").vw.getLeft()+vws.get("paneltoolbar").vw.getWidth()/2-vws.get("imgtake").vw.getWidth()/2);
vws.get("imgtake").vw.setTop((int)(vws.get("paneltoolbar").vw.getHeight()/2d-vws.get("imgtake").vw.getHeight()/2));
vws.get("imgcamera").vw.setWidth((int)(30d*scale));
vws.get("imgcamera").vw.setHeight((int)(30d*scale));
vws.get("imgcamera").vw.setLeft((int)(0.1d*width-vws.get("imgcamera").vw.getWidth()/2));
vws.get("imgcamera").vw.setTop((int)(vws.get("paneltoolbar").vw.getHeight()/2d-vws.get("imgcamera").vw.getHeight()/2));
vws.get("imgflash").vw.setWidth((int)(30d*scale));
vws.get("imgflash").vw.setHeight((int)(30d*scale));
vws.get("imgflash").vw.setLeft((int)(0.25d*width-vws.get("imgflash").vw.getWidth()/2));
vws.get("imgflash").vw.setTop((int)(vws.get("paneltoolbar").vw.getHeight()/2d-vws.get("imgflash").vw.getHeight()/2));
vws.get("imgeffects").vw.setWidth((int)(30d*scale));
vws.get("imgeffects").vw.setHeight((int)(30d*scale));
vws.get("imgeffects").vw.setLeft((int)(0.75d*width-vws.get("imgeffects").vw.getWidth()/2));
vws.get("imgeffects").vw.setTop((int)(vws.get("paneltoolbar").vw.getHeight()/2d-vws.get("imgeffects").vw.getHeight()/2));
vws.get("imginfo").vw.setWidth((int)(30d*scale));
vws.get("imginfo").vw.setHeight((int)(30d*scale));
vws.get("imginfo").vw.setLeft((int)(0.9d*width-vws.get("imginfo").vw.getWidth()/2));
vws.get("imginfo").vw.setTop((int)(vws.get("paneltoolbar").vw.getHeight()/2d-vws.get("imginfo").vw.getHeight()/2));
vws.get("panelinfo").vw.setLeft((int)(10d*scale));
// Left 10*scale and width minus 20*scale give equal 10*scale margins; width 320 at scale 1 makes
// the panel 300 wide, so each title label is 150 wide.
vws.get("panelinfo").vw.setWidth((int)(1d*width-20d*scale));
vws.get("panelinfo").vw.setHeight((int)(vws.get("lbtitleflash").vw.getHeight()+vws.get("lbtitleeffect").vw.getHeight()+15d*scale));
vws.get("lbtitleflash").vw.setTop((int)(5d*scale));
vws.get("lbtitleflash").vw.setLeft((int)(5d*scale));
vws.get("lbtitleflash").vw.setWidth((int)(vws.get("panelinfo").vw.getWidth()/2d));
vws.get("lbflash").vw.setTop((int)(vws.get("lbtitleflash").vw.getTop()));
vws.get("lbflash").vw.setLeft((int)(vws.get("panelinfo").vw.getWidth()/2d));
vws.get("lbflash").vw.setWidth((int)(1d*width-vws.get("panelinfo").vw.getWidth()/2d));
vws.get("lbtitleeffect").vw.setTop((int)(vws.get("lbtitleflash").vw.getTop()+vws.get("lbtitleflash").vw.getHeight()+5d*scale));
vws.get("lbtitleeffect").vw.setLeft((int)(5d*scale));
vws.get("lbtitleeffect").vw.setWidth((int)(vws.get("panelinfo").vw.getWidth()/2d));
vws.get("lbeffect").vw.setTop((int)(vws.get("lbtitleeffect").vw.getTop()));
vws.get("lbeffect").vw.setLeft((int)(vws.get("panelinfo").vw.getWidth()/2d));
vws.get("lbeffect").vw.setWidth((int)(1d*width-vws.get("panelinfo").vw.getWidth()/2d));
}
}
