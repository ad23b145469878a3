/*
 * Mirrors the login web view's load progress in the activity's progress bar. It shows the bar if
 * hidden, sets the value, and hides the bar once progress passes 95.
 */
package com.bratevel.health.bp.manager;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class WeiboLoginChromeClient extends WebChromeClient {

	final WeiboLoginActivity activity;

	public WeiboLoginChromeClient(WeiboLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Exceptions from the bar are printed and swallowed, so the superclass call below still
		// runs.
		try {
			if (activity.progressBar.getVisibility() != View.VISIBLE) {
				activity.progressBar.setVisibility(View.VISIBLE);
			}
			activity.progressBar.setProgress(newProgress);
			if (newProgress > 95) {
				activity.progressBar.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onProgressChanged(view, newProgress);
	}
}
