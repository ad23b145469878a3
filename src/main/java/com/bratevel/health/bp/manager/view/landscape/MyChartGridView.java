/*
 * Draws the curve chart's background scale. Six white horizontal grid lines mark the health status
 * levels at positions from getSegmentPosition. A tick bar in each level's colour runs on the left
 * between that level and the next, with the level's status text centred vertically in that band.
 * Text size, tick width and gridmark width come from resources, and the label placement depends on
 * whether the app language is Chinese. onMeasure stores the sizes that onDraw uses.
 */
package com.bratevel.health.bp.manager.view.landscape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.log.Logger;
import com.bratevel.health.bp.manager.manager.HealthScoreUtils;
import com.bratevel.health.bp.manager.util.AppHelper;
import com.bratevel.health.bp.manager.view.MyNormalTextView;

/**
 *****曲线背景绘制
 ****/
public class MyChartGridView extends View {

	private Paint gridPaint;
	private int measuredHeight;
	private int measuredWidth;
	private TextPaint textPaint;
	private Paint tickPaint;
	private float lineX;
	private int padding;
	private float usableHeight;
	private float textHeight;
	private float textWidth;
	private boolean centerLabels = true;
	private float textPadding;
	private float gridmarkWidth;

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

	private void initPaints() {
		setDrawingCacheEnabled(true);
		float textSize = getResources().getDimension(R.dimen.chart_text_default_size);
		// A fixed inset of 4 px at the top and bottom; usableHeight is the measured height minus
		// twice this value.
		padding = 4;
		textPadding = getResources().getDimension(R.dimen.chart_text_padding);
		gridmarkWidth = getResources().getDimension(R.dimen.chart_gridmark_width);
		textPaint = new TextPaint();
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(textSize);
		textPaint.setTypeface(MyNormalTextView.loadTypeface(getContext()));
		
		tickPaint = new Paint();
		tickPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		tickPaint.setAntiAlias(true);
		gridPaint = new Paint(tickPaint);
		gridPaint.setColor(Color.WHITE);
		// The bounds of this one status string set the textHeight and textWidth used to place
		// every label.
		String txt = getResources().getString(R.string.health_status_medium);
		int len = txt.length();
		Rect bounds = new Rect();
		textPaint.getTextBounds(txt, 0, len, bounds);
		textHeight = bounds.height() ;
		textWidth = bounds.width();

		// Chinese labels are centred in the space left of the tick bar; other labels are
		// right-aligned 5 px before it.
		centerLabels = AppHelper.isChineseLanguage(getContext());

		if (!centerLabels) {
			textPaint.setTextAlign(Paint.Align.RIGHT);
		} 
		tickPaint.setStrokeWidth(textPadding);
		lineX = gridmarkWidth - tickPaint.getStrokeWidth();
	}

	private static void drawLine(Canvas canvas, Paint paint, float startx, float starty, float stopx, float stopy) {
		canvas.drawLine(startx, starty, stopx, stopy, paint);
	}

	@Override
	protected void onDraw(Canvas canvas) {// 绘制线条和分隔线
		usableHeight = measuredHeight - padding * 2;
		tickPaint.setColor(Color.BLACK);
		tickPaint.setStrokeWidth(textPadding);
		// The grid lines and tick bars start at lineX, which is the gridmark width minus the tick
		// stroke width plus 2 px.
		lineX = gridmarkWidth - tickPaint.getStrokeWidth() + 2;
		float xpostion = centerLabels ? (lineX - textWidth) / 2 : lineX - 5;
		// Levels 1 to 6: y is the level's boundary and nexty is the next level's boundary, so band
		// i lies between them.
		for (int i = 1; i < 7; i++) {
			float y = HealthScoreUtils.getSegmentPosition(i, 0, usableHeight) + padding;
			float nexty = HealthScoreUtils.getSegmentPosition(i + 1, 0, usableHeight) +padding;
			// The baseline sits at the band's middle, shifted down by half the text height; y 200,
			// nexty 100 and textHeight 20 give 160.
			float ypostion = nexty + ((y-nexty)+textHeight) / 2;
			drawLine(canvas, gridPaint, lineX, y, measuredWidth, y);
			tickPaint.setColor(HealthScoreUtils.getStatusColor(i));
			// The tick is a vertical bar in the level's status colour that spans its band.
			drawLine(canvas, tickPaint, lineX, y, lineX, nexty);

			canvas.drawText(HealthScoreUtils.getStatusText(getContext(), i), xpostion, ypostion, textPaint);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The measured sizes are stored here because onDraw reads these fields rather than calling
		// getWidth or getHeight.
		measuredWidth = getMeasuredWidth();
		measuredHeight = getMeasuredHeight();
		Logger.debug("mg", measuredWidth + "*" + measuredHeight);
	}
}
