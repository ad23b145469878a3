/*
 * Hides the check view once its fade-out ends, so it stays GONE until OkShowListener shows it
 * again at the start of the next fade-in.
 */
package com.bratevel.health.bp.manager.view.selete;

import android.view.View;
import android.view.animation.Animation;

final class OkHideListener implements Animation.AnimationListener {

	final SeleteMyLinearLayout layout;

	OkHideListener(SeleteMyLinearLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		layout.okView.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}

}
