package com.bratevel.health.bp.manager.clock;

import com.bratevel.health.bp.dialog.PopupCallback;

/**
 * Popup callback that takes the picked "hour:minute" into the alarm time once the picker is hidden.
 */
final class TimeSetListener implements PopupCallback {

	final ClockAddActivity activity;

	TimeSetListener(ClockAddActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onShowStart() {
	}
	@Override
	public void onHidden() {
		// The time is read from timeView only once the picker is fully hidden. The other callbacks
		// do nothing.
		activity.parseTime(activity.timeView.getText().toString());
	}
	
	@Override
	public void onHideStart() {
		
	}

}
