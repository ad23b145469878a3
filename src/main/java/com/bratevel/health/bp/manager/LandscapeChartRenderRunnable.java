/*
 * Final step of the chart load: hands the merged chart items to the curve view's executePages.
 */
package com.bratevel.health.bp.manager;

final class LandscapeChartRenderRunnable implements Runnable {

	final LandscapeChartApplier applier;

	LandscapeChartRenderRunnable(LandscapeChartApplier applier) {
		this.applier = applier;
	}

	@Override
	public void run() {
		applier.loader.activity.curveView
				.executePages(applier.loader.activity.chartItems);
	}
}
