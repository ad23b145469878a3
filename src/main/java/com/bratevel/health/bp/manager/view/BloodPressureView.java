/*
 * Custom view drawing one blood-pressure reading as a filled bar with a triangular pointer above
 * or below it, showing time, systolic, diastolic and pulse values and an enter icon. setValues
 * stores the texts and colour, updateArrow computes the pointer path and bar rectangle from an x
 * position, and onDraw paints both and places the texts relative to the bar. The bar and pointer
 * start empty, so updateArrow has to run before anything visible is drawn.
 */
package com.bratevel.health.bp.manager.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.View;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.manager.HealthScoreUtils;
import com.bratevel.health.bp.manager.util.UserStore;

@SuppressWarnings("deprecation")
public final class BloodPressureView extends View {

	private int viewWidth;
	private int viewHeight;
	/**
	 * Pointer size in pixels; the view height reserves one arrowHeight above and one below the
	 * bar.
	 */
	private int arrowHeight = 25;
	private int arrowHalfWidth = 12;
	private int barWidth;
	private int chartHeight;

	private String systolicText = "120";
	private String diastolicText = "120";
	private String pulseText = "120";
	private String timeText = "2013-05-14  13:48";
	private String unitText = "mmHg";
	private TextPaint textPaint;
	private TextPaint unitPaint;
	private Drawable timeIcon;
	private Drawable enterIcon;
	private Rect iconBounds;
	private RectF iconRect;
	private RectF barRect;
	private Paint fillPaint;
	private Path arrowPath;
	float textX = 20;
	float textY = 20;
	float textWidth;
	private float smallTextSize;
	float textHeight;

	public BloodPressureView(Context context, int width, int height, int margin) {
		super(context);
		viewWidth = width;
		viewHeight = height;
		barWidth = width - margin;
		// Example: height 200 gives a 150-pixel bar, leaving 25 pixels at each end for the
		// pointer.
		chartHeight = height - arrowHeight * 2;
		barRect = new RectF();
		arrowPath = new Path();
		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		fillPaint.setStrokeJoin(Paint.Join.BEVEL);
		fillPaint.setDither(true);
		fillPaint.setAntiAlias(true);
		fillPaint.setColor(Color.BLACK);

		Resources res = getResources();
		smallTextSize = res
				.getDimension(R.dimen.chart_small_size);
		textPaint = new TextPaint(fillPaint);
		textPaint.setColor(Color.WHITE);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(smallTextSize);
		textPaint.setTypeface(MyBlodTextView.getBoldTypeface(getContext()));
		unitPaint = new TextPaint(textPaint);
		unitPaint.setTextSize(smallTextSize / 3 * 2);
		iconRect = new RectF();
		iconBounds = new Rect();
		timeIcon = res.getDrawable(R.drawable.iv_show_time);
		enterIcon = res.getDrawable(R.drawable.iv_pw_enter);
		// Height of a sample three-digit value, reused as the side of the square time icon in
		// onDraw.
		textHeight = measureText("130", textPaint).height();
	}

	private static Rect measureText(String text, Paint paint) {
		int length = text.length();
		Rect rect = new Rect();
		paint.getTextBounds(text, 0, length, rect);
		return rect;
	}

	private static void drawText(Canvas canvas, Paint textPaint, String text,
			float x, float y) {
		canvas.drawText(text, x, y, textPaint);
	}

	public void setValues(final int systolic, final int diastolic,
			final int pulse, final String time, final int color) {
		// In kPa mode the unit string and both pressures switch to scaled values; pulse is shown
		// as given.
		if(UserStore.isKpaUnit(getContext())){
			unitText = getResources().getString(R.string.unit_k);
		}else{
			unitText = getResources().getString(R.string.unit_m);
		}
		if(UserStore.isKpaUnit(getContext())){
			systolicText = String.valueOf(HealthScoreUtils.toScaledValue(systolic));
			diastolicText = String.valueOf(HealthScoreUtils.toScaledValue(diastolic));
		}else{
			systolicText = String.valueOf(systolic);
			diastolicText = String.valueOf(diastolic);
		}
		timeText = time;
		pulseText = String.valueOf(pulse);
		// This colour fills both the bar and the pointer.
		fillPaint.setColor(color);
		invalidate();
	}

	public void updateArrow(final int origX, final boolean isBottom) {
		barRect.setEmpty();
		arrowPath.reset();
		int left;
		final int right;
		int x2 = origX + arrowHalfWidth;
		// Keeps the pointer at least 5 pixels inside both edges. Example: width 300, origX 295
		// gives x2 307, clamped to 295, so left 271 and right 295.
		if (x2 > viewWidth - 5) {
			x2 = viewWidth - 5;
		}
		left = x2 - arrowHalfWidth * 2;
		if (left < 5) {
			left = 5;
		}
		right = left + arrowHalfWidth * 2;
		final int bottom;
		// Pointing down, the base sits at viewHeight - arrowHeight with the tip at the bottom edge
		// and the bar ends at the base; pointing up, the tip is at 0 and the bar starts at the
		// base.
		if (isBottom) {// 指向下
			final int y = viewHeight - arrowHeight;// 箭头直线y
			arrowPath.moveTo(left, y);
			arrowPath.lineTo(left + arrowHalfWidth, viewHeight);
			arrowPath.lineTo(right, y);
			bottom = y;
		} else {// 指向上
			int y = arrowHeight;// 箭头直线y
			arrowPath.moveTo(left, y);
			arrowPath.lineTo(left + arrowHalfWidth, 0);
			arrowPath.lineTo(right, y);
			bottom = y + chartHeight;
		}
		// Centres the bar on origX but keeps it inside the view. Example: width 300, bar 260,
		// origX 250: 250 + 130 exceeds 300, so left2 = 300 - 260 = 40.
		int left2 = (origX + barWidth / 2 > viewWidth ? viewWidth : origX
				+ barWidth / 2)
				- barWidth;
		if (left2 < 0) {
			left2 = 0;
		}
		barRect.set(left2, bottom - chartHeight, left2 + barWidth, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawRect(barRect, fillPaint);
		canvas.drawPath(arrowPath, fillPaint);
		textX = barRect.left + 10;
		textY = 10;
		iconRect.set(textX, barRect.top + textY, textX + textHeight, barRect.top
				+ textY + textHeight);
		iconBounds.set((int) iconRect.left, (int) iconRect.top,
				(int) iconRect.right, (int) iconRect.bottom);
		timeIcon.setBounds(iconBounds);
		timeIcon.draw(canvas);
		textY = iconRect.bottom - 2;
		textX = iconRect.right + 10;
		// textPaint's size is set again on each draw: smaller for the time, larger for the values.
		textPaint.setTextSize(smallTextSize - 5);
		drawText(canvas, textPaint, timeText, textX, textY);
		// Enter icon square at the bar's right end, inset 15 pixels, with a divider line drawn
		// along its left edge.
		iconBounds.set((int) barRect.right - chartHeight + 15,
				(int) barRect.top + 15, (int) barRect.right - 15,
				(int) barRect.bottom - 15);
		enterIcon.setBounds(iconBounds);
		canvas.drawLine(iconBounds.left, barRect.top, iconBounds.left,
				barRect.bottom, textPaint);
		enterIcon.draw(canvas);
		textPaint.setTextSize(smallTextSize + 5);
		textX = iconRect.left;
		// All values share one baseline, half the bar's height below the time row.
		textY = iconRect.bottom + barRect.height() / 2;
		drawText(canvas, textPaint, systolicText, textX, textY);
		textWidth = measureText(systolicText, textPaint).width();
		textX += textWidth + 7;
		drawText(canvas, unitPaint, unitText, textX, textY);
		textX = barRect.centerX() - iconBounds.width()
				- textWidth / 2;
		drawText(canvas, textPaint, diastolicText, textX, textY);
		textWidth = measureText(diastolicText, textPaint).width();
		textX += textWidth + 7;
		drawText(canvas, unitPaint, unitText, textX, textY);
		// Pulse is laid out right to left: its label ends 5 pixels before the divider and the
		// number ends 5 pixels before the label.
		textWidth = measureText("bmp", unitPaint).width();
		textX = iconBounds.left - textWidth - 5;
		drawText(canvas, unitPaint, "bmp", textX, textY);
		textWidth = measureText(pulseText, textPaint).width();
		textX = textX - textWidth - 5;
		drawText(canvas, textPaint, pulseText, textX, textY);
	}
}
