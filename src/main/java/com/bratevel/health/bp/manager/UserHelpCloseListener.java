package com.bratevel.health.bp.manager;

import com.bratevel.health.bp.manager.view.webview.extend.WebViewCallback;

/**
 * Web view callback that finishes the help screen on a swipe to the right.
 */
final class UserHelpCloseListener implements WebViewCallback {

	final UserHelpActivity activity;

	UserHelpCloseListener(UserHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSwipeRight() {
		activity.finish();
		// Must follow finish() so the left-in, right-out transition replaces the default one.
		activity.overridePendingTransition(R.anim.left_in_anim,
				R.anim.right_out_anim);
	}

	@Override
	public void onSwipeLeft() {
	}
}
