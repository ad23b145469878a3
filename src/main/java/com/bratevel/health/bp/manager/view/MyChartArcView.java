/*
 * Draws a gauge: a ring of colored wedges built from level items, a white triangular pointer
 * rotated to the current angle, a white center disc with a translucent halo, and bold text in the
 * middle. setValue measures the text, stores the target and starts a 500 ms Scroller run from the
 * default angle. computeScroll then copies the scroller's x into currentAngle and redraws until
 * the run ends, so onDraw only reads state. onMeasure has to run before any drawing, because it
 * sets the center and radius that every shape uses.
 */
package com.bratevel.health.bp.manager.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.bean.ChartConfig;
import com.bratevel.health.bp.manager.log.Logger;
import com.bratevel.health.bp.manager.manager.HealthScoreUtils;

import java.util.ArrayList;

public class MyChartArcView extends View {

	/** 所有的子项 */
	private ArrayList chartItems;

	/** 圆弧距离view边缘的大小 */
	private float markSize = 0;
	/** arc对应的中心点 */
	private Point center;
	private int radius;
	private Paint strokePaint;
	private Paint fillPaint;

	private Paint borderPaint;
	private Scroller scroller;
	private String centerText;
	private float textHeight;
	private float textWidth;
	private float textPadding;
	private Path pointerPath;
	/** 当前箭头所在角度 */
	private float currentAngle = 28.000f;

	/** 默认角度时候的值,当前是28.0 */
	private float defaultAngle = 28.000f;
	/** 圆圈的背景色 */
	private int borderColor;
	/** 终点的角度值 */
	private float endDegrees = 0.000f;
	/** 用于计算指针的三个点间线长度 */
	private float pathHeight;

	/** 半透明外圈相对白色圈的扩展距离 */
	private float circlePadding;
	/** 白色圈在半径一半之外的扩展距离 */
	private float linePadding;

	public MyChartArcView(Context context) {
		super(context);
		initPaints();
	}

	public MyChartArcView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public MyChartArcView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	/**
	 * 初始化各种画笔
	 */
	private void initPaints() {
		scroller = new Scroller(getContext());
		setDrawingCacheEnabled(true);
		Resources res = getResources();
		float arcViewBigSize = res.getDimension(R.dimen.chart_big_size);
		borderColor = res.getColor(R.color.darkgray_bg_color);
		chartItems = HealthScoreUtils.buildLevelItems();
		fillPaint = new Paint();
		fillPaint.setStyle(Style.FILL);
		fillPaint.setAntiAlias(true);
		fillPaint.setTextSize(arcViewBigSize);
		fillPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPadding = res.getDimension(R.dimen.chart_text_padding);
		strokePaint = new Paint();
		strokePaint.setStyle(Style.FILL_AND_STROKE);
		strokePaint.setAntiAlias(true);
		strokePaint.setTextSize(arcViewBigSize);
		strokePaint.setStrokeWidth(textPadding);
		strokePaint.setColor(Color.WHITE);
		strokePaint.setTypeface(Typeface.DEFAULT_BOLD);

		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);

		center = new Point();
		markSize = res.getDimension(R.dimen.item_are_view_circle);
		Logger.log("mg", "markSize : " + markSize);
		pointerPath = new Path();
		linePadding = res.getDimension(R.dimen.chart_arc_padding_line);
		pathHeight = res.getDimension(R.dimen.chart_arc_path_height);
		circlePadding = res.getDimension(R.dimen.chart_arc_padding_size);

	}

	/**
	 * 设置中心的文字以及在圆弧上位置(角度),value是当前的健康值
	 */
	public final void setValue(String centerTxt, float value) {
		// Only a changed value restarts the animation, so passing the current value again draws
		// nothing new. When centerTxt is null, endDegrees stays unchanged and only the pointer
		// jumps back to the default angle.
		if (endDegrees != value) {
			Logger.log("mg", "endDegrees:" + endDegrees + "==>value" + value);
			if (centerTxt != null) {
				// 获取text的宽高
				Rect fontBounds = new Rect();
				int length = centerTxt.length();
				// The bounds come from fillPaint, the same paint that draws the text in onDraw, so
				// the centering offsets match the drawn size.
				fillPaint.getTextBounds(centerTxt, 0, length, fontBounds);
				textHeight = fontBounds.height();
				textWidth = fontBounds.width();
				centerText = centerTxt;
				endDegrees = value;
				currentAngle = this.defaultAngle;
				// The scroller's dx is the value itself, so the pointer ends at defaultAngle plus
				// value. For value 100 it sweeps from 28 to 128 degrees in 500 ms, in whole
				// degrees because the positions are ints.
				scroller.startScroll((int) currentAngle, 0, (int) endDegrees, 0, 500);
				invalidate();

			} else {
				currentAngle = this.defaultAngle;
			}
			invalidate();
		}
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		if (scroller.computeScrollOffset()) {
			// Each frame stores the scroller's integer x as the angle, and invalidate triggers the
			// next frame, which calls computeScroll again until the run finishes.
			currentAngle = scroller.getCurrX();
			invalidate();
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		int totalItemCount = chartItems.size();
		RectF arcRectF = new RectF(center.x - radius, center.y - radius, center.x + radius, center.y + radius);
		fillPaint.setAntiAlias(true);
		RectF innerBounds = new RectF(center.x - radius + strokePaint.getStrokeWidth(), center.y - radius + strokePaint.getStrokeWidth(), center.x + radius - strokePaint.getStrokeWidth(), center.y + radius
				- strokePaint.getStrokeWidth());
		// This is the start-angle offset. Each item's sweep is added before its wedge is drawn, so
		// with two items of 40 degrees the wedges start at 108 and 148 degrees.
		float total = 68.000f;
		for (int i = 0; i < totalItemCount; i++) {
			ChartConfig item = (ChartConfig) chartItems.get(i);
			float sweep = item.getWidth();
			total += sweep;
			fillPaint.setColor(item.getIndex());
			// The white wedge on the inset rect is drawn first, then the colored wedge on the full
			// rect is drawn over it.
			canvas.drawArc(innerBounds, total, sweep, true, strokePaint);
			canvas.drawArc(arcRectF, total, sweep, true, fillPaint);

		}
		borderPaint.setColor(borderColor);
		borderPaint.setStyle(Style.STROKE);

		// 绘制箭头
		canvas.save();
		int cx = center.x;
		int cy = center.y;
		// Rotating the canvas keeps the path in an unrotated frame. The tip sits pathHeight above
		// the view's bottom, directly below the center, so at 0 degrees it points down and
		// positive angles turn it clockwise.
		canvas.rotate(currentAngle, center.x, center.y);
		pointerPath.moveTo(cx, getHeight() - pathHeight);
		pointerPath.lineTo(cx - pathHeight, cy);
		pointerPath.lineTo(cx + pathHeight, cy);
		pointerPath.moveTo(cx, getHeight() - pathHeight);
		fillPaint.setColor(Color.WHITE);
		canvas.drawPath(pointerPath, fillPaint);
		canvas.restore();

		fillPaint.setColor(Color.WHITE);
		canvas.drawCircle(center.x, center.y, radius / 2 + linePadding, fillPaint);

		// The halo stays white but drops to an opacity of 80 of 255. The next setColor(BLACK)
		// restores full opacity for the text.
		fillPaint.setAlpha(80);
		canvas.drawCircle(center.x, center.y, radius / 2 + linePadding + circlePadding, fillPaint);
		fillPaint.setColor(Color.BLACK);// 设置文字的颜色

			if (centerText != null) {
				canvas.drawText(centerText, center.x - textWidth / 2, center.y + textHeight / 2, fillPaint);
			}

		}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		Logger.log("MyChartArcView", getMeasuredWidth() + "*" + getMeasuredHeight());
		center.x = getMeasuredWidth() / 2;
		center.y = getMeasuredHeight() / 2;
		// The radius depends only on the height: a view 400 px tall with markSize 20 gets center y
		// 200 and radius 180.
		radius = getMeasuredHeight() / 2 - (int) markSize;
	}

}
