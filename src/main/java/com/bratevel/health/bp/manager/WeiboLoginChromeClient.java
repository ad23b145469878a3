package com.bratevel.health.bp.manager;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class WeiboLoginChromeClient extends WebChromeClient {

	final WeiboLoginActivity activity;

	public WeiboLoginChromeClient(WeiboLoginActivity activity) {
		this.activity = activity;
	}

	/**
	 * Shows the progress bar while loading and hides it once progress passes 95.
	 */
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		try {
			// 0 and 8 are View.VISIBLE and View.GONE.
			if (activity.progressBar.getVisibility() != 0) {
				activity.progressBar.setVisibility(0);
			}
			activity.progressBar.setProgress(newProgress);
			if (newProgress > 95) {
				activity.progressBar.setVisibility(8);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onProgressChanged(view, newProgress);
	}
}
