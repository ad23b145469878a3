/*
 * A two-page horizontal pager. onFinishInflate picks the gauge view from the direct children, and
 * the result and title text views from inside a LinearLayout, so setChartValue works only after
 * inflation. Dragging scrolls the content directly. On release, the horizontal velocity decides
 * whether to move one page, then a 400 ms Scroller run settles on that page and computeScroll
 * applies it frame by frame. The listener is notified only when the page index actually changes.
 */
package com.bratevel.health.bp.manager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.bratevel.health.bp.manager.R;

public class MyHorizontalViewGroup extends ViewGroup {
	private int lastX;
	/** 速率检测 */
	private VelocityTracker velocityTracker;
	/** 滑动展示的图像View */
	private MyChartArcView chartArcView;
	private MyNormalTextView showResultTv;
	private MyNormalTextView showTitleTv;
	private Scroller scroller;
	private OnIndexChangeListener listener;
	/** 认可为快速滑动的最小速率 */
	private final int MIN_SPEED = 150;
	/** 当前页的索引 */
	private int currentPage;
	/** 总共有的页 */
	private int pageCount = 2;
	/**
	 * 设置页码变化的监听
	 * 
	 * @param listener
	 */
	public final void setListener(OnIndexChangeListener listener) {
		this.listener = listener;
	}

	public MyHorizontalViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		currentPage = 0;
		scroller = new Scroller(context);

	}

	/**
	 * 执行滚动
	 * 
	 * @param index
	 */

	private void scrollToPage(int index) {
		// No scroll starts when the view is already aligned; otherwise dx covers the remaining
		// distance. For example, width 720, scrollX 300 and index 1 give a dx of 420.
		if (getScrollX() != (index * getWidth())) {
			// 屏幕滚动到指定的页码
			int dx = index * getWidth() - getScrollX();
			scroller.startScroll(getScrollX(), 0, dx, 0, 400);
			postInvalidate();
		}
	}

	/**
	 * 设置显示信息
	 * 
	 * @param value
	 * @param centerText
	 * @param resultTxt
	 */
	public final void setChartValue(float value, String centerText, String resultTxt) {
		chartArcView.setValue(centerText, value);
		// A null result hides both labels but keeps their space, since INVISIBLE views still take
		// part in layout. The title's text is never changed here.
		if (resultTxt == null) {
			showTitleTv.setVisibility(View.INVISIBLE);
			showResultTv.setVisibility(View.INVISIBLE);
		} else {
			showResultTv.setText(resultTxt);
			showTitleTv.setVisibility(View.VISIBLE);
			showResultTv.setVisibility(View.VISIBLE);
		}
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
		for (int i = 0, max = getChildCount(); i < max; i++) {
			View child = getChildAt(i);
			if (child instanceof MyChartArcView) {
				chartArcView = (MyChartArcView) child;
			} else if (child instanceof LinearLayout) {
				// 获取结果以及标题的textView
				showResultTv = (MyNormalTextView) child.findViewById(R.id.custom_show_result_tv);
				showTitleTv = (MyNormalTextView) child.findViewById(R.id.custom_show_title_tv);
			}
		}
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
			child.measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The tracker is created on the first event of a gesture and recycled on ACTION_UP.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = (int) event.getX();
			break;

		case MotionEvent.ACTION_MOVE:
			// A finger moving left gives a positive dx and raises scrollX. The drag itself is not
			// clamped; the release snaps it back to a page.
			int dx = (int) (lastX - event.getX());
			scrollBy(dx, 0);
			lastX = (int) event.getX();
			break;

		case MotionEvent.ACTION_UP:
			/** 以像素/秒为单位计算速率，当速率大于某值时才认可为是快速滑动 */
			velocityTracker.computeCurrentVelocity(1000);
			// Units of 1000 give pixels per second, which is what MIN_SPEED is compared against.
			int xVelocity = (int) velocityTracker.getXVelocity();
			// A positive velocity means the finger moved right, which goes back one page. At page
			// 0 it only snaps back.
			if (xVelocity > MIN_SPEED) {
				// left
				if (currentPage > 0) {
					currentPage--;
					if (listener != null) {
						listener.onValueChanged(currentPage);
					}
				}
				scrollToPage(currentPage);
			} else if (xVelocity < -MIN_SPEED) {
				// Right
				if (currentPage < pageCount - 1) {
					// Forward movement is capped at pageCount - 1, so with two pages it stops at
					// page 1.
					currentPage++;
					if (listener != null) {
						listener.onValueChanged(currentPage);
					}
				}
				scrollToPage(currentPage);
			} else {
				// reset
				scrollToPage(currentPage);
			}
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		default:
			break;
		}
		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;
	}
}
