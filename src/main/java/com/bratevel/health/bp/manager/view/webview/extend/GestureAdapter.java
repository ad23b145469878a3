/*
 * Detects one horizontal swipe per touch gesture and reports it to the attached callback. A swipe
 * counts once the finger is more than 100 px sideways from where it went down, and the latest
 * scroll step is more horizontal than vertical. For example, a drag from x=40 to x=160 fires
 * onSwipeRight.
 */
package com.bratevel.health.bp.manager.view.webview.extend;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.bratevel.health.bp.manager.log.Logger;

public final class GestureAdapter extends GestureDetector.SimpleOnGestureListener {
	/**
	 * Set once a swipe fires, so the rest of the gesture is consumed without firing again. Cleared
	 * on each onDown.
	 */
	private boolean handled = false;
	public WebViewCallback callback;

	@Override
	public final boolean onDown(MotionEvent ev) {
		handled = false;
		Logger.log("mg", "onDown...");
		return super.onDown(ev);
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
        if (!handled) {
            if ((callback != null) && (Math.abs(distanceX) > Math.abs(distanceY))) {
                if (e2.getX() - e1.getX() > 100) {
                    callback.onSwipeRight();
                    handled = true;
                    Logger.log("mg", "right--->");
                    return true;
                } else if (e2.getX() - e1.getX() < -100) {
                    callback.onSwipeLeft();
                    handled = true;
                    Logger.log("mg", "left--->");
                    return true;
                }
            }
            // Below the 100 px threshold, or on a mostly vertical step, nothing is fired and the
            // default result is returned.
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
		return true;
	}
}
