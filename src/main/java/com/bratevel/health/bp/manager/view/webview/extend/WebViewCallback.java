/*
 * Receives horizontal swipes from GestureAdapter, each fired at most once per gesture.
 */
package com.bratevel.health.bp.manager.view.webview.extend;

public interface WebViewCallback {
	void onSwipeLeft();

	void onSwipeRight();
}
