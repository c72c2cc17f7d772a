// CustomListView class module: panels stacked as rows in a scroll view.
package com.galletec.dayjournal;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Each item is a full-width row of the scroll panel; the items handle their own clicks.
 */
public class customlistview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub table shared by all instances, loaded once by reflection.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.galletec.dayjournal.customlistview");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
/**
 * Outer panel handed out by _asview; the scroll view inside it matches its size.
 */
public PanelWrapper _mbase = null;
public ScrollViewWrapper _sv = null;
/**
 * Gap in pixels between rows, with none before the first row.
 */
public int _dividerheight = 0;
public String  _class_globals() throws Exception{
_mbase = new PanelWrapper();
_sv = new ScrollViewWrapper();
_dividerheight = 0;
return "";
}
// The list fills whatever size the caller gives the panel of _asview.
public String  _initialize(BA _ba,Object _vcallback,String _veventname,float _vdividerheight) throws Exception{
innerInitialize(_ba);
// The float is truncated, so 2.7 becomes 2.
_dividerheight = (int) (_vdividerheight);
_mbase.Initialize(ba,"");
_sv.Initialize(ba,"");
// MATCH_PARENT makes the scroll view follow whatever size _mbase is given later.
_mbase.AddView((android.view.View)(_sv.getObject()),(int) (0),(int) (0),android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT);
// The content height always equals the bottom of the last row, and _add reads it as the next row's
// top.
_sv.getPanel().setHeight((int) (0));
return "";
}
public PanelWrapper  _asview() throws Exception{
return _mbase;
}
// Adds the item as the last row, _itemheight tall, below the previous rows and a divider gap.
public String  _add(PanelWrapper _pnl,int _itemheight,String _value) throws Exception{
int _top = 0;
_top = _sv.getPanel().getHeight();
// The gap goes only between rows. Example: divider 2 and rows 100 and 50 tall: the first row sits
// at 0 and ends at 100, the second sits at 102, and the height becomes 152.
if (_sv.getPanel().getNumberOfViews()>0) { 
_top = (int) (_top+_dividerheight);};
// Rows take the full width of the scroll panel.
_sv.getPanel().AddView((android.view.View)(_pnl.getObject()),(int) (0),_top,android.view.ViewGroup.LayoutParams.MATCH_PARENT,_itemheight);
_sv.getPanel().setHeight((int) (_top+_itemheight));
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
