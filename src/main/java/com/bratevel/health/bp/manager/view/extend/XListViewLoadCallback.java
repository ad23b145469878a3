package com.bratevel.health.bp.manager.view.extend;

import com.bratevel.health.bp.manager.view.webview.extend.WebViewCallback;

/**
 * Adapts WebViewCallback events to the list's XListViewListener.
 */
final class XListViewLoadCallback implements WebViewCallback {
	final XListView listView;

	XListViewLoadCallback(XListView listView) {
		this.listView = listView;
	}

	@Override
	public void onSwipeRight() {
		// No listener means load-more requests are dropped silently.
		if (listView.refreshListener != null) {
			listView.refreshListener.onLoadMore();
		}
	}

	@Override
	public void onSwipeLeft() {

	}
}
