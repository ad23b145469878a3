/*
 * Animation listener for LoginActivity whose three callbacks do nothing, so the animation it is
 * attached to has no side effects on start, repeat or end.
 */
package com.bratevel.health.bp.manager;

import android.view.animation.Animation;

final class EmptyLoginAnimListener implements Animation.AnimationListener {
	final LoginActivity activity;

	EmptyLoginAnimListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
