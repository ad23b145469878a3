/*
 * Routes a right swipe detected for MyViewGroup to its reader listener as a previous-page request.
 * A left swipe does nothing.
 */
package com.bratevel.health.bp.manager.view.webview.extend;

final class ViewGroupCallback implements WebViewCallback {
	final MyViewGroup viewGroup;

	ViewGroupCallback(MyViewGroup group) {
		this.viewGroup = group;
	}

	@Override
	public final void onSwipeLeft() {
	}

	@Override
	public final void onSwipeRight() {
		if (viewGroup.readListener != null) {
			viewGroup.readListener.onPreviousPage();
		}
	}
}
