/*
 * Shows the about-us page in a WebView: onCreate renders any HTML cached by ApiManager straight
 * away, then hands an AboutAsLoadRunnable holding this activity to TaskExecutor. Every touch is
 * first offered to a GestureDetector whose callback is AboutWebCallback. The back key leaves
 * through closeActivity, which finishes with a slide-out animation.
 */
package com.bratevel.health.bp.manager;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.bratevel.health.bp.manager.manager.ApiManager;
import com.bratevel.health.bp.manager.net.TaskExecutor;
import com.bratevel.health.bp.manager.view.webview.extend.GestureAdapter;

/**
 * 关于我们-详情
 * 
 *
 */
public class ABoutASActivity extends Activity {
	// UI
	private ImageView backButton;
	private WebView webView;

	ApiManager apiManager;
	Handler handler = new AboutActivityHandler(this);
	// 操作
	String cachedPage;
	/**
	 * Assigned only at the end of onCreate, and dispatchTouchEvent uses it without a null check,
	 * so it must exist before any touch is dispatched.
	 */
	public GestureDetector gestureDetector;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// When the detector reports a gesture, the event is consumed, so neither the WebView nor
		// the back button receives it.
		if (gestureDetector.onTouchEvent(ev)) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_about_us);
		
		backButton = (ImageView) findViewById(R.id.about_us_top_iv_back);
		webView = (WebView) findViewById(R.id.about_us_webview);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		backButton.setOnClickListener(new AboutClickListener(this));
		
		apiManager = ApiManager.getInstance(getApplicationContext());
		cachedPage = apiManager.getCachedAboutUs();
		// A null cache leaves the WebView empty at this point, because this method loads nothing
		// else into it.
		if (null != cachedPage) {
			loadContent(cachedPage);
		}
		// The task is queued after the cached page is loaded, so cached content appears without
		// waiting for it.
		TaskExecutor.execute(new AboutAsLoadRunnable(this));
		GestureAdapter gestureCallback = new GestureAdapter();
		gestureCallback.callback = new AboutWebCallback(this);
		gestureDetector = new GestureDetector(this, gestureCallback);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK)
			closeActivity();
		else
			flag = super.onKeyDown(keyCode, event);
		return flag;
	}

	final void closeActivity() {
		finish();
		overridePendingTransition(R.anim.left_in_anim, R.anim.right_out_anim);
	}

	final void loadContent(String html) {
		webView.loadDataWithBaseURL("file:///sdcard/", html, "text/html",
				"UTF-8", "");
	}

}
