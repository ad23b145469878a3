/*
 * Draws a row of dots across the view's vertical middle, filling the one at selectedIndex with a
 * resource colour and the rest grey; setSelectedIndex moves the highlight and requests a redraw.
 */
package com.bratevel.health.bp.manager.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.bratevel.health.bp.manager.R;

public class MyPointView extends View {

	private int dotCount = 2;
	private float dotRadius = 5;
	/**
	 * An index outside 0..dotCount-1 matches no dot, so then every dot is grey.
	 */
	private int selectedIndex;
	private Paint selectedPaint;
	private Paint unselectedPaint;

	public MyPointView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public MyPointView(Context context) {
		super(context);
		initPaints();
	}

	@SuppressWarnings("deprecation")
	private void initPaints() {
		selectedPaint = new Paint();
		selectedPaint.setColor(getResources().getColor(
				R.color.green_bg_color));
		selectedPaint.setAntiAlias(true);
		unselectedPaint = new Paint();
		unselectedPaint.setColor(Color.rgb(170, 170, 170));
		unselectedPaint.setAntiAlias(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private static void drawDot(Canvas canvas, Paint paint, float x, float y,
			float radius) {
		canvas.drawCircle(x, y, radius, paint);
	}

	public final void setSelectedIndex(int index) {
		selectedIndex = index;
		// Unlike invalidate, postInvalidate may be called from a thread other than the UI thread.
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		if (dotCount > 0) {
			// Gap between dots: the width left after the dots and padding, split into dotCount+1
			// parts. With width 100, radius 5, two dots and no padding it is (100-20)/3 = 26.67.
			float leftDrawX = (getWidth() - 2 * dotRadius * dotCount
					- getPaddingLeft() - getPaddingRight())
					/ (dotCount + 1);

			float drawX = leftDrawX + getPaddingLeft();
			for (int i = 0; i < dotCount; i++) {
				if (i == selectedIndex) {
					drawDot(canvas, selectedPaint, drawX,
							getHeight() / 2, dotRadius);
				} else {
					drawDot(canvas, unselectedPaint, drawX,
							getHeight() / 2, dotRadius);
				}
				// Centre of the next dot; with the numbers above, the first dot sits at 26.67 and
				// the second at (10+26.67)+26.67 = 63.33.
				drawX = (dotRadius * 2 + leftDrawX) * (i + 1) + leftDrawX
						+ getPaddingLeft();
			}
		}
	}

}
