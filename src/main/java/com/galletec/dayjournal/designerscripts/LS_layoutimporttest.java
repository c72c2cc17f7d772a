/*
 * Lays out an import screen with a 48dip toolbar holding an icon, a title and an overflow icon,
 * followed by rows of counts and then a stacked button area. The views are scaled at a rate of
 * 0.5, since the later call replaces 0.3. Each view's position is then computed from the size or
 * position of views placed before it, so the order of the lines matters.
 */
package com.galletec.dayjournal.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_layoutimporttest {

	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.setScaleRate(0.5);
LayoutBuilder.scaleAll(views);
views.get("paneltoolbar").vw.setWidth((int)((100*width / 100.0)));
views.get("paneltoolbar").vw.setHeight((int)((48.0*scale)));
views.get("imgicon").vw.setLeft((int)((2.0*scale)));
views.get("imgicon").vw.setWidth((int)((30.0*scale)));
views.get("imgicon").vw.setHeight((int)((30.0*scale)));
// Centres the icon in the toolbar using integer halves, e.g. top 0, toolbar 144 and icon 90 give 0
// + 72 - 45 = 27.
views.get("imgicon").vw.setTop((int)((views.get("paneltoolbar").vw.getTop() + views.get("paneltoolbar").vw.getHeight()/2 - views.get("imgicon").vw.getHeight()/2)));
// The title begins 5dip to the right of the icon and is centred vertically the same way.
views.get("lbtitle").vw.setLeft((int)((views.get("imgicon").vw.getLeft() + views.get("imgicon").vw.getWidth() + 5.0*scale)));
views.get("lbtitle").vw.setTop((int)((views.get("paneltoolbar").vw.getTop() + views.get("paneltoolbar").vw.getHeight()/2 - views.get("lbtitle").vw.getHeight()/2)));
((LayoutBuilder.DesignerTextSizeMethod) views.get("lbtitle").vw).setTextSize((float)(18));
views.get("imgoverflow").vw.setWidth((int)((30.0*scale)));
views.get("imgoverflow").vw.setHeight((int)((30.0*scale)));
// Pins the 30dip overflow icon flush against the right edge of the screen.
views.get("imgoverflow").vw.setLeft((int)((100*width / 100.0 - views.get("imgoverflow").vw.getWidth())));
// The title spans from its left to the overflow icon.
views.get("lbtitle").vw.setWidth((int)((views.get("imgoverflow").vw.getLeft() - views.get("lbtitle").vw.getLeft())));
// Centres the overflow icon on the toolbar height alone, without adding the toolbar's top.
views.get("imgoverflow").vw.setTop((int)((views.get("paneltoolbar").vw.getHeight()/2.0 - views.get("imgoverflow").vw.getHeight()/2)));
// Each count label is right-aligned with a 10dip margin. Its title runs from 10dip on the left to
// 2dip before the count.
views.get("lbnofiles").vw.setLeft((int)((100*width / 100.0 - 10.0*scale - views.get("lbnofiles").vw.getWidth())));
views.get("lbnofilestitle").vw.setLeft((int)((10.0*scale)));
views.get("lbnofilestitle").vw.setWidth((int)((views.get("lbnofiles").vw.getLeft() - 2.0*scale - 10.0*scale)));
views.get("lbnoimages").vw.setLeft((int)((100*width / 100.0 - 10.0*scale - views.get("lbnoimages").vw.getWidth())));
views.get("lbnoimagestitle").vw.setLeft((int)((10.0*scale)));
views.get("lbnoimagestitle").vw.setWidth((int)((views.get("lbnoimages").vw.getLeft() - 2.0*scale - 10.0*scale)));
// The refresh button, import button and progress bar are 20dip narrower than the screen. They are
// stacked below the image count, with gaps of 5dip, 2dip and 2dip.
views.get("butrefresh").vw.setWidth((int)((100*width / 100.0 - 20.0*scale)));
views.get("butrefresh").vw.setTop((int)((views.get("lbnoimages").vw.getTop() + views.get("lbnoimages").vw.getHeight() + 5.0*scale)));
views.get("butimport").vw.setWidth((int)((100*width / 100.0 - 20.0*scale)));
views.get("butimport").vw.setTop((int)((views.get("butrefresh").vw.getTop() + views.get("butrefresh").vw.getHeight() + 2.0*scale)));
views.get("progressbar1").vw.setWidth((int)((100*width / 100.0 - 20.0*scale)));
views.get("progressbar1").vw.setTop((int)((views.get("butimport").vw.getTop() + views.get("butimport").vw.getHeight() + 2.0*scale)));
}
}
