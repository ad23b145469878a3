/*
 * Shows a round portrait: a white disc, the bitmap clipped to a slightly smaller circle and
 * stretched over the whole view, and a thin white ring on top. It starts with a default portrait
 * resource; setPortrait swaps in a caller's bitmap and resetPortrait reloads the default.
 */
package com.bratevel.health.bp.manager.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.bratevel.health.bp.manager.R;

public class CircleImageView extends View {

    private Paint  fillPaint, borderPaint;
    private Path clipPath;
    private Rect destRect;
    private Bitmap portrait;
    
    public CircleImageView(Context context, AttributeSet attrs) {
	super(context, attrs);
	updateLayerType();
	initPaints();
    }
    
    public CircleImageView(Context context) {
	super(context);
	updateLayerType();
	initPaints();
    }
    
    /**
     * Canvas.clipPath is not supported under hardware acceleration on older Android releases, so
     * from API 11 the view draws in a software layer.
     */
    private void updateLayerType() {
    	int version = getSdkVersion();
    	if(version>10){
    		setLayerType(LAYER_TYPE_SOFTWARE, null);
    	}
	
	}

	/**
	 * Parses the legacy SDK string; a parse failure returns 0, which leaves the layer type
	 * unchanged.
	 */
	private static int getSdkVersion(){  
        int sdkVersion = 0;  
        try{  
            sdkVersion =Integer.valueOf(android.os.Build.VERSION.SDK);  
        }catch (Exception e) {  
           e.printStackTrace();  
        }  
        return sdkVersion;  
    } 
    
    private void initPaints() {
	fillPaint = new Paint();
	fillPaint.setColor(0xFFFFFFFF);
	fillPaint.setAntiAlias(true);
	fillPaint.setStrokeJoin(Paint.Join.BEVEL);
	fillPaint.setStrokeWidth(3);
	fillPaint.setStrokeMiter(1);
	fillPaint.setDither(true);
	fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
	borderPaint = new Paint(fillPaint);
	borderPaint.setStyle(Paint.Style.STROKE);
	clipPath = new Path();
	destRect = new Rect();
	portrait = BitmapFactory.decodeResource(getResources(), R.drawable.iv_big_default_portrait);
	setDrawingCacheEnabled(true);
    }
    
    public final void resetPortrait(){
    	portrait = BitmapFactory.decodeResource(getResources(),R.drawable.iv_big_default_portrait);
    	invalidate();
    }
    
    /**
     * Recycles the previous bitmap, so a caller must not keep drawing a bitmap it passed in
     * earlier.
     */
    public final void setPortrait(Bitmap portrait) {
	if (this.portrait != null) {
	    this.portrait.recycle();
	    this.portrait = null;
	}
	this.portrait = portrait;
	invalidate();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
	// Radii come from the width alone, so the circles assume a square view; for width 100, the
	// disc has radius 47, the clip 46 and the ring 45.
	canvas.drawCircle(getWidth()/2, getHeight()/2, getWidth()/2 - 3, fillPaint);
	clipPath.reset();
	clipPath.addCircle(getWidth()/2, getHeight()/2, getWidth()/2 - 4, Path.Direction.CCW);
	canvas.clipPath(clipPath, Region.Op.INTERSECT);
	canvas.drawPath(clipPath, fillPaint);
	if (portrait != null) {
	    destRect.set(0, 0, getWidth(), getHeight());
	    canvas.drawBitmap(portrait, null, destRect, fillPaint);
	    canvas.drawCircle(getWidth()/2, getHeight()/2, getWidth()/2 - 5, borderPaint);
	}
    }
}
