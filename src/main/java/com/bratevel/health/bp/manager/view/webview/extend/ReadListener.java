/*
 * Callbacks from the pager to the reading screen: onLastPage near the end, onPreload with an
 * index, onPreviousPage, and updateFavIcon after each page message.
 */
package com.bratevel.health.bp.manager.view.webview.extend;

public interface ReadListener {

	public abstract void onLastPage();

	public abstract void onPreload(int index);

	public abstract void onPreviousPage();

	public abstract void updateFavIcon(int index);

}
