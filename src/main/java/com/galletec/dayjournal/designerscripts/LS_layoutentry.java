/*
 * Places a toolbar, its five icons and a photo panel for two screen variants, then scales every
 * view from a shared method. Each variant reads wrappers from the name-keyed map and sets pixel
 * bounds, multiplying fixed sizes by scale and using width and height as the full layout size.
 * Later views are placed from the bounds of views set earlier, so the order of statements is part
 * of the layout. A name missing from the map makes get return null, and the next call then throws.
 */
package com.galletec.dayjournal.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_layoutentry {

/**
 * Puts the toolbar along the bottom edge at full width with the icons in one row, and stacks the
 * photo panel directly above the toolbar.
 */
public static void LS_320x480_1 (java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale){
LayoutBuilder.setScaleRate(0.3);
views.get("paneltoolbar").vw.setWidth((int)((1d * width)));
// The toolbar keeps its designer height, and its top is pulled up by that height so that its
// bottom meets the layout bottom.
views.get("paneltoolbar").vw.setTop((int)((1d * height) - views.get("paneltoolbar").vw.getHeight()));
views.get("iconaddphoto").vw.setWidth((int)(30d*scale));
views.get("iconaddphoto").vw.setHeight((int)(30d*scale));
// Each gap is (width - 180*scale)/5: 150*scale for the five icons plus 30*scale left after the
// last one. For width 320 and scale 1 the gap is 28, which gives lefts 28, 86, 144, 202 and 260.
views.get("iconaddphoto").vw.setLeft((int)(((1d * width) - 30d*scale - 150d*scale)/5d) );
// Centering uses the toolbar's height and not its top, so the value is relative to the toolbar's
// own origin. getHeight()/2 is integer division, so a 45 pixel icon counts as 22.
views.get("iconaddphoto").vw.setTop((int)(views.get("paneltoolbar").vw.getHeight()/2d - views.get("iconaddphoto").vw.getHeight()/2));
views.get("iconaudio").vw.setWidth((int)(30d*scale));
views.get("iconaudio").vw.setHeight((int)(30d*scale));
// Each icon reads the previous icon's right edge, so the icons must be placed in this order.
views.get("iconaudio").vw.setLeft((int)(((views.get("iconaddphoto").vw.getLeft()+views.get("iconaddphoto").vw.getWidth())) + ((1d * width) - 30d*scale - 150d*scale)/5d));
views.get("iconaudio").vw.setTop((int)(views.get("paneltoolbar").vw.getHeight()/2d - views.get("iconaudio").vw.getHeight()/2));
views.get("iconmood").vw.setWidth((int)(30d*scale));
views.get("iconmood").vw.setHeight((int)(30d*scale));
views.get("iconmood").vw.setLeft((int)(((views.get("iconaudio").vw.getLeft()+views.get("iconaudio").vw.getWidth())) + ((1d * width) - 30d*scale - 150d*scale)/5d));
views.get("iconmood").vw.setTop((int)(views.get("paneltoolbar").vw.getHeight()/2d - views.get("iconmood").vw.getHeight()/2));
views.get("iconstar").vw.setWidth((int)(30d*scale));
views.get("iconstar").vw.setHeight((int)(30d*scale));
views.get("iconstar").vw.setLeft((int)(((views.get("iconmood").vw.getLeft()+views.get("iconmood").vw.getWidth())) + ((1d * width) - 30d*scale - 150d*scale)/5d));
views.get("iconstar").vw.setTop((int)(views.get("paneltoolbar").vw.getHeight()/2d - views.get("iconstar").vw.getHeight()/2));
views.get("iconsave").vw.setWidth((int)(30d*scale));
views.get("iconsave").vw.setHeight((int)(30d*scale));
views.get("iconsave").vw.setLeft((int)(((views.get("iconstar").vw.getLeft()+views.get("iconstar").vw.getWidth())) + ((1d * width) - 30d*scale - 150d*scale)/5d));
views.get("iconsave").vw.setTop((int)(views.get("paneltoolbar").vw.getHeight()/2d - views.get("iconsave").vw.getHeight()/2));
views.get("panelphoto").vw.setHeight((int)(80d*scale));
// Must come after the toolbar's top is set, because the panel's bottom edge is placed on it.
views.get("panelphoto").vw.setTop((int)(views.get("paneltoolbar").vw.getTop() - views.get("panelphoto").vw.getHeight()));
views.get("panelphoto").vw.setWidth((int)((1d * width)));
}
/**
 * Makes the toolbar a column 48*scale wide from 56*scale down to the bottom, stacks the icons
 * inside it, and runs the photo panel along the bottom to the right of the column.
 */
public static void LS_480x320_1 (java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale){
LayoutBuilder.setScaleRate(0.3);
views.get("paneltoolbar").vw.setWidth((int)(48d*scale));
views.get("paneltoolbar").vw.setTop((int)(56d*scale));
views.get("paneltoolbar").vw.setHeight((int)((1d * height) - 56d*scale));
views.get("iconaddphoto").vw.setWidth((int)(30d*scale));
views.get("iconaddphoto").vw.setHeight((int)(30d*scale));
// The first top uses (height - 200*scale)/7, and each later gap uses /6. For height 320 and scale
// 1 that gives tops 17, 67, 117, 167 and 217.
views.get("iconaddphoto").vw.setTop((int)(((1d * height) - 200d*scale)/7d));
views.get("iconaddphoto").vw.setLeft((int)(views.get("paneltoolbar").vw.getWidth()/2d - views.get("iconaddphoto").vw.getWidth()/2));
views.get("iconaudio").vw.setWidth((int)(30d*scale));
views.get("iconaudio").vw.setHeight((int)(30d*scale));
views.get("iconaudio").vw.setTop((int)(((views.get("iconaddphoto").vw.getTop()+views.get("iconaddphoto").vw.getHeight())) + ((1d * height) - 200d*scale)/6d));
views.get("iconaudio").vw.setLeft((int)(views.get("paneltoolbar").vw.getWidth()/2d - views.get("iconaudio").vw.getWidth()/2));
views.get("iconmood").vw.setWidth((int)(30d*scale));
views.get("iconmood").vw.setHeight((int)(30d*scale));
views.get("iconmood").vw.setTop((int)(((views.get("iconaudio").vw.getTop()+views.get("iconaudio").vw.getHeight())) + ((1d * height) - 200d*scale)/6d));
views.get("iconmood").vw.setLeft((int)(views.get("paneltoolbar").vw.getWidth()/2d - views.get("iconmood").vw.getWidth()/2));
views.get("iconstar").vw.setWidth((int)(30d*scale));
views.get("iconstar").vw.setHeight((int)(30d*scale));
views.get("iconstar").vw.setTop((int)(((views.get("iconmood").vw.getTop()+views.get("iconmood").vw.getHeight())) + ((1d * height) - 200d*scale)/6d));
views.get("iconstar").vw.setLeft((int)(views.get("paneltoolbar").vw.getWidth()/2d - views.get("iconstar").vw.getWidth()/2));
views.get("iconsave").vw.setWidth((int)(30d*scale));
views.get("iconsave").vw.setHeight((int)(30d*scale));
views.get("iconsave").vw.setTop((int)(((views.get("iconstar").vw.getTop()+views.get("iconstar").vw.getHeight())) + ((1d * height) - 200d*scale)/6d));
views.get("iconsave").vw.setLeft((int)(views.get("paneltoolbar").vw.getWidth()/2d - views.get("iconsave").vw.getWidth()/2));
views.get("panelphoto").vw.setHeight((int)(80d*scale));
views.get("panelphoto").vw.setTop((int)((1d * height) - views.get("panelphoto").vw.getHeight()));
// Width and left leave out the toolbar column, so the panel starts at its right edge.
views.get("panelphoto").vw.setWidth((int)((1d * width) - views.get("paneltoolbar").vw.getWidth()));
views.get("panelphoto").vw.setLeft(views.get("paneltoolbar").vw.getWidth());
}
/**
 * The only method here that calls scaleAll. The second setScaleRate replaces the first, so every
 * view in the map is scaled at 0.5.
 */
public static void LS_general (java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale){
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.setScaleRate(0.5);
LayoutBuilder.scaleAll(views);
}
}
