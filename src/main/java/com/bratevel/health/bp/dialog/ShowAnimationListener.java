/*
 * Listens on the show slide. When it starts, it makes the panel and mask visible again after a
 * previous hide left them invisible, then reports onShowStart.
 */
package com.bratevel.health.bp.dialog;

import android.view.View;
import android.view.animation.Animation;

final class ShowAnimationListener implements Animation.AnimationListener {
	final AnimatedPopup owner;
	private final View panel;
	private final View mask;

	ShowAnimationListener(AnimatedPopup owner, View panel, View mask) {
		this.owner = owner;
		this.panel = panel;
		this.mask = mask;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		// A visible panel is also what lets a later hide() run.
		panel.setVisibility(View.VISIBLE);
		mask.setVisibility(View.VISIBLE);
		if (owner.listener != null) {
			owner.listener.onShowStart();
		}
	}
}
