/*
 * Hands every touch event to the given GestureDetector and returns its result; when that result is
 * true the event counts as consumed, and the view's own onTouchEvent does not run.
 */
package com.bratevel.health.bp.manager.fragment;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class MainMeasureTouchListener implements View.OnTouchListener {
	final MainMeasureFragment fragment;
	private final GestureDetector gestureDetector;

	MainMeasureTouchListener(MainMeasureFragment fragment,
			GestureDetector detector) {
		this.fragment = fragment;
		gestureDetector = detector;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
}
