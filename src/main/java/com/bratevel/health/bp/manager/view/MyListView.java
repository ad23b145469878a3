/*
 * A ListView that reports its vertical scroll offset to a callback during user scrolling, signals
 * that callback when the end of the list draws near, and leaves mostly horizontal moves to its
 * children. scrollTracking is set on each touch down and cleared by scrollByPercent, so
 * programmatic scrolls report no progress and trigger no load.
 */
package com.bratevel.health.bp.manager.view;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.ViewCallback;

/**
 * 自定义的ListView, 回调滚动偏移并在滚动时通知加载更多
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {

	/** 标识是否可以请求更多的flag */
	private boolean canLoadMore = true;
	/** 按下时的坐标 */
	private float downX = 0, downY = 0;
	/** 单个Item的高度 */
	private float itemHeight = 0;
	/**touch slop*/
	private int touchSlop;
	/**Scroll listener tracker*/
	private boolean scrollTracking = false;
	
	private ViewCallback scrollListener;
	/**
	 * 设置滚动监听
	 * @param scrollListener
	 */
	public final void setScrollListener(ViewCallback scrollListener){
		this.scrollListener = scrollListener;
	}
	/**
	 * 按Item高度的百分比滚动
	 * @param index
	 */
	public final void scrollByPercent(int index){
		scrollTracking = false;
		// The distance is a percentage of one item height, rounded: itemHeight 120 and index 50
		// give 60 px. A result of 0 jumps to the top instead of scrolling.
		final int scrollPos = Math.round(itemHeight * index / 100);
		if(scrollPos== 0){
			setSelectionFromTop(0, 0);
		}else{
			smoothScrollBy(scrollPos, 0);
		}
	}
	
	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFadingEdgeLength(0);//禁止滑动效果
		final ViewConfiguration configuration = ViewConfiguration.get(getContext());
		touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
		setOnScrollListener(this);
		itemHeight = getResources().getDimension(R.dimen.custom_item_hight);
		if (getSdkVersion() > 8) {
			setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
	}

	/**
	 * 设置是否可以请求加载更多
	 * 
	 * @param canLoadMore
	 *            the flag to set
	 */
	public final void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
	}

	/**
	 * This constructor only disables edge fading; touchSlop and itemHeight stay at 0 and no scroll
	 * listener is registered.
	 */
	public MyListView(Context context) {
		super(context);
		setFadingEdgeLength(0);
	}

	@Override
	protected int computeVerticalScrollOffset() {
		int offset = super.computeVerticalScrollOffset();
		// The offset reaches the callback only while tracking, which means only during
		// touch-driven scrolls.
		if(scrollListener!=null && scrollTracking)
			scrollListener.onProgress(offset);
		return offset;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float xMove = ev.getRawX();
		float yMove = ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = xMove;
			downY = yMove;
			scrollTracking = true;
			break;
		case MotionEvent.ACTION_MOVE:
			float xDistance = xMove - downX;
			float yDistance = yMove - downY;
			boolean x2yMove = Math.abs(xDistance) >= Math.abs(yDistance);
			// A rightward move past the paging slop, or any move at least as wide as it is tall,
			// is left to the children.
			if ((xDistance > touchSlop) || x2yMove) {
				// 水平移动距离大于竖直移动距离时传递事件给子View
				return false;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Nothing to do
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Fires once the last visible row is within two rows of the end, then waits for
		// setCanLoadMore(true).
		if (scrollTracking && canLoadMore && (getLastVisiblePosition() >= totalItemCount - 3)) {
			/** 标识需要请求刷新 */
			canLoadMore = false;
			// onReset is the load-more signal. canLoadMore is cleared first so that later scroll
			// frames do not repeat it.
			if(scrollListener!=null)
				scrollListener.onReset();
		}
	}
	private static int getSdkVersion() {
		int sdkVersion = 0;
		try {
			sdkVersion = android.os.Build.VERSION.SDK_INT;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return sdkVersion;
	}

}
