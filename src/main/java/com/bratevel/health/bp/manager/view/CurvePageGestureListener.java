package com.bratevel.health.bp.manager.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class CurvePageGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	final ItemCurvePage page;
	
	public CurvePageGestureListener(ItemCurvePage page) {
		this.page = page;
	}
	
	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		// The tap x is shifted by the scroll offset so the hit test uses content coordinates, not
		// screen coordinates.
		if (page.touchRect.contains(e.getX() + page.view.getScrollX(), e.getY())) {  
			page.view.showPw((int) page.currX, (int) page.currY,
					page.pageIndex);
		} else {
			// Taps outside the touch rect fall back to the default handling and are not consumed.
			return super.onSingleTapUp(e);
		} 
		return true;
	}
}
