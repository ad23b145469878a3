/*
 * Routes a right swipe detected on a page to the page's refresh listener, which MyViewGroup turns
 * into a previous-page request. Left swipes are ignored.
 */
package com.bratevel.health.bp.manager.view.webview.extend;

final class PullToRefreshCallback implements WebViewCallback {
	final PullToRefreshView view;
	
	PullToRefreshCallback(PullToRefreshView view) {
		this.view = view;
	}

	@Override
	public final void onSwipeLeft() {
	}

	@Override
	public final void onSwipeRight() {
		if (view.refreshListener != null) {
			view.refreshListener.onRefresh();
		}
	}
}
