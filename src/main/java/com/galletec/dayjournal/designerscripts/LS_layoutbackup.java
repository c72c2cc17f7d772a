/*
 * Scales every view, then places a message label and a divider from the top down. It stacks the
 * buttons, a second divider, a progress bar and a status label from the bottom edge up. Later
 * steps read positions set by earlier ones, so the order of calls matters.
 */
package com.galletec.dayjournal.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_layoutbackup{
	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> vws, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.setScaleRate(0.5);
LayoutBuilder.scaleAll(vws);
vws.get("lbmessage").vw.setLeft((int)(16d*scale));
vws.get("lbmessage").vw.setTop((int)(20d*scale));
// Left 16*scale plus width minus 32*scale leaves a 16*scale margin on both sides.
vws.get("lbmessage").vw.setWidth((int)(1d*width-32d*scale));
((LayoutBuilder.DesignerTextSizeMethod)vws.get("lbmessage").vw).setTextSize((float)(19d));
vws.get("paneldivider").vw.setTop((int)(vws.get("lbmessage").vw.getTop()+vws.get("lbmessage").vw.getHeight()+20d*scale));
vws.get("paneldivider").vw.setLeft((int)(0d));
vws.get("paneldivider").vw.setWidth((int)(1d*width));
vws.get("paneldivider").vw.setHeight((int)(1d*scale));
// Buttons sit side by side at the bottom edge
vws.get("butclear").vw.setTop((int)(1d*height-7d*scale-vws.get("butclear").vw.getHeight()));
vws.get("butclear").vw.setLeft((int)(16d*scale));
// Each button is half the width less 24*scale: with width 360 and scale 1 they are 156 wide, at
// left 16 and 188, leaving a 16 gap and 16 margins.
vws.get("butclear").vw.setWidth((int)(0.5d*width-24d*scale));
vws.get("butaction").vw.setWidth((int)(0.5d*width-24d*scale));
vws.get("butaction").vw.setTop((int)(1d*height-7d*scale-vws.get("butaction").vw.getHeight()));
// The right edge sits 16*scale from the screen edge, which relies on the width set just above.
vws.get("butaction").vw.setLeft((int)(1d*width-16d*scale-vws.get("butaction").vw.getWidth()));
vws.get("pnldiv2").vw.setLeft((int)(0d));
vws.get("pnldiv2").vw.setWidth((int)(1d*width));
vws.get("pnldiv2").vw.setHeight((int)(1d*scale));
// Reads butclear's top, so it must run after the buttons are placed.
vws.get("pnldiv2").vw.setTop((int)(vws.get("butclear").vw.getTop()-7d*scale));
vws.get("pbar").vw.setLeft((int)(16d*scale));
vws.get("pbar").vw.setTop((int)(vws.get("pnldiv2").vw.getTop()-5d*scale-vws.get("pbar").vw.getHeight()));
vws.get("pbar").vw.setWidth((int)(1d*width-32d*scale));
vws.get("lbstatus").vw.setLeft((int)(16d*scale));
((LayoutBuilder.DesignerTextSizeMethod)vws.get("lbstatus").vw).setTextSize((float)(14d));
vws.get("lbstatus").vw.setWidth((int)(1d*width-32d*scale));
// The status label sits directly on the progress bar with no gap, using the height it kept after
// scaling.
vws.get("lbstatus").vw.setTop((int)(vws.get("pbar").vw.getTop()-vws.get("lbstatus").vw.getHeight()));
}
}
