/*
 * Builds an action bar inside an activity or a given parent panel: a logo and title area, a
 * subtitle, action buttons that spill into an overflow menu (_menu), and a navigation drawer that
 * slides in from the left with a dimming shadow and an edge strip for swipes. _initialize must run
 * first, because it creates the BA and resets every field through _class_globals before building
 * the views. After that, the setters change fields and the matching views in place. Drawer
 * movement runs either in _animatesidebar, a timed loop that pumps events with DoEvents, or in
 * _gesture_ontouch, which follows the finger; both end in _finishdrawermove. _drawerstate and
 * _cancelanimation let a second movement interrupt a running one. User actions are reported by
 * calling subs named _eventprefix plus a suffix on _callbackmodule, and only when that module
 * defines them.
 */
package at.galdezo.b4a.ahaActionBar;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.AnimationWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implementing BA.SubDelegator lets the framework reach _animatesidebar by name through callSub,
 * which is how the delayed AnimateSidebar call from _gesture_ontouch gets back into this instance.
 */
public class ahaactionbar extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every instance shares one table of sub methods, loaded from this class the first
     * time any instance initializes.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public Object _callbackmodule = null;
    public ActivityWrapper _activity = null;
    public int _parenttop = 0;
    public String _eventprefix = "";
    public boolean _darktheme = false;
    /**
     * Multiplier applied to the drawer width and the drawer label sizes. It stays 1 until
     * _settargetscale computes another value.
     */
    public float _currentscale = 0f;
    public float _targetscale = 0f;
    public boolean _autoscale = false;
    public String _opentext = "";
    public String _title = "";
    public String _subtitle = "";
    public CanvasWrapper.BitmapWrapper _logobitmap = null;
    /**
     * Bar height in pixels. Buttons, the logo panel, the gesture strip and the drawer top are all
     * laid out from it, so changing it later must go through _setbarheight.
     */
    public int _barheight = 0;
    public int _titlesize = 0;
    public int _subtitlesize = 0;
    public int _titlecolor = 0;
    public int _subtitlecolor = 0;
    public int _buttonsize = 0;
    public int _ribboncolor = 0;
    public int _accentcolor = 0;
    public int _buttonmargin = 0;
    public int _animationduration = 0;
    public int _barcolor = 0;
    public int _overlaycolor = 0;
    public int _shadowsize = 0;
    public ColorDrawable _normaldrawable = null;
    public ColorDrawable _presseddrawable = null;
    public AnimationWrapper _inanimation = null;
    public AnimationWrapper _outanimation = null;
    /**
     * Stays false until _initialize has built the views, so _applytouchcolors does nothing when a
     * setter calls it earlier.
     */
    public boolean _layoutready = false;
    public PanelWrapper _actionbarpanel = null;
    public PanelWrapper _overflowpanel = null;
    public PanelWrapper _logopanel = null;
    public PanelWrapper _drawerbuttonpanel = null;
    public PanelWrapper _dividerpanel = null;
    /**
     * Holds the action button views in the order they were added. The first one sits rightmost and
     * each later one sits one slot further left.
     */
    public List _actionbuttons = null;
    public ImageViewWrapper _logoimage = null;
    public ImageViewWrapper _backicon = null;
    public ImageViewWrapper _overflowicon = null;
    public LabelWrapper _titlelabel = null;
    public LabelWrapper _subtitlelabel = null;
    public int _drawerwidth = 0;
    public int _shadowcolor = 0;
    public int _opendrawerduration = 0;
    public int _closedrawerduration = 0;
    public int _drawercolor = 0;
    public int _drawerlistcolor = 0;
    public int _drawerlabelcolor = 0;
    public int _drawerlabelsize = 0;
    public boolean _drawericons = false;
    /**
     * Exponent of the easing curve in _animatesidebar. Values below 1 move fast at the start and
     * slow down near the end.
     */
    public float _easingpower = 0f;
    /**
     * 0 means idle, _state_opening means an opening animation is running, and _state_closing means
     * a closing one is running.
     */
    public byte _drawerstate = 0;
    /**
     * Set to true to make a running _animatesidebar loop stop at its next check and leave the
     * sidebar where it is.
     */
    public boolean _cancelanimation = false;
    /**
     * True whenever the sidebar is not fully hidden, so a partly dragged drawer also counts as
     * open.
     */
    public boolean _draweropen = false;
    public boolean _swipingright = false;
    /**
     * Sidebar left at the start of an animation. _movesidebar positions the sidebar relative to
     * this value.
     */
    public int _startleft = 0;
    public float _dragstartx = 0f;
    /**
     * Flags passed to _distanceto: _from_open (true) asks for the distance to the open position,
     * and _from_close (false) for the distance to the hidden position.
     */
    public boolean _from_open = false;
    public boolean _from_close = false;
    /**
     * Flags passed to _animatesidebar: _close_anim is true (close) and _open_anim is false (open).
     */
    public boolean _open_anim = false;
    public boolean _close_anim = false;
    /**
     * After _class_globals runs, _state_opening is 1 and _state_closing is 2, which keeps both
     * distinct from the idle value 0.
     */
    public byte _state_opening = 0;
    public byte _state_closing = 0;
    public PanelWrapper _sidebar = null;
    /**
     * Narrow touch strip on the sidebar's right edge. While the wrapper is uninitialized, swipe
     * listening is off.
     */
    public PanelWrapper _gesturepanel = null;
    /**
     * Full-width panel below the bar that dims the activity while the drawer is open. A tap on it
     * closes the drawer.
     */
    public PanelWrapper _shadow = null;
    public PanelWrapper _drawershadow = null;
    public ListViewWrapper _lsvnavigationdrawer = null;
    public ImageViewWrapper _drawericon = null;
    public ahamenu _menu = null;

    /**
     * Creates the BA only on the first call. It also fills the shared htSubs table if no instance
     * has done so yet. It then always runs _class_globals, so calling it again resets every field
     * to its default.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "at.galdezo.b4a.ahaActionBar.ahaactionbar");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        _class_globals();
    }

    public PanelWrapper _getactionbarpanel() throws Exception {
        return _actionbarpanel;
    }

    /**
     * Sender is the tapped button panel, so its tag is what reaches the _Click sub. Drawer items
     * raise the same _Click event with their value, so the callback tells them apart only by tag
     * or value.
     */
    public String _actionbutton_click() throws Exception {
        PanelWrapper _sender = new PanelWrapper();
        _sender.setObject((ViewGroup) Common.Sender(ba));
        if (Common.SubExists(ba, _callbackmodule, _eventprefix + "_Click")) {
            Common.CallSubNew2(ba, _callbackmodule, _eventprefix + "_Click", _sender.getTag());
        }
        return "";
    }

    public ConcreteViewWrapper _addactionbutton(String _caption, Object _bmp, Object _tag) throws Exception {
        // With an overflow button present, new buttons are shifted one slot (bar height plus 1
        // dip) further left, so they stay clear of it.
        int _xpos = Common.DipToCurrent(0);
        if (_overflowpanel.IsInitialized()) {
            _xpos = _barheight + Common.DipToCurrent(1);
        }
        // Without an icon or a caption there is nothing to show, so nothing is added and a wrapper
        // around null is returned.
        if (_bmp == null && _caption.equals("")) {
            return (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) Common.Null);
        }
        // no room left in the bar: the button goes to the overflow menu instead
        if (_actionbarpanel.getWidth() - _actionbuttons.getSize() * (_barheight + Common.DipToCurrent(1)) - _barheight * 2
                <= _logopanel.getLeft() + _logopanel.getWidth()) {
            // The check above requires that the bar width, minus the buttons already placed (bar
            // height + 1 dip each), minus two bar heights, stays right of the logo panel. Width
            // 360, bar 48, 1 dip = 1 px, 3 buttons: 360 - 147 - 96 = 117, so the button fits only
            // if the logo panel ends left of 117. Otherwise the item goes to the overflow menu and
            // a null wrapper is returned. The caption is used only on this path. The menu takes a
            // Bitmap, so a Drawable is drawn into one of the button size first.
            if (_bmp instanceof Drawable) {
                // An ARGB_8888 bitmap of _buttonsize square, with the Drawable stretched over it
                // by setBounds before it is drawn.
                Bitmap _drawn = Bitmap.createBitmap(_buttonsize, _buttonsize, Bitmap.Config.ARGB_8888);
                ((Drawable) _bmp).setBounds(0, 0, _buttonsize, _buttonsize);
                ((Drawable) _bmp).draw(new android.graphics.Canvas(_drawn));
                _bmp = _drawn;
            }
            // The overflow path returns right after this call, so the item appears only in the
            // popup menu and never in _actionbuttons.
            _addoverflowitem(_caption, (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                    new CanvasWrapper.BitmapWrapper(), (Bitmap) _bmp), _tag);
            return (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) Common.Null);
        }
        // The event name ActionButton routes taps on this panel to _actionbutton_click.
        PanelWrapper _btn = new PanelWrapper();
        _btn.Initialize(ba, "ActionButton");
        StateListDrawable _btndrawable = new StateListDrawable();
        _btndrawable.Initialize();
        // A state list uses the first entry that matches, so the pressed state must come before
        // the catch-all. In the other order the pressed color would never show.
        _btndrawable.AddState(android.R.attr.state_pressed, _presseddrawable.getObject());
        _btndrawable.AddCatchAllState(_normaldrawable.getObject());
        _btn.setBackground(_btndrawable.getObject());
        _btn.setTag(_tag);
        // The icon view is added only when an icon was given. A Bitmap is set as the image, and
        // anything else is cast to Drawable and used as the background.
        if (_bmp != null) {
            ImageViewWrapper _img = new ImageViewWrapper();
            _img.Initialize(ba, "");
            _img.setGravity(Gravity.FILL);
            if (_bmp instanceof Bitmap) {
                _img.setBitmap((Bitmap) _bmp);
            } else {
                _img.setBackground((Drawable) _bmp);
            }
            // Centers the icon in a bar-sized square: bar 48 and button 32 put it at (48 - 32) / 2
            // = 8 on both axes.
            _btn.AddView(_img.getObject(), (int) (_barheight / 2.0 - _buttonsize / 2.0),
                    (int) (_barheight / 2.0 - _buttonsize / 2.0), _buttonsize, _buttonsize);
        }
        // The button is added to the list before it is placed, because its x position is computed
        // from the list size including itself.
        _actionbuttons.Add(_btn.getObject());
        // Worked example with width 360, bar 48 and 1 dip = 1 px. The first button without
        // overflow sits at 360 - (49 + 0) = 311. With overflow it sits at 360 - (49 + 49) = 262.
        // The height leaves the bottom _shadowsize pixels free for the divider.
        _actionbarpanel.AddView(_btn.getObject(),
                _actionbarpanel.getWidth() - (_actionbuttons.getSize() * (_barheight + Common.DipToCurrent(1)) + _xpos),
                Common.DipToCurrent(0), _barheight, _barheight - _shadowsize);
        return (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _btn.getObject());
    }

    /**
     * Creates the overflow button the first time it is called. Every call then adds one entry to
     * _menu.
     */
    public String _addoverflowitem(String _text, CanvasWrapper.BitmapWrapper _icon, Object _tag) throws Exception {
        // The IsInitialized check means the overflow button and its icon are created and added
        // only once. Later items go straight to the menu.
        if (Common.Not(_overflowpanel.IsInitialized())) {
            _overflowpanel.Initialize(ba, "Overflow");
            _overflowicon.Initialize(ba, "");
            _overflowicon.setGravity(Gravity.FILL);
            _overflowpanel.AddView(_overflowicon.getObject(), (int) (_barheight / 2.0 - _buttonsize / 2.0),
                    (int) (_barheight / 2.0 - _buttonsize / 2.0), _buttonsize, _buttonsize);
            if (_darktheme) {
                _overflowicon.setBackground((Drawable) _loaddrawable("ahaab_overflow_dark"));
            } else {
                _overflowicon.setBackground((Drawable) _loaddrawable("ahaab_overflow"));
            }
            StateListDrawable _btndrawable = new StateListDrawable();
            _btndrawable.Initialize();
            _btndrawable.AddState(android.R.attr.state_pressed, _presseddrawable.getObject());
            _btndrawable.AddCatchAllState(_normaldrawable.getObject());
            _overflowpanel.setBackground(_btndrawable.getObject());
            // The overflow button takes the rightmost bar-height slot of the bar.
            _actionbarpanel.AddView(_overflowpanel.getObject(), _actionbarpanel.getWidth() - _barheight,
                    Common.DipToCurrent(0), _barheight, _barheight - _shadowsize);
            // Buttons placed before the overflow existed occupy its slot, so all of them are
            // shifted one slot left.
            _repositionbuttons();
        }
        // The menu receives the caption, the icon wrapper and the tag. The tag is what the menu's
        // own events can report back.
        _menu._additem(_text, _icon, _tag);
        return "";
    }

    /**
     * Adds one drawer entry. The list layout is chosen by _drawericons at the moment of adding,
     * then the drawer width and list height are adjusted to the new content.
     */
    public String _addmenuitem(String _text, CanvasWrapper.BitmapWrapper _icon, Object _tag) throws Exception {
        if (_drawericons) {
            if (Common.Not(_icon.IsInitialized())) {
                // An uninitialized icon still uses the icon layout, with a null bitmap, so all
                // rows stay aligned.
                _lsvnavigationdrawer.AddTwoLinesAndBitmap2(_text, "", (Bitmap) Common.Null, _tag);
            } else {
                _lsvnavigationdrawer.AddTwoLinesAndBitmap2(_text, "", _icon.getObject(), _tag);
            }
        } else {
            _lsvnavigationdrawer.AddSingleLine2(_text, _tag);
        }
        int _iconwidth;
        if (_drawericons) {
            // With icons, 110 dip of the row width is reserved beside the text when checking
            // whether the text fits.
            _iconwidth = Common.DipToCurrent(110);
        } else {
            _iconwidth = 0;
        }
        // widen the drawer when the text does not fit
        CanvasWrapper _cvs = new CanvasWrapper();
        _cvs.Initialize(_sidebar.getObject());
        // The text is measured at the unscaled _drawerlabelsize, using the sidebar as the canvas
        // target.
        int _textwidth = (int) _cvs.MeasureStringWidth(_text, TypefaceWrapper.DEFAULT, _drawerlabelsize);
        // Example with icons and a list 199 wide: text measuring 250 exceeds 199 - 110 = 89, so
        // the sidebar becomes 250 + 110 = 360 wide.
        if (_textwidth > _lsvnavigationdrawer.getWidth() - _iconwidth) {
            _sidebar.setWidth(_textwidth + _iconwidth);
            // After widening, the sidebar is put at minus its new width, its fully hidden
            // position, so no sliver of it shows at the screen edge.
            _sidebar.setLeft(-_sidebar.getWidth());
            _lsvnavigationdrawer.setWidth(_sidebar.getWidth() - Common.DipToCurrent(1));
        }
        // Each row is given 49 dip of list height, for example 5 entries give 245 dip.
        _lsvnavigationdrawer.setHeight(_lsvnavigationdrawer.getSize() * Common.DipToCurrent(49));
        // The height is capped so the list ends at the bottom of the screen. For example, screen
        // 640 and sidebar top 48 allow at most 592.
        if (_lsvnavigationdrawer.getHeight() > Common.PerYToCurrent(100.0F, ba) - _sidebar.getTop()) {
            _lsvnavigationdrawer.setHeight(Common.PerYToCurrent(100.0F, ba) - _sidebar.getTop());
        }
        return "";
    }

    /**
     * Puts the sidebar at _startleft plus _offset. The drawer shadow and the gesture strip are
     * kept glued to its right edge, and the open flag and dimming are updated.
     */
    public String _movesidebar(int _offset) throws Exception {
        _sidebar.setLeft(_startleft + _offset);
        _drawershadow.setLeft(_sidebar.getLeft() + _sidebar.getWidth());
        if (_gesturepanel.IsInitialized()) {
            _gesturepanel.setLeft(_sidebar.getLeft() + _sidebar.getWidth());
        }
        // _distanceto(_from_close) is 0 only at the fully hidden position, so any other position
        // counts as open.
        _draweropen = _distanceto(_from_close) != 0;
        if (_draweropen) {
            // the shadow over the activity fades with the drawer position
            int[] _argb = _splitargb(_shadowcolor);
            // Example with width 200: left -100 gives (200 + 100) / 200 * 100 = 150, and alpha 255
            // - 150 = 105. Fully hidden gives 200 (alpha 55) and fully open gives 100 (alpha 155).
            int _percent = (int) ((double) (_sidebar.getWidth() - _sidebar.getLeft()) / _sidebar.getWidth() * 100.0);
            // Only the RGB parts of _shadowcolor are kept. Its own alpha is replaced by the value
            // computed from the position.
            _shadow.setColor(Colors.ARGB(255 - _percent, _argb[1], _argb[2], _argb[3]));
            _shadow.setVisible(true);
        } else {
            _shadow.setVisible(false);
        }
        return "";
    }

    /**
     * Moves the sidebar to the hidden position when _close is true, or to the fully open position
     * otherwise. It runs a blocking loop on the calling thread that repaints through DoEvents
     * until the duration has passed.
     */
    public String _animatesidebar(boolean _close) throws Exception {
        int _distance;
        int _duration;
        if (_close) {
            _distance = _distanceto(_from_close);
            // The duration is scaled by the share of the width still to travel. Width 200 and
            // distance -50 with _closedrawerduration 100 give 50 / 200 * 100 = 25 ms.
            _duration = (int) ((float) (Common.Abs(_distance) / _sidebar.getWidth()) * _closedrawerduration);
            _drawerstate = _state_closing;
            ConcreteViewWrapper _view = new ConcreteViewWrapper();
            // Action buttons come back at the start of a close, because opening or a touch down
            // hid them.
            for (int _i = 0; _i <= _actionbuttons.getSize() - 1; _i++) {
                _view.setObject((View) _actionbuttons.Get(_i));
                _view.setVisible(true);
            }
        } else {
            ConcreteViewWrapper _view = new ConcreteViewWrapper();
            // Action buttons are hidden before the drawer starts to open.
            for (int _i = 0; _i <= _actionbuttons.getSize() - 1; _i++) {
                _view.setObject((View) _actionbuttons.Get(_i));
                _view.setVisible(false);
            }
            _distance = _distanceto(_from_open);
            _duration = (int) ((float) (Common.Abs(_distance) / _sidebar.getWidth()) * _opendrawerduration);
            _drawerstate = _state_opening;
        }
        // At distance 0 nothing moves, but the state reset and _finishdrawermove below still run,
        // so the Open or Closed event fires again.
        if (_distance != 0) {
            // All offsets computed in the loop are relative to this starting position, which is
            // why _movesidebar adds them to _startleft.
            _startleft = _sidebar.getLeft();
            _cancelanimation = false;
            long _remaining = 0L;
            // Time-based rather than frame-based, so the total duration stays the same however
            // often the loop gets to run.
            long _endtime = DateTime.getNow() + _duration;
            // eased movement until the end time is reached or the animation is cancelled
            while (DateTime.getNow() < _endtime) {
                _remaining = _endtime - DateTime.getNow();
                // Example with duration 300, remaining 150, power 0.7 and distance 200: (1 -
                // 0.5)^0.7 ≈ 0.616, so the offset is 123 px, more than half the way at half the
                // time.
                _movesidebar((int) (Common.Power(1.0 - (double) _remaining / _duration, _easingpower) * _distance));
                if (Common.SubExists(ba, _callbackmodule, _eventprefix + "_NavigationDrawer_Move")) {
                    // The argument is true while opening and false while closing.
                    Common.CallSubNew2(ba, _callbackmodule, _eventprefix + "_NavigationDrawer_Move", Common.Not(_close));
                }
                // Lets touches, clicks and layout run while this loop holds the thread. That is
                // how _closedrawer, _opendrawer or a touch down can change _drawerstate or
                // _cancelanimation in the middle of a movement.
                Common.DoEvents();
                // A movement started from DoEvents (a close while opening, or the reverse) has
                // already run to its end and reset the state; this one stops without moving.
                if (_drawerstate == 0) {
                    return "";
                }
                // A cancel ends the loop at once, and the check after the loop keeps the sidebar
                // where the cancel found it.
                if (_cancelanimation) {
                    _remaining = 0L;
                    break;
                }
            }
            // A loop that ends by time can stop short of the target, and a duration of 0 runs no
            // loop at all, so the exact end position is set here. A cancelled loop leaves the
            // sidebar where it is.
            if (Common.Not(_cancelanimation)) {
                _movesidebar(_distance);
            }
        }
        // Back to idle before _finishdrawermove, so new open or close requests are accepted again.
        _drawerstate = 0;
        _finishdrawermove();
        return "";
    }

    /**
     * Touch handler of the sidebar panel itself (event name Block). Any touch reaching it closes
     * the drawer.
     */
    public String _block_touch(int _action, float _x, float _y) throws Exception {
        _closedrawer();
        return "";
    }

    /**
     * A tap on the logo area closes an open drawer instead of raising _Home_Click.
     */
    public String _btnlogo_click() throws Exception {
        if (_isdraweropen()) {
            _closedrawer();
        } else if (Common.SubExists(ba, _callbackmodule, _eventprefix + "_Home_Click")) {
            Common.CallSubNew(ba, _callbackmodule, _eventprefix + "_Home_Click");
        }
        return "";
    }

    public String _btnnavdrawer_click() throws Exception {
        // The drawer button sits at -10 dip while the drawer is closed (see
        // _outnavdraweranimation_animationend) and at 0 while it is open, so this position tells
        // which way to go.
        if (_drawerbuttonpanel.getLeft() <= -Common.DipToCurrent(10)) {
            _opendrawer();
        } else {
            _closedrawer();
        }
        return "";
    }

    /**
     * Example with width 200: left -50 gives 50 to open and -150 to hide. A positive value moves
     * right and a negative value moves left.
     */
    public int _distanceto(boolean _toopen) throws Exception {
        return _toopen ? -_sidebar.getLeft() : -_sidebar.getLeft() - _sidebar.getWidth();
    }

    /**
     * Opens the overflow menu from code, through the same path as a tap on the overflow button.
     */
    public String _showoverflowmenu() throws Exception {
        _overflow_click();
        return "";
    }

    /**
     * Handles the CatchClick event the same way as a tap on the overflow button.
     */
    public String _catchclick_click() throws Exception {
        _overflow_click();
        return "";
    }

    /**
     * Resets every field to its default. Views and drawables are only wrapped here and get built
     * later by _initialize, so the sizes given in dip are converted with the density at the time
     * of this call.
     */
    public String _class_globals() throws Exception {
        _callbackmodule = new Object();
        _activity = new ActivityWrapper();
        _parenttop = 0;
        _eventprefix = "";
        _darktheme = false;
        _currentscale = 1.0F;
        _targetscale = 1.0F;
        _autoscale = true;
        _opentext = "";
        _title = "";
        _subtitle = "";
        _logobitmap = new CanvasWrapper.BitmapWrapper();
        _logobitmap.setObject((Bitmap) Common.Null);
        // 48 dip is also the reference height for the button autoscale in _initialize.
        _barheight = Common.DipToCurrent(48);
        _titlesize = 18;
        _subtitlesize = 14;
        _titlecolor = Colors.Black;
        _subtitlecolor = Colors.Black;
        _buttonsize = Common.DipToCurrent(32);
        _ribboncolor = Colors.Transparent;
        _accentcolor = Colors.RGB(29, 162, 235);
        _buttonmargin = Common.DipToCurrent(0);
        _animationduration = 300;
        _barcolor = Colors.LightGray;
        _overlaycolor = Colors.ARGB(40, 0, 0, 0);
        _shadowsize = Common.DipToCurrent(2);
        _normaldrawable = new ColorDrawable();
        _presseddrawable = new ColorDrawable();
        _inanimation = new AnimationWrapper();
        _outanimation = new AnimationWrapper();
        _layoutready = false;
        _actionbarpanel = new PanelWrapper();
        _overflowpanel = new PanelWrapper();
        _logopanel = new PanelWrapper();
        _drawerbuttonpanel = new PanelWrapper();
        _dividerpanel = new PanelWrapper();
        _actionbuttons = new List();
        _logoimage = new ImageViewWrapper();
        _backicon = new ImageViewWrapper();
        _overflowicon = new ImageViewWrapper();
        _titlelabel = new LabelWrapper();
        _subtitlelabel = new LabelWrapper();
        _drawerwidth = Common.DipToCurrent(200);
        _shadowcolor = Colors.ARGB(100, 0, 0, 0);
        _opendrawerduration = 300;
        _closedrawerduration = 100;
        _drawercolor = Colors.RGB(243, 243, 244);
        _drawerlistcolor = Colors.Transparent;
        _drawerlabelcolor = Colors.Black;
        _drawerlabelsize = 18;
        _drawericons = true;
        // 0 here, and _initialize later sets 0.7 before any animation can run.
        _easingpower = 0.0F;
        _drawerstate = 0;
        _cancelanimation = false;
        _draweropen = false;
        _swipingright = false;
        _startleft = 0;
        _dragstartx = 0.0F;
        _from_open = false;
        // The second assignment is the one that counts: _from_open ends as true.
        _from_open = true;
        _from_close = false;
        _from_close = false;
        _open_anim = false;
        _open_anim = false;
        _close_anim = false;
        // _close_anim ends as true, so _animatesidebar(_close_anim) closes the drawer.
        _close_anim = true;
        _state_opening = 0;
        // The final values are 1 and 2, which keeps them apart from the idle value 0 in
        // _drawerstate.
        _state_opening = 1;
        _state_closing = 0;
        _state_closing = 2;
        _sidebar = new PanelWrapper();
        _gesturepanel = new PanelWrapper();
        _shadow = new PanelWrapper();
        _drawershadow = new PanelWrapper();
        _lsvnavigationdrawer = new ListViewWrapper();
        _drawericon = new ImageViewWrapper();
        // The popup menu object is created here, but it is set up with sizes only in _initialize.
        _menu = new ahamenu();
        return "";
    }

    /**
     * An opening animation is cancelled and reversed. A closing animation already in progress is
     * left alone, so a second close request does nothing.
     */
    public String _closedrawer() throws Exception {
        if (_drawerstate == _state_opening) {
            _cancelanimation = true;
            // This runs as a nested call inside the opening loop's DoEvents. When it returns, the
            // outer loop sees _drawerstate 0 and stops.
            _animatesidebar(_close_anim);
        } else if (_drawerstate == 0) {
            _animatesidebar(_close_anim);
        }
        return "";
    }

    /**
     * Adds the drawer toggle button to the bar and turns on swipe listening. The icon is set for
     * the current theme on every call.
     */
    public String _enablenavigationdrawer() throws Exception {
        // The button and its 24 dip icon are created only once. The icon is vertically centered,
        // e.g. bar 48 puts it at 24 - 12 = 12.
        if (Common.Not(_drawerbuttonpanel.IsInitialized())) {
            _drawerbuttonpanel.Initialize(ba, "BtnNavDrawer");
            _drawericon.Initialize(ba, "");
            _drawericon.setGravity(Gravity.FILL);
            _drawerbuttonpanel.AddView(_drawericon.getObject(), Common.DipToCurrent(0),
                    (int) (_barheight / 2.0 - Common.DipToCurrent(12)), Common.DipToCurrent(24), Common.DipToCurrent(24));
        }
        if (_darktheme) {
            _drawericon.setBackground((Drawable) _loaddrawable("ahaab_ic_drawer_dark"));
        } else {
            _drawericon.setBackground((Drawable) _loaddrawable("ahaab_ic_drawer"));
        }
        // Starts at -10 dip, the closed position that _btnnavdrawer_click checks for.
        _actionbarpanel.AddView(_drawerbuttonpanel.getObject(), -Common.DipToCurrent(10), Common.DipToCurrent(0),
                Common.DipToCurrent(24), _barheight - _shadowsize);
        // The gesture strip is created here, so swipes from the left edge can open the drawer.
        _setgesturelistening(true);
        return "";
    }

    /**
     * With false, the strip is removed and its wrapper set to null so IsInitialized reports false.
     * With true, the strip is created once and later only laid out again at the sidebar's right
     * edge.
     */
    public String _setgesturelistening(boolean _listen) throws Exception {
        if (Common.Not(_listen)) {
            if (_gesturepanel.IsInitialized()) {
                _gesturepanel.RemoveView();
            }
            // Clearing the wrapper is what makes the next call with true build a fresh strip
            // instead of resizing a removed one.
            _gesturepanel.setObject((ViewGroup) Common.Null);
        } else if (_gesturepanel.IsInitialized()) {
            // The strip spans from below the bar to the bottom of the activity and is 25 dip wide,
            // starting at the sidebar's right edge.
            _gesturepanel.SetLayout(_sidebar.getLeft() + _sidebar.getWidth(), _barheight, Common.DipToCurrent(25),
                    _getactivityheight() - _barheight);
        } else {
            // thin strip at the drawer edge that catches the swipe gestures
            _gesturepanel.Initialize(ba, "");
            // Added to the activity rather than the bar, so it can sit over the content area.
            _activity.AddView(_gesturepanel.getObject(), _sidebar.getLeft() + _sidebar.getWidth(), _barheight,
                    Common.DipToCurrent(25), _getactivityheight() - _barheight);
            Reflection _r = new Reflection();
            _r.Target = _gesturepanel.getObject();
            // The touch listener is set through Reflection, which sends raw touch events to
            // _gesture_ontouch.
            _r.SetOnTouchListener(ba, "Gesture_onTouch");
        }
        return "";
    }

    /**
     * Drags the sidebar with the finger on the gesture strip. Down stops any running animation,
     * move shifts and dims, and up either finishes the movement with an animation or settles a
     * fully hidden drawer.
     */
    public boolean _gesture_ontouch(Object _viewtag, int _action, float _x, float _y, Object _motionevent) throws Exception {
        if (_action == MotionEvent.ACTION_DOWN) {
            // A running _animatesidebar loop sees this flag after its next DoEvents and stops, so
            // the finger takes over from the animation.
            _cancelanimation = true;
            _dragstartx = _x;
            ConcreteViewWrapper _view = new ConcreteViewWrapper();
            for (int _i = 0; _i <= _actionbuttons.getSize() - 1; _i++) {
                _view.setObject((View) _actionbuttons.Get(_i));
                _view.setVisible(false);
            }
            _drawershadow.setVisible(true);
        } else if (_action == MotionEvent.ACTION_MOVE) {
            // The horizontal travel since the down event. Moves of less than 5 dip are ignored, so
            // a plain tap does not shift the drawer.
            int _dx = (int) (_x - _dragstartx);
            int _absdx = _dx < 0 ? _dx * -1 : _dx;
            if (_absdx < Common.DipToCurrent(5)) {
                return false;
            }
            _shadow.setVisible(true);
            // The position is clamped to the range from -width to 0. Example with width 200: left
            // -200 plus a 60 px drag gives -140, and a further drag of 300 stops at 0.
            _sidebar.setLeft((int) Common.Max(-_sidebar.getWidth(),
                    Common.Min(_sidebar.getLeft() + _x - _dragstartx, 0.0)));
            _drawershadow.setLeft(_sidebar.getLeft() + _sidebar.getWidth());
            if (_gesturepanel.IsInitialized()) {
                _gesturepanel.setLeft(_sidebar.getLeft() + _sidebar.getWidth());
            }
            // The direction of the last move decides which way the release animation goes.
            _swipingright = _x > _dragstartx;
            _draweropen = _distanceto(_from_close) != 0;
            int[] _argb = _splitargb(_shadowcolor);
            // Same dimming rule as in _movesidebar, so dragging and animating shade the content
            // alike.
            int _percent = (int) ((double) (_sidebar.getWidth() - _sidebar.getLeft()) / _sidebar.getWidth() * 100.0);
            _shadow.setColor(Colors.ARGB(255 - _percent, _argb[1], _argb[2], _argb[3]));
            if (Common.SubExists(ba, _callbackmodule, _eventprefix + "_NavigationDrawer_Move")) {
                if (_swipingright) {
                    Common.CallSubNew2(ba, _callbackmodule, _eventprefix + "_NavigationDrawer_Move", true);
                } else {
                    Common.CallSubNew2(ba, _callbackmodule, _eventprefix + "_NavigationDrawer_Move", false);
                }
            }
        } else if (_action == MotionEvent.ACTION_UP) {
            // up: finish the movement in the swipe direction
            if (_draweropen) {
                if (_swipingright) {
                    // Posted with CallSubDelayed2 so the animation loop runs after this touch
                    // callback has returned, instead of blocking inside it. It comes back in
                    // through callSub.
                    Common.CallSubDelayed2(ba, this, "AnimateSidebar", _open_anim);
                } else {
                    Common.CallSubDelayed2(ba, this, "AnimateSidebar", _close_anim);
                }
            } else {
                // no close animation follows, so the action buttons hidden on touch down come back here
                ConcreteViewWrapper _view = new ConcreteViewWrapper();
                for (int _i = 0; _i <= _actionbuttons.getSize() - 1; _i++) {
                    _view.setObject((View) _actionbuttons.Get(_i));
                    _view.setVisible(true);
                }
                // Only the hidden case reaches here, so _finishdrawermove plays the closing steps,
                // including the out animation of the drawer button.
                _finishdrawermove();
            }
        }
        // Returning true consumes the event, so the strip keeps receiving the rest of the gesture.
        return true;
    }

    public int _getbarcolor() throws Exception {
        return _barcolor;
    }

    public int _getribboncolor() throws Exception {
        return _ribboncolor;
    }

    public int _getbuttonmargin() throws Exception {
        return _buttonmargin;
    }

    public int _getbuttonsize() throws Exception {
        return _buttonsize;
    }

    public int _getaccentcolor() throws Exception {
        return _accentcolor;
    }

    public int _getoverlaycolor() throws Exception {
        return _overlaycolor;
    }

    public int _getshadowsize() throws Exception {
        return _shadowsize;
    }

    public int _getbarheight() throws Exception {
        return _barheight;
    }

    public CanvasWrapper.BitmapWrapper _getlogobitmap() throws Exception {
        return _logobitmap;
    }

    public String _getsubtitle() throws Exception {
        return _subtitle;
    }

    public int _getsubtitlecolor() throws Exception {
        return _subtitlecolor;
    }

    public int _getsubtitlesize() throws Exception {
        return _subtitlesize;
    }

    public String _gettitle() throws Exception {
        return _title;
    }

    public int _gettitlecolor() throws Exception {
        return _titlecolor;
    }

    public int _gettitlesize() throws Exception {
        return _titlesize;
    }

    public String _getopentext() throws Exception {
        return _opentext;
    }

    /**
     * Splits a color into alpha, red, green and blue. For example, 0x64000000 gives [100, 0, 0,
     * 0].
     */
    public int[] _splitargb(int _argb) throws Exception {
        int[] _vals = new int[4];
        _vals[0] = Bit.UnsignedShiftRight(Bit.And(_argb, 0xff000000), 24);
        _vals[1] = Bit.UnsignedShiftRight(Bit.And(_argb, 0xff0000), 16);
        _vals[2] = Bit.UnsignedShiftRight(Bit.And(_argb, 0xff00), 8);
        _vals[3] = Bit.And(_argb, 0xff);
        return _vals;
    }

    public boolean _getbackiconvisible() throws Exception {
        return _backicon.getVisible();
    }

    /**
     * The scale is stored as a float but returned truncated to int, the same type _settargetscale
     * accepts.
     */
    public int _gettargetscale() throws Exception {
        return (int) _targetscale;
    }

    public boolean _getdarktheme() throws Exception {
        return _darktheme;
    }

    public int _getanimationduration() throws Exception {
        return _animationduration;
    }

    public int _getmenuheight() throws Exception {
        return _menu._getmenuheight();
    }

    public int _getmenuxoffset() throws Exception {
        return _menu._getxoffset();
    }

    public int _getmenuyoffset() throws Exception {
        return _menu._getyoffset();
    }

    public boolean _getmenudropenabled() throws Exception {
        return _menu._getdropenabled();
    }

    public int _getdrawercolor() throws Exception {
        return _drawercolor;
    }

    public int _getclosedrawerduration() throws Exception {
        return _closedrawerduration;
    }

    public int _getdrawerlistcolor() throws Exception {
        return _drawerlistcolor;
    }

    public int _getopendrawerduration() throws Exception {
        return _opendrawerduration;
    }

    public int _getshadowcolor() throws Exception {
        return _shadowcolor;
    }

    public int _getdrawerlabelcolor() throws Exception {
        return _drawerlabelcolor;
    }

    public int _getdrawerlabelsize() throws Exception {
        return _drawerlabelsize;
    }

    public boolean _getdrawericons() throws Exception {
        return _drawericons;
    }

    public int _getdrawerwidth() throws Exception {
        return _drawerwidth;
    }

    /**
     * Returns the activity height in pixels. If the wrapper reports a negative height, the view is
     * asked directly, and if that gives 0, pending events are processed once and it is asked
     * again; the result can still be 0.
     */
    public int _getactivityheight() throws Exception {
        int _height;
        if (_activity.getHeight() < 0) {
            // the activity height may not be known yet, ask the view itself
            Reflection _r = new Reflection();
            _r.Target = _activity.getObject();
            _height = (int) BA.ObjectToNumber(_r.RunMethod("getHeight"));
            if (_height == 0) {
                Common.DoEvents();
                _height = (int) BA.ObjectToNumber(_r.RunMethod("getHeight"));
            }
        } else {
            _height = _activity.getHeight();
        }
        return _height;
    }

    /**
     * Builds the whole bar and the drawer. _callback and _eventname decide which module and which
     * sub name prefix receive the events. When _parent is initialized, the bar fills it and takes
     * its height; otherwise the bar is placed at the top of the activity, full width.
     */
    public String _initialize(BA _ba, ActivityWrapper _act, PanelWrapper _parent, Object _callback, String _eventname)
            throws Exception {
        // Must come first, because it creates ba and resets all fields that the following lines
        // fill in.
        innerInitialize(_ba);
        _activity = _act;
        _callbackmodule = _callback;
        _eventprefix = _eventname;
        // The two color drawables must be set before any state list built below refers to them.
        _normaldrawable.Initialize(_ribboncolor, _buttonmargin);
        _presseddrawable.Initialize(_accentcolor, _buttonmargin);
        _actionbarpanel.Initialize(ba, "ActionBar");
        _actionbarpanel.setColor(_barcolor);
        if (Common.Not(_parent.IsInitialized())) {
            _act.AddView(_actionbarpanel.getObject(), Common.DipToCurrent(0), Common.DipToCurrent(0),
                    Common.PerXToCurrent(100.0F, ba), _barheight);
        } else {
            // Inside a parent, the bar takes the parent's height and remembers its top so the menu
            // can be placed below it.
            _barheight = _parent.getHeight();
            _parenttop = _parent.getTop();
            _parent.AddView(_actionbarpanel.getObject(), Common.DipToCurrent(0), Common.DipToCurrent(0),
                    _parent.getWidth(), _barheight);
        }
        if (_autoscale) {
            double _height = _barheight;
            // Buttons keep their proportion to a 48 dip bar. Example: bar 56 and button 32 at 1
            // dip = 1 px give 56 / 48 * 32 ≈ 37.
            _buttonsize = (int) (_height / Common.DipToCurrent(48) * _buttonsize);
        }
        _logopanel.Initialize(ba, "btnLogo");
        StateListDrawable _btndrawable = new StateListDrawable();
        _btndrawable.Initialize();
        _btndrawable.AddState(android.R.attr.state_pressed, _presseddrawable.getObject());
        _btndrawable.AddCatchAllState(_normaldrawable.getObject());
        _logopanel.setBackground(_btndrawable.getObject());
        // The logo area starts 13 dip from the left, leaving room for the drawer button that peeks
        // in from -10 dip.
        _actionbarpanel.AddView(_logopanel.getObject(), Common.DipToCurrent(13), Common.DipToCurrent(0), _barheight,
                _barheight - _shadowsize);
        _logoimage.Initialize(ba, "");
        _logoimage.setGravity(Gravity.FILL);
        // The logo stays hidden until _setlogobitmap supplies a bitmap. _settitle checks this
        // visibility to decide where the title goes.
        _logoimage.setVisible(false);
        _logopanel.AddView(_logoimage.getObject(), Common.DipToCurrent(2), Common.DipToCurrent(2),
                _barheight - Common.DipToCurrent(4), _barheight - Common.DipToCurrent(4));
        _backicon.Initialize(ba, "");
        _backicon.setGravity(Gravity.FILL);
        _backicon.setVisible(false);
        _backicon.setBackground((Drawable) _loaddrawable("ahaab_back"));
        // The logo image sits 2 dip inside the logo panel, so this places the back icon at x 0 of
        // the bar.
        _actionbarpanel.AddView(_backicon.getObject(), _logoimage.getLeft() - Common.DipToCurrent(2),
                (int) (_barheight / 2.0 - Common.DipToCurrent(12)), Common.DipToCurrent(24), Common.DipToCurrent(24));
        _titlelabel.Initialize(ba, "");
        _titlelabel.setGravity(Gravity.CENTER_VERTICAL);
        _titlelabel.setTextColor(_titlecolor);
        _titlelabel.setTextSize(_titlesize);
        // Both labels start with the full logo panel size, and _settitle and _setsubtitle then
        // size and place them.
        _logopanel.AddView(_titlelabel.getObject(), Common.DipToCurrent(0), Common.DipToCurrent(0),
                _logopanel.getWidth(), _logopanel.getHeight());
        _subtitlelabel.Initialize(ba, "");
        _subtitlelabel.setGravity(Gravity.TOP);
        _subtitlelabel.setTextColor(_subtitlecolor);
        _subtitlelabel.setTextSize(_subtitlesize);
        _logopanel.AddView(_subtitlelabel.getObject(), Common.DipToCurrent(0), Common.DipToCurrent(0),
                _logopanel.getWidth(), _logopanel.getHeight());
        _dividerpanel.Initialize(ba, "");
        _dividerpanel.setColor(_overlaycolor);
        // A strip _shadowsize tall at the bottom of the bar, which action buttons and the logo
        // panel leave uncovered.
        _actionbarpanel.AddView(_dividerpanel.getObject(), Common.DipToCurrent(0), _barheight - _shadowsize,
                _actionbarpanel.getWidth(), _shadowsize);
        // The menu is told the bar width and a y position 16 dip above the bottom of the bar,
        // measured from the parent's top.
        _menu._initialize(ba, _activity, _callbackmodule, _eventprefix, _actionbarpanel.getWidth(),
                _parenttop + _barheight - Common.DipToCurrent(16));
        _actionbuttons.Initialize();
        _shadow.Initialize(ba, "Shadow");
        _shadow.setColor(_shadowcolor);
        _shadow.setVisible(false);
        // The dimming layer covers the activity below the bar and stays hidden until the drawer
        // moves.
        _activity.AddView(_shadow.getObject(), Common.DipToCurrent(0), _barheight, Common.PerXToCurrent(100.0F, ba),
                _getactivityheight() - _barheight);
        _sidebar.Initialize(ba, "Block");
        _sidebar.setColor(_drawercolor);
        // The sidebar starts fully hidden, at minus its own scaled width, directly below the bar.
        _activity.AddView(_sidebar.getObject(), (int) (-_drawerwidth * _currentscale), _barheight,
                (int) (_drawerwidth * _currentscale), _getactivityheight() - _barheight);
        // The easing power is set only here, so animations after initialization use 0.7.
        _easingpower = 0.7F;
        _draweropen = false;
        _drawershadow.Initialize(ba, "");
        _drawershadow.setVisible(false);
        // An 11 dip strip as tall as the sidebar. _movesidebar and the drag code keep it at the
        // sidebar's right edge.
        _activity.AddView(_drawershadow.getObject(), Common.DipToCurrent(0), _sidebar.getTop(), Common.DipToCurrent(11),
                _sidebar.getHeight());
        _loadbackground((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) _drawershadow.getObject()), "drawer_shadow");
        _lsvnavigationdrawer.Initialize(ba, "lsvNavigationDrawer");
        _lsvnavigationdrawer.setColor(_drawerlistcolor);
        // The second line is hidden, so two-line rows show only the caption next to the icon.
        _lsvnavigationdrawer.getTwoLinesAndBitmap().SecondLabel.setVisible(false);
        _lsvnavigationdrawer.getTwoLinesAndBitmap().setItemHeight(Common.DipToCurrent(48));
        _lsvnavigationdrawer.getTwoLinesAndBitmap().Label.setGravity(Gravity.CENTER_VERTICAL);
        _lsvnavigationdrawer.getTwoLinesAndBitmap().Label.setHeight(_lsvnavigationdrawer.getTwoLinesAndBitmap().getItemHeight());
        _lsvnavigationdrawer.getTwoLinesAndBitmap().Label.setTop(0);
        // The icon is 24 dip square, placed 13 dip from the top left of each 48 dip row.
        _lsvnavigationdrawer.getTwoLinesAndBitmap().ImageView.SetLayout(Common.DipToCurrent(13), Common.DipToCurrent(13),
                Common.DipToCurrent(24), Common.DipToCurrent(24));
        _lsvnavigationdrawer.getTwoLinesAndBitmap().Label.setTextSize(_drawerlabelsize);
        _lsvnavigationdrawer.getTwoLinesAndBitmap().Label.setTextColor(_drawerlabelcolor);
        _lsvnavigationdrawer.getSingleLineLayout().setItemHeight(Common.DipToCurrent(48));
        _lsvnavigationdrawer.getSingleLineLayout().Label.setGravity(Gravity.CENTER_VERTICAL);
        _lsvnavigationdrawer.getSingleLineLayout().Label.setHeight(_lsvnavigationdrawer.getSingleLineLayout().getItemHeight());
        _lsvnavigationdrawer.getSingleLineLayout().Label.setTop(0);
        _lsvnavigationdrawer.getSingleLineLayout().Label.setTextSize(_drawerlabelsize);
        _lsvnavigationdrawer.getSingleLineLayout().Label.setTextColor(_drawerlabelcolor);
        // The list is 1 dip narrower than the sidebar, so the sidebar color shows as a thin edge
        // on its right.
        _sidebar.AddView(_lsvnavigationdrawer.getObject(), 0, 0, _sidebar.getWidth() - Common.DipToCurrent(1),
                _sidebar.getHeight());
        // The in animation slides the drawer button 10 dip right and the out animation 10 dip
        // left. The animation-end handlers then set the matching left, because a view animation
        // does not move the view itself.
        _inanimation.InitializeTranslate(ba, "inNavDrawerAnimation", 0.0F, 0.0F, Common.DipToCurrent(10), 0.0F);
        _outanimation.InitializeTranslate(ba, "outNavDrawerAnimation", 0.0F, 0.0F, -Common.DipToCurrent(10), 0.0F);
        _inanimation.setDuration(_animationduration);
        _outanimation.setDuration(_animationduration);
        _layoutready = true;
        // Only now does _layoutready allow _applytouchcolors to run, which gives every panel in
        // the bar its touch background.
        _applytouchcolors();
        return "";
    }

    /**
     * Keeps the drawer button at 0 after the in animation, the open position checked by
     * _btnnavdrawer_click.
     */
    public String _innavdraweranimation_animationend() throws Exception {
        _drawerbuttonpanel.setLeft(Common.DipToCurrent(0));
        return "";
    }

    /**
     * Returns true when the key was consumed. Only Back and Menu are handled: an open menu is
     * hidden first, otherwise an open drawer is closed.
     */
    public boolean _handlekeypress(int _keycode) throws Exception {
        boolean _handled = false;
        if (_keycode != KeyCodes.KEYCODE_BACK && _keycode != KeyCodes.KEYCODE_MENU) {
            return _handled;
        }
        if (_menu._isvisible()) {
            _menu._hide();
            _handled = true;
        } else if (_isdraweropen()) {
            _closedrawer();
            _handled = true;
        }
        return _handled;
    }

    /**
     * Looks up a drawable resource by name through the app's R$drawable class and returns it. If
     * anything fails, it returns a red ColorDrawable and shows a toast naming the resource
     * instead.
     */
    public Object _loaddrawable(String _name) throws Exception {
        Object _result;
        try {
            Reflection _r = new Reflection();
            BitmapDrawable _bd = new BitmapDrawable();
            // The package name is read from BA at run time, so the lookup works for whichever app
            // embeds this class.
            int _id = (int) BA.ObjectToNumber(_r.GetStaticField(_r.GetStaticField("anywheresoftware.b4a.BA",
                    "packageName") + ".R$drawable", _name));
            _r.Target = _r.GetContext(ba);
            _r.Target = _r.RunMethod("getResources");
            // Anything that is not a BitmapDrawable fails this cast and ends in the red fallback.
            // _loadbackground has no such limit.
            _bd.setObject((android.graphics.drawable.BitmapDrawable) _r.RunMethod2("getDrawable",
                    BA.NumberToString(_id), "java.lang.int"));
            _result = _bd.getObject();
        } catch (Exception e) {
            // The exception is stored as the last exception and not rethrown, so a missing icon
            // never stops the layout.
            ba.setLastException(e);
            ColorDrawable _cd = new ColorDrawable();
            _cd.Initialize(Colors.Red, Common.DipToCurrent(0));
            Common.ToastMessageShow("Drawable " + _name
                    + " is missing.\nDid you copy it to the Objects/res/drawable/ folder?\n\nDon't forget to set it to read only", false);
            _result = _cd.getObject();
        }
        return _result;
    }

    /**
     * The drawer closes before the event is raised, so the handler runs with the drawer already
     * closed.
     */
    public String _lsvnavigationdrawer_itemclick(int _position, Object _value) throws Exception {
        _closedrawer();
        if (Common.SubExists(ba, _callbackmodule, _eventprefix + "_Click")) {
            Common.CallSubNew2(ba, _callbackmodule, _eventprefix + "_Click", _value);
        }
        return "";
    }

    public boolean _ismenuvisible() throws Exception {
        return _menu._isvisible();
    }

    public boolean _isdraweropen() throws Exception {
        return _draweropen;
    }

    public PanelWrapper _getsidebar() throws Exception {
        return _sidebar;
    }

    /**
     * Mirrors _closedrawer: a closing animation is cancelled and reversed, and an opening
     * animation already in progress is left alone.
     */
    public String _opendrawer() throws Exception {
        if (_drawerstate == _state_closing) {
            _cancelanimation = true;
            _animatesidebar(_open_anim);
        } else if (_drawerstate == 0) {
            _animatesidebar(_open_anim);
        }
        return "";
    }

    /**
     * Keeps the drawer button at -10 dip after the out animation, the closed position checked by
     * _btnnavdrawer_click.
     */
    public String _outnavdraweranimation_animationend() throws Exception {
        _drawerbuttonpanel.setLeft(-Common.DipToCurrent(10));
        return "";
    }

    /**
     * The drawer is closed before the menu is shown, so the two are never open at the same time.
     */
    public String _overflow_click() throws Exception {
        if (_isdraweropen()) {
            _closedrawer();
        }
        _menu._show();
        return "";
    }

    /**
     * Lays out the buttons from the right edge, one slot each. Example with width 360, bar 48 and
     * an overflow button: the first button goes to 312 - 49 = 263 and the next to 214.
     */
    public String _repositionbuttons() throws Exception {
        int _currleft = _actionbarpanel.getWidth();
        ConcreteViewWrapper _btn = new ConcreteViewWrapper();
        if (_overflowpanel.IsInitialized()) {
            _currleft = _currleft - _barheight;
        }
        for (int _i = 0; _i <= _actionbuttons.getSize() - 1; _i++) {
            _btn.setObject((View) _actionbuttons.Get(_i));
            _btn.setLeft(_currleft - _barheight - Common.DipToCurrent(1));
            _currleft = _btn.getLeft();
        }
        return "";
    }

    /**
     * Rebuilds both color drawables from the current colors and gives every panel directly in the
     * bar a new pressed/normal background.
     */
    public String _applytouchcolors() throws Exception {
        if (_layoutready) {
            _normaldrawable.Initialize(_ribboncolor, _buttonmargin);
            _presseddrawable.Initialize(_accentcolor, _buttonmargin);
            PanelWrapper _pnl = new PanelWrapper();
            // Every direct ViewGroup child gets the background: the logo panel, the buttons, the
            // overflow and drawer buttons, and also the divider panel.
            for (int _i = 0; _i <= _actionbarpanel.getNumberOfViews() - 1; _i++) {
                if (_actionbarpanel.GetView(_i).getObjectOrNull() instanceof ViewGroup) {
                    _pnl.setObject((ViewGroup) _actionbarpanel.GetView(_i).getObject());
                    StateListDrawable _btndrawable = new StateListDrawable();
                    _btndrawable.Initialize();
                    _btndrawable.AddState(android.R.attr.state_pressed, _presseddrawable.getObject());
                    _btndrawable.AddCatchAllState(_normaldrawable.getObject());
                    _pnl.setBackground(_btndrawable.getObject());
                }
            }
            // The loop also gave the divider a touch background, so its flat color is set again
            // here.
            _dividerpanel.setColor(_overlaycolor);
            return "";
        }
        return "";
    }

    public String _setbarcolor(int _c) throws Exception {
        _barcolor = _c;
        _actionbarpanel.setColor(_barcolor);
        return "";
    }

    public String _setribboncolor(int _c) throws Exception {
        _ribboncolor = _c;
        _applytouchcolors();
        return "";
    }

    public String _setbuttonmargin(int _i) throws Exception {
        _buttonmargin = _i;
        _applytouchcolors();
        return "";
    }

    /**
     * Only the size is stored, so buttons and icons that already exist keep their current size.
     */
    public String _setbuttonsize(int _s) throws Exception {
        _buttonsize = _s;
        return "";
    }

    public String _setaccentcolor(int _c) throws Exception {
        _accentcolor = _c;
        _applytouchcolors();
        return "";
    }

    public String _setoverlaycolor(int _c) throws Exception {
        _overlaycolor = _c;
        _dividerpanel.setColor(_overlaycolor);
        return "";
    }

    /**
     * The divider stays aligned to the bottom of the bar: bar 48 and size 3 put it at top 45.
     */
    public String _setshadowsize(int _size) throws Exception {
        _shadowsize = _size;
        _dividerpanel.setHeight(_shadowsize);
        _dividerpanel.setTop(_barheight - _shadowsize);
        return "";
    }

    /**
     * Stores the new height and resizes the bar, logo, back icon, shadow, sidebar, drawer button
     * and divider, and moves the menu to match. The shadow and sidebar heights are taken from the
     * full screen height here.
     */
    public String _setbarheight(int _h) throws Exception {
        _barheight = _h;
        _actionbarpanel.setHeight(_barheight);
        _logopanel.setHeight(_barheight - _shadowsize);
        _logoimage.setWidth(_barheight - Common.DipToCurrent(4));
        _logoimage.setHeight(_barheight - Common.DipToCurrent(4));
        _backicon.setTop((int) (_barheight / 2.0 - Common.DipToCurrent(12)));
        // The menu's y is computed the same way as in _initialize, so it moves with the bar.
        _menu._setposition(_actionbarpanel.getWidth(),
                _parenttop + _barheight - Common.DipToCurrent(16));
        _shadow.setTop(_barheight);
        _shadow.setHeight(Common.PerYToCurrent(100.0F, ba) - _barheight);
        _sidebar.setTop(_barheight);
        _sidebar.setHeight(Common.PerYToCurrent(100.0F, ba) - _barheight);
        if (_drawerbuttonpanel.IsInitialized()) {
            _drawerbuttonpanel.setHeight(_barheight - _shadowsize);
            _drawericon.setTop((int) (_barheight / 2.0 - Common.DipToCurrent(12)));
        }
        _dividerpanel.setHeight(_shadowsize);
        _dividerpanel.setTop(_barheight - _shadowsize);
        return "";
    }

    /**
     * The logo becomes visible before _settitle runs, so the title is moved to the right of the
     * logo and the panel widened.
     */
    public String _setlogobitmap(CanvasWrapper.BitmapWrapper _bmp) throws Exception {
        _logobitmap = _bmp;
        _logoimage.setBitmap(_logobitmap.getObject());
        _logoimage.setVisible(true);
        _settitle(_title);
        return "";
    }

    /**
     * With an empty subtitle, the title is centered vertically. Otherwise the subtitle starts at
     * mid-bar, the title sits right above it, and the subtitle is set to one marquee-scrolling
     * line.
     */
    public String _setsubtitle(String _subtle) throws Exception {
        _subtitle = _subtle;
        _subtitlelabel.setText(_subtitle);
        // Example with bar 48 and title height 20: the title gets top 24 - 10 = 14.
        if (_subtitle.equals("")) {
            _titlelabel.setTop((int) (_barheight / 2.0 - _titlelabel.getHeight() / 2.0));
        } else {
            _subtitlelabel.setTop((int) (_barheight / 2.0));
            _subtitlelabel.setLeft(_titlelabel.getLeft());
            _subtitlelabel.setWidth(_titlelabel.getWidth());
            // Same example with a subtitle: the subtitle top is 24 and the title top 24 - 20 = 4.
            _titlelabel.setTop(_subtitlelabel.getTop() - _titlelabel.getHeight());
            // single scrolling line for long subtitles
            Reflection _r = new Reflection();
            _r.Target = _subtitlelabel.getObject();
            _r.RunMethod2("setLines", BA.NumberToString(1), "java.lang.int");
            _r.RunMethod2("setHorizontallyScrolling", String.valueOf(true), "java.lang.boolean");
            _r.RunMethod2("setEllipsize", "MARQUEE", "android.text.TextUtils$TruncateAt");
            // A marquee only scrolls while the TextView is selected, so this call starts the
            // scrolling.
            _r.RunMethod2("setSelected", String.valueOf(true), "java.lang.boolean");
        }
        return "";
    }

    public String _setsubtitlecolor(int _c) throws Exception {
        _subtitlecolor = _c;
        _subtitlelabel.setTextColor(_subtitlecolor);
        return "";
    }

    public String _setsubtitlesize(int _i) throws Exception {
        _subtitlesize = _i;
        _subtitlelabel.setTextSize(_subtitlesize);
        _settitle(_title);
        // _settitle runs first because it sets the title height and top, and _setsubtitle then
        // repositions both labels from those values.
        _setsubtitle(_subtitle);
        return "";
    }

    /**
     * Stores the title, sizes its label to the measured text, and widens the logo panel to fit.
     * The label goes to the right of the logo when the logo is visible.
     */
    public String _settitle(String _txt) throws Exception {
        _title = _txt;
        _titlelabel.setText(_title);
        CanvasWrapper _cvs = new CanvasWrapper();
        _cvs.Initialize(_actionbarpanel.getObject());
        // 5 dip is added to the width and 10 dip to the height so the label does not clip the
        // text.
        int _width = (int) (_cvs.MeasureStringWidth(_title, TypefaceWrapper.DEFAULT, _titlesize) + Common.DipToCurrent(5));
        int _height = (int) (_cvs.MeasureStringHeight(_title, TypefaceWrapper.DEFAULT, _titlesize) + Common.DipToCurrent(10));
        _titlelabel.setWidth(_width);
        // Without a logo, the panel is as wide as the label and the label is indented 5 dip.
        if (!_logoimage.getVisible()) {
            _logopanel.setWidth(_titlelabel.getWidth());
            _titlelabel.setLeft(Common.DipToCurrent(5));
        } else {
            // Example with bar 48: the logo at 2 dip and 44 wide puts the label at 48. A 105 px
            // label then makes the panel 153 wide.
            _logopanel.setWidth(_logoimage.getLeft() + _logoimage.getWidth() + Common.DipToCurrent(2) + _titlelabel.getWidth());
            _titlelabel.setLeft(_logoimage.getLeft() + _logoimage.getWidth() + Common.DipToCurrent(2));
        }
        _titlelabel.setHeight(_height);
        // The title is centered vertically in the bar. _setsubtitle may move it again.
        _titlelabel.setTop((int) (_barheight / 2.0 - _titlelabel.getHeight() / 2.0));
        return "";
    }

    public String _settitlecolor(int _c) throws Exception {
        _titlecolor = _c;
        _titlelabel.setTextColor(_titlecolor);
        return "";
    }

    public String _settitlesize(int _i) throws Exception {
        _titlesize = _i;
        _titlelabel.setTextSize(_titlesize);
        _settitle(_title);
        _setsubtitle(_subtitle);
        return "";
    }

    public String _setopentext(String _text) throws Exception {
        _opentext = _text;
        return "";
    }

    /**
     * The back icon and the drawer button are shown one at a time, in the same place.
     */
    public String _setbackiconvisible(boolean _visible) throws Exception {
        if (_visible) {
            _backicon.setVisible(true);
            if (_drawerbuttonpanel.IsInitialized()) {
                _drawerbuttonpanel.setVisible(false);
                // Without the drawer button, swipes must not open the drawer either, so the
                // gesture strip is removed.
                _setgesturelistening(false);
            }
        } else {
            _backicon.setVisible(false);
            if (_drawerbuttonpanel.IsInitialized()) {
                _drawerbuttonpanel.setVisible(true);
                _setgesturelistening(true);
            }
        }
        return "";
    }

    /**
     * For any value other than 1, the scale is recomputed from the screen size. In every case the
     * drawer label sizes are reapplied with the current scale. The sidebar width picks up the
     * scale only in _initialize and _setdrawerwidth.
     */
    public String _settargetscale(int _scale) throws Exception {
        _targetscale = _scale;
        _menu._settargetscale(_scale);
        if (_targetscale != 1.0F) {
            // scale relative to a 320x430 dip reference screen
            double _screensize = Common.PerXToCurrent(100.0F, ba) + Common.PerYToCurrent(100.0F, ba);
            // The screen's width plus height is compared with 320 + 430 dip. Example: 1280 against
            // 750 gives 1.707 - 1 = 0.707; a target of 2 then gives 0.707 * 2 + 1 ≈ 2.41. A target
            // of 0 gives a scale of 1.
            _currentscale = (float) (_screensize / (Common.DipToCurrent(320) + Common.DipToCurrent(430)) - 1.0)
                    * _targetscale + 1.0F;
        }
        _lsvnavigationdrawer.getTwoLinesAndBitmap().Label.setTextSize(_drawerlabelsize * _currentscale);
        _lsvnavigationdrawer.getSingleLineLayout().Label.setTextSize(_drawerlabelsize * _currentscale);
        return "";
    }

    /**
     * Switches the icons and the colors of the bar, the labels, the drawer and the divider. The
     * overflow and drawer icons are changed only when those buttons exist; when they are created
     * later, they pick the theme icon themselves.
     */
    public String _setdarktheme(boolean _dark) throws Exception {
        _darktheme = _dark;
        if (_darktheme) {
            _backicon.setBackground((Drawable) _loaddrawable("ahaab_back_dark"));
            _menu._setdarktheme(true);
            if (_overflowpanel.IsInitialized()) {
                _overflowicon.setBackground((Drawable) _loaddrawable("ahaab_overflow_dark"));
            }
            if (_drawerbuttonpanel.IsInitialized()) {
                _drawericon.setBackground((Drawable) _loaddrawable("ahaab_ic_drawer_dark"));
            }
            // These setters apply each color to its views right away, not just to the field.
            _setbarcolor(Colors.Black);
            _setdrawerlabelcolor(Colors.White);
            _setsubtitlecolor(Colors.White);
            _settitlecolor(Colors.White);
            _setdrawercolor(Colors.DarkGray);
            _setoverlaycolor(Colors.RGB(49, 182, 255));
        } else {
            _backicon.setBackground((Drawable) _loaddrawable("ahaab_back"));
            _menu._setdarktheme(false);
            _setbarcolor(Colors.LightGray);
            _setdrawerlabelcolor(Colors.Black);
            _setsubtitlecolor(Colors.Black);
            _settitlecolor(Colors.Black);
            _setdrawercolor(Colors.RGB(243, 243, 244));
            _setoverlaycolor(Colors.ARGB(40, 0, 0, 0));
            if (_overflowpanel.IsInitialized()) {
                _overflowicon.setBackground((Drawable) _loaddrawable("ahaab_overflow"));
            }
            if (_drawerbuttonpanel.IsInitialized()) {
                _drawericon.setBackground((Drawable) _loaddrawable("ahaab_ic_drawer"));
            }
        }
        return "";
    }

    /**
     * The same duration goes to the menu and to both drawer button animations.
     */
    public String _setanimationduration(int _d) throws Exception {
        _animationduration = _d;
        _menu._setanimationduration(_animationduration);
        _inanimation.setDuration(_animationduration);
        _outanimation.setDuration(_animationduration);
        return "";
    }

    public String _setmenuheight(int _height) throws Exception {
        _menu._setmenuheight(_height);
        return "";
    }

    public String _setmenuxoffset(int _xoffset) throws Exception {
        _menu._setxoffset(_xoffset);
        return "";
    }

    public String _setmenuyoffset(int _yoffset) throws Exception {
        _menu._setyoffset(_yoffset);
        return "";
    }

    public String _setmenudropenabled(boolean _mode) throws Exception {
        _menu._setdropenabled(_mode);
        return "";
    }

    public String _setdrawercolor(int _clr) throws Exception {
        _drawercolor = _clr;
        _sidebar.setColor(_drawercolor);
        return "";
    }

    /**
     * Read only at the start of the next close, so a running animation keeps its duration.
     */
    public String _setclosedrawerduration(int _speed) throws Exception {
        _closedrawerduration = _speed;
        return "";
    }

    public String _setdrawerlistcolor(int _clr) throws Exception {
        _drawerlistcolor = _clr;
        _lsvnavigationdrawer.setColor(_drawerlistcolor);
        return "";
    }

    public String _setopendrawerduration(int _speed) throws Exception {
        _opendrawerduration = _speed;
        return "";
    }

    /**
     * The dimming code replaces this alpha with a position-based one the next time the drawer
     * moves.
     */
    public String _setshadowcolor(int _clr) throws Exception {
        _shadowcolor = _clr;
        _shadow.setColor(_shadowcolor);
        return "";
    }

    public String _setdrawerlabelcolor(int _clr) throws Exception {
        _drawerlabelcolor = _clr;
        _lsvnavigationdrawer.getTwoLinesAndBitmap().Label.setTextColor(_drawerlabelcolor);
        _lsvnavigationdrawer.getSingleLineLayout().Label.setTextColor(_drawerlabelcolor);
        return "";
    }

    /**
     * The size is applied multiplied by _currentscale, the same way _settargetscale does it.
     */
    public String _setdrawerlabelsize(int _size) throws Exception {
        _drawerlabelsize = _size;
        _lsvnavigationdrawer.getTwoLinesAndBitmap().Label.setTextSize(_size * _currentscale);
        _lsvnavigationdrawer.getSingleLineLayout().Label.setTextSize(_size * _currentscale);
        return "";
    }

    /**
     * Only entries added afterwards use the new layout. Existing rows keep theirs.
     */
    public String _setdrawericons(boolean _enabled) throws Exception {
        _drawericons = _enabled;
        return "";
    }

    /**
     * Example with width 200 and scale 1.5: the sidebar becomes 300 wide.
     */
    public String _setdrawerwidth(int _width) throws Exception {
        _drawerwidth = _width;
        _sidebar.setWidth((int) (_drawerwidth * _currentscale));
        // Unless the drawer is fully open, it is put at the new hidden position, so a changed
        // width never leaves part of it on screen.
        if (_sidebar.getLeft() != 0) {
            _sidebar.setLeft((int) (-_drawerwidth * _currentscale));
        }
        return "";
    }

    /**
     * Same resource lookup as _loaddrawable, but any Drawable type is set directly as the
     * background of _view. On failure, the view gets a red background and a toast names the
     * missing resource.
     */
    public String _loadbackground(ConcreteViewWrapper _view, String _name) throws Exception {
        try {
            Reflection _r = new Reflection();
            int _id = (int) BA.ObjectToNumber(_r.GetStaticField(_r.GetStaticField("anywheresoftware.b4a.BA",
                    "packageName") + ".R$drawable", _name));
            _r.Target = _r.GetContext(ba);
            _r.Target = _r.RunMethod("getResources");
            _view.setBackground((Drawable) _r.RunMethod2("getDrawable", BA.NumberToString(_id), "java.lang.int"));
        } catch (Exception e) {
            ba.setLastException(e);
            ColorDrawable _cd = new ColorDrawable();
            _cd.Initialize(Colors.Red, Common.DipToCurrent(0));
            _view.setBackground(_cd.getObject());
            Common.ToastMessageShow("Drawable " + _name
                    + " is missing.\nDid you copy it to the Objects/res/drawable/ folder?\n\nDon't forget to set it to read only", false);
        }
        return "";
    }

    public String _shadow_click() throws Exception {
        _closedrawer();
        return "";
    }

    public String _finishdrawermove() throws Exception {
        // Acts only at fully open or fully hidden positions. The _NavigationDrawer_Open or
        // _NavigationDrawer_Closed sub is called only when the callback module defines it.
        if (_distanceto(_from_open) == 0) {
            // The open title replaces the normal title only when one was set.
            if (!_opentext.equals("")) {
                _titlelabel.setText(_opentext);
            }
            // Slides the drawer button to its open position. _innavdraweranimation_animationend
            // then fixes its left at 0.
            _inanimation.Start(_drawerbuttonpanel.getObject());
            _swipingright = false;
            if (_gesturepanel.IsInitialized()) {
                // With the drawer open, the strip reaches from the sidebar edge to the right side
                // of the screen, so a drag anywhere beside the drawer can push it closed.
                _gesturepanel.setWidth(Common.PerXToCurrent(100.0F, ba) - _gesturepanel.getLeft());
            }
            if (Common.SubExists(ba, _callbackmodule, _eventprefix + "_NavigationDrawer_Open")) {
                Common.CallSubNew(ba, _callbackmodule, _eventprefix + "_NavigationDrawer_Open");
            }
            return "";
        }
        if (_distanceto(_from_close) == 0) {
            if (!_opentext.equals("")) {
                _titlelabel.setText(_title);
            }
            // Slides the drawer button back. _outnavdraweranimation_animationend then fixes its
            // left at -10 dip, the closed position.
            _outanimation.Start(_drawerbuttonpanel.getObject());
            _drawershadow.setVisible(false);
            if (_gesturepanel.IsInitialized()) {
                // The strip shrinks back to 25 dip at the screen edge, so the content is touchable
                // again.
                _gesturepanel.setWidth(Common.DipToCurrent(25));
            }
            if (Common.SubExists(ba, _callbackmodule, _eventprefix + "_NavigationDrawer_Closed")) {
                Common.CallSubNew(ba, _callbackmodule, _eventprefix + "_NavigationDrawer_Closed");
            }
        }
        return "";
    }

    /**
     * Routes calls by sub name to methods of this class. Only AnimateSidebar is handled here;
     * other names get SubNotFound.
     */
    @Override
    public Object callSub(String method, Object sender, Object[] args) throws Exception {
        ba.sharedProcessBA.sender = sender;
        // The name is compared in upper case, matching the AnimateSidebar name passed to
        // CallSubDelayed2.
        if (BA.fastSubCompare(method, "ANIMATESIDEBAR")) {
            return _animatesidebar(((Boolean) args[0]).booleanValue());
        }
        return BA.SubDelegator.SubNotFound;
    }
}
