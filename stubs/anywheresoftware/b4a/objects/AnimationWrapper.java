// Replacement for B4A's AnimationWrapper (outside code that no registry serves), written from its callers: a TranslateAnimation that raises <eventName>_AnimationEnd once it has run.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class AnimationWrapper extends AbsObjectWrapper<Animation> {
	private BA ba;
	private String eventName;
	private int run;
	private boolean ended = true;

	public void InitializeTranslate(BA ba, String eventName, float fromDX, float toDX, float fromDY, float toDY) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		setObject(new TranslateAnimation(fromDX, toDX, fromDY, toDY));
	}

	public void setDuration(int ms) {
		getObject().setDuration(ms);
	}

	public int getDuration() {
		return (int) getObject().getDuration();
	}

	/**
	 * Runs the animation on view. AnimationEnd is raised once: when the animation ends, or after its duration
	 * when nothing draws the view (the animation then never advances).
	 */
	public void Start(View view) {
		final int thisRun = ++run;
		ended = false;
		getObject().setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation a) {
			}

			public void onAnimationRepeat(Animation a) {
			}

			public void onAnimationEnd(Animation a) {
				end(thisRun);
			}
		});
		view.startAnimation(getObject());
		BA.handler.postDelayed(() -> end(thisRun), getObject().getDuration() + 20);
	}

	private void end(int thisRun) {
		if (thisRun != run || ended)
			return;
		ended = true;
		ba.raiseEvent(getObject(), eventName + "_animationend");
	}
}
