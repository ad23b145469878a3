/*
 * Shows one integer that rolls vertically to a new value. The old value is drawn at offsetY and
 * the new one a whole view height above or below it, and a Scroller moves the view's scroll
 * position between them over 500 ms. computeScroll steps the scroll each frame and, at the end,
 * makes the new value the old one; reset returns everything to rest.
 */
package com.bratevel.health.bp.manager.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

import com.bratevel.health.bp.manager.R;

public class NumView extends View {
	private TextPaint textPaint;
	private float textX;
	private float textY;
	private float textWidth;
	private float textHeight;
	private int lastValue = 0;
	private int currentValue = 0;
	/**
	 * Decremented for an upward roll and incremented otherwise; the new value is drawn scrollIndex
	 * view heights from the top.
	 */
	private int scrollIndex = 0;
	private int offsetY;
	private float drawY;
	protected Scroller scroller;

	public NumView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public NumView(Context context) {
		super(context);
		initPaint();
	}

	private void initPaint() {
		float textSize = getResources().getDimension(R.dimen.measure_num_size);
		scroller = new Scroller(getContext());
		textPaint = new TextPaint();
		textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		textPaint.setStrokeJoin(Paint.Join.BEVEL);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setColor(Color.BLACK);
		textPaint.setDither(true);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(textSize);
		Rect rect = new Rect();
		String text = "0";
		int textLen = text.length();
		textPaint.getTextBounds(text, 0, textLen, rect);
		textWidth = rect.width();
		textHeight = rect.height();
	}

	public final void reset() {
		scroller.forceFinished(true);
		scrollIndex = 0;
		lastValue = 0;
		currentValue = 0;
		offsetY = 0;
		scrollTo(0, 0);
		invalidate();
	}

	public final void setNumber(int value, boolean up) {
		if (value != currentValue) {
			// For example, with height 100 at rest, offsetY becomes 0 and scrollIndex -1, and the
			// view scrolls from 0 to -100, where the new value is drawn.
			if (up) {
				offsetY = scrollIndex * getHeight();
				scrollIndex--;
			} else {
				offsetY = scrollIndex * getHeight();
				scrollIndex++;
			}
			currentValue = value;
			scroller.abortAnimation();
			int dy = scrollIndex * getHeight() - offsetY;
			scroller.startScroll(0, offsetY, 0, dy, 500);
			invalidate();
		}
	}

	public final int getNumber() {
		return currentValue;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			invalidate();
			if (scroller.getFinalY() == scroller.getCurrY()) {
				scroller.forceFinished(true);
				lastValue = currentValue;
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Computed once, after the view has a size, and centred on the bounds of "0", so a number
		// of several digits starts at the same x and extends right.
		if (textX == 0 || textY == 0) {
			textX = (getWidth() - textWidth) / 2f;
			textY = (getHeight() + textHeight) / 2f;
		}
		drawY = offsetY + textY;
		canvas.drawText(String.valueOf(lastValue), textX, drawY, textPaint);
		drawY = scrollIndex * getHeight() + textY;
		canvas.drawText(String.valueOf(currentValue), textX, drawY, textPaint);
	}

}
