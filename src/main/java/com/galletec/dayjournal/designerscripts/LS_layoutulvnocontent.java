/*
 * Positions the views of a row layout after the library's scaling pass. A fixed-width column of
 * date and time labels sits against the right edge, a photo sits at the left, and text lines run
 * between them. Every key read from the views map must exist, or the lookup returns null and the
 * following call throws. Sizes are design units times scale, truncated by the int cast. Many
 * positions read another view's current top, left, width or height, so each view must be sized or
 * placed before a later line reads it.
 */
package com.galletec.dayjournal.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_layoutulvnocontent {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.setScaleRate(0.5);
LayoutBuilder.scaleAll(views);
// With scale 2 the photo becomes 160 by 160, and later lines use this width to place the content,
// location and weather text.
views.get("imagephoto").vw.setHeight((int)((80.0)*scale));
views.get("imagephoto").vw.setWidth((int)((80.0)*scale));
((LayoutBuilder.DesignerTextSizeMethod) views.get("labeldaynum").vw).setTextSize(36f);
views.get("labeldaynum").vw.setWidth((int)((70.0)*scale));
// Anchors the label to the right edge, which needs the width set on the line above: with width 720
// and scale 2 the width is 140 and the left is 580.
views.get("labeldaynum").vw.setLeft((int)((1.0)*width-views.get("labeldaynum").vw.getWidth()));
views.get("labeldaynum").vw.setHeight((int)((40.0)*scale));
((LayoutBuilder.DesignerTextSizeMethod) views.get("labeldayname").vw).setTextSize(12f);
// Stacks this label directly under labeldaynum, using the top left by the scaling pass and the
// 40-unit height just set.
views.get("labeldayname").vw.setTop((int)(views.get("labeldaynum").vw.getTop()+views.get("labeldaynum").vw.getHeight()));
views.get("labeldayname").vw.setWidth((int)((70.0)*scale));
// Reuses labeldaynum's width for the left, so the three right-hand labels share one column edge at
// 580 in the example.
views.get("labeldayname").vw.setLeft((int)((1.0)*width-views.get("labeldaynum").vw.getWidth()));
views.get("labeldayname").vw.setHeight((int)((17.0)*scale));
((LayoutBuilder.DesignerTextSizeMethod) views.get("labeltime").vw).setTextSize(16f);
views.get("labeltime").vw.setTop((int)(views.get("labeldayname").vw.getTop()+views.get("labeldayname").vw.getHeight()));
views.get("labeltime").vw.setWidth((int)((70.0)*scale));
views.get("labeltime").vw.setLeft((int)((1.0)*width-views.get("labeldaynum").vw.getWidth()));
views.get("labeltime").vw.setHeight((int)((17.0)*scale));
((LayoutBuilder.DesignerTextSizeMethod) views.get("labelcontent").vw).setTextSize(16f);
views.get("labelcontent").vw.setHeight((int)((54.0)*scale));
// Fills the space between the photo and the right column: width 720, labeldaynum 140 and photo 160
// at scale 2 give 420.
views.get("labelcontent").vw.setWidth((int)((1.0)*width-(views.get("labeldaynum").vw.getWidth()+views.get("imagephoto").vw.getWidth())));
// Starts 2 units right of the photo's right edge, so with the photo at left 0 and scale 2 the left
// is 164.
views.get("labelcontent").vw.setLeft((int)(views.get("imagephoto").vw.getLeft()+views.get("imagephoto").vw.getWidth()+(2.0*scale)));
views.get("imagelocationicon").vw.setLeft((int)(views.get("imagephoto").vw.getLeft()+views.get("imagephoto").vw.getWidth()+(2.0*scale)));
views.get("imagelocationicon").vw.setTop((int)(views.get("labelcontent").vw.getTop()+views.get("labelcontent").vw.getHeight()));
views.get("imagelocationicon").vw.setWidth((int)((18.0)*scale));
views.get("imagelocationicon").vw.setHeight((int)((18.0)*scale));
((LayoutBuilder.DesignerTextSizeMethod) views.get("labellocation").vw).setTextSize(14f);
views.get("labellocation").vw.setTop((int)(views.get("labelcontent").vw.getTop()+views.get("labelcontent").vw.getHeight()));
views.get("labellocation").vw.setHeight((int)((18.0)*scale));
views.get("labellocation").vw.setLeft((int)(views.get("imagelocationicon").vw.getLeft()+views.get("imagelocationicon").vw.getWidth()+(2.0*scale)));
views.get("labellocation").vw.setWidth((int)((1.0)*width-(views.get("labeldaynum").vw.getWidth()+views.get("imagephoto").vw.getWidth()+views.get("imagelocationicon").vw.getWidth())));
// Re-centres the icon vertically on labellocation, which needs that label's top and height set
// above; with both 18 units high the icon top equals the label top.
views.get("imagelocationicon").vw.setTop((int)(views.get("labellocation").vw.getTop()+views.get("labellocation").vw.getHeight()/2-views.get("imagelocationicon").vw.getHeight()/2));
views.get("imageweathericon").vw.setLeft((int)(views.get("imagephoto").vw.getLeft()+views.get("imagephoto").vw.getWidth()+(2.0*scale)));
views.get("imageweathericon").vw.setTop((int)(views.get("labellocation").vw.getTop()+views.get("labellocation").vw.getHeight()));
views.get("imageweathericon").vw.setWidth((int)((18.0)*scale));
views.get("imageweathericon").vw.setHeight((int)((18.0)*scale));
((LayoutBuilder.DesignerTextSizeMethod) views.get("labelweather").vw).setTextSize(14f);
views.get("labelweather").vw.setTop((int)(views.get("labellocation").vw.getTop()+views.get("labellocation").vw.getHeight()));
views.get("labelweather").vw.setHeight((int)((18.0)*scale));
views.get("labelweather").vw.setLeft((int)(views.get("imageweathericon").vw.getLeft()+views.get("imageweathericon").vw.getWidth()+(2.0*scale)));
// Subtracts the weather icon's width together with the right column and the photo, in the same way
// as the location line above.
views.get("labelweather").vw.setWidth((int)((1.0)*width-(views.get("labeldaynum").vw.getWidth()+views.get("imagephoto").vw.getWidth()+views.get("imageweathericon").vw.getWidth())));
views.get("imageweathericon").vw.setTop((int)(views.get("labelweather").vw.getTop()+views.get("labelweather").vw.getHeight()/2-views.get("imageweathericon").vw.getHeight()/2));
views.get("imagestarred").vw.setWidth((int)((17.0)*scale));
views.get("imagestarred").vw.setHeight((int)((17.0)*scale));
views.get("imagestarred").vw.setLeft((int)(views.get("labeltime").vw.getLeft()));
views.get("imagestarred").vw.setTop((int)(views.get("labeltime").vw.getTop()+views.get("labeltime").vw.getHeight()));
// Centres the star under labeltime: with labeltime left 580 and width 140, and the star 34 wide at
// scale 2, the left is 580 + 70 - 17 = 633.
views.get("imagestarred").vw.setLeft((int)(views.get("labeltime").vw.getLeft()+views.get("labeltime").vw.getWidth()/2-views.get("imagestarred").vw.getWidth()/2));
views.get("imageaudio").vw.setWidth((int)((17.0)*scale));
views.get("imageaudio").vw.setHeight((int)((17.0)*scale));
// Places the audio icon immediately right of the star, so the star's final left must already be
// set.
views.get("imageaudio").vw.setLeft((int)(views.get("imagestarred").vw.getLeft()+views.get("imagestarred").vw.getWidth()));
views.get("imageaudio").vw.setTop((int)(views.get("labeltime").vw.getTop()+views.get("labeltime").vw.getHeight()));
views.get("paneldivider").vw.setHeight((int)((1.0)*scale));
views.get("paneldivider").vw.setWidth((int)((1.0)*width));
// Puts the 1-unit divider 2 units below the photo's bottom, which is 164 with the photo at top 0
// and scale 2.
views.get("paneldivider").vw.setTop((int)(views.get("imagephoto").vw.getTop()+views.get("imagephoto").vw.getHeight()+(2.0*scale)));
views.get("panelvdivide").vw.setLeft((int)(views.get("labeldaynum").vw.getLeft()));
views.get("panelvdivide").vw.setHeight((int)((95.0)*scale));
views.get("panelvdivide").vw.setTop((int)((0.0)*scale));
views.get("panelcategory").vw.setWidth((int)((5.0)*scale));
views.get("panelcategory").vw.setLeft((int)((1.0)*width-views.get("panelcategory").vw.getWidth()));
views.get("panelcategory").vw.setTop((int)(0));
// Fills the strip from the top down to 1 unit above the divider, 162 in the example above, so the
// divider's top must be set first.
views.get("panelcategory").vw.setHeight((int)((views.get("paneldivider").vw.getTop()-1.0*scale)-0.0));
}
}
