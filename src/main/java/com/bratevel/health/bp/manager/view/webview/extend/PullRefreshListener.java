/*
 * Callbacks from a page: the no-argument form for a right swipe, and the page id form for a retry
 * tap on the error tip.
 */
package com.bratevel.health.bp.manager.view.webview.extend;

public interface PullRefreshListener {

	public abstract void onRefresh();

	public abstract void onRefresh(int pageId);

}
