/*
 * Draws one data point of the landscape curve inside a MyChartCurveView. From its own status and
 * its neighbours' statuses it computes the point and draws a white dot, plus segments to the
 * midpoints between it and each neighbour. Adjacent pages meet at those shared midpoints, which
 * forms a continuous polyline. setAllResultStatus must supply a non-null current status before
 * draw. The coordinates are cached until setNeedComput forces a recompute.
 */
package com.bratevel.health.bp.manager.view.landscape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bratevel.health.bp.manager.log.Logger;
import com.bratevel.health.bp.manager.manager.ResultStatus;
import com.bratevel.health.bp.manager.manager.HealthScoreUtils;

public class ItemCurvePage {

	private RectF currRect;
	private RectF touchRect;
	private int itemWidth;
	private int itemHeight;
	private Paint mPaint;

	private int pageIndex;
	private MyChartCurveView view;
	private ResultStatus currStatus; 
	private ResultStatus preStatus;
	private ResultStatus nextStatus;
	
	/**
	 * Height of touchRect, centred on the point's y.
	 */
	private float touchHeight = 100;
	private float currX = 0;
	private float currY = 0;
	
	private float startx = 0;
	private float starty = 0;
	private float endx = 0;
	private float endy = 0;
	
	private Paint circlePaint;
	private Paint linePaint;
	private boolean isNeedComput = false;
	
	public  ItemCurvePage(MyChartCurveView view,int pageIndex){
		this.view  = view;
		this.pageIndex = pageIndex;
		init();
	}
	
	private void init(){
		currRect = new RectF();
		touchRect = new RectF();
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(Color.TRANSPARENT);
		mPaint.setStrokeJoin(Paint.Join.BEVEL);
		mPaint.setDither(true);
		mPaint.setAntiAlias(true);
		
		linePaint = new Paint(mPaint);
		linePaint.setColor(Color.WHITE);
		linePaint.setStrokeWidth(1.0f);
		linePaint.setStrokeMiter(1.0f);
		
		circlePaint = new Paint(linePaint);
		circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
	}
	
	//计算当前矩形的坐标
	private void calculatecoordinate(){
		
		// Recomputes only on first use, while itemHeight is still 0, or after setNeedComput;
		// otherwise the cached coordinates are reused.
		if(itemHeight == 0 || isNeedComput){
			float[] currxy = getXY(this.pageIndex, currStatus);
			currX = currxy[0];
			currY = currxy[1];
		
			//初始化currRect大小
			startx = currX-getWidth()/2;
			endx = currX+getWidth()/2;
			currRect.set(startx, 0, endx, getHeight());
			
			float preY = getY(this.pageIndex-1, preStatus);
			// -1 marks a missing neighbour. With no previous point, the incoming segment starts at
			// the bottom edge. With no next point, endy 0 and endx currX suppress the outgoing
			// segment.
			if(preY !=-1){
				// The segment ends at the vertical midpoint: preY 200 and currY 100 give starty
				// 150, which is where the previous page's outgoing segment ends.
				starty = preY+(currY-preY)/2;
			}else{
				starty = getHeight();
			}
			float nextY = getY(this.pageIndex+1, nextStatus);
			if(nextY != -1){
				endy = currY+(nextY-currY)/2;
			}else {
				endy = 0;
				endx = currX;
			}
			// The touch box is touchHeight tall around the point and one full item width wide.
			touchRect.set(startx, currY-touchHeight/2,  currX+getWidth()/2, currY+touchHeight/2);
			isNeedComput = false;
		}
	}
	
	/**
	 * The height is cached after the first non-zero read, so a later change in the view's height
	 * is not picked up.
	 */
	private int getHeight(){
		if(itemHeight==0){
			itemHeight = view.getHeight();
		}
		return itemHeight;
	}

	private int getWidth() {
		if(itemWidth == 0){
			itemWidth = this.view.getItemWidth();
		}
		Logger.verbose("mg","itemWidth:"+itemWidth);
		return itemWidth;
	}

	public void drawCircle(Canvas canvas,Paint paint,float x,float y,float radius){
		canvas.drawCircle(x, y, radius, paint);
	}
	
	public void drawLine(Canvas canvas,Paint paint,float startx,float starty,float stopx,float stopy){
		canvas.drawLine(startx, starty, stopx, stopy, paint);
	}
	/**
	 * 绘制item 
	 * @param canvas
	 */
	protected void draw(Canvas canvas){
		calculatecoordinate();

		// Only a page whose whole item rectangle lies inside the view's visible window, which
		// includes a one-item margin, is drawn.
		if(view.getCurrRectF().contains(currRect)){
			drawLine(canvas);
			drawCircle(canvas);
			Logger.info("mg","item: on draw...pkl");
		}
		Logger.verbose("mg","item: on draw...");
	}
	
	//绘制连线
	private void drawLine(Canvas canvas) {
		if(startx!=0){
			drawLine(canvas, linePaint, startx, starty, currX, currY);
		}
		// An endy of 0 means there is no next point, so only the incoming segment is drawn.
		if(endy !=0){
			drawLine(canvas, linePaint, currX, currY, endx, endy);
		}
	}

	//绘制圆点
	private void drawCircle(Canvas canvas) {
		circlePaint.setColor(Color.WHITE);
		drawCircle(canvas, circlePaint, currX,currY , 5);
	}
	
	private float[] getXY(int index, ResultStatus status){
		if(status ==null){
			return null;
		}
		// x is the centre of slot index, padding + width × index + width/2; padding 0, width 60
		// and index 2 give 150.
		float x = this.view.getPaddingLeft() + getWidth() * index + getWidth() / 2;
		// y is the status level and percent mapped onto the item height by getSegmentPosition.
		float y = HealthScoreUtils.getSegmentPosition(status.level, status.percent, getHeight());
		return new float[] { x, y };
	}
	
	private float getY(int index, ResultStatus status){
		if(status ==null){
			return -1f;
		}
		float y = HealthScoreUtils.getSegmentPosition(status.level, status.percent, getHeight());
		return y;
	}

	public void setAllResultStatus(ResultStatus preStatus,ResultStatus currStatus,ResultStatus nextStatus){
		this.currStatus = currStatus;
		this.preStatus = preStatus;
		this.nextStatus = nextStatus;
	}

	public void setNeedComput() {
		this.isNeedComput = true;
	}
}
