/*
 * Hides the left label once its slide-out ends; without GONE the translate, which has no
 * fill-after, would return the label to its resting place.
 */
package com.bratevel.health.bp.manager.view.selete;

import android.view.View;
import android.view.animation.Animation;

final class LeftHideListener implements Animation.AnimationListener {

	final SeleteMyLinearLayout layout;

	LeftHideListener(SeleteMyLinearLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onAnimationEnd(Animation arg0) {
		layout.leftText.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public final void onAnimationStart(Animation arg0) {

	}

}
