/*
 * Gesture handling for MyWheelView: flings start the wheel's scroller and post a start message,
 * and a touch-down while scrolling stops the scroller and drops pending scroll messages.
 */
package com.bratevel.health.bp.manager.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	final MyWheelView wheel;
	
	WheelGestureListener(MyWheelView wheel) {
		this.wheel = wheel;
	}
	
	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		// A drag marks the wheel as scrolling before moving it; distanceY is negated so content
		// follows the finger.
		wheel.startScrolling();
		wheel.doScroll((int) -distanceY);
		return true;
	}
	
	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// The fling starts from the absolute position. Example: index 3, item height 40, offset 10
		// gives 130.
		wheel.lastScrollValue = wheel.currentIndex * wheel.getItemHeight() + wheel.scrollOffset;
		// A cyclic wheel is unbounded both ways; otherwise the fling stays between 0 and the total
		// item height.
		int maxY = wheel.cyclic ? Integer.MAX_VALUE : wheel.adapter.getCount() * wheel.getItemHeight();
		int minY = wheel.cyclic ? -maxY : 0;
		wheel.scroller.fling(0, wheel.lastScrollValue, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
		wheel.postStartMessage();
		return true;
	}
	
	@Override
	public final boolean onDown(MotionEvent e) {
		if(wheel.scrolling) {
			wheel.scroller.forceFinished(true);
			wheel.cancelScrollMessages();
			return true;
		}
		// When idle, the touch-down is left unconsumed.
		return false;
	}
	
}
