/*
 * Receives the request made when a page's footer pull is released past its threshold.
 */
package com.bratevel.health.bp.manager.view.webview.extend;

public interface NextPageListener {

	public abstract void onNextPage();

}
