/*
 * Lets a right swipe in the product web view close the activity, while a left swipe is accepted
 * and does nothing.
 */
package com.bratevel.health.bp.manager;

import com.bratevel.health.bp.manager.view.webview.extend.WebViewCallback;

final class ProductWebCallback implements WebViewCallback {
	final ProductActivity activity;

	ProductWebCallback(final ProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSwipeRight() {
		activity.closeActivity();
	}

	@Override
	public void onSwipeLeft() {
	}
	
}
