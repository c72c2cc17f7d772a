/*
 * Builds the rows of a navigation menu as panels, each with an SVG icon, a title and an optional
 * subtitle, or as a one-line divider. _initialize must run first: it sets up the BA, raises
 * class_globals to create the shared label, image, divider and settings objects, then initializes
 * the settings used for fonts and divider color. Each _createmenuitem call re-initializes those
 * shared fields and adds them to a new panel, so the fields always refer to the views of the
 * latest row.
 */
package com.galletec.dayjournal;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.svg.SVGWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clsnavigation extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static sub lookup table shared by every instance; it is filled by the first instance to
     * initialize and reused by later ones.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is built only once per instance; a repeat call skips straight to raising
        // class_globals.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.galletec.dayjournal.clsnavigation");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
  
            // In shell mode the CREATE event is raised and the method returns before
            // class_globals.
            if (BA.isShellModeRuntimeCheck(ba)) {
                 ba.raiseEvent2(null, true, "CREATE", true, "com.galletec.dayjournal.clsnavigation", ba);
                 return;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

    // Renders an SVG file from the assets folder into a mutable bitmap of the given size.
    public CanvasWrapper.BitmapWrapper _loadsvgbitmap(String sFile,int sizeX,int sizeY) throws Exception{
        SVGWrapper svg=new SVGWrapper();
        CanvasWrapper.RectWrapper rect=new CanvasWrapper.RectWrapper();
        CanvasWrapper cv=new CanvasWrapper();
        CanvasWrapper.BitmapWrapper bitmap=new CanvasWrapper.BitmapWrapper();
        // The bitmap must be mutable, because the canvas below draws into it.
        bitmap.InitializeMutable(sizeX,sizeY);
        svg.Initialize(__c.File.getDirAssets(),sFile);
        // The rectangle spans the whole bitmap, so the picture is scaled to fill it; at density 2,
        // a 24dip icon becomes a 48x48 pixel bitmap.
        rect.Initialize(0,0,sizeX,sizeY);
        cv.Initialize2(bitmap.getObject());
        svg.DrawPicture(cv,rect.getObject());
        return bitmap;
    }

    public Common __c = null;
    public LabelWrapper _titlelabel = null;
    public LabelWrapper _subtitlelabel = null;
    public ImageViewWrapper _titleimage = null;
    public PanelWrapper _paneldivider = null;
    public djsettings _djsettings = null;
    public main _main = null;
    public photoview _photoview = null;
    public viewentry _viewentry = null;
    public recordaudio _recordaudio = null;
    public settings _settings = null;
    public calendarview _calendarview = null;
    public help _help = null;
    public importxml _importxml = null;
    public servicekeepalive _servicekeepalive = null;
    public journalentry _journalentry = null;
    public serviceremind _serviceremind = null;
    public backup _backup = null;
    public passwordlock _passwordlock = null;
    public statistics _statistics = null;
    public export _export = null;
    public weatherinfo _weatherinfo = null;
    public locationgooglemaps _locationgooglemaps = null;
    public categories _categories = null;
    public editmoods _editmoods = null;
    public info _info = null;
    public restore _restore = null;
    public tags _tags = null;
    public statemanager _statemanager = null;
    public camera _camera = null;
    public servicettly _servicettly = null;
    public locationinfo _locationinfo = null;
    public extedit _extedit = null;
    public dateutils _dateutils = null;
    public widget_actions_4x1 _widget_actions_4x1 = null;
    public charts _charts = null;
public String  _class_globals() throws Exception{
// These wrappers are created empty; _djsettings stays uninitialized until _initialize calls it.
_titlelabel = new LabelWrapper();
_subtitlelabel = new LabelWrapper();
_titleimage = new ImageViewWrapper();
_paneldivider = new PanelWrapper();
_djsettings = new djsettings();
return "";
}
// Builds a navigation menu row, or a thin divider row when _bdivider is true.
public PanelWrapper  _createmenuitem(String _stitle,String _ssubtitle,String _simage,boolean _bdivider,boolean _bselected) throws Exception{
PanelWrapper _ppanel = null;
int _titlecolor = 0;
int _subtitlecolor = 0;
int _colorpressed = 0;
int _sisize = 0;
anywheresoftware.b4a.objects.drawable.StateListDrawable _drawable = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _presseddrawable = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _enableddrawable = null;
int _atitleleftmargin = 0;
// Width calculations subtract this 56dip margin, even though labels are placed at 72dip.
_atitleleftmargin = __c.DipToCurrent((int) (56));
_titlecolor = anywheresoftware.b4a.keywords.constants.Colors.RGB((int) (56),(int) (56),(int) (56));
_subtitlecolor = anywheresoftware.b4a.keywords.constants.Colors.RGB((int) (136),(int) (136),(int) (136));
_colorpressed = __c.Colors.RGB((int) (245),(int) (245),(int) (245));
_sisize = __c.DipToCurrent((int) (24));
_drawable = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_presseddrawable = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_enableddrawable = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_presseddrawable.Initialize(_colorpressed,(int) (0));
_enableddrawable.Initialize(__c.Colors.White,(int) (0));
_drawable.Initialize();
// The pressed state is added before the enabled one, because a state list uses the first matching
// entry and an enabled row would otherwise never show the pressed color.
_drawable.AddState(android.R.attr.state_pressed,(android.graphics.drawable.Drawable)(_presseddrawable.getObject()));
_drawable.AddState(android.R.attr.state_enabled,(android.graphics.drawable.Drawable)(_enableddrawable.getObject()));
// Labels and icon are only built for real rows; a divider row leaves them untouched.
if (_bdivider==__c.False) { 
_titlelabel.Initialize(ba,"");
_titlelabel.setText(_stitle);
_titlelabel.setTextSize((float) (14));
_titlelabel.setGravity(__c.Gravity.CENTER_VERTICAL);
_titlelabel.setTextColor(_titlecolor);
_titlelabel.setTypeface(_djsettings._typefacemedium.getObject());
// A selected row swaps the medium font for bold.
if (_bselected) { 
_titlelabel.setTypeface(_djsettings._typefacebold.getObject());};
_titleimage.Initialize(ba,"");
_titleimage.setBitmap((android.graphics.Bitmap)(_loadsvgbitmap(_simage,_sisize,_sisize).getObject()));
_subtitlelabel.Initialize(ba,"");
_subtitlelabel.setText(_ssubtitle);
_subtitlelabel.setTextSize((float) (12));
_subtitlelabel.setGravity(__c.Gravity.CENTER_VERTICAL);
_subtitlelabel.setTextColor(_subtitlecolor);
_subtitlelabel.setTypeface(_djsettings._typefaceregular.getObject());
};
_ppanel = new PanelWrapper();
_ppanel.Initialize(ba,"MenuItem");
// A divider row gets a white panel holding a colored line, with no press feedback.
if (_bdivider) { 
_ppanel.setColor(__c.Colors.White);
_paneldivider.Initialize(ba,"");
_paneldivider.setColor(_djsettings._colordivider);
 }else 
{ if (_bselected==__c.False) { 
_ppanel.setColor(__c.Colors.White);
_ppanel.setBackground(_drawable.getObject());
 }else {
_ppanel.setColor(_colorpressed);
 }};
if (_bdivider==__c.False) { 
// The icon is centered on the 20dip midline of the 40dip title line: at density 1 with a 24dip
// icon, the top is 20 - 12 = 8, so it spans 8 to 32.
_ppanel.AddView((android.view.View)(_titleimage.getObject()),__c.DipToCurrent((int) (16)),(int) (__c.DipToCurrent((int) (20))-_sisize/(double)2),_sisize,_sisize);
// The label width is the full width minus 56dip and 20dip; on a 360dip-wide screen at density 1
// that is 360 - 56 - 20 = 284.
_ppanel.AddView((android.view.View)(_titlelabel.getObject()),__c.DipToCurrent((int) (72)),__c.DipToCurrent((int) (0)),(int) (__c.PerXToCurrent((float) (100),ba)-_atitleleftmargin-__c.DipToCurrent((int) (20))),__c.DipToCurrent((int) (40)));
// The subtitle sits below the 40dip title line and is only added when non-empty; a null _ssubtitle
// throws here.
if ((_ssubtitle).equals("") == false) { 
_ppanel.AddView((android.view.View)(_subtitlelabel.getObject()),__c.DipToCurrent((int) (72)),__c.DipToCurrent((int) (40)),(int) (__c.PerXToCurrent((float) (100),ba)-_atitleleftmargin-__c.DipToCurrent((int) (20))),__c.DipToCurrent((int) (20)));};
 }else {
// The divider is a full-width 1dip line placed 9dip from the panel top.
_ppanel.AddView((android.view.View)(_paneldivider.getObject()),(int) (0),__c.DipToCurrent((int) (9)),__c.PerXToCurrent((float) (100),ba),__c.DipToCurrent((int) (1)));
 };
return _ppanel;
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
// innerInitialize must come first, because _djsettings is null until class_globals creates it.
innerInitialize(_ba);
_djsettings._initialize(ba);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is recorded and no direct match is reported, leaving the sub lookup to the BA.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
