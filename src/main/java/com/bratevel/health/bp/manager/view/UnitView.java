/*
 * Draws three unit labels on one baseline: the systolic text at the left edge, the diastolic text
 * centred, and the third text ending 20 px from the right edge. The paint and texts are made in
 * onFinishInflate, which picks the kPa or default strings through UserStore.isKpaUnit, and
 * onMeasure caches the size, so drawing relies on both having run.
 */
package com.bratevel.health.bp.manager.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.util.UserStore;

public class UnitView extends View {
	private TextPaint paint;
	private String sbpText;
	private String dbpText;
	private String hhText;
	private int viewWidth;
	private int viewHeight;
	private int textWidth;
	private int textHeight;
	private float unitSize;

	public UnitView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private static Rect measureText(String text, Paint paint) {
		int textLen = text.length();
		Rect rect = new Rect();
		paint.getTextBounds(text, 0, textLen, rect);
		return rect;
	}

	private static void drawTextAt(Canvas canvas, Paint paint, String text,
			float x, float y) {
		canvas.drawText(text, x, y, paint);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Rect rect = measureText(dbpText, paint);
		textHeight = rect.height();
		// The sum is halved in integer arithmetic before it becomes a float, so height 61 and text
		// height 20 give a baseline of 40, not 40.5.
		float y =(viewHeight + textHeight) / 2;
		drawTextAt(canvas, paint, sbpText, 0, y);
		rect = measureText(dbpText, paint);
		textWidth = rect.width();
		// This is also integer division, so a 101 px wide view and 30 px of text put the label at
		// 35.
		float x = (viewWidth - textWidth) / 2;
		drawTextAt(canvas, paint, dbpText, x, y);
		rect = measureText(hhText, paint);
		textWidth = rect.width();
		x = viewWidth - textWidth - 20;
		drawTextAt(canvas, paint, hhText, x, y);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		unitSize = getResources().getDimension(R.dimen.measure_result_unit_size);
		paint = new TextPaint();
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		paint.setTypeface(MyNormalTextView.loadTypeface(this.getContext()));
		paint.setTextSize(unitSize);
		paint.setColor(0xFFFFFFFF);
		// Read once at inflation, so a later unit change shows only in views inflated afterwards.
		if (UserStore.isKpaUnit(getContext())) {
			sbpText = getResources().getString(R.string.sbp_k);
			dbpText = getResources().getString(R.string.dbp_k);
		} else {
			sbpText = getResources().getString(R.string.sbp);
			  dbpText = getResources().getString(R.string.dbp);
		}
		hhText = getResources().getString(R.string.hh);
		setDrawingCacheEnabled(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();
	}

}
