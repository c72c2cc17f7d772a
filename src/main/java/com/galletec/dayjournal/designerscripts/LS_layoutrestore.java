/*
 * After scaleAll adjusts the views, places a message label near the top and a divider under it.
 * Below the divider come four checkboxes in two rows of two. A status label, progress bar, upper
 * divider and two buttons are anchored to the bottom edge. Tops depend on views placed earlier, so
 * statement order matters.
 */
package com.galletec.dayjournal.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_layoutrestore{
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.setScaleRate(0.5);
LayoutBuilder.scaleAll(views);
views.get("lbmessage").vw.setLeft((int)(0d + (16d * scale)));
views.get("lbmessage").vw.setTop((int)(10d * scale + 56d * scale));
views.get("lbmessage").vw.setWidth((int)((100d / 100 * width) - 32d * scale));
views.get("butclear").vw.setTop((int)((100d / 100 * height) - 7d * scale - views.get("butclear").vw.getHeight()));
views.get("butclear").vw.setLeft((int)(0d + (16d * scale)));
// Each button takes half the width minus 24*scale. At width 360 and scale 1 both are 156 wide,
// with butclear at left 16 and butaction at 360 - 16 - 156 = 188, which leaves a 16-pixel gap
// between them.
views.get("butclear").vw.setWidth((int)((50d / 100 * width) - 24d * scale));
views.get("butaction").vw.setWidth((int)((50d / 100 * width) - 24d * scale));
views.get("butaction").vw.setTop((int)((100d / 100 * height) - 7d * scale - views.get("butaction").vw.getHeight()));
views.get("butaction").vw.setLeft((int)((100d / 100 * width) -16d * scale - views.get("butaction").vw.getWidth()));
views.get("paneldiv").vw.setTop((int)(views.get("lbmessage").vw.getTop()+views.get("lbmessage").vw.getHeight()+20d * scale));
views.get("paneldiv").vw.setLeft((int)(0d));
views.get("paneldiv").vw.setWidth((int)((100d / 100 * width) - 0d));
views.get("paneldiv").vw.setHeight((int)(1d * scale));
views.get("cbdatabase").vw.setLeft((int)(0d + (16d * scale)));
views.get("cbdatabase").vw.setTop((int)(views.get("paneldiv").vw.getTop()+views.get("paneldiv").vw.getHeight()+10d * scale));
// The right-hand checkbox is aligned using its own current width. Both checkboxes in this row
// share a top 10*scale below paneldiv.
views.get("cbimages").vw.setLeft((int)((100d / 100 * width) - 16d * scale - views.get("cbimages").vw.getWidth()));
views.get("cbimages").vw.setTop((int)(views.get("paneldiv").vw.getTop()+views.get("paneldiv").vw.getHeight()+10d * scale));
views.get("cbaudio").vw.setLeft((int)(0d + (16d * scale)));
// Both checkboxes in the second row take their top from cbimages, not from the checkbox above them
// in their own column.
views.get("cbaudio").vw.setTop((int)(views.get("cbimages").vw.getTop()+views.get("cbimages").vw.getHeight()+5d * scale));
views.get("cbsettings").vw.setLeft((int)((100d / 100 * width) - 16d * scale - views.get("cbsettings").vw.getWidth()));
views.get("cbsettings").vw.setTop((int)(views.get("cbimages").vw.getTop()+views.get("cbimages").vw.getHeight()+5d * scale));
views.get("pbar").vw.setLeft((int)(0d + (16d * scale)));
views.get("pbar").vw.setTop((int)((100d / 100 * height) - views.get("pbar").vw.getHeight()));
views.get("pbar").vw.setWidth((int)((100d / 100 * width) - 32d * scale));
views.get("lbstatus").vw.setLeft((int)(0d + (16d * scale)));
((LayoutBuilder.DesignerTextSizeMethod)views.get("lbstatus").vw).setTextSize((float)(14));
views.get("lbstatus").vw.setWidth((int)((100d / 100 * width) - 32d * scale));
// lbstatus sits one pbar height above pbar's top, and pbar is flush with the bottom edge, so pbar
// must be placed first.
views.get("lbstatus").vw.setTop((int)(views.get("pbar").vw.getTop()-views.get("pbar").vw.getHeight()));
views.get("paneldiv2").vw.setLeft((int)(0d));
views.get("paneldiv2").vw.setWidth((int)(100d / 100 * width));
views.get("paneldiv2").vw.setHeight((int)(1d * scale));
// The lower divider goes 7*scale above butclear, so it depends on butclear's top being set first.
views.get("paneldiv2").vw.setTop((int)(views.get("butclear").vw.getTop()-7d * scale));
}
}
