/*
 * Runs AnimatedPopup's delayed show step on the looper thread. It reveals the content, slides the
 * panel up by its measured height in 300 ms, and fades the mask from 0 to 0.89 in 400 ms. The
 * message contents are ignored.
 */
package com.bratevel.health.bp.dialog;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

final class ShowHandler extends Handler {
	final AnimatedPopup owner;

	ShowHandler(AnimatedPopup owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		owner.contentView.setVisibility(View.VISIBLE);
		Animation a = AnimatedPopup.createSlideAnimation(owner.contentView.getMeasuredHeight(), 0);
		owner.panelView.startAnimation(a);
		a.setAnimationListener(new ShowAnimationListener(owner, owner.panelView, owner.maskView));
		owner.maskView.startAnimation(AnimatedPopup.createAlphaAnimation(0f, 0.89f));
	}
}
