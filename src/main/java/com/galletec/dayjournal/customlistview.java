// Replacement for the app's CustomListView class module (outside code that no registry serves), written from its callers: panels stacked as rows in a scroll view; a tap on a row calls <EventName>_ItemClick(index, value) in the module.
package com.galletec.dayjournal;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Each item sits in a full-width row panel tagged with its value; the rows are the scroll panel's
 * only views, so row i is view i. An item that handles its own clicks gets the tap instead of the
 * row.
 */
public class customlistview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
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
public PanelWrapper _mbase = null;
public ScrollViewWrapper _sv = null;
public Object _callback = null;
public String _eventname = "";
public int _dividerheight = 0;
public String  _class_globals() throws Exception{
_mbase = new PanelWrapper();
_sv = new ScrollViewWrapper();
_callback = new Object();
_eventname = "";
_dividerheight = 0;
return "";
}
// The list fills whatever size the caller gives the panel of _asview.
public String  _initialize(BA _ba,Object _vcallback,String _veventname,float _vdividerheight) throws Exception{
innerInitialize(_ba);
_callback = _vcallback;
_eventname = _veventname;
_dividerheight = (int) (_vdividerheight);
_mbase.Initialize(ba,"");
_sv.Initialize(ba,"");
_mbase.AddView((android.view.View)(_sv.getObject()),(int) (0),(int) (0),android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT);
_sv.getPanel().setHeight((int) (0));
return "";
}
public PanelWrapper  _asview() throws Exception{
return _mbase;
}
// Adds the item as the last row, _itemheight tall, below the previous rows and a divider gap.
public String  _add(PanelWrapper _pnl,int _itemheight,String _value) throws Exception{
PanelWrapper _row = null;
int _top = 0;
_top = _sv.getPanel().getHeight();
if (_sv.getPanel().getNumberOfViews()>0) { 
_top = (int) (_top+_dividerheight);};
_row = new PanelWrapper();
_row.Initialize(ba,"Row");
_row.setTag((Object)(_value));
_row.AddView((android.view.View)(_pnl.getObject()),(int) (0),(int) (0),android.view.ViewGroup.LayoutParams.MATCH_PARENT,_itemheight);
_sv.getPanel().AddView((android.view.View)(_row.getObject()),(int) (0),_top,android.view.ViewGroup.LayoutParams.MATCH_PARENT,_itemheight);
_sv.getPanel().setHeight((int) (_top+_itemheight));
return "";
}
public String  _row_click() throws Exception{
PanelWrapper _row = new PanelWrapper();
int _index = 0;
_row.setObject((android.view.ViewGroup)(__c.Sender(ba)));
_index = _sv.getPanel().getObject().indexOfChild(_row.getObject());
__c.CallSubNew3(ba,_callback,_eventname+"_ItemClick",(Object)(_index),_row.getTag());
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
