/*
 * Ends AnimatedPopup's hide sequence. It reports the start through PopupCallback, then on finish
 * closes the window and leaves the panel and mask cleared and invisible.
 */
package com.bratevel.health.bp.dialog;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener{
	final AnimatedPopup owner;

	HideAnimationListener(AnimatedPopup owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		if (owner.window.isShowing()) {
			// dismissWindow bypasses the overridden dismiss, which would route back into hide.
			owner.window.dismissWindow();
		}
		owner.panelView.clearAnimation();
		owner.maskView.clearAnimation();
		// This INVISIBLE state is what hide() checks to skip repeat calls.
		owner.panelView.setVisibility(View.INVISIBLE);
		owner.maskView.setVisibility(View.INVISIBLE);
		if (owner.listener != null) {
			owner.listener.onHidden();
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		if (owner.listener != null) {
			owner.listener.onHideStart();
		}
	}
}
