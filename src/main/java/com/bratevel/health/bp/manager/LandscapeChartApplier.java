/*
 * Merges same-day items in the activity's chartItems, then posts rendering to the curve view,
 * which runs it on the UI thread.
 */
package com.bratevel.health.bp.manager;

final class LandscapeChartApplier implements Runnable {

	final LandscapeChartLoader loader;

	LandscapeChartApplier(LandscapeChartLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		loader.activity.chartItems = LandscapeActivity
				.mergeSameDayItems(loader.activity.chartItems);
		loader.activity.curveView.post(new LandscapeChartRenderRunnable(this));
	}
}
