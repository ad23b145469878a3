package com.bratevel.health.bp.manager;

import com.bratevel.health.bp.dialog.PopupCallback;

/**
 * Popup callback that keeps the picked heart rate once the picker is hidden.
 */
final class HhEditCallback implements PopupCallback {
	
	final ShowResultActivity activity;
	HhEditCallback(final ShowResultActivity activity) {
		this.activity = activity;
	}

	public final void onShowStart() {}

	public final void onHideStart() {}

	/**
	 * Unlike the SBP and DBP callbacks, the text is set here directly and no delayHandler message
	 * is sent.
	 */
	public final void onHidden() {
		activity.hhValue = activity.hhPicker.getValue();
		activity.hhView.setText(activity.hhValue);
	}
}
