/*
 * Runs the open animation when the delayed message from show arrives. It reveals the content,
 * slides the main layout up from its measured height over 300 ms and fades the mask to 0.8 over
 * 400 ms, with ShowViewsListener making both visible as the slide starts.
 */
package com.bratevel.health.bp.manager.view.selete;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

final class ShowHandler extends Handler {

	final SeleteMainController controller;

	ShowHandler(SeleteMainController controller) {
		this.controller = controller;
	}

	@Override
	public final void handleMessage(Message msg) {
		controller.contentView.setVisibility(View.VISIBLE);
		Animation slideAnim = SeleteMainController.createSlideAnimation(controller.contentView.getMeasuredHeight(), 0);
		Animation fadeAnim = SeleteMainController.createFadeAnimation(0.0f, 0.8f);

		View mainView = controller.mainLayout;
		mainView.startAnimation(slideAnim);
		slideAnim.setAnimationListener(new ShowViewsListener(controller, mainView, controller.maskView));
		controller.maskView.startAnimation(fadeAnim);
	}

}
