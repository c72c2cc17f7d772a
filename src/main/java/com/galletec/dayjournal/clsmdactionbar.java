/*
 * Builds a Material-style action bar inside a parent panel: a coloured bar with a fading shadow
 * strip below it, a navigation icon over a wider touch panel, a title label, optional
 * right-aligned icon buttons and an optional overflow icon. Initialize must run before anything
 * else, because it sets up the runtime, reloads the fields, loads the app settings and creates the
 * views that the other methods change. Each clickable view carries a _typaction in its tag that
 * names a module and a sub. The Button, Icon, Overflow and Title click handlers read the sender's
 * tag and call that sub only when it exists. Sizes come from fixed dip values set in
 * class_globals, and horizontal positions are measured from the full screen width.
 */
package com.galletec.dayjournal;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Runs as a B4A class instance; views raise events by prefix ("Button", "Icon", "Overflow",
 * "Title"), which reach the matching _xxx_click methods.
 */
public class clsmdactionbar extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances: filled by reflection for the first instance, then reused by later
     * ones.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * The runtime is created only once per instance, but class_globals is raised on every call, so
     * calling Initialize again replaces all view fields with fresh wrappers. In shell mode CREATE
     * is raised and class_globals is skipped.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.galletec.dayjournal.clsmdactionbar");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "com.galletec.dayjournal.clsmdactionbar", ba);
                return;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.LabelWrapper _titlelabel = null;
/**
 * Holds "ARROW" or "BURGER", as set by _seticontype.
 */
public String _icontype = "";
public anywheresoftware.b4a.objects.PanelWrapper _bar = null;
public int _barcolor = 0;
public float _barheight = 0f;
public float _iconsize = 0f;
public float _overflowiconwidth = 0f;
public float _overflowiconheight = 0f;
public float _buttonsize = 0f;
public float _buttontop = 0f;
public anywheresoftware.b4a.objects.ImageViewWrapper _navicon = null;
public anywheresoftware.b4a.objects.PanelWrapper _navpanel = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _overflowicon = null;
/**
 * Target module for tags on buttons made by _createiconbutton; it is set from Initialize's module
 * argument.
 */
public Object _module = null;
public com.galletec.dayjournal.djsettings _app = null;
public com.galletec.dayjournal.clscommon _appc = null;
/**
 * A single wrapper, re-initialized for each view that gets a white ripple.
 */
public anywheresoftware.b4a.object.RippleViewWrapper _rv = null;
public com.galletec.dayjournal.main _main = null;
public com.galletec.dayjournal.photoview _photoview = null;
public com.galletec.dayjournal.viewentry _viewentry = null;
public com.galletec.dayjournal.recordaudio _recordaudio = null;
public com.galletec.dayjournal.settings _settings = null;
public com.galletec.dayjournal.calendarview _calendarview = null;
public com.galletec.dayjournal.help _help = null;
public com.galletec.dayjournal.importxml _importxml = null;
public com.galletec.dayjournal.servicekeepalive _servicekeepalive = null;
public com.galletec.dayjournal.journalentry _journalentry = null;
public com.galletec.dayjournal.serviceremind _serviceremind = null;
public com.galletec.dayjournal.backup _backup = null;
public com.galletec.dayjournal.passwordlock _passwordlock = null;
public com.galletec.dayjournal.statistics _statistics = null;
public com.galletec.dayjournal.export _export = null;
public com.galletec.dayjournal.weatherinfo _weatherinfo = null;
public com.galletec.dayjournal.locationgooglemaps _locationgooglemaps = null;
public com.galletec.dayjournal.categories _categories = null;
public com.galletec.dayjournal.editmoods _editmoods = null;
public com.galletec.dayjournal.info _info = null;
public com.galletec.dayjournal.restore _restore = null;
public com.galletec.dayjournal.tags _tags = null;
public com.galletec.dayjournal.statemanager _statemanager = null;
public com.galletec.dayjournal.camera _camera = null;
public com.galletec.dayjournal.servicettly _servicettly = null;
public com.galletec.dayjournal.locationinfo _locationinfo = null;
public com.galletec.dayjournal.extedit _extedit = null;
public com.galletec.dayjournal.dateutils _dateutils = null;
public com.galletec.dayjournal.widget_actions_4x1 _widget_actions_4x1 = null;
public com.galletec.dayjournal.charts _charts = null;

public String  _button_click() throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _btn = null;
com.galletec.dayjournal.clsmdactionbar._typaction _da = null;
_btn = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_da = new com.galletec.dayjournal.clsmdactionbar._typaction();
// Sender is the clicked button panel, whose tag was set in _createiconbutton.
_btn.setObject((android.view.View)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
// The tag holds the module and the sub to call on click
_da = (com.galletec.dayjournal.clsmdactionbar._typaction)(_btn.getTag());
// Because of the SubExists check, a missing or misspelled sub name does nothing instead of
// failing.
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_da.Module,_da.OnClickSub)) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_da.Module,_da.OnClickSub);};
return "";
}
public String  _class_globals() throws Exception{
_titlelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_icontype = "";
_bar = new anywheresoftware.b4a.objects.PanelWrapper();
// Default blue; Initialize replaces it with the settings' primary colour.
_barcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (33),(int) (150),(int) (243));
_barheight = (float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56)));
_iconsize = (float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)));
_overflowiconwidth = (float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (41)));
_overflowiconheight = (float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)));
_buttonsize = (float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
// Buttons are vertically centred in the bar
_buttontop = (float) ((_barheight-_buttonsize)/(double)2);
_navicon = new anywheresoftware.b4a.objects.ImageViewWrapper();
_navpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_overflowicon = new anywheresoftware.b4a.objects.ImageViewWrapper();
_module = new Object();
_app = new com.galletec.dayjournal.djsettings();
_appc = new com.galletec.dayjournal.clscommon();
_rv = new anywheresoftware.b4a.object.RippleViewWrapper();
return "";
}
public anywheresoftware.b4a.objects.ConcreteViewWrapper  _createiconbutton(Object _bitmapordrawable,short _positioninfromright,String _onclicksub) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _cbtn = null;
anywheresoftware.b4a.objects.ImageViewWrapper _icon = null;
float _x = 0f;
com.galletec.dayjournal.clsmdactionbar._typaction _da = null;
_cbtn = new anywheresoftware.b4a.objects.PanelWrapper();
_icon = new anywheresoftware.b4a.objects.ImageViewWrapper();
_x = 0f;
_da = new com.galletec.dayjournal.clsmdactionbar._typaction();
// With no icon, nothing is added to the bar and a wrapper around Null is returned, so callers must
// check it before use.
if (_bitmapordrawable== null) { 
anywheresoftware.b4a.keywords.Common.Log("Icon is null");
if (true) return (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(anywheresoftware.b4a.keywords.Common.Null));
 };
_cbtn.Initialize(ba,"Button");
_icon.Initialize(ba,"");
// A Bitmap fills the image view. Any other object is cast to Drawable, so a value that is neither
// fails at the cast.
if (_bitmapordrawable instanceof android.graphics.Bitmap) { 
_icon.setBitmap((android.graphics.Bitmap)(_bitmapordrawable));
_icon.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
 }else {
_icon.setBackground((android.graphics.drawable.Drawable)(_bitmapordrawable));
 };
// Centres the 24dip icon in the 50dip button: (50-24)/2 = 13dip inset on each side.
_cbtn.AddView((android.view.View)(_icon.getObject()),(int) ((_buttonsize-_iconsize)/(double)2),(int) ((_buttonsize-_iconsize)/(double)2),(int) (_iconsize),(int) (_iconsize));
// Buttons are placed from the right edge, left of the overflow icon
_x = (float) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)-(_buttonsize*_positioninfromright+_overflowiconwidth));
// Example: with position 1, x = width - (50 + 41)dip, so the button ends exactly where the
// overflow icon's 41dip begins; position 2 sits 50dip further left. That 41dip is reserved even
// when the bar has no overflow icon.
_bar.AddView((android.view.View)(_cbtn.getObject()),(int) (_x),(int) (_buttontop),(int) (_buttonsize),(int) (_buttonsize));
// The tag needs _module, so buttons must be created after Initialize.
_da.Initialize();
_da.Module = _module;
_da.OnClickSub = _onclicksub;
_cbtn.setTag((Object)(_da));
_rv.Initialize(ba,(android.view.View)(_cbtn.getObject()),anywheresoftware.b4a.keywords.Common.Colors.White,(int) (100),anywheresoftware.b4a.keywords.Common.True);
// The returned view is the panel itself, so the caller can hide or move the button later.
if (true) return (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_cbtn.getObject()));
return null;
}
/**
 * Exposes the bar panel so callers can add their own views to it.
 */
public anywheresoftware.b4a.objects.PanelWrapper  _getbar() throws Exception{
if (true) return _bar;
return null;
}
/**
 * Handles both the nav icon and nav panel (both have the "Icon" prefix), and also title clicks
 * through _title_click.
 */
public String  _icon_click() throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _icon = null;
com.galletec.dayjournal.clsmdactionbar._typaction _da = null;
_icon = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_da = new com.galletec.dayjournal.clsmdactionbar._typaction();
_icon.setObject((android.view.View)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
_da = (com.galletec.dayjournal.clsmdactionbar._typaction)(_icon.getTag());
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_da.Module,_da.OnClickSub)) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_da.Module,_da.OnClickSub);};
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _parent,boolean _closed,Object _module1,int _buttonscount,boolean _hasoverflowbtn) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4a.objects.PanelWrapper _statusbar = null;
anywheresoftware.b4a.objects.PanelWrapper _shadowpanel = null;
anywheresoftware.b4a.objects.drawable.GradientDrawable _gd = null;
float _icontop = 0f;
com.galletec.dayjournal.clsmdactionbar._typaction _da = null;
_statusbar = new anywheresoftware.b4a.objects.PanelWrapper();
_shadowpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_shadowpanel.Initialize(ba,"");
_gd = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
// Shadow below the bar, fading from translucent black to transparent
_gd.Initialize(anywheresoftware.b4a.BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),new int[]{anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (0x3d),(int) (0),(int) (0),(int) (0)),anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (0x0),(int) (0),(int) (0),(int) (0))});
_gd.setCornerRadius((float) (0));
_shadowpanel.setBackground((android.graphics.drawable.Drawable)(_gd.getObject()));
// Settings must load before their primary colour, medium typeface and title text size are read
// below.
_app._initialize(ba);
_appc._initialize(ba);
_barcolor = _app._primarycolor;
_module = _module1;
// Without an initialized parent nothing is built, only a log line; _setbarcolor checks for this,
// but the other methods use the views directly.
if (_parent.IsInitialized()) { 
_bar.Initialize(ba,"");
_parent.AddView((android.view.View)(_bar.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),(int) (_barheight));
// The 3dip shadow goes into the parent, not the bar, so it can sit just below the bar's bounds.
_parent.AddView((android.view.View)(_shadowpanel.getObject()),(int) (0),(int) (_barheight),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)));
_bar.setColor(_barcolor);
_titlelabel.Initialize(ba,"Title");
_titlelabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_titlelabel.setTypeface(_app._typefacemedium.getObject());
_titlelabel.setTextSize(_app._titletextsize);
_titlelabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL+anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
// The title starts after the 72dip nav area and leaves room for the buttons and overflow. For
// example, a 360dip-wide bar with 2 buttons gives 360 - (2*50 + 72 + 41) = 147dip.
_bar.AddView((android.view.View)(_titlelabel.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (72)),(int) (0),(int) (_bar.getWidth()-(_buttonscount*_buttonsize+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (72))+_overflowiconwidth)),(int) (_barheight));
_da = new com.galletec.dayjournal.clsmdactionbar._typaction();
_da.Initialize();
_da.Module = _module1;
_da.OnClickSub = "ABNavIcon_Click";
// A title click goes to the same ABNavIcon_Click sub as the nav icon.
_titlelabel.setTag((Object)(_da));
_navpanel.Initialize(ba,"Icon");
// A 72x56dip touch area covering the left part of the bar, larger than the 24dip icon it lies
// under.
_bar.AddView((android.view.View)(_navpanel.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (72)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56)));
_navicon.Initialize(ba,"Icon");
_icontop = 0f;
_icontop = (float) ((anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (56))-_iconsize)/(double)2);
// Added to the parent after the bar and panel, so it draws on top. It lines up with the bar only
// because the bar sits at 0,0; its top is (56-24)/2 = 16dip.
_parent.AddView((android.view.View)(_navicon.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)),(int) (_icontop),(int) (_iconsize),(int) (_iconsize));
_rv.Initialize(ba,(android.view.View)(_navicon.getObject()),anywheresoftware.b4a.keywords.Common.Colors.White,(int) (100),anywheresoftware.b4a.keywords.Common.True);
_rv.Initialize(ba,(android.view.View)(_navpanel.getObject()),anywheresoftware.b4a.keywords.Common.Colors.White,(int) (100),anywheresoftware.b4a.keywords.Common.False);
_rv.Initialize(ba,(android.view.View)(_titlelabel.getObject()),anywheresoftware.b4a.keywords.Common.Colors.White,(int) (100),anywheresoftware.b4a.keywords.Common.True);
// The nav icon must be initialized before this call, because it sets the icon's bitmap; the burger
// icon is the default.
_seticontype("BURGER");
_da = new com.galletec.dayjournal.clsmdactionbar._typaction();
_da.Initialize();
_da.Module = _module1;
_da.OnClickSub = "ABNavIcon_Click";
// The nav icon and the panel share one _typaction, so both route to the same sub.
_navicon.setTag((Object)(_da));
_navpanel.setTag((Object)(_da));
if (_hasoverflowbtn) { 
_overflowicon.Initialize(ba,"Overflow");
_overflowicon.setBitmap(_appc._loadsvgbitmap("svg/overflow.svg",(int) (_overflowiconwidth),(int) (_overflowiconheight)).getObject());
// Placed flush with the right edge and centred vertically: (56-48)/2 = 4dip from the top.
_bar.AddView((android.view.View)(_overflowicon.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)-_overflowiconwidth),(int) ((_barheight-_overflowiconheight)/(double)2),(int) (_overflowiconwidth),(int) (_overflowiconheight));
_da = new com.galletec.dayjournal.clsmdactionbar._typaction();
_da.Initialize();
_da.Module = _module1;
_da.OnClickSub = "ABOverflowIcon_Click";
_overflowicon.setTag((Object)(_da));
 };
 }else {
anywheresoftware.b4a.keywords.Common.Log("'Parent' must be the current activity or an initialized panel");
 };
return "";
}
public String  _overflow_click() throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _icon = null;
com.galletec.dayjournal.clsmdactionbar._typaction _da = null;
_icon = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_da = new com.galletec.dayjournal.clsmdactionbar._typaction();
// Sender is the overflow icon, whose tag names ABOverflowIcon_Click.
_icon.setObject((android.view.View)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
_da = (com.galletec.dayjournal.clsmdactionbar._typaction)(_icon.getTag());
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_da.Module,_da.OnClickSub)) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_da.Module,_da.OnClickSub);};
return "";
}
/**
 * The bar keeps its own settings copy. When the caller's theme name differs from it (the theme was
 * changed in settings), the copy is reloaded, and the bar is repainted in that theme's colour.
 */
public String  _applytheme(String _themename) throws Exception{
if ((_themename).equals(_app._themename) == false) { 
_app._initialize(ba);};
// The bar is repainted even when the theme name has not changed.
_barcolor = _app._primarycolor;
_setbarcolor(_barcolor);
return "";
}
/**
 * Only the bar view is recoloured; _barcolor is not changed here. Errors are stored as the last
 * exception rather than thrown.
 */
public String  _setbarcolor(int _abcolor) throws Exception{
try {
if (_bar.IsInitialized()) { 
_bar.setColor(_abcolor);};
if (true) return "";
 } 
       catch (Exception e) {
			ba.setLastException(e);};
return "";
}
/**
 * The bar's part of the owner's pause: stamps "AppLostFocus" through the bar's clscommon, as every
 * screen's pause does, so the lock check on the next resume measures from this pause.
 */
public String  _release() throws Exception{
_appc._markapplostfocus();
return "";
}
public String  _seticontype(String _itype) throws Exception{
// The comparison is case-sensitive, and any value other than "ARROW", including "arrow", selects
// the burger icon.
if ((_itype).equals("ARROW")) { 
_icontype = "ARROW";
_navicon.setBitmap(_appc._loadsvgbitmap("svg/arrow.svg",(int) (_iconsize),(int) (_iconsize)).getObject());
 }else {
_icontype = "BURGER";
_navicon.setBitmap(_appc._loadsvgbitmap("svg/burger.svg",(int) (_iconsize),(int) (_iconsize)).getObject());
 };
return "";
}
/**
 * Shrinks the text by one size unit at a time. For example, starting at 20 with a limit of 12, it
 * takes at most 8 steps. When the start size is already at or below the limit, the text is left
 * overflowing.
 */
public String  _shrinktexttofit(anywheresoftware.b4a.objects.LabelWrapper _flabel,String _text,float _isize,float _limit) throws Exception{
anywheresoftware.b4a.objects.StringUtils _sutils = null;
int _mtextheight = 0;
_sutils = new anywheresoftware.b4a.objects.StringUtils();
_mtextheight = 0;
_flabel.setTextSize(_isize);
_mtextheight = (int) (_sutils.MeasureMultilineTextHeight((android.widget.TextView)(_flabel.getObject()),_text));
// Reduce the text size until the text fits the label height or the limit is reached
while (_mtextheight>_flabel.getHeight() && _isize>_limit) {
_isize = (float) (_isize-1);
_flabel.setTextSize(_isize);
_mtextheight = (int) (_sutils.MeasureMultilineTextHeight((android.widget.TextView)(_flabel.getObject()),_text));
 }
;
return "";
}
public String  _settitle(String _atitle) throws Exception{
_titlelabel.setText(_atitle);
// Each new title starts again from the settings' text size, so a shrink made for an earlier long
// title does not carry over.
_shrinktexttofit(_titlelabel,_titlelabel.getText(),_app._titletextsize,(float) (12));
return "";
}
public String  _title_click() throws Exception{
// Sender is still the title label, so _icon_click uses the title's own tag.
_icon_click();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * Click-routing record kept in view tags: the module to call and the sub name to call on it.
 */
public static class _typaction{
public boolean IsInitialized;
public Object Module;
public String OnClickSub;
public String OnLongClickSub;
public Object Tag;
/**
 * Module starts as a placeholder object; callers replace it with the real target module.
 */
public void Initialize() {
IsInitialized = true;
Module = new Object();
OnClickSub = "";
OnLongClickSub = "";
Tag = new Object();
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
