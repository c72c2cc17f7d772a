// Replacement for the app's clsExplorer class module (outside code that no registry serves), written from its callers: a modal folder picker whose result is _picker.Canceled / _picker.ChosenPath.
package com.galletec.dayjournal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Lists the current folder's subfolders (".." first to go up); tapping a folder enters it, the OK
 * button picks the current folder, Cancel or back cancels. The result is read from _picker.
 */
public class clsexplorer extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.galletec.dayjournal.clsexplorer");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

    /** The picker's result: Canceled, or the ChosenPath the user picked. */
    public static class _typpicker{
        public boolean IsInitialized;
        public boolean Canceled;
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

public _typpicker _picker = null;
public ActivityWrapper _activity = null;
public String _currentdir = "";
public String _oktext = "";
public AlertDialog _dialog = null;
public ListView _lvfolders = null;
public ArrayAdapter<String> _items = null;
public String  _class_globals() throws Exception{
_picker = new _typpicker();
_activity = new ActivityWrapper();
_currentdir = "";
_oktext = "";
return "";
}
// A folder picker (restore passes True for both pickFolder and foldersOnly): OK picks the current folder.
public String  _initialize(BA _ba,ActivityWrapper _act,String _startdir,String _sfilter,boolean _bpickfolder,boolean _bfoldersonly,String _sok) throws Exception{
innerInitialize(_ba);
_activity = _act;
_currentdir = _startdir;
_oktext = _sok;
_picker.Initialize();
return "";
}
// Shows the picker and returns once it is closed; showPath puts the current folder's path in the title.
public String  _show(final boolean _showpath) throws Exception{
Context ctx = ba.activity != null ? ba.activity : _activity.getObject().getContext();
_picker.Initialize();
_picker.Canceled = true;
_items = new ArrayAdapter<String>(ctx, android.R.layout.simple_list_item_1, new ArrayList<String>());
_lvfolders = new ListView(ctx);
_lvfolders.setAdapter(_items);
AlertDialog.Builder b = new AlertDialog.Builder(ctx).setView(_lvfolders).setTitle(" ");
b.setPositiveButton(_oktext, new DialogInterface.OnClickListener() {
public void onClick(DialogInterface d, int which) {
_picker.Canceled = false;
_picker.ChosenPath = _currentdir;
}
});
b.setNegativeButton("Cancel", null);
_dialog = b.create();
_lvfolders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
String name = _items.getItem(position);
File f = name.equals("..") ? new File(_currentdir).getParentFile() : new File(_currentdir, name);
_currentdir = f.getAbsolutePath();
_fill(_showpath);
}
});
_fill(_showpath);
Msgbox.showModal(_dialog);
return "";
}
// Lists the current folder: ".." when it has a parent, then its subfolders by name.
private void _fill(boolean _showpath) {
File dir = new File(_currentdir);
ArrayList<String> folders = new ArrayList<String>();
File[] all = dir.listFiles();
if (all != null) {
for (File f : all) {
if (f.isDirectory())
folders.add(f.getName());
}
}
Collections.sort(folders, String.CASE_INSENSITIVE_ORDER);
_items.clear();
if (dir.getParentFile() != null)
_items.add("..");
_items.addAll(folders);
_dialog.setTitle(_showpath ? dir.getAbsolutePath() : "");
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
