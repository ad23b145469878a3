package com.bratevel.health.bp.manager;

import com.bratevel.health.bp.dialog.PopupCallback;

/**
 * Popup callback that keeps the picked SBP and shows the new score once the picker is hidden.
 */
final class SbpEditCallback implements PopupCallback {
	
	final ShowResultActivity activity;
	SbpEditCallback(final ShowResultActivity activity) {
		this.activity = activity;
	}

	public final void onShowStart() {}

	public final void onHideStart() {}

	/**
	 * The value must be stored before message 0 is sent, because delayHandler shows the new score
	 * from sbpValue.
	 */
	public final void onHidden() {
		activity.sbpValue = activity.sbpPicker.getValue();
		activity.delayHandler.sendEmptyMessage(0);
	}
}
