package com.bratevel.health.bp.manager;

import android.view.View;

/**
 * Click listener that sends result screen views to cancel or to the matching picker.
 */
final class ResultClickListener implements View.OnClickListener {
	
	final ShowResultActivity activity;
	ResultClickListener(final ShowResultActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View view) {
		switch (view.getId()) {
			case R.id.at_show_result_cancel_tv:
				activity.cancelResult();
				break;
			case R.id.at_show_result_sbp_tv:
				activity.showSbpPicker();
				break;
			case R.id.at_show_result_dbp_tv:
				activity.showDbpPicker();
				break;
			case R.id.at_show_result_hh_tv:
				activity.showHhPicker();
				break;
			case R.id.custom_show_result_time_rl:
				activity.showTimePicker();
				break;
			default:
				break;
		}
	}
}
