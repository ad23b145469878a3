package com.bratevel.health.bp.manager;

import com.bratevel.health.bp.manager.log.Logger;
import com.bratevel.health.bp.manager.net.TaskExecutor;
import com.bratevel.health.bp.manager.util.DateUtil;
import com.bratevel.health.bp.manager.util.UserStore;

/**
 * Reads measurements from the local store, then hands them on for preparation and rendering.
 */
final class LandscapeChartLoader implements Runnable {

	final LandscapeActivity activity;
	private final String startDate;
	private final String endDate;

	LandscapeChartLoader(LandscapeActivity activity, String startDate,
			String endDate) {
		this.activity = activity;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	@Override
	public void run() {
		String userId = UserStore.getMemberId(activity.getApplicationContext());
		// The start date is shifted by one day before the query; the stored dates carry the time,
		// so the end bound is the next day to keep the end day's readings.
		String actualStart = DateUtil.addDays(startDate, 1);
		activity.chartItems = activity.dataManager.getMeasures(
				activity.getApplicationContext(), userId, actualStart, DateUtil.addDays(endDate, 1));
		Logger.debug("mg", "chartbeans: " + activity.chartItems.size());
		TaskExecutor.execute(new LandscapeChartApplier(this));
	}
}
