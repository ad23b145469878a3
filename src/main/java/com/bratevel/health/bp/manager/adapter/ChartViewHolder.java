/*
 * Caches the four child views of a chart row so recycled rows are rebound without repeating
 * findViewById. The adapter reference is stored but not read here.
 */
package com.bratevel.health.bp.manager.adapter;

import android.widget.ImageView;

import com.bratevel.health.bp.manager.view.ItemListNumView;
import com.bratevel.health.bp.manager.view.MyHorizontalScrollView;

final class ChartViewHolder {
	ItemListNumView numView;
	ImageView deleteIcon;
	ImageView switchIcon;
	MyHorizontalScrollView scrollView;
	final ChartListAdapter adapter;

	ChartViewHolder(ChartListAdapter adapter) {
		this.adapter = adapter;
	}
}
