/*
 * Callback through which the chart list reports deleted items and switch taps, and tells each row
 * whether swiping is allowed.
 */
package com.bratevel.health.bp.manager.adapter;

import com.bratevel.health.bp.manager.bean.ItemChartBean;
import com.bratevel.health.bp.manager.view.MyHorizontalScrollView;

public abstract interface ChartCallback {
	void onDelete(ItemChartBean item);

	boolean isSwipeEnabled();

	void onSwitch(ItemChartBean item,
			MyHorizontalScrollView scrollView);
}
