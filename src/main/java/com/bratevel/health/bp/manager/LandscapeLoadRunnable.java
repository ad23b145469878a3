/*
 * Holds a start and end date so a chart load can be run later. run passes them unchanged to
 * LandscapeActivity.loadChartData.
 */
package com.bratevel.health.bp.manager;

final class LandscapeLoadRunnable implements Runnable {

	final LandscapeActivity activity;
	private final String startDate;
	private final String endDate;

	LandscapeLoadRunnable(LandscapeActivity activity, String startDate,
			String endDate) {
		this.activity = activity;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	@Override
	public void run() {
		LandscapeActivity.loadChartData(activity, startDate, endDate);
	}
}
