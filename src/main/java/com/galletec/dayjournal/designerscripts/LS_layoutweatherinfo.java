/*
 * Lays out the weather-info views: an icon, location, condition and temperature labels, a
 * separator and a moon image. LS_320x480_1 stacks the labels to the right of the icon above a
 * horizontal separator, LS_480x320_1 puts them in a column under and beside the icon with a
 * vertical separator, and LS_general only auto-scales every view. Each method looks views up by
 * name in the shared map, turns dip values into pixels with scale and percentages with width or
 * height. Later statements read bounds set by earlier ones, so their order matters.
 */
package com.galletec.dayjournal.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;

import java.util.LinkedHashMap;

/**
 * Has no fields; every method works only on the views map and the size arguments it is given.
 */
public class LS_layoutweatherinfo {
/**
 * Portrait placement. With width 320 and scale 1, the icon is 125 by 125 at top 66, each label
 * starts at x 125 and is 320 - (125 + 16) = 179 wide, and the separator sits at y 66 + 125 + 10 =
 * 201. A name missing from views makes get return null, so the .vw access throws
 * NullPointerException.
 */
public static void LS_320x480_1(LinkedHashMap<String, ViewWrapperAndAnchor> views,
	 int width, int height, float scale) {
// Label heights are never set in this method, so lbcondition's top and lbtemperature's height use
// whatever heights lblocation and lbcondition already have; imagemoon is centred on the separator
// line and on 75%x, with getHeight()/2 and getWidth()/2 as integer division (a 1 px separator adds
// 0).
LayoutBuilder.setScaleRate(0.3);
 //BA.debugLine="imageicon.Left = 0";
views.get("imageicon").vw.setLeft((int)((0)*scale));
 //BA.debugLine="imageicon.Top = 56dip + 10dip";
views.get("imageicon").vw.setTop((int)(((56d)*scale)+((10d)*scale)));
 //BA.debugLine="imageicon.Width = 125dip";
views.get("imageicon").vw.setWidth((int)((125d)*scale));
 //BA.debugLine="imageicon.Height = 125dip";
views.get("imageicon").vw.setHeight((int)((125d)*scale));
 //BA.debugLine="lblocation.Left = imageicon.Left + imageicon.Width";
views.get("lblocation").vw.setLeft((int)((views.get("imageicon").vw.getLeft())+(views.get("imageicon").vw.getWidth())));
 //BA.debugLine="lblocation.Width = 100%x - (imageicon.Left + imageicon.Width + 16dip)";
views.get("lblocation").vw.setWidth((int)((100d/100 * width)-((views.get("imageicon").vw.getLeft())+(views.get("imageicon").vw.getWidth())+((16d)*scale))));
 //BA.debugLine="lblocation.Top = imageicon.Top";
views.get("lblocation").vw.setTop((int)(views.get("imageicon").vw.getTop()));
 //BA.debugLine="lbcondition.Left = imageicon.Left + imageicon.Width";
views.get("lbcondition").vw.setLeft((int)((views.get("imageicon").vw.getLeft())+(views.get("imageicon").vw.getWidth())));
 //BA.debugLine="lbcondition.Width = 100%x - (imageicon.Left + imageicon.Width + 16dip)";
views.get("lbcondition").vw.setWidth((int)((100d/100 * width)-((views.get("imageicon").vw.getLeft())+(views.get("imageicon").vw.getWidth())+((16d)*scale))));
 //BA.debugLine="lbcondition.Top = imageicon.Top + imageicon.Height - lbcondition.Height";
views.get("lbcondition").vw.setTop((int)((views.get("imageicon").vw.getTop())+(views.get("imageicon").vw.getHeight())-(views.get("lbcondition").vw.getHeight())));
 //BA.debugLine="lbtemperature.Left = imageicon.Left + imageicon.Width";
views.get("lbtemperature").vw.setLeft((int)((views.get("imageicon").vw.getLeft())+(views.get("imageicon").vw.getWidth())));
 //BA.debugLine="lbtemperature.Width = 100%x - (imageicon.Left + imageicon.Width + 16dip)";
views.get("lbtemperature").vw.setWidth((int)((100d/100 * width)-((views.get("imageicon").vw.getLeft())+(views.get("imageicon").vw.getWidth())+((16d)*scale))));
 //BA.debugLine="lbtemperature.Top = lblocation.Top + lblocation.Height";
views.get("lbtemperature").vw.setTop((int)((views.get("lblocation").vw.getTop())+(views.get("lblocation").vw.getHeight())));
 //BA.debugLine="lbtemperature.Height = lbcondition.Top - (lblocation.Top + lblocation.Height )";
views.get("lbtemperature").vw.setHeight((int)((views.get("lbcondition").vw.getTop())-((views.get("lblocation").vw.getTop())+(views.get("lblocation").vw.getHeight()))));
 //BA.debugLine="panelsep.Height = 1dip";
views.get("panelsep").vw.setHeight((int)((1d)*scale));
 //BA.debugLine="panelsep.Left = 0";
views.get("panelsep").vw.setLeft((int)((0)*scale));
 //BA.debugLine="panelsep.Width = 100%x";
views.get("panelsep").vw.setWidth((int)((100d/100 * width)));
 //BA.debugLine="panelsep.Top = imageicon.Top + imageicon.Height  + 10dip";
views.get("panelsep").vw.setTop((int)((views.get("imageicon").vw.getTop())+(views.get("imageicon").vw.getHeight())+((10d)*scale)));
 //BA.debugLine="imagemoon.Top = panelsep.Top + panelsep.Height/2 - imagemoon.Height / 2";
views.get("imagemoon").vw.setTop((int)((views.get("panelsep").vw.getTop())+(views.get("panelsep").vw.getHeight())/2-views.get("imagemoon").vw.getHeight()/2));
 //BA.debugLine="imagemoon.Left = 75%x  - imagemoon.Width / 2";
views.get("imagemoon").vw.setLeft((int)((75d/100 * width)-views.get("imagemoon").vw.getWidth()/2));
}
/**
 * Landscape placement. With width 480 and scale 1, the icon is 100 by 100 at top 66, lblocation
 * and lbcondition stack from y 166 at x 16 and are 192 - 16 = 176 wide, lbtemperature is 192 - 100
 * = 92 wide beside the icon with the icon's own height of 100, and the separator is a full-height
 * line at x 100 + 92 = 192, which is 40%x.
 */
public static void LS_480x320_1(LinkedHashMap<String, ViewWrapperAndAnchor> views,
	 int width, int height, float scale) {
// Unlike the portrait method, imagemoon is never positioned here, so it keeps whatever bounds it
// had before this call.
LayoutBuilder.setScaleRate(0.3);
 //BA.debugLine="imageicon.Left = 0";
views.get("imageicon").vw.setLeft((int)((0)*scale));
 //BA.debugLine="imageicon.Top = 56dip + 10dip";
views.get("imageicon").vw.setTop((int)(((56d)*scale)+((10d)*scale)));
 //BA.debugLine="imageicon.Width = 100dip";
views.get("imageicon").vw.setWidth((int)((100d)*scale));
 //BA.debugLine="imageicon.Height = 100dip";
views.get("imageicon").vw.setHeight((int)((100d)*scale));
 //BA.debugLine="lblocation.Left = 16dip";
views.get("lblocation").vw.setLeft((int)((16d)*scale));
 //BA.debugLine="lblocation.Width = 40%x  - 16dip";
views.get("lblocation").vw.setWidth((int)((40d/100 * width)-((16d)*scale)));
 //BA.debugLine="lblocation.Top = imageicon.Top + imageicon.Height";
views.get("lblocation").vw.setTop((int)((views.get("imageicon").vw.getTop())+(views.get("imageicon").vw.getHeight())));
 //BA.debugLine="lbcondition.Top = lblocation.Top + lblocation.Height";
views.get("lbcondition").vw.setTop((int)((views.get("lblocation").vw.getTop())+(views.get("lblocation").vw.getHeight())));
 //BA.debugLine="lbcondition.Left = 16dip";
views.get("lbcondition").vw.setLeft((int)((16d)*scale));
 //BA.debugLine="lbcondition.Width = 40%x - 16dip";
views.get("lbcondition").vw.setWidth((int)((40d/100 * width)-((16d)*scale)));
 //BA.debugLine="lbtemperature.Left = imageicon.Left + imageicon.Width";
views.get("lbtemperature").vw.setLeft((int)((views.get("imageicon").vw.getLeft())+(views.get("imageicon").vw.getWidth())));
 //BA.debugLine="lbtemperature.Width = 40%x - (imageicon.Left + imageicon.Width )";
views.get("lbtemperature").vw.setWidth((int)((40d/100 * width)-((views.get("imageicon").vw.getLeft())+(views.get("imageicon").vw.getWidth()))));
 //BA.debugLine="lbtemperature.Top =  imageicon.Top";
views.get("lbtemperature").vw.setTop((int)(views.get("imageicon").vw.getTop()));
 //BA.debugLine="lbtemperature.Height = ( imageicon.Top + imageicon.Height) -  imageicon.Top";
views.get("lbtemperature").vw.setHeight((int)((views.get("imageicon").vw.getTop())+(views.get("imageicon").vw.getHeight())-(views.get("imageicon").vw.getTop())));
 //BA.debugLine="panelsep.Height = 100%y";
views.get("panelsep").vw.setHeight((int)((100d/100 * height)));
 //BA.debugLine="panelsep.Width = 1dip";
views.get("panelsep").vw.setWidth((int)((1d)*scale));
 //BA.debugLine="panelsep.Left = lbtemperature.Left + lbtemperature.Width";
views.get("panelsep").vw.setLeft((int)((views.get("lbtemperature").vw.getLeft())+(views.get("lbtemperature").vw.getWidth())));
 //BA.debugLine="panelsep.Top = 0";
views.get("panelsep").vw.setTop((int)((0)*scale));
}
/**
 * Places no view by name; scaleAll resizes every view in the map, whatever the screen size.
 */
public static void LS_general(LinkedHashMap<String, ViewWrapperAndAnchor> views,
	 int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
// 0.5 is the rate set last, so it is the one in force when scaleAll runs; the 0.3 set just above
// is replaced before use.
LayoutBuilder.setScaleRate(0.5);
 //BA.debugLine="AutoScaleAll";
LayoutBuilder.scaleAll(views);
}
}
