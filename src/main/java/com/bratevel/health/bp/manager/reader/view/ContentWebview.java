package com.bratevel.health.bp.manager.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * A WebView with JavaScript and script-opened windows enabled; it records a page index for each
 * load.
 */
public class ContentWebview extends WebView {
	private int pageIndex = 0;

	public ContentWebview(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		WebSettings localWebSettings = getSettings();
		localWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		localWebSettings.setJavaScriptEnabled(true);
	}

	public final void loadContent(int paramInt) {
		this.pageIndex = paramInt;
		// Loads empty HTML against the sdcard base URL; pageIndex is stored but this call does not
		// use it.
		loadDataWithBaseURL("file:///sdcard/", null, "text/html", "UTF-8", "");
	}
}
