/*
 * WebView with JavaScript enabled and scripts allowed to open windows; loadContent stores the
 * given page index and loads an empty UTF-8 HTML string against a base URL on external storage.
 */
package com.bratevel.health.bp.manager.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class ContentWebview extends WebView {
	private int pageIndex = 0;

	public ContentWebview(Context context, AttributeSet attrs) {
		super(context, attrs);
		WebSettings settings = getSettings();
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setJavaScriptEnabled(true);
	}

	public final void loadContent(int pageIndex) {
		this.pageIndex = pageIndex;
		loadDataWithBaseURL("file:///sdcard/", null, "text/html", "UTF-8", "");
	}
}
