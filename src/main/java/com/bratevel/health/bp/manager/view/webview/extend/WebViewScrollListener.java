/*
 * Receives the downward swipe from VerticalGestureAdapter, fired at most once per gesture.
 */
package com.bratevel.health.bp.manager.view.webview.extend;

public interface WebViewScrollListener {

	void onSwipeDown();

}
