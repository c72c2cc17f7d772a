// clsCustomGallery class module: square photo tiles in rows inside a scroll view; a tap calls the module's click sub with the tile.
package com.galletec.dayjournal;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Each tile is a panel holding an ImageView, tagged with the tag given to _addbitmap. Tiles are
 * _gallerywidth square; as many fit across the width as the spacing allows, the first row at
 * _gallerytop and _galleryspacing between tiles and rows. The tiles are the scroll panel's only
 * views, so tile i is view i.
 */
public class clscustomgallery extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub name to method table, filled by reflection when the first instance initializes and then
     * shared by every later instance's BA.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.galletec.dayjournal.clscustomgallery");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // Raised on every initialization, so calling _initialize again resets every field below to
        // its default, including a fresh, unattached scroll view.
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public ScrollViewWrapper _scrollview = null;
/**
 * Side of each square tile in pixels, and also the size of the ImageView inside it.
 */
public int _gallerywidth = 0;
public int _gallerytop = 0;
public int _galleryspacing = 0;
/**
 * Target of the click callback: _clicksub is called in _module with the tapped tile's panel.
 */
public Object _module = null;
public String _clicksub = "";
public String  _class_globals() throws Exception{
_scrollview = new ScrollViewWrapper();
_gallerywidth = 0;
_gallerytop = 0;
_galleryspacing = 0;
_module = new Object();
_clicksub = "";
return "";
}
/**
 * _columns only sets the starting tile width (the width split in that many); callers set
 * _gallerywidth, _gallerytop and _galleryspacing afterwards. _clicksubname is called in _module
 * with the tapped tile's panel. The other three sub names are empty at the only call and name no
 * event of this gallery.
 */
public String  _initialize(BA _ba,PanelWrapper _parent,int _left,int _top,int _width,int _height,int _columns,Object _callbackmodule,String _sub1,String _clicksubname,String _sub2,String _sub3) throws Exception{
innerInitialize(_ba);
_module = _callbackmodule;
_clicksub = _clicksubname;
// Max guards a zero or negative column count against division by zero. Example: width 600 and 3
// columns give 200-pixel tiles, which fit 3 per row when there is no spacing.
_gallerywidth = (int) (_width/(double)__c.Max(1,_columns));
_scrollview.Initialize(ba,"");
_parent.AddView((android.view.View)(_scrollview.getObject()),_left,_top,_width,_height);
// The content height starts at the top margin, which is still 0 here because callers set
// _gallerytop after this call.
_scrollview.getPanel().setHeight(_gallerytop);
return "";
}
public String  _addbitmap(CanvasWrapper.BitmapWrapper _bmp,String _tag) throws Exception{
PanelWrapper _tile = null;
ImageViewWrapper _iv = null;
int _index = 0;
int _perrow = 0;
int _step = 0;
// The new tile's position is the current view count; this holds because nothing but tiles is ever
// added to the scroll panel.
_index = _getcount();
// Pitch from one tile's left or top edge to the next.
_step = _gallerywidth+_galleryspacing;
// As many tiles per row as fit with a gap between them: (width + gap) / (tile + gap).
_perrow = (int) (__c.Max(1,(_scrollview.getWidth()+_galleryspacing)/(double)__c.Max(1,_step)));
_tile = new PanelWrapper();
// The event name "Tile" routes every tile's click to _tile_click.
_tile.Initialize(ba,"Tile");
_tile.setTag((Object)(_tag));
_iv = new ImageViewWrapper();
_iv.Initialize(ba,"");
_iv.getObject().setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
// An uninitialized bitmap still adds an empty tile that takes a grid slot.
if (_bmp.IsInitialized()) { 
_iv.setBitmap(_bmp.getObject());};
_tile.AddView((android.view.View)(_iv.getObject()),(int) (0),(int) (0),_gallerywidth,_gallerywidth);
// The column is index mod per-row and the row is index div per-row. Example: a scroll view 620
// wide, tile 200, spacing 10: step 210, (620+10)/210 gives 3 per row, so tile 4 lands at left 210,
// top _gallerytop+210.
_scrollview.getPanel().AddView((android.view.View)(_tile.getObject()),(int) ((_index%_perrow)*_step),(int) (_gallerytop+(_index/_perrow)*_step),_gallerywidth,_gallerywidth);
// Grows the content to cover the row just used plus one spacing below it. Example: tile 4 at 3 per
// row is in row 1, so the height becomes _gallerytop+2*210.
_scrollview.getPanel().setHeight((int) (_gallerytop+(_index/_perrow+1)*_step));
return "";
}
public String  _clear() throws Exception{
_scrollview.getPanel().RemoveAllViews();
_scrollview.getPanel().setHeight(_gallerytop);
_scrollview.setScrollPosition((int) (0));
return "";
}
public int  _getcount() throws Exception{
return _scrollview.getPanel().getNumberOfViews();
}
public PanelWrapper  _getpanel(int _index) throws Exception{
// Valid for 0 to count-1; every view is a tile panel, so the cast to ViewGroup holds.
return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (android.view.ViewGroup)(_scrollview.getPanel().GetView(_index).getObject()));
}
public String  _tile_click() throws Exception{
PanelWrapper _tile = null;
// Sender is the tapped tile's panel, since only tiles carry the "Tile" event.
_tile = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (android.view.ViewGroup)(__c.Sender(ba)));
__c.CallSubNew2(ba,_module,_clicksub,(Object)(_tile));
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender for Sender to read and answers SubNotFound for every name.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
