/*
 * Holds chart data in plain record types and draws from them. Callers fill a _piedata with
 * _addpieitem, or a _bardata with _addbarcolor and _addbarpoint, and then call _drawpie, which
 * returns a new bitmap, or _drawbarschart, which paints the target panel itself. A _graph
 * describes the bar chart's axes and titles. The only shared state is _labelinterval, which
 * _process_globals sets to 1 and which the bar chart uses as its smallest label step.
 */
package com.galletec.dayjournal;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

/**
 * Draws the statistics charts: a pie with its legend on a new bitmap, and a bar chart with axes, grid
 * labels and titles on its target panel.
 */
public class charts {
private static charts mostCurrent = new charts();
public static Object getObject() {
    // A code module has no class to start, so asking for its object always throws.
    throw new RuntimeException("Code module does not support this method.");
}
public anywheresoftware.b4a.keywords.Common __c = null;
/** Only every n-th bar gets its x label (the first one always). */
public static int _labelinterval = 0;

/**
 * One slice. Value is its share of the items' total, and Color fills both the slice and its legend
 * square.
 */
public static class _pieitem {
public boolean IsInitialized;
public String Name;
public int Value;
public int Color;
public void Initialize() {
IsInitialized = true;
Name = "";
Value = 0;
Color = 0;
}
@Override
 public String toString() {
 return BA.TypeToString(this, false);
 }}
public static class _piedata {
public boolean IsInitialized;
public anywheresoftware.b4a.objects.PanelWrapper Target;
/** The slices in drawing order, of type _pieitem. */
public anywheresoftware.b4a.objects.collections.List Items;
public int GapDegrees;
public int LegendBackColor;
public void Initialize() {
IsInitialized = true;
Target = new anywheresoftware.b4a.objects.PanelWrapper();
Items = new anywheresoftware.b4a.objects.collections.List();
Items.Initialize();
GapDegrees = 0;
LegendBackColor = 0;
}
@Override
 public String toString() {
 return BA.TypeToString(this, false);
 }}
/**
 * Values holds one number per bar colour. _drawbarschart reads only Values[0], so every point
 * needs at least one value.
 */
public static class _barpoint {
public boolean IsInitialized;
public String X;
public float[] Values;
public void Initialize() {
IsInitialized = true;
X = "";
Values = new float[0];
}
@Override
 public String toString() {
 return BA.TypeToString(this, false);
 }}
public static class _bardata {
public boolean IsInitialized;
public anywheresoftware.b4a.objects.PanelWrapper Target;
public int BarsWidth;
public boolean Stacked;
/** One colour (int) per value of a point. */
public anywheresoftware.b4a.objects.collections.List BarColors;
/** The bars in order, of type _barpoint. */
public anywheresoftware.b4a.objects.collections.List Points;
public void Initialize() {
IsInitialized = true;
Target = new anywheresoftware.b4a.objects.PanelWrapper();
BarsWidth = 0;
Stacked = false;
BarColors = new anywheresoftware.b4a.objects.collections.List();
BarColors.Initialize();
Points = new anywheresoftware.b4a.objects.collections.List();
Points.Initialize();
}
@Override
 public String toString() {
 return BA.TypeToString(this, false);
 }}
/**
 * YInterval must be positive because it divides the range to get the tick count. YStart is the
 * value drawn at the x axis.
 */
public static class _graph {
public boolean IsInitialized;
public String Title;
public String xAxis;
public String YAxis;
public float YStart;
public float YEnd;
public float YInterval;
public int AxisColor;
public void Initialize() {
IsInitialized = true;
Title = "";
xAxis = "";
YAxis = "";
YStart = 0f;
YEnd = 0f;
YInterval = 0f;
AxisColor = 0;
}
@Override
 public String toString() {
 return BA.TypeToString(this, false);
 }}

public static String  _process_globals() throws Exception{
_labelinterval = (int) (1);
return "";
}
public static String  _addpieitem(BA _ba,_piedata _pd,String _name,int _value,int _color) throws Exception{
_pieitem _item = null;
_item = new _pieitem();
_item.Initialize();
_item.Name = _name;
_item.Value = _value;
_item.Color = _color;
// Items are appended, so slices are drawn and listed in the order they were added.
_pd.Items.Add((Object)(_item));
return "";
}
/**
 * Draws the pie on a new bitmap of the target panel's size less the 10 dip inset the caller places it at on
 * each side. Slices start at 12 o'clock and run clockwise; each sweeps 360 * value / total degrees. The legend
 * (a colour square and "name (value)" per item, on LegendBackColor) sits in the top (portrait) or left
 * (landscape) corner, beside the pie when there is room and over it otherwise.
 */
public static CanvasWrapper.BitmapWrapper  _drawpie(BA _ba,_piedata _pd,int _backcolor,boolean _createlegend) throws Exception{
CanvasWrapper.BitmapWrapper _bmp = null;
CanvasWrapper _cvs = null;
CanvasWrapper.RectWrapper _r = null;
CanvasWrapper.PathWrapper _path = null;
_pieitem _it = null;
int _inset = 0;
int _w = 0;
int _h = 0;
int _n = 0;
int _pad = 0;
int _square = 0;
int _row = 0;
int _total = 0;
float _textw = 0f;
int _legendright = 0;
int _legendbottom = 0;
int _arealeft = 0;
int _areatop = 0;
float _cx = 0f;
float _cy = 0f;
float _radius = 0f;
float _start = 0f;
float _sweep = 0f;
int _i = 0;
int _a = 0;
int _top = 0;
_inset = Common.DipToCurrent((int) (10));
// Example: a 300 x 400 px target at density 2 (inset 20 px) gives a 260 x 360 bitmap.
_w = (int) (_pd.Target.getWidth()-2*_inset);
_h = (int) (_pd.Target.getHeight()-2*_inset);
_bmp = new CanvasWrapper.BitmapWrapper();
_bmp.InitializeMutable(_w,_h);
_cvs = new CanvasWrapper();
_cvs.Initialize2((android.graphics.Bitmap)(_bmp.getObject()));
_cvs.DrawColor(_backcolor);
_n = _pd.Items.getSize();
_pad = Common.DipToCurrent((int) (8));
_square = Common.DipToCurrent((int) (14));
_row = (int) (_square*1.5);
{
final int step26 = 1;
final int limit26 = (int) (_n-1);
_i = (int) (0) ;
for (;_i <= limit26 ;_i = _i + step26 ) {
_it = (_pieitem)(_pd.Items.Get(_i));
// _total sums all values. With no items the loops are skipped and only an empty legend box is
// drawn.
_total = (int) (_total+_it.Value);
_textw = (float) (Common.Max(_textw,_cvs.MeasureStringWidth(_it.Name+" ("+BA.NumberToString(_it.Value)+")",Common.Typeface.DEFAULT,(float) (14))));
 }
};
// Example at density 2: pad 16, square 28 and widest text 100 give a legend right edge of 4*16 +
// 28 + 100 = 192.
_legendright = (int) (4*_pad+_square+_textw);
// The last row needs only the square's height, hence the minus (row - square). With 3 items: 3*16
// + 3*42 - 14 = 160.
_legendbottom = (int) (3*_pad+_n*_row-(_row-_square));
// The pie moves below (portrait) or right of (landscape) the legend when that leaves it at least half the room.
if (_h>=_w) { 
// Example: portrait 260 x 360 with a legend bottom of 160 gives min(260, 200) = 200, which is at
// least 130, so the pie goes below the legend.
if (Common.Min(_w,_h-_legendbottom)>=Common.Min(_w,_h)/(double)2) { 
_areatop = _legendbottom;};
 }else {
if (Common.Min(_w-_legendright,_h)>=Common.Min(_w,_h)/(double)2) { 
_arealeft = _legendright;};
 };
_cx = (float) ((_arealeft+_w)/(double)2);
_cy = (float) ((_areatop+_h)/(double)2);
// With areatop at 160, the radius is (min(260, 200) - 32) / 2 = 84 and the centre is (130, 260).
// Max with 1 keeps the radius positive on tiny targets.
_radius = (float) (Common.Max(1,Common.Min(_w-_arealeft,_h-_areatop)-2*_pad)/(double)2);
_start = (float) (-90);
// With a total of 0 no slices are drawn, which also avoids dividing by zero.
if (_total>0) { 
{
final int step46 = 1;
final int limit46 = (int) (_n-1);
_i = (int) (0) ;
for (;_i <= limit46 ;_i = _i + step46 ) {
_it = (_pieitem)(_pd.Items.Get(_i));
// Example: values 1 and 3 sweep 90 and 270 degrees.
_sweep = (float) (360*_it.Value/(double)_total);
// a slice is the centre and its arc in steps of a degree
_path = new CanvasWrapper.PathWrapper();
_path.Initialize(_cx,_cy);
{
final int step52 = 1;
final int limit52 = (int) (_sweep);
_a = (int) (0) ;
for (;_a <= limit52 ;_a = _a + step52 ) {
_path.LineTo((float) (_cx+_radius*Common.CosD(_start+_a)),(float) (_cy+_radius*Common.SinD(_start+_a)));
 }
};
// Ends exactly at start + sweep, a point the whole-degree loop misses when the sweep has a
// fraction.
_path.LineTo((float) (_cx+_radius*Common.CosD(_start+_sweep)),(float) (_cy+_radius*Common.SinD(_start+_sweep)));
_cvs.DrawPath((android.graphics.Path)(_path.getObject()),_it.Color,Common.True,(float) (0));
_start = (float) (_start+_sweep);
 }
};
 };
_r = new CanvasWrapper.RectWrapper();
_r.Initialize(_pad,_pad,_legendright,_legendbottom);
// The legend is drawn after the pie so that it stays readable where the two overlap.
_cvs.DrawRect((android.graphics.Rect)(_r.getObject()),_pd.LegendBackColor,Common.True,(float) (0));
{
final int step64 = 1;
final int limit64 = (int) (_n-1);
_i = (int) (0) ;
for (;_i <= limit64 ;_i = _i + step64 ) {
_it = (_pieitem)(_pd.Items.Get(_i));
_top = (int) (2*_pad+_i*_row);
_r.Initialize((int) (2*_pad),_top,(int) (2*_pad+_square),(int) (_top+_square));
_cvs.DrawRect((android.graphics.Rect)(_r.getObject()),_it.Color,Common.True,(float) (0));
// The baseline sits a fifth of the square above the square's bottom, so the text lines up beside
// it.
_cvs.DrawText(_it.Name+" ("+BA.NumberToString(_it.Value)+")",(float) (3*_pad+_square),(float) (_top+_square-_square/(double)5),Common.Typeface.DEFAULT,(float) (14),Common.Colors.Black,BA.getEnumFromString(android.graphics.Paint.Align.class,"LEFT"));
 }
};
return _bmp;
}
public static String  _addbarcolor(BA _ba,_bardata _bd,int _color) throws Exception{
_bd.BarColors.Add((Object)(_color));
return "";
}
public static String  _addbarpoint(BA _ba,_bardata _bd,String _x,float[] _values) throws Exception{
_barpoint _p = null;
_p = new _barpoint();
_p.Initialize();
_p.X = _x;
_p.Values = _values;
_bd.Points.Add((Object)(_p));
return "";
}
/**
 * Draws the bar chart on the target panel (through a canvas on its background): the Y axis with a label
 * every YInterval from YStart to YEnd and the YAxis title turned upright on the left, the X axis with every
 * n-th point's label and the xAxis title below: n is _labelinterval, or more when the widest label and a
 * 4 dip gap need more than n slots. Each point is a slot of BarsWidth plus a 4 dip
 * gap, or an equal share of the plot width when the points do not fit so (a year of days: the caller's
 * BarsWidth is then below 1); its bar fills at least half of the slot and is (value - YStart) / (YEnd -
 * YStart) of the plot height, in the first bar colour.
 */
public static String  _drawbarschart(BA _ba,_graph _g,_bardata _bd,int _backcolor) throws Exception{
float _slot = 0f;
float _right = 0f;
float _ph = 0f;
float _range = 0f;
float _y = 0f;
float _bw = 0f;
float _x0 = 0f;
float _bh = 0f;
float _maxw = 0f;
int _w = 0;
int _h = 0;
int _n = 0;
int _gap = 0;
int _left = 0;
int _top = 0;
int _bottom = 0;
int _color = 0;
int _lines = 0;
int _every = 0;
int _i = 0;
CanvasWrapper _cvs = null;
CanvasWrapper.RectWrapper _r = null;
_barpoint _p = null;
_cvs = new CanvasWrapper();
_cvs.Initialize((android.view.View)(_bd.Target.getObject()));
_cvs.DrawColor(_backcolor);
_w = _bd.Target.getWidth();
_h = _bd.Target.getHeight();
_n = _bd.Points.getSize();
_gap = Common.DipToCurrent((int) (4));
_left = Common.DipToCurrent((int) (55));
_top = Common.DipToCurrent((int) (10));
// The bottom 40 dip holds the x labels and title, and the left 55 dip holds the y labels and
// title.
_bottom = (int) (_h-Common.DipToCurrent((int) (40)));
// Example at density 2: BarsWidth 20 plus an 8 px gap gives a 28 px slot. Max with 1 keeps the
// slot wider than the gap.
_slot = (float) (Common.Max(1,_bd.BarsWidth)+_gap);
if (_left+_n*_slot>_w-Common.DipToCurrent((int) (1))) { 
// Example: 365 points on a 720 px panel at density 2 get (720 - 2 - 110) / 365, about 1.67 px per
// slot.
_slot = (float) (Common.Max(1,_w-Common.DipToCurrent((int) (1))-_left)/(double)_n);};
_right = (float) (Common.Min(_w-Common.DipToCurrent((int) (1)),_left+_n*_slot));
_ph = (float) (_bottom-_top);
_range = (float) (_g.YEnd-_g.YStart);
if (_range<=0) { 
// A range of zero or less falls back to one interval, so the divisions below use YInterval
// instead.
_range = _g.YInterval;};
_cvs.DrawText(_g.xAxis,(float) ((_left+_right)/(double)2),(float) (_h-Common.DipToCurrent((int) (6))),Common.Typeface.DEFAULT,(float) (12),Common.Colors.Black,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
_cvs.DrawTextRotated(_g.YAxis,(float) (Common.DipToCurrent((int) (18))),(float) ((_top+_bottom)/(double)2),Common.Typeface.DEFAULT,(float) (12),Common.Colors.Black,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"),(float) (-90));
// a tick and a label every YInterval
_lines = (int) (_range/(double)_g.YInterval+0.001);
{
final int step47 = 1;
final int limit47 = _lines;
_i = (int) (0) ;
for (;_i <= limit47 ;_i = _i + step47 ) {
_y = (float) (_bottom-_i*_g.YInterval/(double)_range*_ph);
_cvs.DrawLine((float) (_left-Common.DipToCurrent((int) (3))),_y,(float) (_left),_y,_g.AxisColor,(float) (Common.Max(1,Common.DipToCurrent((int) (1)))));
_cvs.DrawText(BA.NumberToString(_g.YStart+_i*_g.YInterval),(float) (_left-Common.DipToCurrent((int) (5))),(float) (_y+Common.DipToCurrent((int) (11))/(double)3),Common.Typeface.DEFAULT,(float) (11),Common.Colors.Black,BA.getEnumFromString(android.graphics.Paint.Align.class,"RIGHT"));
 }
};
// Only the first colour is used, so BarColors must hold at least one entry.
_color = (int)(BA.ObjectToNumber(_bd.BarColors.Get((int) (0))));
_r = new CanvasWrapper.RectWrapper();
{
final int step56 = 1;
final int limit56 = (int) (_n-1);
_i = (int) (0) ;
for (;_i <= limit56 ;_i = _i + step56 ) {
_p = (_barpoint)(_bd.Points.Get(_i));
// Narrow slots keep half their width for the bar: a slot of 1.67 gives max(0.83, -6.33) = 0.83.
_bw = (float) (Common.Max(_slot/(double)2,_slot-_gap));
_x0 = (float) (_left+_i*_slot+(_slot-_bw)/(double)2);
// The height is clamped to the plot. With YStart 0 and YEnd 100, a value of 150 fills the full
// height and a value of -10 gives 0.
_bh = (float) (Common.Max(0,Common.Min(_ph,(_p.Values[(int) (0)]-_g.YStart)/(double)_range*_ph)));
// a bar at least a pixel wide
_r.Initialize((int) (Common.Round(_x0)),(int) (Common.Round(_bottom-_bh)),(int) (Common.Round(Common.Max(_x0+1,_x0+_bw))),_bottom);
_cvs.DrawRect((android.graphics.Rect)(_r.getObject()),_color,Common.True,(float) (0));
 }
};
// the x labels: every _labelinterval-th, or fewer when they would not fit side by side
_every = (int) (Common.Max(1,_labelinterval));
{
final int step67 = 1;
final int limit67 = (int) (_n-1);
_i = (int) (0) ;
for (;_i <= limit67 ;_i = _i + step67 ) {
_p = (_barpoint)(_bd.Points.Get(_i));
_maxw = (float) (Common.Max(_maxw,_cvs.MeasureStringWidth(_p.X,Common.Typeface.DEFAULT,(float) (11))));
 }
};
// Example: with a 1.67 px slot, a widest label of 40 and a gap of 8, the step rises to 29, since
// 29 * 1.67 is at least 48.
while (_every*_slot<_maxw+_gap) {
_every = (int) (_every+1);
}
;
{
final int step79 = _every;
final int limit79 = (int) (_n-1);
_i = (int) (0) ;
// Stepping by _every from 0 always labels the first point.
for (;_i <= limit79 ;_i = _i + step79 ) {
_p = (_barpoint)(_bd.Points.Get(_i));
_cvs.DrawText(_p.X,(float) (_left+_i*_slot+_slot/(double)2),(float) (_bottom+Common.DipToCurrent((int) (16))),Common.Typeface.DEFAULT,(float) (11),Common.Colors.Black,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
 }
};
// the axes over the bars
_cvs.DrawLine((float) (_left),(float) (_top),(float) (_left),(float) (_bottom),_g.AxisColor,(float) (Common.Max(1,Common.DipToCurrent((int) (1)))));
_cvs.DrawLine((float) (_left),(float) (_bottom),_right,(float) (_bottom),_g.AxisColor,(float) (Common.Max(1,Common.DipToCurrent((int) (1)))));
return "";
}
}
