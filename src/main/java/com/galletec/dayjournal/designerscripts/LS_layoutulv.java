/*
 * Lays out one row of the journal entry list, sizing and positioning every view from the row width
 * and the density scale. A square photo sits at the left and a right column 70*scale wide stacks
 * the day number, day name and time. The content label fills the gap between them, and location
 * and weather rows sit below with their icons centred on each row. Small status icons, a
 * full-width divider and a category strip at the right edge finish the row. Each step reads
 * positions set by earlier steps, so reordering the lines changes the result.
 */
package com.galletec.dayjournal.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_layoutulv {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.setScaleRate(0.5);
// scaleAll runs before the explicit sets, so the values set below replace the scaled ones;
// properties never set here, such as imageaudio's left, keep whatever scaleAll left them. Every
// key looked up below must be in the map, or get returns null and the .vw access throws a
// NullPointerException.
LayoutBuilder.scaleAll(views);
views.get("imagephoto").vw.setHeight((int)(80.0  * scale));
views.get("imagephoto").vw.setWidth((int)(80.0  * scale));
views.get("imagephoto").vw.setLeft((int)(16.0  * scale));
((LayoutBuilder.DesignerTextSizeMethod)views.get("labeldaynum").vw).setTextSize((float)36);
views.get("labeldaynum").vw.setWidth((int)(70.0  * scale));
// Pins the day number column flush with the right edge: width 400 and scale 2 give a width of 140
// and a left of 260.
views.get("labeldaynum").vw.setLeft((int)((1.0 * width) - (views.get("labeldaynum").vw.getWidth())));
views.get("labeldaynum").vw.setHeight((int)(40.0  * scale));
((LayoutBuilder.DesignerTextSizeMethod)views.get("labeldayname").vw).setTextSize((float)12);
// The day name starts at the bottom edge of the day number, which is the first step of the
// right-column stack.
views.get("labeldayname").vw.setTop((int)(views.get("labeldaynum").vw.getTop() + views.get("labeldaynum").vw.getHeight()));
views.get("labeldayname").vw.setWidth((int)(70.0  * scale));
// Uses the day number's width rather than its own; both are 70*scale, so the label lines up with
// the column.
views.get("labeldayname").vw.setLeft((int)((1.0 * width) - (views.get("labeldaynum").vw.getWidth())));
views.get("labeldayname").vw.setHeight((int)(17.0  * scale));
((LayoutBuilder.DesignerTextSizeMethod)views.get("labeltime").vw).setTextSize((float)16);
// The time starts where the day name ends, which continues the stack.
views.get("labeltime").vw.setTop((int)(views.get("labeldayname").vw.getTop() + views.get("labeldayname").vw.getHeight()));
views.get("labeltime").vw.setWidth((int)(70.0  * scale));
views.get("labeltime").vw.setLeft((int)((1.0 * width) - (views.get("labeldaynum").vw.getWidth())));
views.get("labeltime").vw.setHeight((int)(17.0  * scale));
((LayoutBuilder.DesignerTextSizeMethod)views.get("labelcontent").vw).setTextSize((float)16);
views.get("labelcontent").vw.setHeight((int)(80.0  * scale));
// The content width is the row width minus the right column, the photo and a 16*scale margin:
// width 400 and scale 2 give 400 - (140 + 160 + 32) = 68.
views.get("labelcontent").vw.setWidth((int)((1.0 * width) - (views.get("labeldaynum").vw.getWidth()+(views.get("imagephoto").vw.getWidth())+((16.0  * scale)))));
// Placed 2*scale to the right of the photo: photo left 32 plus width 160 plus 4 gives 196 at scale
// 2.
views.get("labelcontent").vw.setLeft((int)(views.get("imagephoto").vw.getLeft() + views.get("imagephoto").vw.getWidth() + 2.0  * scale));
views.get("imagelocationicon").vw.setLeft((int)(16.0  * scale));
// This top is temporary; it is replaced at the re-centring step once labellocation has its final
// top and height.
views.get("imagelocationicon").vw.setTop((int)(views.get("imagephoto").vw.getTop() + views.get("imagephoto").vw.getHeight()));
views.get("imagelocationicon").vw.setWidth((int)(18.0  * scale));
views.get("imagelocationicon").vw.setHeight((int)(18.0  * scale));
((LayoutBuilder.DesignerTextSizeMethod)views.get("labellocation").vw).setTextSize((float)14);
// The location row starts directly under the content label.
views.get("labellocation").vw.setTop((int)(views.get("labelcontent").vw.getTop() + views.get("labelcontent").vw.getHeight()));
views.get("labellocation").vw.setHeight((int)(18.0  * scale));
views.get("labellocation").vw.setLeft((int)(views.get("imagelocationicon").vw.getLeft() + views.get("imagelocationicon").vw.getWidth() + 2.0  * scale));
views.get("labellocation").vw.setWidth((int)((1.0 * width) - (views.get("labeldaynum").vw.getWidth()+(views.get("imagelocationicon").vw.getWidth())+((16.0  * scale)))));
// Centres the icon vertically on the location label using integer halves: a label top of 100,
// label height 36 and icon height 36 give 100 + 18 - 18 = 100.
views.get("imagelocationicon").vw.setTop((int)(views.get("labellocation").vw.getTop() + views.get("labellocation").vw.getHeight()/2 - views.get("imagelocationicon").vw.getHeight()/2));
views.get("imageweathericon").vw.setLeft((int)(16.0  * scale));
views.get("imageweathericon").vw.setTop((int)(views.get("labellocation").vw.getTop() + views.get("labellocation").vw.getHeight()));
views.get("imageweathericon").vw.setWidth((int)(18.0  * scale));
views.get("imageweathericon").vw.setHeight((int)(18.0  * scale));
((LayoutBuilder.DesignerTextSizeMethod)views.get("labelweather").vw).setTextSize((float)14);
// Weather follows the location row, and its icon is centred on it in the same way as the location
// icon.
views.get("labelweather").vw.setTop((int)(views.get("labellocation").vw.getTop() + views.get("labellocation").vw.getHeight()));
views.get("labelweather").vw.setHeight((int)(18.0  * scale));
views.get("labelweather").vw.setLeft((int)(views.get("imageweathericon").vw.getLeft() + views.get("imageweathericon").vw.getWidth() + 2.0  * scale));
views.get("labelweather").vw.setWidth((int)((1.0 * width) - (views.get("labeldaynum").vw.getWidth()+(views.get("imageweathericon").vw.getWidth())+((16.0  * scale)))));
views.get("imageweathericon").vw.setTop((int)(views.get("labelweather").vw.getTop() + views.get("labelweather").vw.getHeight()/2 - views.get("imageweathericon").vw.getHeight()/2));
views.get("imagetags").vw.setWidth((int)(17.0  * scale));
views.get("imagetags").vw.setHeight((int)(17.0  * scale));
// Centres the tags icon horizontally in the right column and vertically on the weather row.
views.get("imagetags").vw.setLeft((int)(views.get("labeldaynum").vw.getLeft() + views.get("labeldaynum").vw.getWidth()/2 - views.get("imagetags").vw.getWidth()/2));
views.get("imagetags").vw.setTop((int)(views.get("labelweather").vw.getTop() + views.get("labelweather").vw.getHeight()/2 - views.get("imagetags").vw.getHeight()/2));
views.get("imagestarred").vw.setWidth((int)(17.0  * scale));
views.get("imagestarred").vw.setHeight((int)(17.0  * scale));
views.get("imagestarred").vw.setLeft((int)(views.get("labeltime").vw.getLeft()));
views.get("imagestarred").vw.setTop((int)(views.get("labeltime").vw.getTop() + views.get("labeltime").vw.getHeight()));
// Overrides the left set above and centres the star horizontally under the time label; the top
// stays at the time label's bottom.
views.get("imagestarred").vw.setLeft((int)(views.get("labeltime").vw.getLeft() + views.get("labeltime").vw.getWidth()/2 - views.get("imagestarred").vw.getWidth()/2));
views.get("imageaudio").vw.setTop((int)(views.get("imagestarred").vw.getTop()));
views.get("imageaudio").vw.setWidth((int)(17.0  * scale));
views.get("imageaudio").vw.setHeight((int)(17.0  * scale));
views.get("imagemood").vw.setTop((int)(views.get("imagestarred").vw.getTop()));
views.get("imagemood").vw.setWidth((int)(17.0  * scale));
views.get("imagemood").vw.setHeight((int)(17.0  * scale));
// Puts the mood icon immediately left of the star, on the same top.
views.get("imagemood").vw.setLeft((int)(views.get("imagestarred").vw.getLeft() - views.get("imagemood").vw.getWidth()));
views.get("paneldivider").vw.setHeight((int)(1.0  * scale));
views.get("paneldivider").vw.setWidth((int)(1.0 * width));
// The divider sits 2*scale below the weather row and marks the bottom of the row content.
views.get("paneldivider").vw.setTop((int)(views.get("labelweather").vw.getTop() + views.get("labelweather").vw.getHeight()+ 2.0  * scale));
views.get("panelvdivide").vw.setLeft((int)(views.get("labeldaynum").vw.getLeft()));
views.get("panelvdivide").vw.setHeight((int)(95.0  * scale));
views.get("panelvdivide").vw.setTop((int)(0.0  * scale));
views.get("panelcategory").vw.setWidth((int)(5.0  * scale));
views.get("panelcategory").vw.setLeft((int)((1.0 * width) - (views.get("panelcategory").vw.getWidth())));
views.get("panelcategory").vw.setTop(0);
// The category strip runs from the top down to 1*scale above the divider: a divider top of 300 at
// scale 2 gives a height of 298.
views.get("panelcategory").vw.setHeight((int)((views.get("paneldivider").vw.getTop()-(1.0  * scale))-0.0));
}
}
