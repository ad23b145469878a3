/*
 * Maps swipe callbacks onto the scroll view: a right swipe scrolls backward, a left swipe forward.
 */
package com.bratevel.health.bp.manager.view;

import com.bratevel.health.bp.manager.view.webview.extend.WebViewCallback;

final class ScrollViewListener implements WebViewCallback {
	
	final MyHorizontalScrollView view;
	
	ScrollViewListener(MyHorizontalScrollView view) {
		this.view = view;
	}
	
	@Override
	public final void onSwipeRight() {
		view.scrollBackward();
	}
	
	@Override
	public final void onSwipeLeft() {
		view.scrollForward();
	}
	
}
