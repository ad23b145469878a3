/*
 * Ties visibility changes to an animation on LoginActivity: weiboLoginTextView becomes visible as
 * soon as the animation starts, and nicknameEdit is hidden only once it ends.
 */
package com.bratevel.health.bp.manager;

import android.view.animation.Animation;

final class LoginAnimStartEndListener implements Animation.AnimationListener {
	final LoginActivity activity;

	LoginAnimStartEndListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		LoginActivity.setViewVisible(activity.nicknameEdit,false);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		LoginActivity.setViewVisible(activity.weiboLoginTextView,true);
	}
}
