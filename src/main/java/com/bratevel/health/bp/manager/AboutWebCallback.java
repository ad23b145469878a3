/*
 * Lets a right swipe in the about web view close the activity, while a left swipe is accepted and
 * does nothing.
 */
package com.bratevel.health.bp.manager;

import com.bratevel.health.bp.manager.view.webview.extend.WebViewCallback;

final class AboutWebCallback implements WebViewCallback {
    final ABoutASActivity activity;
      
	AboutWebCallback(final ABoutASActivity activity) {
	super();
	this.activity = activity;
    }

	public final void onSwipeRight() {
		activity.closeActivity();
	}

	public final void onSwipeLeft() {}
}
