/*
 * Routes clicks on the result screen to their actions: cancel closes without a result, the
 * systolic, diastolic and third value fields open their pickers, and the time row opens the time
 * picker.
 */
package com.bratevel.health.bp.manager;

import android.view.View;

final class ResultClickListener implements View.OnClickListener {
	
	final ShowResultActivity activity;
	ResultClickListener(final ShowResultActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View view) {
		switch (view.getId()) {
			case R.id.at_show_result_cancel_tv:
				ShowResultActivity.closeWithoutResult(activity);
				break;
			case R.id.at_show_result_sbp_tv:
				ShowResultActivity.showSbpPicker(activity);
				break;
			case R.id.at_show_result_dbp_tv:
				ShowResultActivity.showDbpPicker(activity);
				break;
			case R.id.at_show_result_hh_tv:
				ShowResultActivity.showHhPicker(activity);
				break;
			case R.id.custom_show_result_time_rl:
				activity.showTimePicker();
				break;
			// Any other view id is ignored.
			default:
				break;
		}
	}
}
