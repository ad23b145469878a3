/*
 * Receives the request made when a page's header pull is released past its threshold.
 */
package com.bratevel.health.bp.manager.view.webview.extend;

public interface PreviousPageListener {

	public abstract void onPreviousPage();

}
