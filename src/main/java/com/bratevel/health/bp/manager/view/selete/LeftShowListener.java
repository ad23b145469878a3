/*
 * Makes the left label visible as its slide-in begins, because resetItem leaves it GONE; the end
 * and repeat callbacks do nothing.
 */
package com.bratevel.health.bp.manager.view.selete;

import android.view.View;
import android.view.animation.Animation;

final class LeftShowListener implements Animation.AnimationListener {

	final SeleteMyLinearLayout layout;

	LeftShowListener(SeleteMyLinearLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onAnimationEnd(Animation arg0) {

	}

	@Override
	public final void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public final void onAnimationStart(Animation arg0) {
		layout.leftText.setVisibility(View.VISIBLE);
	}

}
