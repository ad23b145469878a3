/*
 * Steps scroller-driven wheel motion: each message advances the scroller, applies the change since
 * the last step, and re-sends itself until the scroller finishes.
 */
package com.bratevel.health.bp.manager.view;

import android.os.Handler;
import android.os.Message;

final class WheelScrollHandler extends Handler {
	
	final MyWheelView wheel;
	
	WheelScrollHandler(MyWheelView wheel) {
		this.wheel = wheel;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		wheel.scroller.computeScrollOffset();
		int currY = wheel.scroller.getCurrY();
		// Example: last position 130, current 100 gives delta 30 for doScroll.
		int delta = wheel.lastScrollValue - currY;
		wheel.lastScrollValue = currY;
		if(delta != 0) {
			wheel.doScroll(delta);
		}
		// Reaching the final Y ends the scroller at once.
		if (Math.abs(currY - wheel.scroller.getFinalY()) <= 0) {
			wheel.scroller.forceFinished(true);
		}
		if(!wheel.scroller.isFinished()) {
			// The message id is kept across repeats: id 0 ends with finishScroll, any other id
			// with onScrollStopped.
			wheel.handler.sendEmptyMessage(msg.what);
		} else if(msg.what == 0) {
			wheel.finishScroll();
		} else {
			wheel.onScrollStopped();
		}
	}
	
}
