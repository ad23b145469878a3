/*
 * Click handler for a chart item that opens the result screen for its bean, then dismisses the
 * chart view's popup window.
 */
package com.bratevel.health.bp.manager.view;

import android.view.View;

import com.bratevel.health.bp.manager.bean.ItemChartBean;
import com.bratevel.health.bp.manager.util.AppHelper;

final class ChartItemClickListener implements View.OnClickListener {
	
	final HorrizontalCustomView chartView;
	
	private final ItemChartBean bean;
	
	ChartItemClickListener(HorrizontalCustomView chartView, final ItemChartBean bean) {
		this.chartView = chartView;
		this.bean = bean;
	}

	@Override
	public final void onClick(View v) {
		AppHelper.startShowResult(chartView.getContext(), bean);
    	chartView.pw.dismiss();
	}
	
}
