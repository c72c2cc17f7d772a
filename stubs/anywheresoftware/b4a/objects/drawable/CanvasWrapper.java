// Replacement for B4A's Canvas (outside code that no registry serves), written from its callers: draws on a mutable bitmap, or on a bitmap that becomes a view's background.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class CanvasWrapper {
	/** The Android canvas (null when the view had no size yet); SVGWrapper draws on it. */
	public Canvas canvas;
	private Bitmap bitmap;
	private View target;

	/**
	 * Draws on the view: a mutable bitmap of the view's size, holding the view's old background, becomes its
	 * background. A view without a size yet gets no bitmap; only the measuring members then work.
	 */
	public void Initialize(View view) {
		target = view;
		int w = view.getWidth(), h = view.getHeight();
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if ((w <= 0 || h <= 0) && lp != null) {
			w = lp.width;
			h = lp.height;
		}
		if (w <= 0 || h <= 0) {
			canvas = null;
			bitmap = null;
			return;
		}
		bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		Drawable old = view.getBackground();
		if (old != null) {
			old.setBounds(0, 0, w, h);
			old.draw(canvas);
		}
		view.setBackground(new android.graphics.drawable.BitmapDrawable(view.getResources(), bitmap));
	}

	/** Draws on the given (mutable) bitmap. */
	public void Initialize2(Bitmap bmp) {
		target = null;
		bitmap = bmp;
		canvas = new Canvas(bmp);
	}

	public BitmapWrapper getBitmap() {
		BitmapWrapper b = new BitmapWrapper();
		b.setObject(bitmap);
		return b;
	}

	public void DrawColor(int color) {
		canvas().drawColor(color);
		invalidate();
	}

	public void DrawRect(Rect rect, int color, boolean filled, float strokeWidth) {
		canvas().drawRect(rect, paint(color, filled, strokeWidth));
		invalidate();
	}

	public void DrawLine(float x1, float y1, float x2, float y2, int color, float strokeWidth) {
		canvas().drawLine(x1, y1, x2, y2, paint(color, false, strokeWidth));
		invalidate();
	}

	public void DrawPath(Path path, int color, boolean filled, float strokeWidth) {
		canvas().drawPath(path, paint(color, filled, strokeWidth));
		invalidate();
	}

	private static Paint paint(int color, boolean filled, float strokeWidth) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(color);
		p.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
		p.setStrokeWidth(strokeWidth);
		return p;
	}

	/** Text at this text size (sp), aligned on x, with its baseline at y. */
	public void DrawText(String text, float x, float y, Typeface typeface, float textSize, int color, Paint.Align align) {
		DrawTextRotated(text, x, y, typeface, textSize, color, align, 0);
	}

	/** As DrawText, turned by degrees around (x, y). */
	public void DrawTextRotated(String text, float x, float y, Typeface typeface, float textSize, int color, Paint.Align align,
			float degrees) {
		Paint p = paint(typeface, textSize);
		p.setColor(color);
		p.setTextAlign(align);
		canvas().save();
		canvas().rotate(degrees, x, y);
		canvas().drawText(text, x, y, p);
		canvas().restore();
		invalidate();
	}

	/** Draws the src part of the bitmap (all of it when src is null) into dest. */
	public void DrawBitmap(Bitmap bmp, Rect src, Rect dest) {
		canvas().drawBitmap(bmp, src, dest, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		invalidate();
	}

	/** Width in pixels of the text at this text size (sp, like a label's TextSize). */
	public float MeasureStringWidth(String text, Typeface typeface, float textSize) {
		return paint(typeface, textSize).measureText(text);
	}

	/** Height in pixels of the text's bounds at this text size (sp). */
	public float MeasureStringHeight(String text, Typeface typeface, float textSize) {
		Rect r = new Rect();
		paint(typeface, textSize).getTextBounds(text, 0, text.length(), r);
		return r.height();
	}

	private static Paint paint(Typeface typeface, float textSize) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setTypeface(typeface);
		p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
				BA.applicationContext.getResources().getDisplayMetrics()));
		return p;
	}

	private Canvas canvas() {
		if (canvas == null)
			throw new IllegalStateException("Canvas: the view had no size when the canvas was initialized");
		return canvas;
	}

	/**
	 * Every draw method ends here, so a canvas on a view repaints that view at once. In B4A, a
	 * drawing on a view shows only after the caller invalidates the view. A canvas on a bitmap
	 * (Initialize2) has no view, so nothing is invalidated.
	 */
	private void invalidate() {
		if (target != null)
			target.invalidate();
	}

	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		/** Loads the image file (the assets too). */
		public void Initialize(String dir, String name) throws IOException {
			setObject(decode(dir, name));
		}

		public void InitializeMutable(int width, int height) {
			setObject(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
		}

		public int getWidth() {
			return getObject().getWidth();
		}

		public int getHeight() {
			return getObject().getHeight();
		}

		public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) throws IOException {
			if (!getObject().compress(format, quality, out))
				throw new IOException("Bitmap could not be compressed as " + format);
			out.flush();
		}

		private static Bitmap decode(String dir, String name) throws IOException {
			try (InputStream in = File.OpenInput(dir, name).getObject()) {
				Bitmap b = BitmapFactory.decodeStream(in);
				if (b == null)
					throw new IOException("Cannot decode the image " + File.Combine(dir, name));
				return b;
			}
		}
	}

	/** A path of straight lines from its starting point. */
	public static class PathWrapper extends AbsObjectWrapper<Path> {
		public void Initialize(float x, float y) {
			setObject(new Path());
			getObject().moveTo(x, y);
		}

		public void LineTo(float x, float y) {
			getObject().lineTo(x, y);
		}
	}

	public static class RectWrapper extends AbsObjectWrapper<Rect> {
		public void Initialize(int left, int top, int right, int bottom) {
			setObject(new Rect(left, top, right, bottom));
		}
	}
}
