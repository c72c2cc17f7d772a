/*
 * Lays out an export form in two variant methods plus a shared scaling method. The form has a
 * column of title labels, a date label, text box or spinner beside each title, a progress bar, a
 * divider and two bottom buttons. Views are placed from bounds already set. The title column is
 * built top-down, and the divider and progress bar are built bottom-up from the buttons, so
 * reordering statements changes the result. The second variant also hides one title, puts both
 * dates on one row and sets text sizes.
 */
package com.galletec.dayjournal.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.TextViewWrapper;

public class LS_layoutexport {

/**
 * Titles sit in a column 100*scale wide at left 16*scale, each 5*scale below the one before,
 * starting at 58*scale (56*scale plus 2*scale).
 */
public static void LS_320x480_1 (java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale){
LayoutBuilder.setScaleRate(0.3);
views.get("lbfromtitle").vw.setTop((int)(((56d)*scale + 2d*scale)));
views.get("lbfromtitle").vw.setLeft((int)(16d*scale));
views.get("lbfromtitle").vw.setWidth((int)(100d*scale));
views.get("lbtotitle").vw.setLeft((int)(16d*scale));
views.get("lbtotitle").vw.setTop((int)(views.get("lbfromtitle").vw.getTop() + views.get("lbfromtitle").vw.getHeight() + 5d*scale));
views.get("lbtotitle").vw.setWidth((int)(100d*scale));
views.get("lbfrom").vw.setTop(views.get("lbfromtitle").vw.getTop());
views.get("lbfrom").vw.setLeft(((views.get("lbfromtitle").vw.getLeft()+views.get("lbfromtitle").vw.getWidth())) );
// Value views start at their title's right edge and stretch to 16*scale short of the layout's
// right edge. For width 320 and scale 1 the title ends at 116, so the width is 320 - 16 - 116 =
// 188.
views.get("lbfrom").vw.setWidth((int)((1d * width) - ((16d)*scale) - ((views.get("lbfromtitle").vw.getLeft()+views.get("lbfromtitle").vw.getWidth()))));
views.get("lbto").vw.setTop(views.get("lbtotitle").vw.getTop());
views.get("lbto").vw.setLeft(((views.get("lbtotitle").vw.getLeft()+views.get("lbtotitle").vw.getWidth())) );
views.get("lbto").vw.setWidth((int)((1d * width) - ((16d)*scale) - ((views.get("lbtotitle").vw.getLeft()+views.get("lbtotitle").vw.getWidth()))));
views.get("lbcontainstitle").vw.setLeft((int)(16d*scale));
views.get("lbcontainstitle").vw.setTop((int)(views.get("lbtotitle").vw.getTop() + views.get("lbtotitle").vw.getHeight() + 5d*scale));
views.get("lbcontainstitle").vw.setWidth((int)(100d*scale));
views.get("lbcat").vw.setLeft((int)(16d*scale));
views.get("lbcat").vw.setTop((int)(views.get("lbcontainstitle").vw.getTop() + views.get("lbcontainstitle").vw.getHeight() + 5d*scale));
views.get("lbcat").vw.setWidth((int)(100d*scale));
views.get("lbtype").vw.setLeft((int)(16d*scale));
views.get("lbtype").vw.setTop((int)(views.get("lbcat").vw.getTop() + views.get("lbcat").vw.getHeight() + 5d*scale));
views.get("lbtype").vw.setWidth((int)(100d*scale));
// Centers the text box on its title row: title top plus half the title height, minus half its own
// height, using integer halves.
views.get("txtcontains").vw.setTop((int)(views.get("lbcontainstitle").vw.getTop() + views.get("lbcontainstitle").vw.getHeight()/2 - views.get("txtcontains").vw.getHeight()/2));
views.get("txtcontains").vw.setLeft(((views.get("lbcontainstitle").vw.getLeft()+views.get("lbcontainstitle").vw.getWidth())) );
views.get("txtcontains").vw.setWidth((int)((1d * width) - ((16d)*scale) - ((views.get("lbcontainstitle").vw.getLeft()+views.get("lbcontainstitle").vw.getWidth()))));
views.get("spincat").vw.setTop((int)(views.get("lbcat").vw.getTop() + views.get("lbcat").vw.getHeight()/2 - views.get("spincat").vw.getHeight()/2));
views.get("spincat").vw.setLeft(((views.get("lbcat").vw.getLeft()+views.get("lbcat").vw.getWidth())) );
views.get("spincat").vw.setWidth((int)((1d * width) - ((16d)*scale) - ((views.get("lbcat").vw.getLeft()+views.get("lbcat").vw.getWidth()))));
views.get("spintype").vw.setTop((int)(views.get("lbtype").vw.getTop() + views.get("lbtype").vw.getHeight()/2 - views.get("spintype").vw.getHeight()/2));
views.get("spintype").vw.setLeft(((views.get("lbtype").vw.getLeft()+views.get("lbtype").vw.getWidth())) );
views.get("spintype").vw.setWidth((int)((1d * width) - ((16d)*scale) - ((views.get("lbtype").vw.getLeft()+views.get("lbtype").vw.getWidth()))));
// Only left and width are set here. The top is set last because it depends on the divider, and the
// divider depends on the buttons.
views.get("progressbar1").vw.setLeft((int)(16d*scale));
views.get("progressbar1").vw.setWidth((int)((1d * width) - 32d*scale));
views.get("butclear").vw.setTop((int)(((1d * height) - 7d*scale - views.get("butclear").vw.getHeight())));
views.get("butclear").vw.setLeft((int)(16d*scale));
// Each button is half the width minus 24*scale, which leaves 16*scale at both sides and between
// the buttons. For width 320 and scale 1, butclear spans 16 to 152 and butaction spans 168 to 304.
views.get("butclear").vw.setWidth((int)((0.5 * width) - 24d*scale));
views.get("butaction").vw.setWidth((int)((0.5 * width) - 24d*scale));
views.get("butaction").vw.setTop((int)(((1d * height) - 7d*scale - views.get("butaction").vw.getHeight())));
// Right-aligned by its own width, so its width must be set before this line.
views.get("butaction").vw.setLeft((int)(((1d * width) - 16d*scale - views.get("butaction").vw.getWidth())));
views.get("paneldivider").vw.setLeft((int)(0));
views.get("paneldivider").vw.setWidth((int)((1d * width)));
views.get("paneldivider").vw.setHeight((int)(1d*scale));
// The divider is 1*scale high and sits 7*scale above the buttons. The progress bar then ends
// 5*scale above the divider.
views.get("paneldivider").vw.setTop((int)(views.get("butclear").vw.getTop() - 7d*scale));
views.get("progressbar1").vw.setTop((int)(views.get("paneldivider").vw.getTop() - 5d*scale - views.get("progressbar1").vw.getHeight()));
}
/**
 * Widens the title column to 120*scale, stacks the titles with no gap, and sets text size 20 on
 * the labels and 16 on the inputs.
 */
public static void LS_480x320_1 (java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale){
LayoutBuilder.setScaleRate(0.3);
views.get("lbfromtitle").vw.setTop((int)(((56d)*scale + 2d*scale)));
views.get("lbfromtitle").vw.setLeft((int)(16d*scale));
((LayoutBuilder.DesignerTextSizeMethod)views.get("lbfromtitle").vw).setTextSize(20f);
views.get("lbfromtitle").vw.setWidth((int)(120d*scale));
((TextViewWrapper)views.get("lbfromtitle").vw).setText("Dates:" );
// With the first title reading "Dates:", the second title is hidden so that both dates share the
// first row. The hidden title is still positioned.
views.get("lbtotitle").vw.setVisible(BA.parseBoolean("false"));
views.get("lbtotitle").vw.setLeft((int)(16d*scale));
((LayoutBuilder.DesignerTextSizeMethod)views.get("lbtotitle").vw).setTextSize(20f);
views.get("lbtotitle").vw.setTop((int)(views.get("lbfromtitle").vw.getTop() + views.get("lbfromtitle").vw.getHeight() ));
views.get("lbtotitle").vw.setWidth((int)(120d*scale));
views.get("lbcontainstitle").vw.setLeft((int)(16d*scale));
((LayoutBuilder.DesignerTextSizeMethod)views.get("lbcontainstitle").vw).setTextSize(20f);
// Placed directly under the first title rather than under the hidden one, so the contains row
// becomes the second row.
views.get("lbcontainstitle").vw.setTop((int)(views.get("lbfromtitle").vw.getTop() + views.get("lbfromtitle").vw.getHeight() ));
views.get("lbcontainstitle").vw.setWidth((int)(120d*scale));
views.get("lbcat").vw.setLeft((int)(16d*scale));
((LayoutBuilder.DesignerTextSizeMethod)views.get("lbcat").vw).setTextSize(20f);
views.get("lbcat").vw.setTop((int)(views.get("lbcontainstitle").vw.getTop() + views.get("lbcontainstitle").vw.getHeight() ));
views.get("lbcat").vw.setWidth((int)(120d*scale));
views.get("lbtype").vw.setLeft((int)(16d*scale));
((LayoutBuilder.DesignerTextSizeMethod)views.get("lbtype").vw).setTextSize(20f);
views.get("lbtype").vw.setTop((int)(views.get("lbcat").vw.getTop() + views.get("lbcat").vw.getHeight() ));
views.get("lbtype").vw.setWidth((int)(120d*scale));
views.get("lbfrom").vw.setTop(views.get("lbfromtitle").vw.getTop());
((LayoutBuilder.DesignerTextSizeMethod)views.get("lbfrom").vw).setTextSize(20f);
views.get("lbfrom").vw.setLeft(((views.get("lbfromtitle").vw.getLeft()+views.get("lbfromtitle").vw.getWidth())) );
views.get("lbfrom").vw.setWidth((int)((1d * width) - ((16d)*scale) - ((views.get("lbfromtitle").vw.getLeft()+views.get("lbfromtitle").vw.getWidth()))));
views.get("lbfrom").vw.setTop((int)(views.get("lbfromtitle").vw.getTop() + views.get("lbfromtitle").vw.getHeight()/2 - views.get("lbfrom").vw.getHeight()/2));
// The final lbfrom is 150*scale wide, starts at the title's right edge and is centered on the
// title row by the line before.
views.get("lbfrom").vw.setWidth((int)(150d*scale));
((LayoutBuilder.DesignerTextSizeMethod)views.get("lbto").vw).setTextSize(20f);
views.get("lbto").vw.setTop(views.get("lbfromtitle").vw.getTop());
// lbto starts 10*scale after lbfrom ends, and its width reduces to 140*scale. For scale 1 and a
// title ending at 136, lbfrom spans 136 to 286 and lbto spans 296 to 436. lbto's top equals the
// title's top, with no centering.
views.get("lbto").vw.setLeft((int)((views.get("lbfrom").vw.getLeft()+views.get("lbfrom").vw.getWidth()) + 10d*scale) );
views.get("lbto").vw.setWidth((int)((((views.get("lbfrom").vw.getLeft()+views.get("lbfrom").vw.getWidth()) + 150d*scale) - ((views.get("lbfrom").vw.getLeft()+views.get("lbfrom").vw.getWidth()) + 10d*scale)) ));
views.get("txtcontains").vw.setTop((int)(views.get("lbcontainstitle").vw.getTop() + views.get("lbcontainstitle").vw.getHeight()/2 - views.get("txtcontains").vw.getHeight()/2));
views.get("txtcontains").vw.setLeft(((views.get("lbcontainstitle").vw.getLeft()+views.get("lbcontainstitle").vw.getWidth())) );
views.get("txtcontains").vw.setWidth((int)((1d * width) - ((16d)*scale) - ((views.get("lbcontainstitle").vw.getLeft()+views.get("lbcontainstitle").vw.getWidth()))));
((LayoutBuilder.DesignerTextSizeMethod)views.get("txtcontains").vw).setTextSize(16f);
views.get("spincat").vw.setTop((int)(views.get("lbcat").vw.getTop() + views.get("lbcat").vw.getHeight()/2 - views.get("spincat").vw.getHeight()/2));
views.get("spincat").vw.setLeft(((views.get("lbcat").vw.getLeft()+views.get("lbcat").vw.getWidth())) );
views.get("spincat").vw.setWidth((int)((1d * width) - ((16d)*scale) - ((views.get("lbcat").vw.getLeft()+views.get("lbcat").vw.getWidth()))));
((LayoutBuilder.DesignerTextSizeMethod)views.get("spincat").vw).setTextSize(16f);
views.get("spintype").vw.setTop((int)(views.get("lbtype").vw.getTop() + views.get("lbtype").vw.getHeight()/2 - views.get("spintype").vw.getHeight()/2));
views.get("spintype").vw.setLeft(((views.get("lbtype").vw.getLeft()+views.get("lbtype").vw.getWidth())) );
views.get("spintype").vw.setWidth((int)((1d * width) - ((16d)*scale) - ((views.get("lbtype").vw.getLeft()+views.get("lbtype").vw.getWidth()))));
((LayoutBuilder.DesignerTextSizeMethod)views.get("spintype").vw).setTextSize(16f);
views.get("progressbar1").vw.setLeft((int)(16d*scale));
views.get("progressbar1").vw.setWidth((int)((1d * width) - 32d*scale));
views.get("paneldivider").vw.setLeft((int)(0));
views.get("paneldivider").vw.setWidth((int)((1d * width)));
views.get("paneldivider").vw.setHeight((int)(1d*scale));
// Button heights are fixed before their tops are computed, because each top subtracts the height
// from the bottom margin.
views.get("butclear").vw.setHeight((int)(36d*scale));
views.get("butclear").vw.setTop((int)(((1d * height) - 7d*scale - views.get("butclear").vw.getHeight())));
views.get("butclear").vw.setLeft((int)(16d*scale));
views.get("butclear").vw.setWidth((int)((0.5 * width) - 24d*scale));
views.get("butaction").vw.setHeight((int)(36d*scale));
views.get("butaction").vw.setWidth((int)((0.5 * width) - 24d*scale));
views.get("butaction").vw.setTop((int)(((1d * height) - 7d*scale - views.get("butaction").vw.getHeight())));
views.get("butaction").vw.setLeft((int)(((1d * width) - 16d*scale - views.get("butaction").vw.getWidth())));
// Must follow butclear's top, since the divider sits 7*scale above it.
views.get("paneldivider").vw.setTop((int)(views.get("butclear").vw.getTop() - 7d*scale));
views.get("progressbar1").vw.setTop((int)(views.get("paneldivider").vw.getTop() - 5d*scale - views.get("progressbar1").vw.getHeight()));
}
/**
 * As in the entry layout, 0.5 replaces 0.3 before scaleAll scales every view in the map.
 */
public static void LS_general (java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale){
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.setScaleRate(0.5);
LayoutBuilder.scaleAll(views);
}
}
