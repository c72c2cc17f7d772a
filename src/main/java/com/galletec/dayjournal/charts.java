package com.galletec.dayjournal;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import anywheresoftware.b4a.BA;

/**
 * Draws the statistics charts: a pie (with an optional legend) on a new bitmap, and a bar chart with axes,
 * grid labels and titles on its target panel.
 */
public class charts {
private static charts mostCurrent = new charts();
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public anywheresoftware.b4a.keywords.Common __c = null;
/** Only every n-th bar gets its x label (the first one always). */
public static int _labelinterval = 1;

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

public static String  _addpieitem(anywheresoftware.b4a.BA _ba,_piedata _pd,String _name,int _value,int _color) throws Exception{
_pieitem _item = new _pieitem();
_item.Initialize();
_item.Name = _name;
_item.Value = _value;
_item.Color = _color;
_pd.Items.Add((Object)(_item));
return "";
}

/**
 * Draws the pie on a new bitmap of the target panel's size less the 10 dip inset the caller places it at on
 * each side. Slices start at 12 o'clock and run clockwise; each sweeps 360 * value / total degrees. The legend (a colour square and "name (value)" per item, on LegendBackColor) sits in the top
 * (portrait) or left (landscape) corner, beside the pie when there is room and over it otherwise.
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _drawpie(anywheresoftware.b4a.BA _ba,_piedata _pd,int _backcolor,boolean _createlegend) throws Exception{
int inset = anywheresoftware.b4a.keywords.Common.DipToCurrent(10);
int w = Math.max(1, _pd.Target.getWidth() - 2 * inset), h = Math.max(1, _pd.Target.getHeight() - 2 * inset);
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp.InitializeMutable(w, h);
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cvs.Initialize2(_bmp.getObject());
Canvas c = _cvs.canvas;
c.drawColor(_backcolor);
int n = _pd.Items.getSize();
float pad = anywheresoftware.b4a.keywords.Common.DipToCurrent(8);
Paint text = textPaint(anywheresoftware.b4a.keywords.Common.DipToCurrent(14), 0xFF000000);
float row = text.getTextSize() * 1.5f, square = text.getTextSize();
float total = 0, textW = 0;
for (int i = 0; i < n; i++) {
	_pieitem it = (_pieitem) _pd.Items.Get(i);
	total += Math.max(0, it.Value);
	textW = Math.max(textW, text.measureText(legendText(it)));
}
RectF area = new RectF(0, 0, w, h);
RectF legend = new RectF(pad, pad, pad + 3 * pad + square + textW, pad + 2 * pad + n * row - (row - square));
RectF beside = h >= w ? new RectF(0, legend.bottom, w, h) : new RectF(legend.right, 0, w, h);
if (Math.min(beside.width(), beside.height()) >= Math.min(w, h) / 2f)
	area = beside;
float d = Math.max(1, Math.min(area.width(), area.height()) - 2 * pad);
RectF oval = new RectF(area.centerX() - d / 2, area.centerY() - d / 2, area.centerX() + d / 2, area.centerY() + d / 2);
Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
float start = -90;
for (int i = 0; i < n && total > 0; i++) {
	_pieitem it = (_pieitem) _pd.Items.Get(i);
	float sweep = 360f * Math.max(0, it.Value) / total;
	fill.setColor(it.Color);
	c.drawArc(oval, start, sweep, true, fill);
	start += sweep;
}
fill.setColor(_pd.LegendBackColor);
c.drawRect(legend, fill);
for (int i = 0; i < n; i++) {
	_pieitem it = (_pieitem) _pd.Items.Get(i);
	float top = legend.top + pad + i * row;
	fill.setColor(it.Color);
	c.drawRect(legend.left + pad, top, legend.left + pad + square, top + square, fill);
	c.drawText(legendText(it), legend.left + 2 * pad + square, top + square - text.descent(), text);
}
return _bmp;
}

public static String  _addbarcolor(anywheresoftware.b4a.BA _ba,_bardata _bd,int _color) throws Exception{
_bd.BarColors.Add((Object)(_color));
return "";
}

public static String  _addbarpoint(anywheresoftware.b4a.BA _ba,_bardata _bd,String _x,float[] _values) throws Exception{
_barpoint _p = new _barpoint();
_p.Initialize();
_p.X = _x;
_p.Values = _values;
_bd.Points.Add((Object)(_p));
return "";
}

/**
 * Draws the bar chart on the target panel (through a canvas on its background): Title on top, the Y axis
 * with a label every YInterval from YStart to YEnd and the YAxis title turned upright on the left, the X axis
 * with every _labelinterval-th point's label and the xAxis title below. Each point is a slot of BarsWidth
 * plus a 4 dip gap, or an equal share of the plot width when the points do not fit so (a year of days: the
 * caller's BarsWidth is then below 1), the bar filling at least half of its slot; a bar is (value - YStart) / (YEnd - YStart) of the plot height, its values side
 * by side, in the bar colours.
 */
public static String  _drawbarschart(anywheresoftware.b4a.BA _ba,_graph _g,_bardata _bd,int _backcolor) throws Exception{
View target = (View) _bd.Target.getObject();
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cvs.Initialize(target);
Canvas c = _cvs.canvas;
if (c == null) 
	return "";
c.drawColor(_backcolor);
int w = c.getWidth(), h = c.getHeight(), n = _bd.Points.getSize();
float dip = anywheresoftware.b4a.keywords.Common.DipToCurrent(100) / 100f, gap = 4 * dip;
Paint text = textPaint(12 * dip, 0xFF000000);
Paint axis = new Paint(Paint.ANTI_ALIAS_FLAG);
axis.setColor(_g.AxisColor);
axis.setStrokeWidth(Math.max(1, dip));
float left = 55 * dip, top = 10 * dip + (_g.Title.length() > 0 ? 20 * dip : 0), bottom = h - 40 * dip;
float slot = Math.max(1, _bd.BarsWidth) + gap;
if (n > 0 && left + n * slot > w - dip) 
	slot = Math.max(1, w - dip - left) / n;
float right = Math.min(w - dip, left + Math.max(1, n) * slot);
float ph = Math.max(1, bottom - top);
float range = _g.YEnd - _g.YStart;
if (range <= 0) 
	range = _g.YInterval > 0 ? _g.YInterval : 1;
float step = _g.YInterval > 0 ? _g.YInterval : range;
// titles
text.setTextAlign(Paint.Align.CENTER);
if (_g.Title.length() > 0) 
	c.drawText(_g.Title, w / 2f, 10 * dip + text.getTextSize(), text);
c.drawText(_g.xAxis, (left + right) / 2, h - 6 * dip, text);
c.save();
c.rotate(-90, 6 * dip + text.getTextSize(), (top + bottom) / 2);
c.drawText(_g.YAxis, 6 * dip + text.getTextSize(), (top + bottom) / 2, text);
c.restore();
// Y labels and ticks
Paint small = textPaint(11 * dip, 0xFF000000);
small.setTextAlign(Paint.Align.RIGHT);
for (int i = 0; _g.YStart + i * step <= _g.YStart + range + step / 1000; i++) {
	float v = _g.YStart + i * step, y = bottom - (v - _g.YStart) / range * ph;
	c.drawLine(left - 3 * dip, y, left, y, axis);
	c.drawText(number(v), left - 5 * dip, y + small.getTextSize() / 3, small);
}
// bars
Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
int colors = _bd.BarColors.getSize();
for (int i = 0; i < n; i++) {
	_barpoint p = (_barpoint) _bd.Points.Get(i);
	float bw = Math.max(slot / 2, slot - gap), x0 = left + i * slot + (slot - bw) / 2;
	for (int j = 0; j < p.Values.length; j++) {
		fill.setColor(colors > 0 ? (Integer) _bd.BarColors.Get(j % colors) : _g.AxisColor);
		float bh = Math.max(0, Math.min(ph, (p.Values[j] - _g.YStart) / range * ph));
		float sw = bw / p.Values.length;
		c.drawRect(x0 + j * sw, bottom - bh, x0 + (j + 1) * sw, bottom, fill);
	}
}
// x labels, shrunk to fit the room of _labelinterval slots
int every = Math.max(1, _labelinterval);
float maxW = 0;
for (int i = 0; i < n; i += every) 
	maxW = Math.max(maxW, small.measureText(((_barpoint) _bd.Points.Get(i)).X));
if (maxW > every * slot - 2 * dip) 
	small.setTextSize(Math.max(7 * dip, small.getTextSize() * (every * slot - 2 * dip) / maxW));
small.setTextAlign(Paint.Align.CENTER);
for (int i = 0; i < n; i += every) 
	c.drawText(((_barpoint) _bd.Points.Get(i)).X, left + i * slot + slot / 2, bottom + 5 * dip + small.getTextSize(), small);
// axes over the bars
c.drawLine(left, top, left, bottom, axis);
c.drawLine(left, bottom, right, bottom, axis);
target.invalidate();
return "";
}

private static Paint textPaint(float size, int color) {
	Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
	p.setTextSize(size);
	p.setColor(color);
	return p;
}

private static String legendText(_pieitem it) {
	return it.Name + " (" + it.Value + ")";
}

/** A grid value without ".0" when it is whole. */
private static String number(float v) {
	return v == Math.rint(v) ? Long.toString((long) v) : Float.toString(v);
}
}
