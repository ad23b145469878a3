/*
 * Shows an OAuth authorization page in a WebView, either Weibo's or, when the weibo extra is
 * false, another provider's with its own title. JavaScript is enabled, and page events go to
 * WeiboLoginChromeClient and WeiboLoginWebViewClient. The back key is routed through the handler
 * instead of finishing directly. finish clears cookies and web view data so the next login starts
 * without the previous session.
 */
package com.bratevel.health.bp.manager;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bratevel.health.bp.manager.view.MyNormalTextView;

/**
 * 微博登录界面
 */
public class WeiboLoginActivity extends Activity {
	private WebView webView;
	private ImageView backButton;
	ProgressBar progressBar;
	private MyNormalTextView infoText;
	private String titleText;
	private String authUrl;
	String pendingResult;
	boolean isWeibo;

	public WeiboLoginActivity() { }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_weibo);
		// A missing extra defaults to true, so a plain launch shows the Weibo page.
		isWeibo = getIntent().getBooleanExtra("weibo", true);
		if (isWeibo) {
			titleText = getResources().getString(R.string.weibo_title);
			authUrl="https://api.weibo.com/oauth2/authorize?client_id=YOUR_WEIBO_APP_KEY&response_type=code&display=mobile&redirect_uri=http://www.bpmanager.example";
		}else{
			titleText = getResources().getString(R.string.baidu_title);
		    authUrl="http://openapi.baidu.com/oauth/2.0/authorize?display=mobile&response_type=token&scope=basic%2cnetdisk&redirect_uri=https%3A%2F%2Fopenapi.baidu.com%2Foauth%2F2.0%2Flogin_redirect&client_id=YOUR_BAIDU_API_KEY&qq-pf-to=pcqq.c2c";
		}
		webView = (WebView) findViewById(R.id.login_weibo_wv);
		backButton = (ImageView) findViewById(R.id.weibo_iv_back);
		progressBar = (ProgressBar) findViewById(R.id.login_weibo_pb);
		infoText = (MyNormalTextView) findViewById(R.id.login_weibo_tv_info);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WeiboLoginChromeClient(this));
		webView.setWebViewClient(new WeiboLoginWebViewClient(this));
		backButton.setOnClickListener(new WeiboCancelClickListener(this));
		infoText.setText(titleText);

		webView.loadUrl(authUrl);
	}

	/**
	 * Built when the instance is created, so onKeyDown can always post to it.
	 */
	public Handler handler = new WeiboLoginHandler(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Posts -1 to the handler and returns true, so the default back handling is skipped.
			handler.sendEmptyMessage(-1);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish(). It removes session and persistent cookies and the web view's
		// form data and history, so a later login cannot reuse this session.
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeSessionCookie();
		cookieManager.removeAllCookie();
		webView.clearFormData();
		webView.clearHistory();
		overridePendingTransition(R.anim.left_in_anim, R.anim.right_out_anim);
	}
}
