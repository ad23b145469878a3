/*
 * Forwards each click on the view it is attached to into XListView.checkLoadMore, and keeps no
 * state of its own.
 */
package com.bratevel.health.bp.manager.view.extend;

import android.view.View;

/**
 ***XListView的点击监听器
 **/
final class FooterClickListener implements View.OnClickListener {

	final XListView listView;

	FooterClickListener(XListView listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		listView.checkLoadMore();
	}
}
