package com.bratevel.health.bp.manager;

import com.bratevel.health.bp.manager.view.webview.extend.WebViewCallback;

/**
 * When the embedded page closes, the feedback list is reloaded to pick up changes.
 */
final class FeedBackListClickListener implements WebViewCallback {

	final FeedBackListActivity activity;

	FeedBackListClickListener(FeedBackListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClose() {
		activity.reloadList();
	}

	@Override
	public final void onLoadFinished() {
	}
}
