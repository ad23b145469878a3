/*
 * Draws count equal dots spaced evenly across the width and centred vertically, filling the dot at
 * selectedIndex with the green paint and the others with grey. Changing the count or the selection
 * schedules a redraw.
 */
package com.bratevel.health.bp.manager.view.extend;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MyPointView extends View {

	public MyPointView(Context context) {
		super(context);
		initPaints();
	}

	public MyPointView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	private int count = 3;
	private float radius = 5;// 固定值，小球半径
	/**
	 * Not range-checked; an index outside 0..count-1 leaves every dot grey.
	 */
	private int selectedIndex;

	private Paint selectedPaint;
	private Paint normalPaint;

	private void initPaints() {
		selectedPaint = new Paint();
		selectedPaint.setColor(Color.rgb(110, 191, 17));
		selectedPaint.setAntiAlias(true);

		normalPaint = new Paint();
		normalPaint.setColor(Color.rgb(170, 170, 170));
		normalPaint.setAntiAlias(true);
	}

	private static void drawDot(Canvas canvas, Paint paint, float x, float y, float radius) {
		canvas.drawCircle(x, y, radius, paint);
	}

	public final void setSelectedIndex(int index) {
		this.selectedIndex = index;
		postInvalidate();
	}

	public final void setCount(int pointCount) {
		this.count = pointCount;
		// A new count also resets the selection to the first dot, and that call schedules the
		// redraw.
		setSelectedIndex(0);// 重置为第一个点
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// A zero or negative count draws nothing.
		if (count <= 0) {
			return;
		}

		// For example, width 200, count 3, radius 5 and no padding give dotsWidth 30 and space 42.5.
		float dotsWidth = count * radius * 2 + getPaddingLeft() + getPaddingRight();
		float space = (getWidth() - dotsWidth) / (count + 1);
		float x = space + getPaddingLeft();
		for (int i = 0; i < count; i++) {
			if (i == selectedIndex) {
				drawDot(canvas, selectedPaint, x, this.getHeight() / 2, radius);
			} else { // 其他点
				drawDot(canvas, normalPaint, x, this.getHeight() / 2, radius);
			}
			// Next centre: in the 200 wide example, dot 1 sits at 52.5 + 42.5 = 95 and dot 2 at
			// 105 + 42.5 = 147.5.
			x = (i + 1) * (space + radius * 2) + space + getPaddingLeft();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
