/*
 * Pages through a list of articles in a horizontal view group, starting at the position passed in
 * the intent. Work runs as TaskExecutor tasks that report back through three handlers created with
 * the activity: articleHandler for rendered pages, beanHandler for further batches of entries, and
 * favHandler for favourite states and cached images. The view group calls back through
 * ReadListener to preload neighbours, to request the next batch at the end of the list, or to
 * close the reader. On leaving, read flags are saved for non-local lists, and the current item id,
 * the bean and the paging flag are returned to the caller.
 */
package com.bratevel.health.bp.manager.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.bean.InfoEntryBean;
import com.bratevel.health.bp.manager.bean.InfoEntrySubBean;
import com.bratevel.health.bp.manager.manager.ApiManager;
import com.bratevel.health.bp.manager.util.AppHelper;
import com.bratevel.health.bp.manager.util.CacheManager;
import com.bratevel.health.bp.manager.util.LoadingPopup;
import com.bratevel.health.bp.manager.util.ToastUtils;
import com.bratevel.health.bp.manager.util.UserStore;
import com.bratevel.health.bp.manager.net.TaskExecutor;
import com.bratevel.health.bp.manager.view.webview.extend.MyViewGroup;
import com.bratevel.health.bp.manager.view.webview.extend.ReadListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReadContentActivity extends Activity implements View.OnClickListener, ReadListener {
	MyViewGroup contentGroup;
	private ImageView backButton;
	ImageView favButton;
	SeekBar fontSeekBar;
	/**
	 * Holds InfoEntrySubBean entries in page order; for non-local lists it grows as batches
	 * arrive.
	 */
	ArrayList items;
	/**
	 * Null for local lists; otherwise its subtitle is the cursor for the next batch.
	 */
	InfoEntryBean bean = null;
	private int position;
	private boolean fromFavList = false;
	/**
	 * Mirrors the size of items and bounds getItem and onPreload.
	 */
	int itemCount;
	private Map readFlags;
	/**
	 * Favourite state per item id, where 1 means favourite, filled by codes 1 and 2 of favHandler.
	 */
	Map favStates;
	ApiManager dataManager;
	CacheManager cacheManager;
	/**
	 * Set when the list came from the intent's parcelled list; local lists skip saving read flags.
	 */
	boolean isLocal = false;
	boolean hasMoreData = false;
	LoadingPopup loadingIndicator;
	
	/**
	 * The handlers are built while the activity is constructed, so they are bound to the main
	 * thread's looper.
	 */
	public Handler articleHandler = new ContentLoadHandler(this);
	Handler beanHandler = new ContentPageHandler(this);
	public Handler favHandler = new FavResultHandler(this);

	/**
	 * A null bean, as getItem returns outside the list, is skipped, so asking for the page before
	 * 0 does nothing.
	 */
	private void loadArticle(InfoEntrySubBean bean, int position, int what){
		if(null != bean){
			TaskExecutor.execute(new ArticleLoader(this, what, position, bean));
		}
	}
	
	void loadFavStates(ArrayList list){
		// Skipped when opened from the favourites list, where updateFavIcon also leaves the icon
		// alone.
		if(!fromFavList){
			TaskExecutor.execute(new FavStatesLoadTask(this, list));
		}
	}
	
	private void finishWithResult(){
		if(!isLocal){
			// readFlags was loaded in onCreate from the same path.
			cacheManager.saveMap(readFlags, AppHelper.getReadFlagPath());
		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The caller receives the current item's id, the bean (merged with any fetched batches)
		// and whether more batches remain.
		bundle.putString("id", getItem(contentGroup.getCurrentIndex()).getId());
		bundle.putParcelable("ibean", bean);
		bundle.putBoolean("ismoredata", hasMoreData);
		intent.putExtras(bundle);
		setResult(Activity.RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.left_in_anim, R.anim.right_out_anim);
	}
	
	private InfoEntrySubBean getItem(int position){
		// Returns null when there is no list or for any index outside 0 to itemCount - 1.
		if(null != items && position < itemCount && position >= 0){
			return (InfoEntrySubBean)items.get(position);
		}
		return null;
	}
	
	@Override
	public final void onLastPage() {
		// Called when the view group reaches the end; the result arrives on beanHandler as code 9
		// or 16.
		TaskExecutor.execute(new BeanLoader(this));
	}
	
	@Override
	public final void onPreload(int index) {
		// Loads requested here use code 17 and the initial loads in onCreate use 19;
		// ContentLoadHandler treats both the same way.
		if(index < itemCount && index >= 0){
			InfoEntrySubBean item = getItem(index);
			loadArticle(item, index, 17);
		}
	}

	public final void cacheImages(int position, Map imageMap){
		TaskExecutor.execute(new ImageCacheTask(this, imageMap, position));
	}

	@Override
	public final void onPreviousPage() {
		finishWithResult();
	}
	
	@Override
	public final void updateFavIcon(int index){
		InfoEntrySubBean item = getItem(index);
		// Acts only when not opened from favourites, once favStates exists and while the button is
		// not GONE. A missing state counts as 0 and is written into the item, which FavToggleTask
		// later reads to choose between adding and removing.
		if(!fromFavList && null != favStates && favButton.getVisibility() != View.GONE){
			Integer value = (Integer) favStates.get(item.getId());
			item.setFavState(value == null? 0 : value.intValue());
			if(item.getFavState() == 1){
				favButton.setImageResource(R.drawable.iv_fav_select);
			} else {
				favButton.setImageResource(R.drawable.iv_fav_normal);
			}
		}
	}

	public final boolean isNearCurrent(int index){
		// True for the current page and its direct neighbours; with current 5, indexes 4, 5 and 6
		// qualify.
		return Math.abs(contentGroup.getCurrentIndex() - index) < 2;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.read_iv_back:
			finishWithResult();
			break;
		// 收藏
		case R.id.read_fav_iv:
			InfoEntrySubBean item = getItem(contentGroup.getCurrentIndex());
			if(null != item){
				// The popup stays up until favHandler handles the result, because every favHandler
				// message dismisses it.
				loadingIndicator.show(contentGroup);
				long start = System.currentTimeMillis();
				TaskExecutor.execute(new FavToggleTask(this, item, start));
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_read_content_layout);
		Bundle bundle = this.getIntent().getExtras();
		// Local lists arrive as a parcelled list; otherwise the items come from the bean's note
		// list. A local open leaves bean null.
		isLocal = bundle.getBoolean("isreadLocal",false);
		position = bundle.getInt("position", 0);
		fromFavList = bundle.getBoolean("isFav");
		if(isLocal){
			items = bundle.getParcelableArrayList("listItems");
		} else {
			items = new ArrayList();
			bean = bundle.getParcelable("ibean");
			items.addAll(bean.getNoteList());
		}
		hasMoreData = bundle.getBoolean("ismoredata", false);
		// Opening needs either a local list or a bean, and a position other than -1.
		if((isLocal || null != bean) && -1 != position){
			contentGroup = (MyViewGroup) findViewById(R.id.read_content_mviewgroup);
			contentGroup.readListener = this;
			contentGroup.setHasMoreData(hasMoreData);
			
			itemCount = items.size();
			contentGroup.setData(position, itemCount, items);
			
			favButton = (ImageView) findViewById(R.id.read_fav_iv);
			backButton = (ImageView) findViewById(R.id.read_iv_back);

			favButton.setOnClickListener(this);
			backButton.setOnClickListener(this);
			
			fontSeekBar = (SeekBar) findViewById(R.id.read_font_sb_size);
			int size = UserStore.getFontSize(this);
			// Seek bar progress is the font size minus 12, so a stored size of 16 gives progress
			// 4.
			fontSeekBar.setProgress(size - 12);	
			fontSeekBar.setOnSeekBarChangeListener(new ContentFontSizeListener(this));
			
			ImageView bigFontView = (ImageView) findViewById(R.id.read_font_big_iv);
			ImageView smallFontView = (ImageView) findViewById(R.id.read_font_small_iv);
			FontButtonListener fontListener = new FontButtonListener(this);
			bigFontView.setOnClickListener(fontListener);
			smallFontView.setOnClickListener(fontListener);
			
			loadingIndicator = new LoadingPopup(getApplicationContext());
			dataManager = ApiManager.getInstance(getApplicationContext());
			cacheManager = dataManager.getCacheManager();
			String readFlagPath = AppHelper.getReadFlagPath();
			// Read flags are loaded for every list but saved back only for non-local ones.
			readFlags = cacheManager.loadMap(readFlagPath);
			favStates = new HashMap();
			// The next page is preloaded unless it is among the last two while more batches are
			// pending. With 10 items and position 8, the next batch is fetched instead, and its
			// arrival preloads the next page.
			if(!hasMoreData || position < itemCount - 2) {
				loadArticle(getItem(position + 1), position + 1, 19);
			} else {
				onLastPage();
			}
			// The current and previous pages are queued too; at either end getItem returns null
			// and loadArticle skips it.
			loadArticle(getItem(position), position, 19);
			loadArticle(getItem(position - 1), position - 1, 19);
			loadFavStates(items);
			// With favStates still empty this can only set the state to 0; the real icon follows
			// when favHandler handles code 2.
			updateFavIcon(position);
			
		} else {
			ToastUtils.makeToast(getApplicationContext(), "get HealthAdviceBean is null or position or id is not ").show();
			finish();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back is consumed and routed through finishWithResult, so the caller always gets a
		// result.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			result = true;
			finishWithResult();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
