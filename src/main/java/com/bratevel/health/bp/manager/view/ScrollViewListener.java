package com.bratevel.health.bp.manager.view;

import com.bratevel.health.bp.manager.view.webview.extend.ScrollCallback;

/**
 * Maps scroll callbacks onto the horizontal scroll view's own step methods.
 */
final class ScrollViewListener implements ScrollCallback {
	
	final MyHorizontalScrollView view;
	
	ScrollViewListener(MyHorizontalScrollView view) {
		this.view = view;
	}
	
	@Override
	public final void onBackward() {
		view.scrollBackward();
	}
	
	@Override
	public final void onForward() {
		view.scrollForward();
	}
	
}
