/*
 * Shows one article opened from a push notification, identified by the intent's aId extra.
 * PushArticleLoader fetches the article on TaskExecutor, and its results are applied on the main
 * thread through uiHandler into a PullToRefreshView whose pull gesture is disabled. The font seek
 * bar uses the same 12-point offset as the list reader. Leaving the page either returns to the
 * running app or starts the splash screen first.
 */
package com.bratevel.health.bp.manager.reader.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.bratevel.health.bp.manager.MainActivity;
import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.manager.ApiManager;
import com.bratevel.health.bp.manager.net.TaskExecutor;
import com.bratevel.health.bp.manager.util.AppHelper;
import com.bratevel.health.bp.manager.util.CacheManager;
import com.bratevel.health.bp.manager.util.UserStore;
import com.bratevel.health.bp.manager.view.webview.extend.PullRefreshListener;
import com.bratevel.health.bp.manager.view.webview.extend.PullToRefreshView;

public class ReadPushArticleActivity extends Activity implements View.OnClickListener, PullRefreshListener {
	private String articleId;
	
	private ImageView backButton;
	private ImageView favButton;
	SeekBar fontSeekBar;
	PullToRefreshView refreshView;

	ApiManager dataManager;
	CacheManager cacheManager;
	
	/**
	 * Created with the activity, so posted runnables run on the main thread.
	 */
	Handler uiHandler = new Handler();
	
	private void loadArticle(String id){
		TaskExecutor.execute(new PushArticleLoader(this, id));
	}
	
	private void exitPage(){
		// When the main screen is not running, the page closes and the splash screen is started in
		// place of the slide-out animation.
		if(!MainActivity.appRunning){
			ReadPushArticleActivity.this.finish();
			AppHelper.startSplash(getApplicationContext());
		} else {
			finish();
	        overridePendingTransition(R.anim.left_in_anim, R.anim.right_out_anim);
		}
	}
	
	@Override
	public final void onRefresh() {
		exitPage();
	}

	@Override
	public final void onRefresh(int dataId) {
		loadArticle(articleId);
	}
	
	@Override
	public void onClick(View v){
		switch(v.getId()){
		case R.id.push_iv_back:
			exitPage();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_read_pusharticle_layout);
		
		articleId = getIntent().getStringExtra("aId");

		// An id that is null or empty leads to exitPage.
		if(TextUtils.isEmpty(articleId)){
			exitPage();
		}
		refreshView = (PullToRefreshView) findViewById(R.id.push_pull_view);
		backButton = (ImageView) findViewById(R.id.push_iv_back);
		favButton = (ImageView) findViewById(R.id.push_fav_iv);
		fontSeekBar = (SeekBar) findViewById(R.id.push_font_sb_size);
		
		ImageView bigFontView = (ImageView) findViewById(R.id.push_font_big_iv);
		ImageView smallFontView = (ImageView) findViewById(R.id.push_font_small_iv);
		
		// Pull-to-refresh is switched off, but the listener is still set so the view's callbacks
		// reach this activity.
		refreshView.disable();
		refreshView.setRefreshListener(this);
		
		fontSeekBar = (SeekBar) findViewById(R.id.push_font_sb_size);
		int size = UserStore.getFontSize(this);
		
		// The stored size minus 12 gives the progress, so 14 becomes 2.
		fontSeekBar.setProgress((size - 12));
		fontSeekBar.setOnSeekBarChangeListener(new PushFontSizeListener(this));
		
		favButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		FontSizeClickListener fontListener = new FontSizeClickListener(this);
		bigFontView.setOnClickListener(fontListener);
		smallFontView.setOnClickListener(fontListener);
		
		dataManager = ApiManager.getInstance(getApplicationContext());
		cacheManager = dataManager.getCacheManager();
		// The load starts only after dataManager and cacheManager are set, because the loading and
		// caching tasks read both.
		loadArticle(articleId);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back is consumed and goes through exitPage, the same as the back button.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			result = true;
			exitPage();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
}
