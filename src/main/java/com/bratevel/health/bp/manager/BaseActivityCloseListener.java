package com.bratevel.health.bp.manager;

import com.bratevel.health.bp.manager.view.webview.extend.WebViewCallback;

/**
 * Finishes the base screen on a swipe to the right, with the slide-out animation.
 */
final class BaseActivityCloseListener implements WebViewCallback {

	final BaseActivity activity;

	BaseActivityCloseListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSwipeRight() {
		activity.finish();
		activity.overridePendingTransition(R.anim.left_in_anim,
				R.anim.right_out_anim);
	}

	@Override
	public final void onSwipeLeft() {
	}
}
