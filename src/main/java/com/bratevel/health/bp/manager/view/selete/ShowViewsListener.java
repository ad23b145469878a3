/*
 * Makes the main layout and the mask visible when the opening slide starts, undoing the INVISIBLE
 * that CloseAnimListener set on the previous close; that visibility is also what lets dismiss run
 * again.
 */
package com.bratevel.health.bp.manager.view.selete;

import android.view.View;
import android.view.animation.Animation;

final class ShowViewsListener implements Animation.AnimationListener {

	final SeleteMainController controller;
	private final View first;
	private final View second;

	ShowViewsListener(SeleteMainController controller, View first, View second) {
		this.controller = controller;
		this.first = first;
		this.second = second;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {

	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {
		first.setVisibility(View.VISIBLE);
		second.setVisibility(View.VISIBLE);
	}

}
