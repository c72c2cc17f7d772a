// clsExplorer class module: a modal folder picker whose result is _picker.Canceled / _picker.ChosenPath.
package com.galletec.dayjournal;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Lists the current folder's subfolders (".." first to go up) under its path; tapping a folder enters it,
 * the OK button picks the current folder, Cancel or back cancels. The result is read from _picker.
 */
public class clsexplorer extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub table shared by all instances, loaded once by reflection.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.galletec.dayjournal.clsexplorer");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // Raised on every initialization, which resets the fields below.
        ba.raiseEvent2(null, true, "class_globals", false);
    }

    /** The picker's result: Canceled, or the ChosenPath the user picked. */
    public static class _typpicker{
        public boolean IsInitialized;
        /**
         * Set only when the dialog closes any way other than OK; ChosenPath then stays "".
         */
        public boolean Canceled;
        /**
         * The folder on display when OK was pressed, not a tapped row; "" when canceled.
         */
        public String ChosenPath;
        public void Initialize() {
            IsInitialized = true;
            Canceled = false;
            ChosenPath = "";
        }
        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

public Common __c = null;
/**
 * Reset at the start of every _show, so it must be read after _show returns and before the next
 * call.
 */
public _typpicker _picker = null;
/**
 * The folder now listed, an absolute path with "/" as the root. Taps change it and it is kept
 * between shows, so a second _show reopens where the last one ended.
 */
public String _currentdir = "";
/**
 * Label of the dialog's positive button.
 */
public String _oktext = "";
public boolean _showpath = false;
public InputDialog.CustomDialog2 _dialog = null;
public PanelWrapper _pnlexplorer = null;
public LabelWrapper _lblpath = null;
public ListViewWrapper _lvfolders = null;
public String  _class_globals() throws Exception{
_picker = new _typpicker();
_currentdir = "";
_oktext = "";
_showpath = false;
_dialog = new InputDialog.CustomDialog2();
_pnlexplorer = new PanelWrapper();
_lblpath = new LabelWrapper();
_lvfolders = new ListViewWrapper();
return "";
}
// A folder picker (restore passes True for both pickFolder and foldersOnly): OK picks the current folder.
public String  _initialize(BA _ba,ActivityWrapper _act,String _startdir,String _sfilter,boolean _bpickfolder,boolean _bfoldersonly,String _sok) throws Exception{
innerInitialize(_ba);
_currentdir = _startdir;
_oktext = _sok;
// Gives a fresh result before any _show, so a caller reading _picker early sees neither canceled
// nor a path.
_picker.Initialize();
return "";
}
// Shows the picker and returns once it is closed; showPath puts the current folder's path above the list.
public String  _show(boolean _bshowpath) throws Exception{
int _width = 0;
int _height = 0;
int _result = 0;
_picker.Initialize();
_showpath = _bshowpath;
// 90% of the screen width and 80% of its height.
_width = Common.PerXToCurrent((float) (90),ba);
_height = Common.PerYToCurrent((float) (80),ba);
_pnlexplorer.Initialize(ba,"");
_lblpath.Initialize(ba,"");
_lblpath.setTextSize((float) (20));
_lblpath.setTextColor(Common.Colors.ARGB((int) (222),(int) (0),(int) (0),(int) (0)));
_lblpath.setGravity(Common.Gravity.CENTER_VERTICAL);
// The path label is a 56dip header inset 24dip on each side; the list below it fills the rest of
// the height.
_pnlexplorer.AddView((android.view.View)(_lblpath.getObject()),Common.DipToCurrent((int) (24)),(int) (0),(int) (_width-Common.DipToCurrent((int) (48))),Common.DipToCurrent((int) (56)));
// The event name routes row taps to _lvfolders_itemclick.
_lvfolders.Initialize(ba,"lvFolders");
_lvfolders.getSingleLineLayout().setItemHeight(Common.DipToCurrent((int) (48)));
_lvfolders.getSingleLineLayout().Label.setLeft(Common.DipToCurrent((int) (16)));
_lvfolders.getSingleLineLayout().Label.setHeight(Common.DipToCurrent((int) (48)));
_lvfolders.getSingleLineLayout().Label.setTextSize((float) (16));
_lvfolders.getSingleLineLayout().Label.setTextColor(Common.Colors.ARGB((int) (222),(int) (0),(int) (0),(int) (0)));
_pnlexplorer.AddView((android.view.View)(_lvfolders.getObject()),(int) (0),Common.DipToCurrent((int) (56)),_width,(int) (_height-Common.DipToCurrent((int) (56))));
// Filled before the panel goes into the dialog, so the first view already shows the start folder.
_fill();
_dialog.AddView((android.view.View)(_pnlexplorer.getObject()),_width,_height);
// Blocks until the dialog closes. Only the OK button gives POSITIVE; Cancel and Back give other
// responses and count as canceled.
_result = _dialog.Show("",_oktext,"","Cancel",ba,(android.graphics.Bitmap)(Common.Null));
if (_result==anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE) { 
_picker.ChosenPath = _currentdir;
 }else {
_picker.Canceled = Common.True;
 };
return "";
}
// Lists the current folder: ".." when it has a parent, then its subfolders by name.
public String  _fill() throws Exception{
List _files = null;
String _name = "";
int _i = 0;
_lvfolders.Clear();
// The root has no parent, so it gets no ".." row.
if ((_currentdir).equals("/") == false) { 
// The row value ".." is what _lvfolders_itemclick checks to go up a level.
_lvfolders.AddSingleLine2("..",(Object)(".."));};
_files = Common.File.ListFiles(_currentdir);
// An unreadable folder gives an uninitialized list, which leaves only the ".." row.
if (_files.IsInitialized()) { 
// Case-insensitive ascending, so "b" sits between "A" and "C".
_files.SortCaseInsensitive(Common.True);
{
final int step8 = 1;
// On an empty folder the limit is -1 and the loop body never runs.
final int limit8 = (int) (_files.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit8 ;_i = _i + step8 ) {
_name = BA.ObjectToString(_files.Get(_i));
// Plain files are skipped; only subfolders become rows.
if (Common.File.IsDirectory(_currentdir,_name)) { 
_lvfolders.AddSingleLine2(_name,(Object)(_name));};
 }
};
 };
// Without showPath the label keeps the empty text it had when _show created it.
if (_showpath) { 
_lblpath.setText((Object)(_currentdir));};
return "";
}
// ".." goes up to the parent folder, any other row enters that subfolder.
public String  _lvfolders_itemclick(int _position,Object _value) throws Exception{
if ((BA.ObjectToString(_value)).equals("..")) { 
// Cuts at the last "/". Example: "/sdcard/DCIM" becomes "/sdcard", and "/sdcard" becomes "", which
// is then turned into "/".
_currentdir = _currentdir.substring((int) (0),_currentdir.lastIndexOf("/"));
if ((_currentdir).equals("")) { 
_currentdir = "/";};
 }else {
// Example: "/sdcard" and "DCIM" give "/sdcard/DCIM".
_currentdir = Common.File.Combine(_currentdir,BA.ObjectToString(_value));
 };
// Relists the new folder and, with showPath, updates the path label.
_fill();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
