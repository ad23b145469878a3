/*
 * Finishes the animated close that SeleteMainController.dismiss starts once the mask fade ends,
 * and reports the selection only when the ok button started the close.
 */
package com.bratevel.health.bp.manager.view.selete;

import android.view.View;
import android.view.animation.Animation;

final class CloseAnimListener implements Animation.AnimationListener {

	final SeleteMainController controller;

	CloseAnimListener(SeleteMainController controller) {
		this.controller = controller;
	}

	@Override
	public final void onAnimationEnd(Animation arg0) {
		if (controller.popup.isShowing()) {
			controller.popup.dismissWindow();
		}
		// Fill-after keeps the end transforms, so they are cleared here; the INVISIBLE state below
		// also makes dismiss ignore further calls until the next show.
		controller.mainLayout.clearAnimation();
		controller.maskView.clearAnimation();
		controller.mainLayout.setVisibility(View.INVISIBLE);
		controller.maskView.setVisibility(View.INVISIBLE);

		if (controller.clicked) {
			if (controller.listener != null) {
				controller.listener.onItemSelected(controller.listView.getScrollIndex());
			}
		}
	}

	@Override
	public final void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public final void onAnimationStart(Animation arg0) {

	}

}
