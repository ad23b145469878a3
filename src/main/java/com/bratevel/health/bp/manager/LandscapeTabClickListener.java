/*
 * Switches the landscape chart between week, month, three-month and year ranges. A click on a tab
 * other than the selected one greys the old tab and highlights the new one. It records the new id
 * in selectedTabId, updates the range label and reloads chart data ending today.
 */
package com.bratevel.health.bp.manager;

import android.view.View;

import com.bratevel.health.bp.manager.util.DateUtil;

final class LandscapeTabClickListener implements View.OnClickListener {

	final LandscapeActivity activity;

	LandscapeTabClickListener(LandscapeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Clicking the already selected tab does nothing, so the same range is not reloaded.
		if (activity.selectedTabId != v.getId()) {
			// Restores the previous tab's dark gray. selectedTabId must still hold the old id
			// here, which is why it is updated only in the second switch. Only the four tab ids
			// are handled.
			switch (activity.selectedTabId) {
			case R.id.ft_landscape_aweek_tv:
				activity.weekTextView.setBackgroundColor(activity.darkGrayColor);
				break;
			case R.id.ft_landscape_amonth_tv:
				activity.monthTextView.setBackgroundColor(activity.darkGrayColor);
				break;
			case R.id.ft_landscape_threemonth_tv:
				activity.threeMonthTextView.setBackgroundColor(activity.darkGrayColor);
				break;
			case R.id.ft_landscape_ayear_tv:
				activity.yearTextView.setBackgroundColor(activity.darkGrayColor);
				break;
			}
			// Highlights the clicked tab and loads its range. Each month case passes one offset to
			// both buildDateRangeLabel and shiftDate, so the label and the queried range agree.
			switch (v.getId()) {
			case R.id.ft_landscape_aweek_tv:
				activity.weekTextView.setBackgroundColor(activity.greenColor);
				activity.selectedTabId = R.id.ft_landscape_aweek_tv;
				activity.timeTextView.setText(LandscapeActivity
						.buildDateRangeLabel());
				// The week range uses shiftDate(0, ...), unlike the month tabs; its span comes
				// from addDays.
				LandscapeActivity.loadChartData(activity,
						LandscapeActivity.shiftDate(0,
								DateUtil.getToday()),
						DateUtil.getToday());
				break;
			case R.id.ft_landscape_amonth_tv:
				activity.monthTextView.setBackgroundColor(activity.greenColor);
				activity.selectedTabId = R.id.ft_landscape_amonth_tv;
				activity.timeTextView.setText(LandscapeActivity
						.buildDateRangeLabel(-1));
				// Example: the month tab's offset of -1 loads from shiftDate(-1, today) up to
				// today. The three-month and year tabs repeat this with -3 and -12.
				LandscapeActivity.loadChartData(activity,
						LandscapeActivity.shiftDate(-1,
								DateUtil.getToday()),
						DateUtil.getToday());
				break;
			case R.id.ft_landscape_threemonth_tv:
				activity.threeMonthTextView.setBackgroundColor(activity.greenColor);
				activity.selectedTabId = R.id.ft_landscape_threemonth_tv;
				activity.timeTextView.setText(LandscapeActivity
						.buildDateRangeLabel(-3));
				LandscapeActivity.loadChartData(activity,
						LandscapeActivity.shiftDate(-3,
								DateUtil.getToday()),
						DateUtil.getToday());
				break;
			case R.id.ft_landscape_ayear_tv:
				activity.yearTextView.setBackgroundColor(activity.greenColor);
				activity.selectedTabId = R.id.ft_landscape_ayear_tv;
				activity.timeTextView.setText(LandscapeActivity
						.buildDateRangeLabel(-12));
				LandscapeActivity.loadChartData(activity,
						LandscapeActivity.shiftDate(-12,
								DateUtil.getToday()),
						DateUtil.getToday());
				break;
			}
		}
	}
}
