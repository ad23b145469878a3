/*
 * Lets a right swipe on the login web view leave LoginActivity through AppHelper.finishToMain with
 * false, while a left swipe does nothing.
 */
package com.bratevel.health.bp.manager;

import com.bratevel.health.bp.manager.util.AppHelper;
import com.bratevel.health.bp.manager.view.webview.extend.WebViewCallback;

final class LoginWebViewCallback implements WebViewCallback {
	final LoginActivity activity;

	LoginWebViewCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSwipeRight() {
		AppHelper.finishToMain(activity,false);
	}

	@Override
	public final void onSwipeLeft() {}
}
