/*
 * A ViewGroup that lays its children out in a row and scrolls them horizontally between 0 and
 * maxScroll, either by gesture or through the animated scrollForward and scrollBackward calls.
 * Touch is first offered to a GestureDetector. When the detector consumes an event, the group
 * intercepts it and stops its parent from intercepting. Every scroll, animated or direct, passes
 * through scrollTo, which clamps x and pins y to 0.
 */
package com.bratevel.health.bp.manager.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.view.webview.extend.GestureAdapter;

public class MyHorizontalScrollView extends ViewGroup {
	private Scroller scroller;
	/** 绑定触摸事件 */
	public GestureDetector gestureDetector;
	/** 最大的scroll范围 */
	private int maxScroll;
	/** 滑动回调接口 */
	private ViewMarker listener;

	public final void setListener(ViewMarker listener) {
		this.listener = listener;
	}

	/**
	 * 重新设置滚动的范围
	 * 
	 * @param isLongClick
	 */
	public final void resetScrollRange(boolean isLongClick) {
		// Passing false narrows the range to one item height. Passing true leaves the current
		// range, which starts at two item heights.
		if (!isLongClick) {
			maxScroll = (int) getResources().getDimension(R.dimen.custom_item_hight);
		}
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		GestureAdapter gestureAdapter = new GestureAdapter();
		gestureAdapter.callback = new ScrollViewListener(this);
		gestureDetector = new GestureDetector(getContext(), gestureAdapter);
		maxScroll = (int) (getResources().getDimension(R.dimen.custom_item_hight) * 2);
		// setOverScrollMode is only available from API level 9 on, hence the version check.
		if (getSdkVersion() > 8) {// 禁止越界回弹效果
			setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		setDrawingCacheEnabled(true);
	}

	/**
	 * 执行带动画的scroll
	 * 
	 * @param value
	 */
	private void animateScroll(int value) {
		// The run lasts 600 ms from the current x and may target a point outside the range, but
		// computeScroll goes through scrollTo, which clamps it. With maxScroll 200 and scrollX
		// 150, scrollForward targets 350 and stops at 200.
		scroller.startScroll(getScrollX(), 0, value, 0, 600);
		postInvalidate();
	}

	private static int getSdkVersion() {
		int sdkVersion = 0;
		try {
			sdkVersion = Build.VERSION.SDK_INT;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return sdkVersion;
	}

	/** 向前滚动 */
	public final void scrollForward() {
		animateScroll(maxScroll);
	}

	/** 向后滚动 */
	public final void scrollBackward() {
		animateScroll(-maxScroll);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	public void scrollTo(int x, int y) {
		int minScrollX = 0;
		x = Math.max(minScrollX, Math.min(maxScroll, x));
		super.scrollTo(x, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean rtn = true;
		// When the detector consumes the event the method returns true. Otherwise the default
		// decision lets the children receive it.
		if (gestureDetector.onTouchEvent(ev)) {
			// 本ViewGroup相应
			getParent().requestDisallowInterceptTouchEvent(true);
		} else {
			// 交由子View响应
			rtn = super.onInterceptTouchEvent(ev);
		}
		return rtn;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		int left = 0;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// 如果该子View没有被隐藏掉，那就意味着有内容显示
			if (child.getVisibility() != View.GONE) {
				// 对子View进行布局
				int childWidth = child.getMeasuredWidth();
				child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
				// 布局完一个子View后增加left，这样才能对下一个子View布局
				left += childWidth;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// Each child gets the group's own specs, so it can be as wide as the group.
			child.measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

}
