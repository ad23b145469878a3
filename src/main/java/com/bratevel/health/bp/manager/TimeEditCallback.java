/*
 * Normalizes the edited date and time when the picker popup hides, and sets the AM or PM icon.
 */
package com.bratevel.health.bp.manager;

import com.bratevel.health.bp.dialog.PopupCallback;
import com.bratevel.health.bp.manager.util.DateUtil;

final class TimeEditCallback implements PopupCallback {
	
	final ShowResultActivity activity;
	TimeEditCallback(final ShowResultActivity activity) {
		this.activity = activity;
	}

	public final void onShowStart() {}

	public final void onHideStart() {}

	public final void onHidden() {
		// Joins the two texts with one space, so splitDateTime must return at least two parts.
		String date = activity.dateView.getText().toString() + " " + activity.timeView.getText().toString();
		String[] ss = DateUtil.splitDateTime(date);
		activity.dateView.setText(ss[0]);
		activity.timeView.setText(ss[1]);
		// The icon goes on the left of the time text; the other three sides are cleared with null.
		if (DateUtil.isAm(ss[1])) {
			activity.timeView.setCompoundDrawablesWithIntrinsicBounds(activity.loadDrawable(R.drawable.bg_time_am), null, null, null);
		} else {
			activity.timeView.setCompoundDrawablesWithIntrinsicBounds(activity.loadDrawable(R.drawable.bg_time_pm), null, null, null);
		}
	}
}
