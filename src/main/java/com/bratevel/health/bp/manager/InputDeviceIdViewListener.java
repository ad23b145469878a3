package com.bratevel.health.bp.manager;

import com.bratevel.health.bp.manager.view.ItemCurveListener;

/**
 * Swipe listener for device id entry pages.
 */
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
		// Only while editing and before confirmation does moving forward clear the bound device
		// id.
		if (activity.editing && !activity.confirmed) {
			activity.nextButton.setVisibility(8);
			activity.hintView.setVisibility(8);
			activity.bindDeviceId(null);
		}
	}
}
