/*
 * Draws a vertical column of five dots centred across the width, in the colour at index 0 of
 * AttrIds.attrSetC or the green default.
 */
package com.bratevel.health.bp.manager.view.selete;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.bratevel.health.bp.manager.AttrIds;
import com.bratevel.health.bp.manager.R;

public class SeleteMyItemView extends View {

	private int dotRadius = 5;
	private float dotSpacing = 0;
	private Paint dotPaint;

	public SeleteMyItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.attrSetC);
		dotPaint = new TextPaint();
		dotPaint.setColor(a.getColor(0, getResources().getColor(R.color.green_bg_color)));
		dotPaint.setAntiAlias(true);
		setDrawingCacheEnabled(true);
		a.recycle();
	}

	private static void drawDot(Canvas canvas, Paint paint, float cx, float cy, float radius) {
		canvas.drawCircle(cx, cy, radius, paint);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The integer division happens before the float conversion, so an odd width drops half a
		// pixel.
		float cx = getWidth() / 2;
		// The spacing is a tenth of the height and the centres sit at odd tenths: for a height of
		// 100 the dots fall at 10, 30, 50, 70 and 90, each with radius 5.
		dotSpacing = getHeight() / 10;

		float cy = dotSpacing;
		drawDot(canvas, dotPaint, cx, cy, dotRadius);
		cy += dotSpacing * 2;
		drawDot(canvas, dotPaint, cx, cy, dotRadius);
		cy += dotSpacing * 2;
		drawDot(canvas, dotPaint, cx, cy, dotRadius);
		cy += dotSpacing * 2;
		drawDot(canvas, dotPaint, cx, cy, dotRadius);
		cy += dotSpacing * 2;
		drawDot(canvas, dotPaint, cx, cy, dotRadius);
	}

}
