/*
 * Adapts WebViewCallback swipe events to the list: a right swipe is forwarded to the list's
 * refreshListener, and a left swipe does nothing.
 */
package com.bratevel.health.bp.manager.view.extend;

import com.bratevel.health.bp.manager.view.webview.extend.WebViewCallback;

final class XListViewSwipeCallback implements WebViewCallback {
	final XListView listView;

	XListViewSwipeCallback(XListView listView) {
		this.listView = listView;
	}

	@Override
	public void onSwipeRight() {
		// No listener means right swipes are dropped silently.
		if (listView.refreshListener != null) {
			listView.refreshListener.onSwipeRight();
		}
	}

	@Override
	public void onSwipeLeft() {

	}
}
