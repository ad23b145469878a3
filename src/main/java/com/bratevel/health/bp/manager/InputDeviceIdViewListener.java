/*
 * Routes the curve view's previous and next gestures. Previous steps back, and next finishes the
 * screen with a null result.
 */
package com.bratevel.health.bp.manager;

import android.view.View;

import com.bratevel.health.bp.manager.view.ItemCurveListener;

final class InputDeviceIdViewListener implements ItemCurveListener {

	final InputDeviceIdActivity activity;

	InputDeviceIdViewListener(InputDeviceIdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrevious() {
		InputDeviceIdActivity.moveToPrevious(activity);
	}

	@Override
	public void onNext() {
		// Next is ignored until ready is set and while submitting is set.
		if (activity.ready && !activity.submitting) {
			activity.okButton.setVisibility(View.GONE);
			activity.invalidView.setVisibility(View.GONE);
			activity.finishWithResult(null);
		}
	}
}
