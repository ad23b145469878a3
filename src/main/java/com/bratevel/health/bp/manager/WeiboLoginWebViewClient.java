/*
 * Watches each page the login web view starts loading to extract the authorization result. The
 * result is stored in pendingResult and signalled to the activity's handler. On a load error, the
 * page is replaced with local HTML containing a refresh link back to the failing URL.
 */
package com.bratevel.health.bp.manager;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WeiboLoginWebViewClient extends WebViewClient {

	final WeiboLoginActivity activity;

	public WeiboLoginWebViewClient(WeiboLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (activity.isWeibo) {
			// Weibo flow: a URL carrying error=access_denied cancels with what -1, and a URL
			// carrying ?code= stores the code and posts what 0.
			int codeIndex = url.indexOf("?code=");
			int reasonIndex = url.indexOf("error=access_denied");
			// Denial is checked first, so a URL holding both an error and a code cancels.
			if (reasonIndex != -1) {
				activity.handler.sendEmptyMessage(-1);
			} else if (codeIndex != -1) {
				// 6 is the length of ?code=, and everything after it is kept. For example,
				// ...?code=abc&state=1 yields abc&state=1.
				activity.pendingResult = url.substring(codeIndex + 6);
				activity.handler.sendEmptyMessage(0);
			}
		} else {
			// Other flow: the token is cut out only when both &access_token= and &session_secret=
			// appear.
			int startIndex = url.indexOf("&access_token=");
			int endIndex = url.indexOf("&session_secret=");
			if (startIndex != -1 && endIndex != -1) {
				// 14 is the length of &access_token=, so the result is the text from there up to
				// &session_secret=.
				activity.pendingResult = url.substring(startIndex + 14,
						endIndex);
				activity.handler.sendEmptyMessage(0);
			}
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// the failing URL is escaped so it cannot break out of the href attribute
		String errorHtml = "<html><head><meta content='text/html; charset=utf-8' http-equiv='Content-Type' /></head><body><center>加载内容失败，请点击<a href='"
				+ TextUtils.htmlEncode(String.valueOf(failingUrl))
				+ "'>刷新</a></center></body></html>";
		// The base URL is null, so the error page is loaded with no origin of its own.
		view.loadDataWithBaseURL(null, errorHtml, "text/html", "utf-8", null);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return super.shouldOverrideUrlLoading(view, url);
	}
}
