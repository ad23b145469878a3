/*
 * Hides LoginActivity's weiboLoginTextView only when the attached animation ends, so the view
 * stays visible while it plays; start and repeat are ignored.
 */
package com.bratevel.health.bp.manager;

import android.view.animation.Animation;

final class LoginFadeOutListener implements Animation.AnimationListener {
	final LoginActivity activity;

	LoginFadeOutListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		LoginActivity.setViewVisible(activity.weiboLoginTextView,false);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
