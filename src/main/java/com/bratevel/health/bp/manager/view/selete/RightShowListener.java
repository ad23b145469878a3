/*
 * Makes the right label visible as its slide-in begins, since resetItem leaves it GONE; it is used
 * when an odd index puts the name on the right.
 */
package com.bratevel.health.bp.manager.view.selete;

import android.view.View;
import android.view.animation.Animation;

final class RightShowListener implements Animation.AnimationListener {

	final SeleteMyLinearLayout layout;

	RightShowListener(SeleteMyLinearLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {

	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {
		layout.rightText.setVisibility(View.VISIBLE);
	}

}
