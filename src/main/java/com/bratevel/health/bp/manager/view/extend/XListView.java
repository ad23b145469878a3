/*
 * ListView with pull-to-refresh at the top and load-more at the bottom. A downward drag at the top
 * grows the header view. Released above refreshThreshold, it enters the refreshing state and calls
 * refreshListener.onRefresh, and a Scroller driven by computeScroll animates the header back to
 * zero or to the threshold height. At the end of the list, a drag or an idle scroll sets the
 * footer to READY and startFooterLoad calls loadMore. The shared loading flag keeps a refresh and
 * a load from running together; callers end a cycle with stopRefresh, onRefreshFailed or
 * setNoMore.
 */
package com.bratevel.health.bp.manager.view.extend;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.bratevel.health.bp.manager.InfoEntryListener;
import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.log.Logger;
import com.bratevel.health.bp.manager.util.AppHelper;
import com.bratevel.health.bp.manager.view.webview.extend.GestureAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class XListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * Receives onRefresh from the header and loadMore from the footer; when null, the states still
	 * change but nothing is called.
	 */
	XListViewListener refreshListener;
	/**
	 * -1 means no reference point; it is set on down or on the first event and reset on up or
	 * cancel.
	 */
	private float lastRawY = -1;
	/**
	 * Header height in pixels that a release must exceed to start a refresh, and the height the
	 * header is held at while refreshing.
	 */
	int refreshThreshold;
	/**
	 * Last item count from onScroll, which includes header and footer rows; compared with
	 * getLastVisiblePosition to detect the list end.
	 */
	private int totalItemCount;
	/**
	 * True from the start of a refresh or load until the matching stop call.
	 */
	private boolean loading = false;
	private XListViewHeader header;
	/**
	 * Tells computeScroll whether the running Scroller drives the header height or the footer
	 * bottom margin.
	 */
	private int scrollTarget;
	private XListViewBanner banner;
	private XListViewFooter footer;
	RelativeLayout headerContent;
	private TextView headerTime;
	private Scroller scroller;
	/**
	 * Outside listener; the list registers itself with super and forwards each callback here.
	 */
	private OnScrollListener scrollListener;
	private boolean headerEnabled = true;
	private boolean footerEnabled = true;
	public GestureDetector gestureDetector;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * @param deltaY 头部高度的增量
	 */
	private void updateHeaderHeight(float deltaY) {
		// Example: with threshold 120, a header at 100 dragged by 30 reaches 130 and turns READY,
		// and dragging back under 120 returns it to NORMAL. The state is left alone while loading
		// or when the header is disabled.
		header.setVisibleHeight(header.getVisibleHeight() + (int) deltaY);
		if (this.headerEnabled && !this.loading) {
			if (header.getVisibleHeight() > refreshThreshold) { // 完全滚动起来
				header.setState(XListViewHeader.STATE_READY);
			} else {
				header.setState(XListViewHeader.STATE_NORMAL);
			}
		}
		setSelection(0); // scroll to top each time
	}

	private void init(Context context) {
		GestureAdapter adapter = new GestureAdapter();
		adapter.callback = new XListViewSwipeCallback(this);
		this.gestureDetector = new GestureDetector(this.getContext(), adapter);
		this.scroller = new Scroller(context, new DecelerateInterpolator());

		// Registers with super directly because the overridden setOnScrollListener only stores the
		// outside listener.
		super.setOnScrollListener(this);
		this.header = new XListViewHeader(context);
		this.headerContent = (RelativeLayout) header.findViewById(R.id.xlistview_header_content);
		this.headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		this.addHeaderView(header); //添加一个head view 到listview

		// XListViewBanner
		banner = new XListViewBanner(context);
		footer = new XListViewFooter(context);
		// init refresh threshold value after init header
		header.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderHeightListener(this));

		// getSdkVersion returns 0 when the version string fails to parse, which skips this call.
		if (getSdkVersion() > 8) {
			// 消除ListView上下拉有蓝色或灰色的边框
			// 2表示没有这种效果。除添加一个方法设置这种效果外，也可以在xml设置
			this.setOverScrollMode(OVER_SCROLL_NEVER);
		}

		this.addFooterView(footer);
	}

	/**
	 * @param deltaY 底部边距的增量
	 */
	private void updateFooterHeight(float deltaY) {
		// Example: margin 20 and deltaY 15 give 35; a negative result is ignored by
		// setBottomMargin, so the margin stays put.
		int height = footer.getBottomMargin() + (int) deltaY;
		// COMPLETE is never turned back into READY, so after setNoMore(true) startFooterLoad no
		// longer fires.
		if (this.footerEnabled && !this.loading
				&& footer.getState() != XListViewFooter.STATE_COMPLETE) {
			footer.setState(XListViewFooter.STATE_READY);
		}
		footer.setBottomMargin(height);
	}

	private static int getSdkVersion() {
		int version = 0;
		try {
			// Parses the API level string; on failure the exception is printed and 0 is returned.
			version = Integer.valueOf(Build.VERSION.SDK);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	private void handleScrollChanged() {
	}

	private void resetHeader() {
		// Example: while loading with threshold 120, a header at 200 animates down to 120 over 400
		// ms; when not loading, any height animates to 0.
		int height = header.getVisibleHeight();
		if (height == 0) {// not visible.
			return;
		}
		
		// refreshing and header isn't shown fully. do nothing.
		if (this.loading && height <= this.refreshThreshold) {
			return;
		}
		int finalHeight = 0; // default: scroll back to dismiss header.
		// is refreshing, just scroll back to show all the header.
		if (this.loading && height > this.refreshThreshold) {
			finalHeight = this.refreshThreshold;
		}

		// computeScroll reads this to apply the Scroller's Y to the header and not the footer.
		this.scrollTarget = SCROLLBACK_HEADER;

		this.scroller.startScroll(0, height, 0, finalHeight - height, 400);
		// invalidate leads to computeScroll, which keeps posting redraws until the Scroller
		// finishes.
		this.invalidate();
	}

	/**
	 * Ignored while any refresh or load runs, so onRefresh fires once per cycle.
	 */
	private void startHeaderRefresh() {
		if (!this.loading) {
			this.loading = true;
			header.setState(XListViewHeader.STATE_REFRESHING);
			if (this.refreshListener != null) {
				this.refreshListener.onRefresh();
			}
		}
	}

	/** 
	 * 底部加载更多
	 */
	final void startFooterLoad() {
		// Acts only from READY; any other footer state does nothing, so updateFooterHeight must
		// first set READY.
		if (footer.getState() == XListViewFooter.STATE_READY && !this.loading) {			
			this.loading = true;
			footer.setState(XListViewFooter.STATE_LOADING);
			if (this.refreshListener != null) {
				this.refreshListener.loadMore(this);
			}
		}
	}
	
	public final void hideFooter(){
		
		try{
			if(footer!=null){
				XListView.this.removeFooterView(footer);				
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * @param listener
	 * 下拉刷新
	 */
	public final void setXListViewListener(XListViewListener listener) {
		this.refreshListener = listener;
	}
	
	/**
	 * A null list hides the banner instead of clearing it. The banner appears in the list only
	 * after addBanner has added it as a header.
	 */
	public final void setBanners(List beans, InfoEntryListener listener){
		if(beans != null){
			banner.setBannerVisible(true);
			banner.setBanners(beans, listener);
		}else {
			banner.setBannerVisible(false);
		}
	}
	
	/**
	 * Ends a load cycle. true leaves the footer in COMPLETE, which blocks later loads; false
	 * returns it to NORMAL, so the next drag at the end can set READY again.
	 */
	public final void setNoMore(boolean hideFooter) {
		if (this.loading) {
			this.loading = false;
		}
		if (hideFooter) {
			footer.setState(XListViewFooter.STATE_COMPLETE);
		}else {
			footer.setState(XListViewFooter.STATE_NORMAL);
		}
	}

	/**
	 * Also clears headerEnabled, so later drags no longer switch the header state or start a
	 * refresh on release.
	 */
	public final void disableHeader() {
		try {
			if(header!=null){
			this.removeHeaderView(header); 				
			}
			this.headerEnabled = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final void hideBanner() {
		try {
			if(banner!=null){
				this.removeHeaderView(banner);				
			}
			this.footerEnabled = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//Called by the system, in response to a invalidate() from postInvalidate().
	@Override
	public void computeScroll() {
		// Each frame copies the Scroller's current Y into whichever target scrollTarget names,
		// then posts another frame until the animation ends.
		if (this.scroller.computeScrollOffset()) {
			if (this.scrollTarget == SCROLLBACK_HEADER) {
				header.setVisibleHeight(this.scroller.getCurrY());
			} else {
				footer.setBottomMargin(this.scroller.getCurrY());
			}
			postInvalidate();
			handleScrollChanged();
		}
		super.computeScroll();
	}

	/** 
	 * 添加banner
	 */
	public final void addBanner() {
		this.addHeaderView(banner);
	}

	public final int getBannerHeight() {
		// Half the banner's laid-out height; 0 before layout.
		return banner.getHeight() / 2;
	}

	public final void stopRefresh() {
		// Stamps the update time in a month-day pattern chosen by language. Because loading is
		// shared, this also ends a running footer load, and the header is reset only if something
		// was loading.
		boolean chinese = AppHelper.isChineseLanguage(this.getContext());
		String format = chinese ? "MM月dd日  HH:mm" : "MM-dd HH:mm";
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		String refreshDate = sdf.format(new Date());
		this.headerTime.setText(refreshDate);
		if (this.loading) {
			this.loading = false;
			resetHeader();
		}
	}

	public final void onRefreshFailed() {
		// Same as stopRefresh but keeps the previous update time.
		if (this.loading) {
			this.loading = false;
			resetHeader();
		}
	}

	public final void showError(boolean footerLoad) {
		// For a failed footer load, setNoMore(false) clears loading and lets the footer become
		// READY again; a network error dialog is shown in both cases.
		if (footerLoad) {
			setNoMore(false);
		}
		AppHelper.showMessageDialog(getContext().getString(R.string.net_error), getContext());
	}

	/**
	 * 下拉刷新
	 */
	public final void refresh() {
		// Opens the header by refreshThreshold, then sets REFRESHING and calls onRefresh unless a
		// refresh or load is already running.
		updateHeaderHeight(this.refreshThreshold);
		this.startHeaderRefresh();
	}

	public final void checkLoadMore() {
		Logger.log("mg", "-->loadLoadMore" + (getLastVisiblePosition() == this.totalItemCount - 1));
		// Same end-of-list check as the idle-scroll path; updateFooterHeight(0) only switches the
		// footer to READY without moving it.
		if (getLastVisiblePosition() == this.totalItemCount - 1) {
			updateFooterHeight(0);
			if (this.footerEnabled) {
				startFooterLoad();
			}
		}
	}

	// INTERFACE METHODS
	// OnScrollListener
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The swipe detector sees each event first, and when it consumes one the list takes the
		// gesture from its children.
		boolean consume = gestureDetector.onTouchEvent(ev);
		if(consume){
			return true;
		}else {
			return super.onInterceptTouchEvent(ev);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Stored for the end-of-list checks in onScrollStateChanged, onTouchEvent and
		// checkLoadMore.
		this.totalItemCount = totalItemCount;
		if (this.scrollListener != null) {
			this.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (this.scrollListener != null) {
			this.scrollListener.onScrollStateChanged(view, scrollState);
		}

		// When scrolling settles with the last row visible, the footer is set READY and a load
		// starts.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			if (getLastVisiblePosition() == this.totalItemCount - 1) {
				updateFooterHeight(0);
				if (this.footerEnabled) {
					startFooterLoad();
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (this.lastRawY == -1) {
			lastRawY = event.getRawY();
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastRawY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = event.getRawY() - lastRawY;
			lastRawY = event.getRawY();
			// At the top of the list the header takes the drag when it is already open or the
			// finger pulls down (deltaY > 0); the 1.8 divisor damps it, so a 90 px drag adds 50
			// px.
			if (getFirstVisiblePosition() == 0 && (header.getVisibleHeight() > 0 || deltaY > 0)) {
				if (!this.loading) {
					updateHeaderHeight(deltaY / 1.8f);
					this.handleScrollChanged();
				}
			} else if (getLastVisiblePosition() == this.totalItemCount - 1) {
				// At the end of the list an upward drag (negative deltaY) grows the footer margin
				// with the same damping.
				updateFooterHeight(-deltaY / 1.8f);
			}
			break;
		default: //UP CANCEL
			lastRawY = -1;

			// startHeaderRefresh runs before resetHeader, so resetHeader sees loading set and
			// settles at refreshThreshold instead of 0.
			if (getFirstVisiblePosition() == 0) { 
				if (this.headerEnabled && header.getVisibleHeight() > this.refreshThreshold) {
					startHeaderRefresh();
				}
				resetHeader();
			} else if (getLastVisiblePosition() == this.totalItemCount - 1) {
				if (this.footerEnabled) {
					startFooterLoad();
				}
				// The footer margin always animates back to 0 on release, whether or not a load
				// started.
				int bottomMargin = footer.getBottomMargin();
				if (bottomMargin > 0) {
					this.scrollTarget = SCROLLBACK_FOOTER;
					this.scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
					this.invalidate();
				}
			}
			break;
		}
		// The super call keeps normal list scrolling and item clicks working after the header and
		// footer handling.
		return super.onTouchEvent(event);
	}

	// 头部和底部不响应点击，其余位置减去头部
	@Override
	public boolean performItemClick(View view, int position, long id) {
		// Header and footer rows are swallowed; any other position is shifted down by the header
		// count before dispatch.
		if (position < getHeaderViewsCount() || position >= getCount() - getFooterViewsCount()) {
			return true;
		} else {
			return super.performItemClick(view, position - getHeaderViewsCount(), id);
		}
	}

	/**
	 * 设置适配器 
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Each new adapter re-enables loading and re-expands the footer in NO_MORE, which keeps
		// the current hint and is not READY, so no load starts until a drag or idle scroll at the
		// end sets READY.
		this.footerEnabled = true;
		if (this.footerEnabled) {
			footer.expand();
			footer.setState(XListViewFooter.STATE_NO_MORE);
			footer.setOnClickListener(new FooterClickListener(this));
		} else {
			footer.collapse();
			footer.setOnClickListener(null);
		}
	}

	/** 
	 * 自定义一个监听器 
	 */
	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		// Stores the listener without registering it, since the list is already its own scroll
		// listener and forwards each callback.
		this.scrollListener = listener;
	}

	/**
	 * Values of scrollTarget.
	 */
	private static final int SCROLLBACK_HEADER = 0;
	private static final int SCROLLBACK_FOOTER = 1;
}
