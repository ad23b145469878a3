/*
 * Loads the URL from the "url" intent extra in a WebView with JavaScript and a Chrome client. Back
 * first walks the WebView history and closes only when there is none. On closing, if MainActivity
 * is not running, the splash screen is started instead of sliding back.
 */
package com.bratevel.health.bp.manager;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.bratevel.health.bp.manager.util.AppHelper;

public class SalesActivity extends Activity{

	private String url;
	private WebView webView;
	private ImageView backIcon;
	final void closeActivity() {
	    // With no main screen running behind this one, the app is restarted from the splash screen
	    // rather than ending here.
	    if (!MainActivity.appRunning) {
	      finish();
	      AppHelper.startSplash(getApplicationContext());
	      return;
	    }
	    finish();
	    overridePendingTransition(R.anim.left_in_anim, R.anim.right_out_anim);
	  }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	 super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_sales);
	    this.url = getIntent().getStringExtra("url");
	    // A missing or empty url triggers closeActivity.
	    if (TextUtils.isEmpty(this.url)) {
	      closeActivity();
	    }
	    this.backIcon = ((ImageView)findViewById(R.id.activity_sales_top_iv_back));
	    this.webView = ((WebView)findViewById(R.id.activity_sales_webview));
	    WebSettings webSeting = this.webView.getSettings();
	    webSeting.setJavaScriptCanOpenWindowsAutomatically(true);
	    webSeting.setJavaScriptEnabled(true);
	    this.webView.setWebViewClient(new WebViewClient());
	    this.webView.setWebChromeClient(new WebChromeClient());
	    this.backIcon.setOnClickListener(new SalesClickListener(this));
	    this.webView.loadUrl(this.url);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back pages through the WebView history first and closes only when there is nothing
			// to go back to.
			if (this.webView != null && this.webView.canGoBack()) {
				this.webView.goBack();
			} else {
				closeActivity();
			}
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}
}
