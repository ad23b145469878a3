/*
 * Draws one row of a reading list: a status label in a left column statusWidth wide, a vertical
 * axis with a coloured ring, the date, the systolic/diastolic value with its unit, and the pulse
 * with "bpm" right-aligned. onFinishInflate builds the paints and reads dimensions, onMeasure
 * stores the size, and setValues replaces the texts and colour and then invalidates. The initial
 * field values are drawn until setValues runs. The paints are created only in onFinishInflate, so
 * the view must be inflated from XML before it draws.
 */
package com.bratevel.health.bp.manager.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.manager.HealthScoreUtils;
import com.bratevel.health.bp.manager.util.UserStore;

public class ItemListNumView extends View {

	private TextPaint textPaint;
	private Paint axisPaint;
	/** 字体大小 */
	private float	 bigTextSize;
	/*** 状态数据 **/
	private int statusColor = HealthScoreUtils.getStatusColor(2);
	private String statusText = "轻度";
	private float statusWidth;

	private int viewWidth;
	private int viewHeight;
	private int textHeight;
	private int textWidth;
	private int tempWidth;

	String bloodPressureText;
	
	private String	systolicText = "120";
	private String	diastolicText = "120";
	private String	pulseText = "120";
	private String	dateText = "2013-05-14  13:48";
	private String	unitText = "mmHg";
	
	private float circleRadius = 0;
	
	public ItemListNumView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public final void setValues(int systolic, int diastolic, int pulse, String statusText, String dateText,int color) {
		// In the unit mode UserStore selects, systolic and diastolic pass through
		// HealthScoreUtils.toScaledValue; the pulse is always shown as given.
		if (UserStore.isKpaUnit(getContext())) {
			unitText = getResources().getString(R.string.unit_k);
		} else {
			unitText = getResources().getString(R.string.unit_m);
		}
		if (UserStore.isKpaUnit(getContext())) {
			systolicText = HealthScoreUtils.toScaledValue(systolic) + "";
			diastolicText = HealthScoreUtils.toScaledValue(diastolic) + "";
		} else {
			systolicText = systolic + "";
			diastolicText = diastolic + "";
		}
		
		this.statusText = statusText;
		this.dateText = dateText;
		this.pulseText = pulse + "";
		this.statusColor = color;
		
		invalidate() ;
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		// The status is drawn 10 smaller than bigTextSize and centred in the status column:
		// statusWidth 120 and text width 60 give x 30.
		textPaint.setTextSize(bigTextSize - 10);
		// 画状态
		textWidth = measureText(statusText, textPaint).width();
		positionX = (statusWidth - textWidth) / 2;
		positionY = (viewHeight + textHeight) / 2;
		drawText(canvas, textPaint, statusText, positionX, positionY - 2);
		// 画线和状态
		positionX = statusWidth + 5;
		// Reset each frame so the axis lines do not take the white left by the previous frame's
		// inner circle.
		axisPaint.reset();
	    axisPaint.setTextSize(0.01f); 
	    axisPaint.setDither(true);
	    axisPaint.setAntiAlias(true);
		// The vertical axis sits 5 px right of the status column, and the horizontal line runs
		// along the bottom edge.
		drawLine(canvas, axisPaint, positionX, 0, positionX, viewHeight);
		drawLine(canvas, axisPaint, 0, viewHeight, viewWidth, viewHeight);
		axisPaint.setColor(statusColor);
		// A white circle two thirds the size, drawn over the status-coloured one, leaves a
		// coloured ring.
		drawCircle(canvas, axisPaint, positionX, viewHeight / 2, circleRadius);
		axisPaint.setColor(Color.WHITE);
		drawCircle(canvas, axisPaint, positionX, viewHeight / 2, circleRadius / 3 * 2);
		// 画血压
		bloodPressureText = null;
		textPaint.setTextSize(bigTextSize - 15);
		positionX = statusWidth + 25;
		// With viewHeight 100 and textHeight 20, the date baseline is at 70 and the value baseline
		// at 35.
		positionY = viewHeight / 2 + textHeight;
		drawText(canvas, textPaint, dateText, positionX, positionY);
		textPaint.setTextSize(bigTextSize);
		positionY = (viewHeight / 2 + textHeight) / 2;
		bloodPressureText = systolicText + "/" + diastolicText;
		drawText(canvas, textPaint, bloodPressureText, positionX, positionY);

		tempWidth = measureText(bloodPressureText, textPaint).width();
		// The unit goes 10 px after the value, at half text size.
		positionX = positionX + tempWidth + 10;
		textPaint.setTextSize(bigTextSize / 2);
		drawText(canvas, textPaint, unitText, positionX, positionY);
		
		// "bpm" is measured at the half size still set and placed 10 px from the right edge; the
		// full-size pulse number then goes 15 px to its left.
		tempWidth = measureText("bpm", textPaint).width();
		positionX = viewWidth - tempWidth - 10;
		// 画脉搏
		drawText(canvas, textPaint, "bpm", positionX, positionY);
		textPaint.setTextSize(bigTextSize);
		tempWidth = measureText(pulseText, textPaint).width();
		positionX = positionX - 15 - tempWidth;
		drawText(canvas, textPaint, pulseText, positionX, positionY);
	}

	/**
	 * 画线
	 * 
	 * @param canvas
	 * @param mPaint
	 * @param startX
	 * @param startY
	 * @param stopX
	 * @param stopY
	 */
	private static void drawLine(final Canvas canvas, final Paint mPaint, final float startX, final float startY,
			final float stopX, final float stopY) {
		canvas.drawLine(startX, startY, stopX, stopY, mPaint);
	}

	/**
	 * 画字
	 * 
	 * @param canvas
	 * @param mPaint
	 * @param text
	 * @param startX
	 * @param startY
	 */
	private static void drawText(final Canvas canvas, final Paint mPaint, final String text, final float startX,
			final float startY) {
		canvas.drawText(text, startX, startY, mPaint);
	}

	/**
	 * 画圆
	 * 
	 * @param canvas
	 * @param mPaint
	 * @param startX
	 * @param startY
	 * @param r
	 */
	private static void drawCircle(final Canvas canvas, final Paint mPaint, final float startX, final float startY,
			final float r) {
		canvas.drawCircle(startX, startY, r, mPaint);
	}

	/**
	 * getTextBounds gives the tight ink bounds, in a new Rect on each call.
	 */
	private static Rect measureText(final String text, final Paint paint) {
		final Rect rect = new Rect();
		final int length = text.length();
		paint.getTextBounds(text, 0, length, rect);
		return rect;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bigTextSize = getResources().getDimension(R.dimen.chart_big_size);
		textPaint = new TextPaint();
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(bigTextSize);
		textPaint.setTypeface(MyBlodTextView.getBoldTypeface(getContext()));

		axisPaint = new Paint();
		axisPaint.setStyle(Paint.Style.FILL);
		axisPaint.setColor(HealthScoreUtils.getStatusColor(1));
		axisPaint.setStrokeJoin(Paint.Join.BEVEL);
		axisPaint.setDither(true);
		axisPaint.setAntiAlias(true);

		statusWidth = getResources().getDimension(R.dimen.item_list_health_status_width);
		// 计算高
		textHeight = measureText("正常", textPaint).height();
		
		circleRadius = getResources().getDimension(R.dimen.item_list_num_circle);
	}

	float positionX = 0;
	float positionY = 0;

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();
	}
	
}
