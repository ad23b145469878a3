/*
 * Draws six bars side by side, each colored by its status, with a percent label above and the
 * status text below. Bar width and baseline are computed on the first draw from the measured size
 * and then cached. Bar heights scale each value against maxValue. While a scroller run is active,
 * computeScroll moves the bounds rectangle to the scroller's y and redraws.
 */
package com.bratevel.health.bp.manager.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.log.Logger;
import com.bratevel.health.bp.manager.manager.HealthScoreUtils;

public class MyChartPillarView extends View {
	private int viewWidth;
	private int viewHeight;
	private TextPaint textPaint;
	/** 水平方向的padding */
	private float paddingLeft;
	/** 柱子底部的y坐标以及每个bar的宽度 */
	private float barBaseline, barWidth;
	/** 文字与柱子之间的padding */
	private float textPadding;
	/** 每个bar间的gap */
	private static final int barGap = 3;
	/** 总的bar的个数 */
	private int barCount = 6;
	/** 默认六个bar的值 */
	private int[] values = new int[6];
	/** 当前的最大的值,避免除以零 */
	private float maxValue = 1;
	/** 文字的高度 */
	private float textHeight;
	/** 水平方向文字宽度的一半 */
	private float labelWidth;
	private Paint whitePaint;
	/** 滚动时更新的区域范围 */
	private Rect bounds;
	private Scroller scroller;
	public MyChartPillarView(Context context) {
		super(context);
		initPaints();
	}

	public MyChartPillarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}
	
	public MyChartPillarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	/**
	 * 初始化各种画笔
	 */
	private void initPaints() {
		Resources res = getResources();
		float textSize = res.getDimension(R.dimen.chart_size);
		setDrawingCacheEnabled(true);
		textPaint = new TextPaint();
		textPaint.setTextSize(textSize);
		textPaint.setStyle(Style.FILL);
		textPaint.setAntiAlias(true);
		paddingLeft = res.getDimension(R.dimen.chart_pillar_paddingleft);
		textPadding = res.getDimension(R.dimen.chart_text_padding);
		// Measuring one fixed sample label gives a single text height, used for every label and
		// for the space reserved above and below the bars.
		textHeight = measureText("偏低").height();
		scroller = new Scroller(getContext());

		whitePaint = new Paint(textPaint);
		whitePaint.setColor(Color.WHITE);
		bounds = new Rect();
	}

	private Rect measureText(String text) {
		int length = text.length();
		Rect fontBounds = new Rect();
		textPaint.getTextBounds(text, 0, length, fontBounds);
		return fontBounds;
	}

	/**
	 * 画文字
	 * 
	 * @param canvas
	 * @param paint
	 * @param txt
	 *            需要画的文字
	 * @param x
	 *            x点坐标
	 * @param y
	 *            y点坐标
	 */
	private static void drawText(Canvas canvas, Paint paint, String txt, float x, float y) {
		canvas.drawText(txt, x, y, paint);
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		if(scroller.computeScrollOffset()){
			int value = scroller.getCurrY();
			bounds.set(0,value, viewWidth, viewHeight);
			invalidate();
			Logger.log("mg","value:"+value+bounds);
		}
	}
	@Override
	public void onDraw(Canvas canvas) {
		// barWidth stays 0 only until the first draw, so a later size change keeps the first
		// layout. With width 600, paddingLeft 30 and a gap of 3, each bar is (600 - 60 - 15) / 6 =
		// 87.5 px wide.
		if (barWidth == 0) {
			barWidth = (viewWidth - 2 * paddingLeft - ((barCount - 1) * barGap)) / barCount;
			// Two text rows, each textHeight plus 15 px, are reserved under the bars for the
			// status labels.
			barBaseline = (viewHeight - (textHeight + 15) * 2);
			bounds.set(0,0, viewWidth, viewHeight);
		}
		for (int i = 0; i < barCount; i++) {
			RectF barRect = new RectF();
			barRect.left = paddingLeft + (barWidth + barGap) * i;
			barRect.right = barRect.left + barWidth;
			// values holds ints and maxValue is a float, so the ratio is fractional, and a value
			// equal to maxValue yields the full baseline height.
			float barHeight = (values[i] / maxValue) * barBaseline;
			// Bars of 1 px or less become a 2 px stub on the baseline. Taller bars are pushed down
			// by one text row so the percent label fits above them; a full-height bar, for
			// example, tops out at textHeight + 15.
			float barTop = barHeight <= 1 ? barBaseline - 2 : (barBaseline - barHeight) + (textHeight + 15);
			barRect.top = barTop;
			barRect.bottom = barBaseline;
			// 实心区域
			textPaint.setColor(HealthScoreUtils.getStatusColor(i+1));
			// The fill takes status color i+1 because status indexes start at 1, and the percent
			// label drawn next reuses the same color.
			canvas.drawRect(barRect, textPaint);
			
			// 绘制上面文字
			String cText = values[i] + "%";
			labelWidth = measureText(cText).width() / 2;
			
			drawText(canvas, textPaint, cText, barRect.centerX() - labelWidth, barRect.top - textPadding);
			// 绘制下面文字
			cText = HealthScoreUtils.getStatusText(getContext(), i+1);
			labelWidth = measureText(cText).width() / 2;
			// Black applies only to the status text, since the next bar sets its own color first.
			textPaint.setColor(Color.BLACK);
			drawText(canvas, textPaint, cText, barRect.centerX() - labelWidth, barRect.bottom + textPadding + textHeight);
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
