/*
 * Horizontally paged banner that shows any number of pages with only three ImageView children,
 * reusing them as a sliding window. Drags scroll the content directly. On release, the
 * VelocityTracker speed decides whether currentPage moves one step, and a Scroller then animates
 * to that page's boundary through computeScroll. A page change calls listener.onPageRequested and
 * posts SCROLL_LEFT or SCROLL_RIGHT to handler 300 ms later. onLayout places the current page's
 * view and its two neighbours at their page offsets, and scrollTo clamps the range to pageCount
 * pages.
 */
package com.bratevel.health.bp.manager.view.extend;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Scroller;

import com.bratevel.health.bp.manager.R;

import java.util.HashMap;

public class MyBannerViewGroup extends ViewGroup {
	public PageChangeListener listener;
	private Scroller scroller;
	private int lastTouchX;
	private VelocityTracker velocityTracker;
	/**
	 * Horizontal speed, in pixels per second as computeCurrentVelocity(1000) reports it, that a
	 * release must pass to count as a fling; slower releases snap back to currentPage.
	 */
	private final int flingThreshold = 150;
	int currentPage = 0;
	/**
	 * Logical page count, independent of the three child views; it bounds scrollTo and the forward
	 * fling.
	 */
	private int pageCount = 3;
	public GestureDetector gestureDetector;
	private float downRawX = 0;
	private float downRawY = 0;

	/**
	 * Maps slot keys 0, 1 and 2 to the three image views; getPageView folds a page index into one
	 * of these keys.
	 */
	private HashMap pageViews = new HashMap();


	public MyBannerViewGroup(Context context) {
		super(context);
		init(context);
	}

	public MyBannerViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Three children are enough because onLayout places only the current page and its two
	 * neighbours at page offsets; each starts with the same placeholder image.
	 */
	private void init(Context context) {
		this.scroller = new Scroller(context);
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);

		ImageView iv1 = new ImageView(context);
		iv1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		iv1.setImageResource(R.drawable.no_img_0);
		ImageView iv2 = new ImageView(context);
		iv2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		iv2.setImageResource(R.drawable.no_img_0);
		ImageView iv3 = new ImageView(context);
		iv3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		iv3.setImageResource(R.drawable.no_img_0);

		addView(iv1, params);
		addView(iv2, params);
		addView(iv3, params);

		pageViews.put(0, iv1);
		pageViews.put(1, iv2);
		pageViews.put(2, iv3);

		// onTouchEvent feeds each event to this detector first and skips the paging logic when it
		// consumes one.
		gestureDetector = new GestureDetector(getContext(),
				new BannerTapListener(this));
	}

	// 滚动到某页
	private void scrollToPage(int page) {
		// Example: width 480, page 2 and scrollX 700 give delta 260, animated over 500 ms; at
		// scrollX 960 nothing starts.
		if (getScrollX() != getWidth() * page) {
			final int delta = getWidth() * page - getScrollX();
			scroller.startScroll(getScrollX(), 0, delta, 0, 500);
			postInvalidate(); // Start the animation
		}
	}

	// 获取当前页码
	public final int getCurrentPage() {
		return currentPage;
	}

	/**
	 * Resets to the first page and lays out again at once so that clamping and flings use the new
	 * count; onLayout ignores its bounds arguments.
	 */
	public final void setPageCount(int count) {
		this.pageCount = count;
		currentPage = 0;
		onLayout(true, 0, 0, this.getWidth(), this.getTop());
	}

	public final void setPageBitmap(Bitmap bitmap, int pageIndex) {
		ImageView iv = getPageView(pageIndex);
		iv.setImageBitmap(bitmap);
	}

	public final void setPageScaleType(ImageView.ScaleType type) {
		// Loops over the three slot keys, not pageCount, because only three views exist.
		for (int i = 0; i < 3; i++) {
			ImageView iv = (ImageView) pageViews.get(i);
			iv.setScaleType(type);
		}
	}

	/**
	 * Example: page -1 maps to key 2, page 4 to key 1 and page 3 to key 0.
	 */
	public final ImageView getPageView(int pageIndex) {
		// 当pageIndex是负数的时候，pageIndex % 3也是负数
		return (ImageView) pageViews.get((pageIndex + 3) % 3);
	}

	@Override
	public void computeScroll() {
		// Called by the system, in response to a call to invalidate() from
		// postInvalidate().
		// Determine if scroller has completed scrolling
		if (scroller.computeScrollOffset()) {
			// Update the current scrolling position
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			// Indicate that we need to be called again
			postInvalidate();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Raw screen coordinates measure the gesture from the down point, independent of this
		// view's own scroll offset.
		final float rawX = ev.getRawX();
		final float rawY = ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.downRawX = rawX;
			this.downRawY = rawY;
			break;
		case MotionEvent.ACTION_MOVE:
			int dx = (int) (rawX - downRawX);
			int dy = (int) (rawY - downRawY);
			// Once the drag from the down point is at least as horizontal as it is vertical, the
			// parent is told not to intercept the rest of the gesture.
			boolean handle = Math.abs(dx) >= Math.abs(dy);
			if (handle) {
				// 横向滑动时禁止父视图拦截事件
				this.getParent()
						.requestDisallowInterceptTouchEvent(handle);
			}
			break;
		}
		boolean result = super.dispatchTouchEvent(ev);
		return result;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The first pass lays every visible child side by side by measured width; the second pass
		// below then moves the three page slots to their page offsets.
		int childLeft = 0;
		final int childCount = this.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View childView = getChildAt(i);
			if (childView.getVisibility() != View.GONE) {
				final int childWidth = childView.getMeasuredWidth();
				childView.layout(childLeft, 0, childLeft + childWidth,
						childView.getMeasuredHeight());
				childLeft += childWidth;
			}
		}

		// Example: width 480 and currentPage 4 put slot 1 at 1920..2400, slot 2 at 2400..2880 and
		// slot 0 at 1440..1920, then scroll to 1920.
		if (currentPage >= 0) {
			getPageView(currentPage).layout(getWidth() * currentPage, 0,
					getWidth() * (currentPage + 1), getHeight());
			getPageView(currentPage + 1).layout(getWidth()
					* (currentPage + 1), 0, getWidth() * (currentPage + 2),
					getHeight());
			getPageView(currentPage - 1).layout(getWidth()
					* (currentPage - 1), 0, getWidth() * currentPage,
					getHeight());
			scrollTo(currentPage * getWidth(), 0);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int childCount = this.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View childView = this.getChildAt(i);
			// measure(0, 0) passes UNSPECIFIED specs, so each image takes its natural size; the
			// page slots are then sized to this view in onLayout.
			childView.measure(0, 0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean consume = gestureDetector.onTouchEvent(event);
		if (consume) {
			return true;
		}

		// The tracker is obtained on the first event of a gesture and recycled on ACTION_UP, so
		// each gesture's velocity uses only its own samples.
		if (this.velocityTracker == null) {
			this.velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);

		final int action = event.getAction();
		final float x = event.getX();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished())
				scroller.abortAnimation();
			lastTouchX = (int) x;
			break;

		case MotionEvent.ACTION_MOVE:
			// A finger moving right gives a negative dx and scrolls back toward earlier pages;
			// scrollBy goes through the clamping scrollTo.
			int dx = (int) (lastTouchX - x);
			scrollBy(dx, 0);
			lastTouchX = (int) x;
			break;

		case MotionEvent.ACTION_UP:
			// 得到x轴方向的速度
			velocityTracker.computeCurrentVelocity(1000);
			final int velocityX = (int) velocityTracker.getXVelocity();

			// A positive velocity is a rightward fling toward the previous page; on page 0 the
			// page stays and the content just snaps back.
			if (velocityX > flingThreshold) {
				if (currentPage > 0) {
					currentPage--; // 开始滚动了
					handler.sendEmptyMessageDelayed(SCROLL_RIGHT, 300);
					if (listener != null) {
						listener.onPageRequested(currentPage);
					}
				}
				scrollToPage(currentPage);
			} else if (velocityX < -flingThreshold) {
				// A negative velocity advances unless the view is already on the last page,
				// pageCount - 1.
				if (currentPage < pageCount - 1) {
					currentPage++;
					handler.sendEmptyMessageDelayed(SCROLL_LEFT, 300);
					if (listener != null) {
						listener.onPageRequested(currentPage);
					}
				}
				scrollToPage(currentPage);
			} else {
				scrollToPage(currentPage);
			}
			velocityTracker.recycle();
			velocityTracker = null;
			break;

		case MotionEvent.ACTION_CANCEL:
			// A drag taken over by a parent snaps back to the current page.
			scrollToPage(currentPage);
			break;
		}

		return true;
	}

	/**
	 * Message codes for handler, sent 300 ms after a fling changes the page.
	 */
	static final int SCROLL_LEFT = 0;
	static final int SCROLL_RIGHT = 1;
	public Handler handler = new BannerSwitchHandler(this);

	@Override
	public void scrollTo(int x, int y) {
		// Example: pageCount 3 and width 480 clamp any x to 0..960, so a drag cannot pass the
		// first or last page.
		super.scrollTo(Math.max(0, Math.min((pageCount - 1) * getWidth(), x)),
				y);
	}

}
