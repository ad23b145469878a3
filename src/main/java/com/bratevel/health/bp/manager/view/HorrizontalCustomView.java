/*
 * Draws a horizontally scrolling chart with one ItemCurvePage per ItemChartBean, each page
 * itemWidth wide, so the content is total * itemWidth pixels. executePages replaces the data and
 * executeAddPages appends to it, and each page gets the statuses of its previous, own and next
 * bean so it can draw segments toward its neighbours. On each onDraw, calculate turns the scroll
 * offset into a visible index range; only those pages are drawn and offered touches, and
 * needLoadMore asks the ViewCallback for more data near the right end. Drags scroll directly,
 * releases fling through the Scroller that computeScroll drives, and showPw places a PopupWindow
 * for a chosen index.
 */
package com.bratevel.health.bp.manager.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Scroller;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.ViewCallback;
import com.bratevel.health.bp.manager.bean.ItemChartBean;
import com.bratevel.health.bp.manager.manager.ResultStatus;

import java.util.ArrayList;
import java.util.List;

public class HorrizontalCustomView extends View {
	/**
	 * 每个单元格宽
	 */
	private float					itemWidth	= 0;

	/**
	 * 当前可视view的坐标大写
	 */
	private RectF					currRectF	= new RectF();
	/**
	 * Page i matches itembeans position i; both are rebuilt together by executePages and extended
	 * by executeAddPages.
	 */
	private List<ItemCurvePage>		pages		= new ArrayList<ItemCurvePage>();
	private int						itemHeith	= 0;
	private int						padding		= 0;
	/**
	 * Starts at 0 from the empty list and is set to pages.size() after every rebuild; it caps
	 * endVisiable and sets the scroll range.
	 */
	private int						total		= pages.size();									// 总共有多少页面，便于滚动
	private int						startX;
	private int						lastX;
	/**
	 * firstVisiable is inclusive and endVisiable exclusive, both recomputed by calculate on every
	 * draw and reused by onTouchEvent.
	 */
	private int						firstVisiable	= 0;										// 起始绘制下标
	private int						endVisiable		= 0;										// 终点绘制下标
	/**
	 * Obtained lazily on the first touch and recycled and nulled only after a fling.
	 */
	private VelocityTracker			velocityTracker;
	private ViewCallback			viewCallback;												// 向上层发送消息的回到消息
	/**
	 * Lets onReset fire once; it stays false until the caller calls setIsneedMore(true).
	 */
	private boolean					isneedMore		= true;

	/**
	 * 是否是手触发 true手触发，false不是手发
	 */
	private boolean					isTouch			= false;
	protected Scroller				mScroller;
	PopupWindow						pw;
	private BloodPressureView		pview;
	private ArrayList<ItemChartBean>	itembeans;

	/**
	 * Old scrollX minus new scrollX after a clamped scrollTo; going from 200 to 150 gives 50.
	 */
	private int						drift;									// 滑动的坐标

	/**
	 * 画滑动条需要的Padding值
	 */
	private int						paddLeft;
	private int						paddTop;
	private int						statuHeight;

	/**
	 * Index last passed to showPw, which setColor uses to recolour that page.
	 */
	private int						selectPageIndex;
	int								selectColor	= Color.WHITE;							// 被选中的Page页颜色



	/**
	 * 滑动到接近末尾时通知上层加载更多数据
	 */
	private void needLoadMore() {

		// Only touch-driven scrolling loads more, since scrollTo(int) clears isTouch.
		if (isTouch && isneedMore) {
			if (needMore()) {
				isneedMore = false;
				if (viewCallback != null) {
					viewCallback.onReset();
				}
			}
		}
	}

	private boolean needMore() {
		// True once the content right of the scroll position fits in the view plus two items; with
		// total 20, itemWidth 50 and width 400 (1000 px), it turns true at scrollX 500.
		return getAllWidth() - getScrollX() <= getWidth() + itemWidth * 2 ? true : false;
	}

	private void addApi() {
		// Build.VERSION.SDK is parsed as a string; if parsing fails the version is 0 and the layer
		// type is left unchanged.
		if (getAndroidSDKVersion() > 10) {
			setLayerType(LAYER_TYPE_SOFTWARE, null);
		}
	}

	private int getAndroidSDKVersion() {
		int version = 0;
		try {
			version = Integer.valueOf(Build.VERSION.SDK);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * 计算起始位置和终点位置
	 */
	private void calculate() {
		// The window is widened by one itemWidth on each side so edge pages that are partly
		// visible are drawn; ItemCurvePage draws only when its column lies inside this rect.
		currRectF.set(getScrollX() - itemWidth, 0, getScrollX() + getWidth() + itemWidth, getHeight());
		// With itemWidth 50, scrollX 120 and width 400, left is 70, giving first 1, and right is
		// 570, giving end 12 before it is capped at total.
		firstVisiable = (int) (currRectF.left / itemWidth); // 获取编排位置
		firstVisiable = Math.max(0, firstVisiable);

		endVisiable = (int) (currRectF.right / itemWidth) + 1; // 获取编排位置
		endVisiable = Math.min(endVisiable, total);
	}

	private float getAllWidth() {
		return total * itemWidth;
	}

	public HorrizontalCustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		addApi();
	}

	public HorrizontalCustomView(Context context) {
		super(context);
		init(context);
		addApi();
	}

	/**
	 * 初始化
	 */
	private void init(Context context) {
		mScroller = new Scroller(context);
		padding = (int) getResources().getDimension(R.dimen.chart_popuview_padding);
		itemHeith = (int) getResources().getDimension(R.dimen.chart_popuview_height);
		itemWidth = getResources().getDimension(R.dimen.custom_item_hight);
		setDrawingCacheEnabled(true);
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), 0);
			postInvalidate();
		}
	}

	/**
	 * 当数据变更时候使用
	 */
	public void executeAddPages(ArrayList<ItemChartBean> itembeans) {
		// Existing pages are kept and only positions from total upward are created, so the list is
		// expected to hold the old beans at the same positions with new ones after them.
		this.itembeans = itembeans;
		int length = itembeans.size();
		// 因为需要重新计算直线
		if (!pages.isEmpty()) {
			ItemCurvePage itemCurvePage = pages.get(total - 1);
			itemCurvePage.setAllResultStatus(getTargetResultStatus(this.itembeans, total - 1 - 1), getTargetResultStatus(
					this.itembeans, total - 1), getTargetResultStatus(this.itembeans, total));
			itemCurvePage.setNeedComput();
		}
		for (int i = total; i < length; i++) {
			ItemCurvePage itemCurvePage = new ItemCurvePage(this, i, itemWidth);
			itemCurvePage.setAllResultStatus(getTargetResultStatus(this.itembeans, i - 1), getTargetResultStatus(this.itembeans, i),
					getTargetResultStatus(this.itembeans, i + 1));
			pages.add(itemCurvePage);
		}
		total = pages.size();
		postInvalidate();
	}

	public void executePages(ArrayList<ItemChartBean> itembeans) {
		// Clears all pages; a null list leaves an empty chart, and the scroll returns to the start
		// after total is updated so the clamp uses the new range.
		pages.clear();
		this.itembeans = itembeans;
		if (itembeans != null) {
			int length = itembeans.size();
			for (int i = 0; i < length; i++) {
				ItemCurvePage itemCurvePage = new ItemCurvePage(this, i, itemWidth);
				itemCurvePage.setAllResultStatus(getTargetResultStatus(itembeans, i - 1), getTargetResultStatus(itembeans, i),
						getTargetResultStatus(itembeans, i + 1));
				pages.add(itemCurvePage);
			}
		}
		total = pages.size();
		scrollTo(0, 0);
		postInvalidate();
	}

	/**
	 * 取出上级面板需要的值
	 * 
	 * @param position
	 * @return
	 */
	public ResultStatus getTargetResultStatus(ArrayList<ItemChartBean> list, int position) {
		// Out-of-range positions, such as -1 before the first bean or size after the last, give
		// null, which ItemCurvePage treats as no neighbour.
		if (position >= 0 && position < list.size()) {
			ItemChartBean itemChartBean = list.get(position);
			return itemChartBean.getStatus();
		}
		return null;
	}

	/**
	 * 取出上级面板需要的值
	 * 
	 * @param position
	 * @return
	 */
	public ItemChartBean getItemBean(int position) {
		if (position >= 0 && position < itembeans.size()) {
			ItemChartBean itemChartBean = itembeans.get(position);
			return itemChartBean;
		}
		return null;
	}

	/**
	 * 取出指定的Page页面
	 * 
	 * @param position
	 * @return
	 */
	public ItemCurvePage getTargetItemCurvePage(int position) {
		if (position >= 0 && position < pages.size()) {
			ItemCurvePage itemCurvePage = pages.get(position);
			return itemCurvePage;
		}
		return null;
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The range must be recomputed before drawing, and the load check runs after it so it sees
		// the current scroll position.
		calculate();
		ondrawItemRect(canvas);
		// 处理加载
		needLoadMore();
	}

	/**
	 * 绘制直方图
	 * 
	 * @param canvas
	 */
	private void ondrawItemRect(Canvas canvas) {

		for (int i = firstVisiable; i < endVisiable; i++) {
			ItemCurvePage itemCurvePage = pages.get(i);
			itemCurvePage.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		// Visible pages see the event first; if one consumes it, the view does not scroll.
		for (int i = firstVisiable; i < endVisiable; i++) {
			ItemCurvePage itemCurvePage = pages.get(i);
			final boolean touch = itemCurvePage.onTouchEvent(event);
			if (touch) return true;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A new touch stops any running fling and sets isTouch so scroll callbacks and
				// load-more can fire.
				lastX = (int) event.getX();
				startX = lastX;
				if (!mScroller.isFinished()) {
					mScroller.forceFinished(true);
				}
				isTouch = true;
				break;
			case MotionEvent.ACTION_MOVE:
				// Moving the finger left scrolls the content right: lastX 300 and x 280 give
				// scrollBy(20), which goes through the clamping scrollTo.
				int offsetX = (int) (lastX - event.getX());
				scrollBy(offsetX, 0);
				lastX = (int) event.getX();
				break;
			case MotionEvent.ACTION_UP:
				// A move of 5 px or less counts as a tap and does not fling. The velocity is
				// negated so a leftward swipe raises scrollX, within 0 to maxWidth.
				int distenceX = Math.abs(startX - lastX);
				if (distenceX > 5) {
					// 限制滑动的速率
					velocityTracker.computeCurrentVelocity(1000); // 1秒时间内运动了多少像素
					mScroller.fling(getScrollX(), 0, (int) -velocityTracker.getXVelocity(), 0, 0, maxWidth(), 0, 0);
					velocityTracker.recycle();
					velocityTracker = null;
					postInvalidate();
				}
				postInvalidate();
				break;
		}
		return true;
	}

	private int maxWidth() {
		// Negative when the content is narrower than the view; scrollTo then clamps to 0 because
		// the max(0, ...) step comes last.
		return (int) (total * itemWidth - getWidth());
	}

	/**
	 * 控件每次滑滑动 按百分比滑动
	 * 
	 * @param percent
	 */
	public void scrollTo(int percent) {
		// The value is in hundredths of an item: 250 with itemWidth 40 scrolls to 100 px. Clearing
		// isTouch suppresses callbacks and load-more.
		int newScrollX = Math.round(percent * itemWidth / 100);
		if (newScrollX != getScrollX()) {
			// !!!非当前边界 控件不能接收“滑动边界”提醒
			isTouch = false;
			scrollTo(newScrollX, 0);
		}

	}

	@Override
	public void scrollTo(int x, int y) {
		// Only while the user is touching: any movement reports drift through onProgress, and a
		// scroll that stays pinned at 0 or at maxWidth reports onToggle(false) or onToggle(true).
		drift = getScrollX();
		super.scrollTo(Math.max(0, Math.min(maxWidth(), x)), 0);
		drift -= getScrollX();
		// 向上级回调
		if (isTouch && viewCallback != null) {
			if (drift != 0) {
				viewCallback.onProgress(drift);
			} else if ((getScrollX() == 0) && drift == 0) {
				viewCallback.onToggle(false);
			} else if ((getScrollX() == maxWidth()) && drift == 0) {
				viewCallback.onToggle(true);
			}
		}
	};

	public void setViewCallback(ViewCallback viewCallback) {
		this.viewCallback = viewCallback;
	}

	public void setIsneedMore(boolean isneedMore) {
		this.isneedMore = isneedMore;
	}

	public int getPadTop() {
		// Reads the dimension on each call and does not depend on the paddTop set through
		// setPadValue.
		return (int) getResources().getDimension(R.dimen.chart_curver_padding);
	}

	/**
	 * Returns the live rect that calculate updates, so pages always compare against the latest
	 * window.
	 */
	public RectF getCurrRectF() {
		return currRectF;
	}

	/**
	 * 设置各种paddValue值
	 */
	public void setPadValue(int paddLeft, int paddTop, int statuHeight) {
		this.paddLeft = paddLeft;
		this.paddTop = paddTop;
		this.statuHeight = statuHeight;
	}

	public int getPaddLeft() {
		return paddLeft;
	}


	/**
	 * 根据当前屏幕位置显示popu,y 是屏幕Y轴 realOffset:popu偏移距离
	 * 
	 * @param selectPageIndex
	 */
	public void showPw(int xScreen, int yScreen, int selectPageIndex) {
		// Points in the lower half put the popup above the point (itemHeith + 3 up), and others
		// put it 3 px below. With itemHeith 100, statuHeight 50 and paddTop 20, the upper offset
		// is -33.
		this.selectPageIndex = selectPageIndex;
		boolean isHigh = false;
		int realOffset;
		if (yScreen > getHeight() / 2) {
			isHigh = true;
			realOffset = -itemHeith - 3;

		} else {
			realOffset = 3;
		}
		// 还需要加上状态栏原始偏移
		realOffset += statuHeight + paddTop;
		ItemChartBean itemBean = getItemBean(selectPageIndex);
		if (itemBean != null) {
			// This must run first, because it creates pw and pview the first time.
			showPw(itemBean);
			pview.setValues(itemBean.getMinValue(), itemBean.getMaxValue(), itemBean.getValue(),
					itemBean.getUnit(), itemBean.getStatus().color);
			setColor(itemBean.getStatus().color);
			// The content x becomes a view x by subtracting scrollX, and paddLeft shifts it into
			// window coordinates.
			pview.updateArrow(xScreen - getScrollX(), isHigh);
			// A popup that is already showing is not moved; only its values, arrow and page colour
			// update.
			if (!pw.isShowing()) {
				pw.showAtLocation(this, Gravity.NO_GRAVITY, xScreen - getScrollX() + paddLeft, yScreen + realOffset);
			}
			invalidate();
		}
	}

	private void showPw(final ItemChartBean itemBean) {
		// Built once, sized to the view width at that moment; the click listener is replaced on
		// each call so it refers to the current bean.
		if (pw == null) {
			pview = new BloodPressureView(getContext(), getWidth(), itemHeith, padding);
			pw = new PopupWindow(pview.getContext());
			pw.setWidth(getWidth());
			pw.setHeight(itemHeith);
			pw.setBackgroundDrawable(new ColorDrawable(0));
			pw.setFocusable(true);
			pw.setOutsideTouchable(true);
			pw.setContentView(pview);
			pw.setOnDismissListener(new ColorPickerDismissListener(this));
		}
		pview.setOnClickListener(new ChartItemClickListener(this, itemBean));
	}


	/**
	 * 设置当前选中Page的颜色
	 * 
	 * @param colorType
	 */
	public void setColor(int colorType) {
		ItemCurvePage targetItemCurvePage = getTargetItemCurvePage(selectPageIndex);
		if (targetItemCurvePage != null) {
			targetItemCurvePage.setColor(colorType);
		}
	}
}
