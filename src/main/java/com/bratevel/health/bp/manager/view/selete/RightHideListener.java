/*
 * Hides the right label once its slide-out ends; without GONE the translate, which has no
 * fill-after, would return the label to its resting place.
 */
package com.bratevel.health.bp.manager.view.selete;

import android.view.View;
import android.view.animation.Animation;

final class RightHideListener implements Animation.AnimationListener {

	final SeleteMyLinearLayout layout;

	RightHideListener(SeleteMyLinearLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		layout.rightText.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}

}
