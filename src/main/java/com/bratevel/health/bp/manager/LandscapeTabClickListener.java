package com.bratevel.health.bp.manager;

import android.view.View;

/**
 * Switches the chart range tab: reset the old tab, highlight the new one, relabel and reload.
 */
final class LandscapeTabClickListener implements View.OnClickListener {

	final LandscapeActivity activity;

	LandscapeTabClickListener(LandscapeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Clicking the already selected tab does nothing, so the data is not reloaded.
		if (activity.selectedTabId != v.getId()) {
			// The previous tab must be reset before selectedTabId is overwritten below.
			switch (activity.selectedTabId) {
			case R.id.ft_landscape_aweek_tv:
				activity.weekTab.setBackgroundColor(activity.normalColor);
				break;
			case R.id.ft_landscape_amonth_tv:
				activity.monthTab.setBackgroundColor(activity.normalColor);
				break;
			case R.id.ft_landscape_threemonth_tv:
				activity.threeMonthTab.setBackgroundColor(activity.normalColor);
				break;
			case R.id.ft_landscape_ayear_tv:
				activity.yearTab.setBackgroundColor(activity.normalColor);
				break;
			}
			switch (v.getId()) {
			case R.id.ft_landscape_aweek_tv:
				activity.weekTab.setBackgroundColor(activity.selectedColor);
				activity.selectedTabId = R.id.ft_landscape_aweek_tv;
				activity.dateLabel.setText(LandscapeActivity
						.getWeekLabel());
				// The week range uses offsetDate(0, ...), unlike the month tabs; its span comes
				// from offsetDate.
				LandscapeActivity.loadChartData(activity,
						LandscapeActivity.offsetDate(0,
								LandscapeActivity.currentDate()),
						LandscapeActivity.currentDate());
				break;
			case R.id.ft_landscape_amonth_tv:
				activity.monthTab.setBackgroundColor(activity.selectedColor);
				activity.selectedTabId = R.id.ft_landscape_amonth_tv;
				activity.dateLabel.setText(LandscapeActivity
						.formatRangeLabel(-1));
				// Month offsets: -1, -3 and -12 cover one month, three months and a year back from
				// today.
				LandscapeActivity.loadChartData(activity,
						LandscapeActivity.offsetDate(-1,
								LandscapeActivity.currentDate()),
						LandscapeActivity.currentDate());
				break;
			case R.id.ft_landscape_threemonth_tv:
				activity.threeMonthTab.setBackgroundColor(activity.selectedColor);
				activity.selectedTabId = R.id.ft_landscape_threemonth_tv;
				activity.dateLabel.setText(LandscapeActivity
						.formatRangeLabel(-3));
				LandscapeActivity.loadChartData(activity,
						LandscapeActivity.offsetDate(-3,
								LandscapeActivity.currentDate()),
						LandscapeActivity.currentDate());
				break;
			case R.id.ft_landscape_ayear_tv:
				activity.yearTab.setBackgroundColor(activity.selectedColor);
				activity.selectedTabId = R.id.ft_landscape_ayear_tv;
				activity.dateLabel.setText(LandscapeActivity
						.formatRangeLabel(-12));
				LandscapeActivity.loadChartData(activity,
						LandscapeActivity.offsetDate(-12,
								LandscapeActivity.currentDate()),
						LandscapeActivity.currentDate());
				break;
			}
		}
	}
}
