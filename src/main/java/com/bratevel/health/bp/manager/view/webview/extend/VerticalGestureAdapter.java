/*
 * Detects one vertical swipe per gesture. Once the finger is more than 70 px below its down point,
 * and the latest step is more vertical than horizontal, onSwipeDown fires. An upward swipe past 70
 * px is consumed without a callback. Either way, the rest of the gesture is consumed until the
 * next onDown.
 */
package com.bratevel.health.bp.manager.view.webview.extend;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.bratevel.health.bp.manager.log.Logger;

public final class VerticalGestureAdapter extends GestureDetector.SimpleOnGestureListener {
	private boolean handled = false;
	public WebViewScrollListener listener;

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
            if ((listener != null) && (Math.abs(distanceY) > Math.abs(distanceX))) {
                if (e2.getY() - e1.getY() > 70) {
                    listener.onSwipeDown();
                    handled = true;
                    return true;
                } else if (e2.getY() - e1.getY() < -70) {
                    handled = true;
                    return true;
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
		return true;
	}
}
