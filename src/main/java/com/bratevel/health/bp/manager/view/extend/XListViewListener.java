package com.bratevel.health.bp.manager.view.extend;

/**
 * onRefresh serves pull to refresh, loadMore serves the footer and onSwipeRight a right swipe
 * over the list.
 */
public interface XListViewListener {
		/**下拉刷新方法**/
	 public void onRefresh();
	 /**右滑方法**/
	 public void onSwipeRight();
	 
	 /**加载更多方法**/
	 public void loadMore(XListView xlistView);
	}
