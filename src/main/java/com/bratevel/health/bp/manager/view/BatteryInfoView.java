/*
 * Draws a battery gauge: a green filled bar whose width follows the level, with the battery
 * outline drawable painted over it at the full view size. setLevel repaints only when the level
 * changes.
 */
package com.bratevel.health.bp.manager.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.util.AppHelper;

public class BatteryInfoView extends View {

    private int level;
    private Paint paint;
    private Rect bounds;
    private Drawable batteryDrawable;

    public BatteryInfoView(Context context, AttributeSet attrs) {
	super(context, attrs);
	initPaint();
	if (batteryDrawable == null) {
	    batteryDrawable = getResources().getDrawable(R.drawable.iv_battery);
	}
    }
    
    public BatteryInfoView(Context context) {
	super(context);
	initPaint();
    }
    
    private void initPaint() {
	paint = new Paint();
	paint.setColor(getResources().getColor(R.color.green_bg_color));
	paint.setAntiAlias(true);
	paint.setStrokeJoin(Paint.Join.BEVEL);
	paint.setStrokeWidth(3);
	paint.setStrokeMiter(1);
	paint.setDither(true);
	paint.setStyle(Paint.Style.FILL_AND_STROKE);
	bounds = new Rect();
	setDrawingCacheEnabled(true);
    }
    
    public final void setLevel(int level) {
	if (this.level != level) {
	    this.level = level;
	    invalidate();
	}
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
	if (batteryDrawable != null) {
	    // Below 5 the bar is a fixed 5 pixel sliver, and 96 and up fills to 5 dp short of the
	    // right edge. In between, it is the level's share of the width minus 10 pixels; for
	    // example, level 50 on a 200 px view gives 95 px.
	    int right =  5;
	    if (level >= 96) {// full capacity
		right  = getWidth() - AppHelper.dpToPx(getContext(), 5);
	    } else if (level >= 5) {
		right = (int) ((level / 100.0f) * (getWidth()-10));
	    }
	    bounds.set(0, 0, right, getHeight());
	    canvas.drawRect(bounds, paint);
	    batteryDrawable.setBounds(0, 0, getWidth(), getHeight());
	    batteryDrawable.draw(canvas);
	}
    }
}
