/*
 * Positions the views of a row layout with no photo. It keeps the right-hand column of date and
 * time labels and starts the text lines at a fixed 16-unit left margin. Every key read from the
 * views map must exist, and many lines read values set earlier, so the order of the statements
 * matters. Sizes are design units times scale, truncated to int. The star, audio and mood icons
 * end up in one row on the weather line, and the divider and category strip follow from where that
 * line ends.
 */
package com.galletec.dayjournal.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_layoutulvnophoto {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.setScaleRate(0.5);
LayoutBuilder.scaleAll(views);
((LayoutBuilder.DesignerTextSizeMethod) views.get("labeldaynum").vw).setTextSize(36f);
views.get("labeldaynum").vw.setWidth((int)((70.0)*scale));
views.get("labeldaynum").vw.setLeft((int)((1.0)*width-views.get("labeldaynum").vw.getWidth()));
views.get("labeldaynum").vw.setHeight((int)((40.0)*scale));
((LayoutBuilder.DesignerTextSizeMethod) views.get("labeldayname").vw).setTextSize(12f);
views.get("labeldayname").vw.setTop((int)(views.get("labeldaynum").vw.getTop()+views.get("labeldaynum").vw.getHeight()));
views.get("labeldayname").vw.setWidth((int)((70.0)*scale));
views.get("labeldayname").vw.setLeft((int)((1.0)*width-views.get("labeldaynum").vw.getWidth()));
views.get("labeldayname").vw.setHeight((int)((17.0)*scale));
((LayoutBuilder.DesignerTextSizeMethod) views.get("labeltime").vw).setTextSize(16f);
views.get("labeltime").vw.setTop((int)(views.get("labeldayname").vw.getTop()+views.get("labeldayname").vw.getHeight()));
views.get("labeltime").vw.setWidth((int)((70.0)*scale));
views.get("labeltime").vw.setLeft((int)((1.0)*width-views.get("labeldaynum").vw.getWidth()));
views.get("labeltime").vw.setHeight((int)((17.0)*scale));
((LayoutBuilder.DesignerTextSizeMethod) views.get("labelcontent").vw).setTextSize(16f);
views.get("labelcontent").vw.setHeight((int)((54.0)*scale));
// With width 720 and scale 2 this is 720 - (140 + 32) = 548. Starting at 32, the label ends at
// 580, exactly where the right column begins.
views.get("labelcontent").vw.setWidth((int)((1.0)*width-(views.get("labeldaynum").vw.getWidth()+16.0*scale)));
views.get("labelcontent").vw.setLeft((int)((16.0)*scale));
views.get("imagelocationicon").vw.setLeft((int)((16.0)*scale));
views.get("imagelocationicon").vw.setTop((int)(views.get("labelcontent").vw.getTop()+views.get("labelcontent").vw.getHeight()));
views.get("imagelocationicon").vw.setWidth((int)((18.0)*scale));
views.get("imagelocationicon").vw.setHeight((int)((18.0)*scale));
((LayoutBuilder.DesignerTextSizeMethod) views.get("labellocation").vw).setTextSize(14f);
views.get("labellocation").vw.setTop((int)(views.get("labelcontent").vw.getTop()+views.get("labelcontent").vw.getHeight()));
views.get("labellocation").vw.setHeight((int)((18.0)*scale));
views.get("labellocation").vw.setLeft((int)(views.get("imagelocationicon").vw.getLeft()+views.get("imagelocationicon").vw.getWidth()+(2.0*scale)));
// With width 720 and scale 2 this gives 720 - (140 + 36 + 32) = 512 for the location text.
views.get("labellocation").vw.setWidth((int)((1.0)*width-(views.get("labeldaynum").vw.getWidth()+views.get("imagelocationicon").vw.getWidth()+16.0*scale)));
// Centres the icon on labellocation, which must already have its final top and height.
views.get("imagelocationicon").vw.setTop((int)(views.get("labellocation").vw.getTop()+views.get("labellocation").vw.getHeight()/2-views.get("imagelocationicon").vw.getHeight()/2));
views.get("imageweathericon").vw.setLeft((int)((16.0)*scale));
views.get("imageweathericon").vw.setTop((int)(views.get("labellocation").vw.getTop()+views.get("labellocation").vw.getHeight()));
views.get("imageweathericon").vw.setWidth((int)((18.0)*scale));
views.get("imageweathericon").vw.setHeight((int)((18.0)*scale));
((LayoutBuilder.DesignerTextSizeMethod) views.get("labelweather").vw).setTextSize(14f);
views.get("labelweather").vw.setTop((int)(views.get("labellocation").vw.getTop()+views.get("labellocation").vw.getHeight()));
views.get("labelweather").vw.setHeight((int)((18.0)*scale));
views.get("labelweather").vw.setLeft((int)(views.get("imageweathericon").vw.getLeft()+views.get("imageweathericon").vw.getWidth()+(2.0*scale)));
// imagetags is never sized in this method, so its width here is the one the scaling pass gave it.
// That space is kept free at the end of the line for the tags icon placed next.
views.get("labelweather").vw.setWidth((int)((1.0)*width-(views.get("labeldaynum").vw.getWidth()+views.get("imageweathericon").vw.getWidth()+views.get("imagetags").vw.getWidth()+16.0*scale)));
views.get("imageweathericon").vw.setTop((int)(views.get("labelweather").vw.getTop()+views.get("labelweather").vw.getHeight()/2-views.get("imageweathericon").vw.getHeight()/2));
// Puts imagetags right after the weather label's right edge, so that label's left and width must
// be final before this line.
views.get("imagetags").vw.setLeft((int)(views.get("labelweather").vw.getLeft()+views.get("labelweather").vw.getWidth()));
views.get("imagetags").vw.setTop((int)(views.get("labelweather").vw.getTop()+views.get("labelweather").vw.getHeight()/2-views.get("imagetags").vw.getHeight()/2));
views.get("imagestarred").vw.setWidth((int)((17.0)*scale));
views.get("imagestarred").vw.setHeight((int)((17.0)*scale));
views.get("imagestarred").vw.setLeft((int)(views.get("labeltime").vw.getLeft()));
views.get("imagestarred").vw.setTop((int)(views.get("labeltime").vw.getTop()+views.get("labeltime").vw.getHeight()));
// Centres the star under labeltime: with labeltime at 580 and 140 wide, and the star 34 wide at
// scale 2, the left is 633.
views.get("imagestarred").vw.setLeft((int)(views.get("labeltime").vw.getLeft()+views.get("labeltime").vw.getWidth()/2-views.get("imagestarred").vw.getWidth()/2));
// Moves the star onto the weather line's vertical centre, replacing the top set two lines earlier.
// The audio and mood icons copy this final top.
views.get("imagestarred").vw.setTop((int)(views.get("labelweather").vw.getTop()+views.get("labelweather").vw.getHeight()/2-views.get("imagestarred").vw.getHeight()/2));
views.get("imageaudio").vw.setWidth((int)((17.0)*scale));
views.get("imageaudio").vw.setHeight((int)((17.0)*scale));
// Audio goes immediately right of the star, so it needs the star's final left.
views.get("imageaudio").vw.setLeft((int)(views.get("imagestarred").vw.getLeft()+views.get("imagestarred").vw.getWidth()));
views.get("imageaudio").vw.setTop((int)(views.get("imagestarred").vw.getTop()));
views.get("imagemood").vw.setWidth((int)((17.0)*scale));
views.get("imagemood").vw.setHeight((int)((17.0)*scale));
// Places the mood icon so that its right edge meets the star's left: a star left of 633 and a mood
// width of 34 give 599.
views.get("imagemood").vw.setLeft((int)(views.get("imagestarred").vw.getLeft()-views.get("imagemood").vw.getWidth()));
views.get("imagemood").vw.setTop((int)(views.get("imagestarred").vw.getTop()));
views.get("paneldivider").vw.setHeight((int)((1.0)*scale));
views.get("paneldivider").vw.setWidth((int)((1.0)*width));
// Measures the divider from the weather line, 2 units below its bottom.
views.get("paneldivider").vw.setTop((int)(views.get("labelweather").vw.getTop()+views.get("labelweather").vw.getHeight()+(2.0*scale)));
views.get("panelvdivide").vw.setLeft((int)(views.get("labeldaynum").vw.getLeft()));
views.get("panelvdivide").vw.setHeight((int)((95.0)*scale));
views.get("panelvdivide").vw.setTop((int)((0.0)*scale));
views.get("panelcategory").vw.setWidth((int)((5.0)*scale));
views.get("panelcategory").vw.setLeft((int)((1.0)*width-views.get("panelcategory").vw.getWidth()));
views.get("panelcategory").vw.setTop((int)(0));
// Ends the strip 1 unit above the divider, so the divider's top must be set first.
views.get("panelcategory").vw.setHeight((int)((views.get("paneldivider").vw.getTop()-1.0*scale)-0.0));
}
}
