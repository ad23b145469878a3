/*
 * Handles taps inside one chart row. The same instance is set on the value view and on both icons,
 * and onClick tells them apart by view id.
 */
package com.bratevel.health.bp.manager.adapter;

import android.view.View;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.bean.ItemChartBean;
import com.bratevel.health.bp.manager.util.AppHelper;
import com.bratevel.health.bp.manager.view.MyHorizontalScrollView;

final class ChartItemClickListener implements View.OnClickListener {
	private ItemChartBean bean;
	private MyHorizontalScrollView scrollView;
	final ChartListAdapter adapter;

	public ChartItemClickListener(ChartListAdapter adapter, ItemChartBean bean,
			View view) {
		this.adapter = adapter;
		this.bean = bean;
		// The third argument must be the row's MyHorizontalScrollView; any other view type fails
		// this cast with a ClassCastException.
		this.scrollView = (MyHorizontalScrollView) view;

	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {

		case R.id.item_list_chart_main_customnumview:
			// A swiped-open item is closed first instead of opening the result
			boolean swipedOpen = scrollView.getScrollX() != 0;
			if (swipedOpen) {
				scrollView.scrollBackward();
			} else {
				AppHelper.startShowResult(adapter.context, bean);
			}
			break;

		case R.id.item_list_chart_main_delet_iv:
			// Passing true makes RemoveAnimationListener call ChartCallback.onDelete once the
			// remove animation ends.
			adapter.animateRemove(scrollView, bean, true);
			break;

		case R.id.item_list_chart_main_switch_iv:
			// The callback gets the row's scroll view along with the bean, so it can change the
			// row's swipe position itself.
			adapter.listener.onSwitch(bean, scrollView);
			break;
		}
	}
}
