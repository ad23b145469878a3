/*
 * Horizontally scrollable view that draws one ItemCurvePage per chart bean as a connected curve.
 * executePages builds the pages from each bean's status and its neighbours' statuses, resets the
 * scroll and requests a redraw. onDraw works out which pages fall inside the scrolled window and
 * lets only those draw. Drags scroll the view directly and releases fling through a Scroller that
 * computeScroll advances, with scrollTo clamping every position to the content width.
 */
package com.bratevel.health.bp.manager.view.landscape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.bean.ItemChartBean;
import com.bratevel.health.bp.manager.manager.ResultStatus;

import java.util.ArrayList;
import java.util.List;

/**
 ***横屏 绘制曲线
 **/
public class MyChartCurveView extends View {
	/**
	 * The visible window in content coordinates, widened by one item on each side; pages read it
	 * to decide whether to draw.
	 */
	private RectF currRectF = new RectF();
	private List<ItemCurvePage> pages = new ArrayList<ItemCurvePage>();
	private int total;
	private int lastX;
	private int startX;
	private VelocityTracker velocityTracker;
	protected Scroller mScroller;
	private int firstVisiable = 0;
	private int endVisiable = 0;
	private int itemWidth = 0;
	private int paddLeft;
	/**
	 * A raw list whose elements getItemBean and getTargetResultStatus cast to ItemChartBean.
	 */
	private ArrayList itembeans;

	public MyChartCurveView(Context context) {
		super(context);
		init(context);
		total = pages.size();
	}

	public MyChartCurveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	// 计算当前在当前窗口中能显示的item数目
	private void calculate() {
		// Example: scrollX 300, width 420 and item width 60 give a window of 240 to 780, so pages
		// 4 up to min(14, total), exclusive, are drawn.
		currRectF.set(getScrollX() - getItemWidth(), 0, getScrollX() + getWidth() + getItemWidth(), getHeight());
		firstVisiable = (int) (currRectF.left / getItemWidth());
		firstVisiable = Math.max(0, firstVisiable);
		endVisiable = (int) (currRectF.right / getItemWidth()) + 1;
		endVisiable = Math.min(endVisiable, total);
	}

	private void init(Context context) {
		mScroller = new Scroller(context);
		this.setDrawingCacheEnabled(true);
	}

	/**
	 * The largest scroll offset is the content width minus the view width; it is negative when the
	 * content is narrower, and scrollTo then settles on 0.
	 */
	private int maxWidth() {
		return total * getItemWidth() - getWidth();
	}

	private void ondrawItemRect(Canvas canvas) {
		for (int index = this.firstVisiable; index < endVisiable; index++) {
			ItemCurvePage page = pages.get(index);
			page.draw(canvas);
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), 0);
			this.postInvalidate();
		}
	}

	public void executePages(ArrayList itembeans) {
		pages.clear();
		this.itembeans = itembeans;
		for (int i = 0; i < itembeans.size(); i++) {
			ItemCurvePage page = new ItemCurvePage(this, i);
			page.setAllResultStatus(getTargetResultStatus(itembeans, i - 1), getTargetResultStatus(itembeans, i),
					getTargetResultStatus(itembeans, i + 1));
			pages.add(page);
		}
		// total is updated before scrollTo because maxWidth and getItemWidth both depend on it.
		total = pages.size();
		scrollTo(0, 0);
		this.postInvalidate();
	}

	public RectF getCurrRectF() {
		return currRectF;
	}

	public ItemChartBean getItemBean(int index) {
		if (index >= 0 && index < itembeans.size()) {
			ItemChartBean itembean = (ItemChartBean) itembeans.get(index);
			return itembean;
		}
		return null;
	}

	public int getItemWidth() {
		// Computed once there are items and then cached while non-zero: a fixed dimension for more
		// than 15 items, otherwise a seventh of the view, so a 700 px view gives 100.
		if (itemWidth == 0 && total != 0) {
			if (total > 15) {
				this.itemWidth = (int) getResources().getDimension(R.dimen.landscape_item_width);
			} else {
				this.itemWidth = getWidth() / 7;
			}
		}
		return itemWidth;
	}

	public int getPaddLeft() {
		return paddLeft;
	}

	public ItemCurvePage getTargetItemCurvePage(int index) {
		if (index >= 0 && index < pages.size()) {
			ItemCurvePage page = pages.get(index);
			return page;
		}
		return null;
	}

	public ResultStatus getTargetResultStatus(ArrayList beans, int index) {
		if (index >= 0 && index < beans.size()) {
			ItemChartBean itembean = (ItemChartBean) beans.get(index);
			return itembean.getStatus();
		}
		return null;
	}

	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		calculate();
		ondrawItemRect(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The tracker is created on the first touch and recycled after a fling.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = (int) event.getX();
			startX = lastX;
			if (!mScroller.isFinished()) {
				mScroller.forceFinished(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger left gives a positive dx, which raises scrollX; scrollBy goes
			// through the clamping scrollTo below.
			int dx = (int) (lastX - event.getX());
			scrollBy(dx, 0);
			lastX = (int) event.getX();
			break;
		case MotionEvent.ACTION_UP:
			// A release within 5 px of the down point does not fling.
			int movedis = Math.abs(startX - lastX);
			if (movedis > 5) {
				velocityTracker.computeCurrentVelocity(1000);
				// The velocity is negated because a leftward finger movement must increase
				// scrollX; the fling is bounded to 0 through maxWidth.
				int initSpeed = (int) -velocityTracker.getXVelocity();
				mScroller.fling(getScrollX(), 0, initSpeed, 0, 0, maxWidth(), 0, 0);
				velocityTracker.recycle();
				velocityTracker = null;
				postInvalidate();
			}
			postInvalidate();
			break;
		}
		return true;
	}

	@Override
	public void scrollTo(int x, int y) {
		// Clamps x to 0 through maxWidth and forces y to 0, so the chart scrolls only
		// horizontally.
		x = Math.min(maxWidth(), x);
		x = Math.max(0, x);
		super.scrollTo(x, 0);
	}

	public void setPadValue(int paddLeft, int paddTop, int paddRight) {
		this.paddLeft = paddLeft;
	}
}
