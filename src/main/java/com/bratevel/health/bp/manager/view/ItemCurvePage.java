/*
 * Draws one column of the curve chart in a HorrizontalCustomView: a vertex at the column centre,
 * with a height HealthScoreUtils.getSegmentPosition derives from the page's status, and segments
 * running halfway toward the neighbouring vertices. calculatecoordinate caches the geometry and
 * outline path, recomputing only on first use or after setNeedComput. draw and onTouchEvent act
 * only while the column lies inside the host's visible rect. Taps go to a GestureDetector with a
 * CurvePageGestureListener, and setColor changes the inner vertex fill.
 */
package com.bratevel.health.bp.manager.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.manager.HealthScoreUtils;
import com.bratevel.health.bp.manager.manager.ResultStatus;

public class ItemCurvePage implements Parcelable {
	// GestureDetector代理类
	private GestureDetector gd;
	private RectF currRect;
	/**
	 * Height of touchRect, centred on the vertex.
	 */
	private float touchHeight = 100;
	private Paint mPaint;
	private Path path;
	HorrizontalCustomView view;
	private Context context;
	/**
	 * 作为是否需要重新计算坐标 true是要,false不要
	 */
	private boolean isNeedComput = false;
	// 当前页面下标
	int pageIndex;
	/**
	 * Cached host height; while it is 0, both getHeight and calculatecoordinate keep recomputing.
	 */
	private int itemHeight;
	private Rect bounds;

	private float itemWidth;

	private static final int[] SHADOWS_COLORS = new int[] { 0xff4aad93, 0xff439c85 };
	private GradientDrawable bottomShadow;

	private Paint linePaint;
	private Paint circlePaint;

	/**
	 * A null status means there is no neighbour on that side.
	 */
	private ResultStatus preStatus;
	private ResultStatus currStatus;
	private ResultStatus nextStatus;
	RectF touchRect;
	/**
	 * 被选中的圆点颜色
	 */
	private int selectColor;

	public void setAllResultStatus(ResultStatus preStatus, ResultStatus currStatus, ResultStatus nextStatus) {
		this.currStatus = currStatus;
		this.preStatus = preStatus;
		this.nextStatus = nextStatus;
	}

	/**
	 * 当前页面顶点坐标
	 */
	float currX = 0;
	float currY = 0;

	private void calculatecoordinate() {
		if (itemHeight == 0 || isNeedComput) {
			float[] xy = getXY(pageIndex, currStatus);
			currX = xy[0];
			currY = xy[1];
			// 上半部坐标
			startx = currX - itemWidth / 2;
			endx = currX + itemWidth / 2;
			currRect.set(startx, 0, endx, getHeight());

			float prey = getY(pageIndex - 1, preStatus);
			if (prey != -1.0f) {
				// The left segment starts midway between the two vertex heights, so prey 100 and
				// currY 60 give 80. Adjacent pages then meet at the same point.
				starty = prey + (currY - prey) / 2;
			} else {
				starty = getHeight();
			}
			float nexty = getY(pageIndex + 1, nextStatus);
			if (nexty != -1.0f) {
				endy = currY + (nexty - currY) / 2;
			} else {
				// With no next vertex, the outline closes at the vertex's own x and drawLine skips
				// the second segment.
				endx = currX;
				endy = 0;
			}
			// The path is rebuilt, so a recompute replaces the old outline.
			path.reset();
			path.moveTo(startx, 0);
			path.lineTo(startx, starty);
			path.lineTo(currX, currY);
			path.lineTo(endx, endy);
			path.lineTo(endx, 0);
			touchRect.set(startx, currY - touchHeight / 2, currX + itemWidth / 2, currY + touchHeight / 2);
			isNeedComput = false;
		}
	}

	private float startx = 0;
	private float starty = 0;
	private float endx = 0;
	private float endy = 0;

	private float[] getXY(int position, ResultStatus status) {
		if (status == null) {
			return null;
		}
		// With paddingLeft 0, itemWidth 40 and position 5, x is 0 + 200 + 20 = 220.
		float x = view.getPaddingLeft() + itemWidth * position + itemWidth / 2;
		float y = HealthScoreUtils.getSegmentPosition(status.level, status.percent, getHeight());
		return new float[] { x, y };
	}

	public float getItemWidth() {
		return itemWidth;
	}

	private float getY(int position, ResultStatus status) {
		if (status == null) {
			return -1.0f;
		}
		float y = HealthScoreUtils.getSegmentPosition(status.level, status.percent, getHeight());
		return y;
	}

	public ItemCurvePage(HorrizontalCustomView view, int index, float itemWidth) {
		this.view = view;
		context = view.getContext();
		this.pageIndex = index;
		this.itemWidth = itemWidth;
		init();
		selectColor = view.getResources().getColor(R.color.mihuang_bg_color);
	}

	public ItemCurvePage(Context context) {

	}



	private void init() {
		currRect = new RectF();
		touchRect = new RectF();
		gd = new GestureDetector(context, new CurvePageGestureListener(this));
		bottomShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, SHADOWS_COLORS);
		bounds = new Rect();
		path = new Path();
		mPaint = new Paint();
		// With zero alpha, drawing the path leaves no visible stroke; the shape appears only
		// through clipping.
		mPaint.setStyle(Paint.Style.STROKE);
		// set like transparent
		mPaint.setColor(0x0);
		mPaint.setStrokeJoin(Paint.Join.BEVEL);
		mPaint.setDither(true);
		mPaint.setAntiAlias(true);
		linePaint = new Paint(mPaint);
		linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		linePaint.setColor(view.getResources().getColor(R.color.green_bg_color));
		linePaint.setStrokeWidth(3);
		linePaint.setStrokeMiter(1);

		linePaint.setAntiAlias(true);
		circlePaint = new Paint(linePaint);
		circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
	}

	protected void draw(Canvas c) {
		calculatecoordinate();
		// The host rect is padded by one item on each side, so edge columns pass this check.
		if (view.getCurrRectF().contains(currRect)) {
			drawPathAndShadow(c);
			drawLine(c);
			drawCircle(c);
		}

	}

	/**
	 * 绘制阴影极其路径
	 * 
	 * @param c
	 */
	private void drawPathAndShadow(Canvas c) {
		bounds.set((int) startx, 0, (int) endx, getHeight());
		// // 整个图形
		bottomShadow.setBounds(bounds);
		c.save();
		// DIFFERENCE cuts away the region between the top edge and the curve, so the gradient
		// fills only the area under the line.
		c.clipPath(path, Region.Op.DIFFERENCE);
		c.drawPath(path, mPaint);
		bottomShadow.draw(c);
		c.restore();

	}

	/**
	 * 绘制实现 startx starty endx endy
	 * 
	 * @param c
	 */
	private void drawLine(Canvas c) {
		drawLine(c, linePaint, startx, starty, currX, currY);
		if (endy != 0) {
			drawLine(c, linePaint, currX, currY, endx, endy);
		}
	}

	/**
	 * 绘制顶点圆
	 * 
	 * @param c
	 */
	private void drawCircle(Canvas c) {
		circlePaint.setColor(0xff4aad93);
		// An outer dot of radius 5 in a fixed colour with a radius-3 dot in selectColor drawn over
		// it.
		drawCircle(c, circlePaint, currX, currY, 5);
		circlePaint.setColor(selectColor);
		drawCircle(c, circlePaint, currX, currY, 3);
	}

	/**
	 * 获取页面高度
	 * 
	 * @return
	 */
	private int getHeight() {
		if (itemHeight == 0) {
			itemHeight = view.getHeight();
		}
		return itemHeight;
	}

	/**
	 * 点击效果
	 * 
	 * @param event
	 * @return
	 */
	public boolean onTouchEvent(MotionEvent event) {
		// Returns the detector's result; true stops the host from scrolling on this event.
		if (view.getCurrRectF().contains(currRect)) {
			return gd.onTouchEvent(event);
		}

		return false;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * 绘制线
	 * 
	 * @param c
	 * @param paint
	 * @param startx
	 * @param starty
	 * @param endx
	 * @param endy
	 */
	public void drawLine(Canvas c, Paint paint, float startx, float starty, float endx, float endy) {
		c.drawLine(startx, starty, endx, endy, paint);
	}

	/**
	 * 绘制圆
	 * 
	 * @param c
	 * @param paint
	 * @param startx
	 * @param starty
	 * @param r
	 */
	public void drawCircle(Canvas c, Paint paint, float startx, float starty, float r) {
		c.drawCircle(startx, starty, r, paint);
	}

	@Override
	public void writeToParcel(Parcel arg0, int arg1) {

	}

	/**
	 * 设置选中颜色
	 * 
	 * @param selectColor
	 */
	public void setColor(int selectColor) {
		this.selectColor = selectColor;
	}

	public void setNeedComput() {
		isNeedComput = true;
	}
}
