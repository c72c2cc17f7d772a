// Replacement for B4A's ImageViewWrapper (outside code that no registry serves), written from its callers: an android.widget.ImageView whose Gravity picks the scale type.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.widget.ImageView;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
	@Override
	protected ImageView createView(Context context) {
		return new ImageView(context);
	}

	public void setBitmap(Bitmap bitmap) {
		getObject().setImageBitmap(bitmap);
	}

	/** FILL stretches the image, CENTER shows it unscaled in the middle, anything else fits it inside. */
	public void setGravity(int gravity) {
		ImageView iv = getObject();
		if ((gravity & Gravity.FILL) == Gravity.FILL)
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
		else if (gravity == Gravity.CENTER)
			iv.setScaleType(ImageView.ScaleType.CENTER);
		else
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		if (iv.getBackground() instanceof BitmapDrawable)
			((BitmapDrawable) iv.getBackground()).setGravity(gravity);
	}
}
