package com.bratevel.health.bp.manager;

import com.bratevel.health.bp.manager.view.webview.extend.WebViewCallback;

/**
 * On a swipe to the right, the feedback list is reloaded to pick up changes.
 */
final class FeedBackListClickListener implements WebViewCallback {

	final FeedBackListActivity activity;

	FeedBackListClickListener(FeedBackListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSwipeRight() {
		activity.onRefresh();
	}

	@Override
	public final void onSwipeLeft() {
	}
}
