/*
 * Draws a background grid of 9 by 9 cells and, along its left edge, six colored status bands with
 * their labels. initPaints measures one fixed label to size every label and picks centered or
 * right-aligned text by language. onMeasure stores the view's size, and onDraw derives all
 * positions from it on each pass.
 */
package com.bratevel.health.bp.manager.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.manager.HealthScoreUtils;
import com.bratevel.health.bp.manager.util.AppHelper;

public class MyChartGridView extends View {
	private int viewWidth;
	private int viewHeight;
	private float labelHeight, gridHeight;
	/** 距离边界的padding */
	private int curvePadding;

	private TextPaint textPaint;
	private Paint linePaint;
	/** 水平标记的x起点 */
	private float gridX;
	/** 水平标志的需要变粗的宽度 */
	private float gridmarkWidth;
	/** 画笔粗细 */
	private float strokeWidth;
	/** 高亮区域的颜色 */
	private int highlightColor;
	private boolean centerLabels = true;

	public MyChartGridView(Context context) {
		super(context);
		setDrawingCacheEnabled(true);
		initPaints();
	}

	public MyChartGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDrawingCacheEnabled(true);
		initPaints();
	}

	/**
	 * 初始化
	 */
	private void initPaints() {
		setDrawingCacheEnabled(true);
		Resources res = getResources();
		float textSize = res.getDimension(R.dimen.chart_text_default_size);
		highlightColor = res.getColor(R.color.mihuang_bg_color);
		curvePadding = (int) res.getDimension(R.dimen.chart_curver_padding);
		strokeWidth = res.getDimension(R.dimen.chart_text_padding);
		gridmarkWidth = res.getDimension(R.dimen.chart_gridmark_width);
		textPaint = new TextPaint();
		textPaint.setStyle(Style.FILL);
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.BLACK);
		textPaint.setTextSize(textSize);
		textPaint.setTypeface(MyNormalTextView.loadTypeface(getContext()));
		linePaint = new Paint();
		linePaint.setStyle(Style.FILL_AND_STROKE);
		linePaint.setAntiAlias(true);
		// 这些level的文字都是固定的
		String txt = res.getString(R.string.health_status_medium);

		// 获取text的宽高
		Rect fontBounds = new Rect();
		int length = txt.length();
		textPaint.getTextBounds(txt, 0, length, fontBounds);
		labelHeight = fontBounds.height();
		labelW = fontBounds.width();
		// 不同语言的对齐方式不同
		centerLabels = AppHelper.isChineseLanguage(getContext());
		if (!centerLabels) {
			textPaint.setTextAlign(Align.RIGHT);
		}
		linePaint.setStrokeWidth(strokeWidth);
		// The grid's left edge leaves room for the marker stroke inside the gridmarkWidth margin.
		gridX = gridmarkWidth - linePaint.getStrokeWidth();
	}

	/**
	 * 画线
	 */
	private static void drawLine(Canvas canvas, Paint paint, float startX, float startY, float stopX, float stopY) {
		canvas.drawLine(startX, startY, stopX, stopY, paint);
	}

	/**文字的宽度*/
	private float labelW;

	@Override
	protected void onDraw(Canvas canvas) {
		// Rows span from curvePadding down to the view's bottom: a 500 px view with 50 px of
		// padding gets a gridHeight of 450 and rows 50 px apart.
		this.gridHeight = viewHeight - curvePadding * 1;
		// A width of 0 draws the grid in one-pixel hairlines.
		linePaint.setStrokeWidth(0);
		linePaint.setColor(Color.WHITE);
		// Nine columns fill the space from gridX to viewWidth minus one label width, while the ten
		// horizontal lines run on to viewWidth.
		float gridW = (viewWidth - gridX - labelW) / 9;
		float gridH = gridHeight / 9;
		for (int i = 0; i < 10; i++) {
			drawLine(canvas, linePaint, gridX, i * gridH + curvePadding, viewWidth, i * gridH + curvePadding);
			drawLine(canvas, linePaint, i * gridW + gridX, curvePadding, i * gridW + gridX, gridHeight + curvePadding);
		}
		linePaint.setColor(highlightColor);
		linePaint.setStrokeWidth(strokeWidth);
		// gridX is reassigned here and kept in the field, so the grid lines of every later draw
		// also start from this value.
		gridX = gridmarkWidth - linePaint.getStrokeWidth() + 2;
		float texX;
		if (centerLabels) {
			// Centered mode places the label's measured width midway in the margin left of the
			// marker. Otherwise the right-aligned text ends 5 px left of it.
			texX = (gridX - labelW) / 2;
		} else {
			texX = gridX - 5;
		}
		for (int i = 1; i < 7; i++) {
			// Band i runs between the positions of segments i and i+1, shifted down by the top
			// padding.
			float p1 = HealthScoreUtils.getSegmentPosition(i, 0, this.gridHeight) + curvePadding;
			float p2 = HealthScoreUtils.getSegmentPosition(i+1, 0, this.gridHeight) + curvePadding;
			// The baseline sits half a label height below the band's midpoint. With p1 300, p2 200
			// and labelHeight 20 it lands at 260, so the text appears vertically centered.
			float texY = p2 + (p1 - p2 + labelHeight) / 2;
			linePaint.setColor(HealthScoreUtils.getStatusColor(i));
			drawLine(canvas, linePaint, gridX, p1, gridX, p2);
			canvas.drawText(HealthScoreUtils.getStatusText(getContext(), i), texX, texY, textPaint);
		}

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();
	}
}
