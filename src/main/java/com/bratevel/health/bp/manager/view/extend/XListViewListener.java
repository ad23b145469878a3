package com.bratevel.health.bp.manager.view.extend;

/**
 * onRefresh serves pull to refresh and onLoadMore serves the footer.
 */
public interface XListViewListener {
		/**下拉刷新方法**/
	 public void onRefresh();
	 /**加载更多方法**/
	 public void onLoadMore();
	 
	 /**绑定ListView对象**/
	 public void bindListView(XListView xlistView);
	}
