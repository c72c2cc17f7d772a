// Replacement for agraham's SVG library (outside code that no registry serves), written from its callers: loads an SVG file and renders it with androidsvg onto a canvas rectangle.
package anywheresoftware.b4a.agraham.svg;

import android.graphics.Rect;
import android.graphics.RectF;

import com.caverock.androidsvg.PreserveAspectRatio;
import com.caverock.androidsvg.SVG;

import java.io.InputStream;

import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class SVGWrapper {
	private SVG svg;

	/** Parses dir/file (dir may be File.DirAssets). */
	public void Initialize(String dir, String file) throws Exception {
		InputStream in = File.OpenInput(dir, file).getObject();
		try {
			svg = SVG.getFromInputStream(in);
		} finally {
			in.close();
		}
		if (svg.getDocumentViewBox() == null && svg.getDocumentWidth() > 0 && svg.getDocumentHeight() > 0)
			svg.setDocumentViewBox(0, 0, svg.getDocumentWidth(), svg.getDocumentHeight());
		svg.setDocumentWidth("100%");
		svg.setDocumentHeight("100%");
		svg.setDocumentPreserveAspectRatio(PreserveAspectRatio.STRETCH);
	}

	/** Draws the picture stretched over rect of the canvas. */
	public void DrawPicture(CanvasWrapper canvas, Rect rect) {
		svg.renderToCanvas(canvas.canvas, new RectF(rect));
	}
}
