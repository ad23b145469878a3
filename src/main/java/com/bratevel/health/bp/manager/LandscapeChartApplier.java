package com.bratevel.health.bp.manager;

/**
 * Prepares the loaded beans, then posts rendering to the chart view's UI thread.
 */
final class LandscapeChartApplier implements Runnable {

	final LandscapeChartLoader loader;

	LandscapeChartApplier(LandscapeChartLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		loader.activity.chartBeans = LandscapeActivity
				.prepareChartBeans(loader.activity.chartBeans);
		loader.activity.chartView.post(new LandscapeChartRenderRunnable(this));
	}
}
