/*
 * Makes the check view visible as its fade-in begins, because resetItem and OkHideListener leave
 * it GONE; the other callbacks do nothing.
 */
package com.bratevel.health.bp.manager.view.selete;

import android.view.View;
import android.view.animation.Animation;

final class OkShowListener implements Animation.AnimationListener {

	final SeleteMyLinearLayout layout;

	OkShowListener(SeleteMyLinearLayout layout) {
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
		layout.okView.setVisibility(View.VISIBLE);
	}

}
