/*
 * Shows a buy-device page in a JavaScript-enabled WebView. HTML already cached by ApiManager is
 * rendered at once, and ProductRunnable then runs on TaskExecutor alongside ProductHandler. Every
 * touch goes to a GestureDetector first, and its adapter reports to ProductWebCallback; a touch
 * that the detector reports as handled never reaches the WebView. The back key and the back icon
 * both close the screen with a reverse slide.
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
import com.bratevel.health.bp.manager.view.MyNormalTextView;
import com.bratevel.health.bp.manager.view.webview.extend.GestureAdapter;

public class ProductActivity extends Activity{

	private ImageView backIcon;
	private WebView webView;
	private MyNormalTextView titleView;
	ApiManager dataManager;
	String cachedPage;

	/**
	 * The transition is applied after finish so the closing screen slides out to the right.
	 */
	final void closeActivity() {finish();overridePendingTransition(R.anim.left_in_anim, R.anim.right_out_anim);  }
	public GestureDetector gestureDetector;
	Handler handler = new ProductHandler(this);

	  final void loadHtml(String html) {webView.loadDataWithBaseURL("file:///sdcard/"
		        , html, "text/html", "UTF-8", ""); }

	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
	    return gestureDetector.onTouchEvent(ev)?true:super.dispatchTouchEvent(ev);
	  }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		  super.onCreate(savedInstanceState);
		  setContentView(R.layout.activity_about_us);
		    this.backIcon = ((ImageView)findViewById(R.id.about_us_top_iv_back));
		    this.webView = ((WebView)findViewById(R.id.about_us_webview));
		    this.titleView = ((MyNormalTextView)findViewById(R.id.about_us_top_title_tv));
		    WebSettings webSeting = this.webView.getSettings();
		    webSeting.setJavaScriptCanOpenWindowsAutomatically(true);
		    webSeting.setJavaScriptEnabled(true);
		    this.webView.setWebViewClient(new WebViewClient());
		    this.backIcon.setOnClickListener(new ProductClickListener(this));
		    this.titleView.setText(getResources().getString(R.string.ft_setting_buy_device));
		    this.dataManager = ApiManager.getInstance(getApplicationContext());
		    this.cachedPage = this.dataManager.getCachedBuyPage();
		    // With nothing cached, the WebView stays empty at this point.
		    if (this.cachedPage != null) {
		      loadHtml(this.cachedPage);
		    }
		    TaskExecutor.execute(new ProductRunnable(this));
		    GestureAdapter gestureAdapter = new GestureAdapter();
		    gestureAdapter.callback = new ProductWebCallback(this);
		    // The detector is built last in onCreate, and dispatchTouchEvent relies on it being
		    // set.
		    this.gestureDetector = new GestureDetector(this,gestureAdapter);
	}

	  @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event)
	  {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	      closeActivity();
	      return true;
	    }
	    return super.onKeyDown(keyCode, event);
	  }
}
