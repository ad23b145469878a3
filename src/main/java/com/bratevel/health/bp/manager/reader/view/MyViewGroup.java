/*
 * Horizontal pager that shows one PullToRefreshWebView per screen width and changes page by swipe.
 * Page views sit in a map by child position and are looked up modulo 3, so three views form a ring
 * laid out as previous, current and next around currentPage. A swipe in onTouchEvent changes
 * currentPage, animates the scroll through the Scroller and computeScroll, and sends message 1
 * (back) or 0 (forward) to PageScrollHandler, which loads and places the new neighbour.
 */
package com.bratevel.health.bp.manager.reader.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.bratevel.health.bp.manager.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 上一页下一页指示器自定义视图组
 */
public class MyViewGroup extends ViewGroup implements PullActionListener {
	// 滑动检测器
	private VelocityTracker velocityTracker;
	private final int velocityThreshold = 150;
	// 当前页面索引与页面总数
	int currentPage = 0;
	int pageCount = 3;
	boolean circular = false;
	private int downX;
	private int lastX;
	// 上次弹出提示的时间
	private long lastToastTime;
	public PageChangeListener pageListener;
	// 页面视图滑动屏幕用
	private Scroller scroller;
	private float downRawX = 0.0F;
	private float downRawY = 0.0F;
	private Map pageViews = new HashMap();
	public Handler handler = new PageScrollHandler(this);

	public MyViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
	}

	/**
	 * 取得某一页页面
	 * 
	 * @param index
	 * @return
	 */
	private PullToRefreshWebView getPage(int index) {
		// Index -1 maps to 2 and index 3 to 0; a slot whose child is not a PullToRefreshWebView is
		// empty and yields null.
		return (PullToRefreshWebView) this.pageViews.get((index + 3) % 3);
	}

	// 供页面滚动处理器取得某一页页面
	static PullToRefreshWebView getPageOf(MyViewGroup group, int index) {
		return group.getPage(index);
	}

	/**
	 * 消息提示
	 * 
	 * @param text
	 */
	private void showToast(String text) {
		// 相邻两次提示间隔必须大于2秒，防止连续多次弹出提示
		if (System.currentTimeMillis() - this.lastToastTime > 2000L) {
			ToastUtils.makeToast(getContext(), text).show();
			this.lastToastTime = System.currentTimeMillis();
		}
	}

	/**
	 * 滚动至某一个页面
	 * 
	 * @param page
	 */
	private void scrollToPage(int page) {
		int scrollX = getScrollX();
		// Animates over 500 ms from the current offset, and starts nothing if already there; width
		// 1080 at offset 900 going to page 1 scrolls by 180.
		if (scrollX != page * getWidth()) {
			int delta = page * getWidth() - getScrollX();
			this.scroller.startScroll(getScrollX(), 0, delta, 0, 500);

			postInvalidate();
		}
	}

	@Override
	public final void onRefresh() {
	}

	@Override
	public final void onTap() {
	}

	/**
	 * 每次调用重绘视图时候都调用该方法，用于平滑的滚动当前视图到指定位置
	 */
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		// 通过pageViews将所有页面放到一个集合里面
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			if (child instanceof PullToRefreshWebView) {
				// Keyed by position among all children, while getPage only reads keys 0 to 2, so
				// the pages must be the first three children.
				this.pageViews.put(i, child);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean slideHorizontal = true;
		// 事件拦截处理
		// 记录当前页面的事件坐标
		int action = ev.getAction();
		float rawX = ev.getRawX();
		float rawY = ev.getRawY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			this.downX = (this.lastX = (int) ev.getX());
			this.downRawX = rawX;
			this.downRawY = rawY;
			if (!this.scroller.isFinished())
				this.scroller.abortAnimation();
			break;
		case MotionEvent.ACTION_MOVE:
			// 是否左右滑动
			// 横向滑动距离差
			float dValueByX = rawX - this.downRawX;
			// 竖向滑动距离差
			float dValueByY = rawY - this.downRawY;
			// Ties count as horizontal, so a move with no change yet is also intercepted and the
			// children lose the rest of the gesture.
			slideHorizontal = Math.abs(dValueByX) >= Math.abs(dValueByY);
			// 水平左右滑动拦截
			if (slideHorizontal)
				return slideHorizontal;
			break;
		}
		// 正常操作
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r,
			int b) {
		// 布局每一页
		int childCount = getChildCount();
		// 横坐标原点
		int childLeft = 0;
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE)
				continue;
			int childWidth = child.getMeasuredWidth();
			child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
			childLeft += childWidth;
		}
		if (currentPage >= 0) {
			//指定当前页面应处的位置，这里的位置时根据屏幕宽度计算出来的，一屏显示一个页面
			getPage(currentPage).layout(getWidth() * currentPage, 0,getWidth() * (currentPage + 1), getHeight());
			// With width 1080 and currentPage 0, page 1 goes to 1080–2160 and page 2 (index -1) to
			// -1080–0, off screen to the left.
			getPage(currentPage + 1).layout(getWidth() * (currentPage + 1), 0, getWidth() * (currentPage + 2), getHeight());
			getPage(currentPage - 1).layout(getWidth() * (currentPage - 1), 0,getWidth() * currentPage, getHeight());
			scrollTo(currentPage * getWidth(), 0);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 依次测量每个子View的宽高
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 获取滑动检测器
		if (velocityTracker == null)
			velocityTracker = VelocityTracker.obtain();
		// The tracker is created on the first event and recycled on ACTION_UP, so each gesture
		// gets its own.
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			velocityTracker.computeCurrentVelocity(1000);
			// 简单计算位移速度
			int velocityX = (int) velocityTracker.getXVelocity();
			// 将位移速度与阈值比较判断是否滑动距离足够
			if ((velocityX > velocityThreshold)
					&& (event.getX() - this.downX > 30.0F)) {
				// 足够则将当前页面索引值减一
				if (this.currentPage <= 0)
					showToast("前面没有了");
				else {
					this.currentPage -= 1;
					handler.sendEmptyMessage(1);
				}
				scrollToPage(this.currentPage);
			} else {
				// 下面是同理
				if ((velocityX < -velocityThreshold)
						&& (this.downX - event.getX() > 30.0F)) {
					if (this.currentPage >= this.pageCount - 1)
						showToast("后面没有了");
					else {
						this.currentPage += 1;
						handler.sendEmptyMessage(0);
					}
					// 切换页面
					scrollToPage(this.currentPage);
				} else {
					scrollToPage(this.currentPage);
				}
			}
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		case MotionEvent.ACTION_MOVE:
			// 根据当前位置与原位置的差距滚动视图
			int dx = ((int) (this.lastX - event.getX()));
			scrollBy(dx, 0);
			this.lastX = ((int) event.getX());
			break;
		}
		// Consumes every event so that move and up keep arriving here after an intercept.
		return true;
	}

	@Override
	public void scrollTo(int x, int y) {
		// With three pages and width 1080, x is held between 0 and 2160, so drags and animations
		// stop at the end pages.
		super.scrollTo(Math.max(0, Math.min(
				(this.pageCount - 1) * getWidth(), x)), y);
	}

}
