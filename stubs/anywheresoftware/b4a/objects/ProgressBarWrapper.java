// Replacement for B4A's ProgressBarWrapper (outside code that no registry serves), written from its callers: a horizontal android.widget.ProgressBar (0..100).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.ProgressBar;

public class ProgressBarWrapper extends ViewWrapper<ProgressBar> {
	@Override
	protected ProgressBar createView(Context context) {
		return new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
	}

	public int getProgress() {
		return getObject().getProgress();
	}

	public void setProgress(int value) {
		getObject().setProgress(value);
	}
}
