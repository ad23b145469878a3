/*
 * Copies the header content's height into the list's refreshThreshold once a global layout pass
 * has given that content a real size.
 */
package com.bratevel.health.bp.manager.view.extend;

import android.view.ViewTreeObserver;

/**
 * 监听headerview高度
 *
 */
final class HeaderHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final XListView listView;

	HeaderHeightListener(XListView listView) {
		this.listView = listView;
	}

	@Override
	public void onGlobalLayout() {
		// The height is read here rather than at construction because a view reports 0 before its
		// first layout.
		listView.refreshThreshold = listView.headerContent.getHeight();
		@SuppressWarnings("deprecation")
		ViewTreeObserver observer = listView.getViewTreeObserver();
		// The listener removes itself, so later layouts never overwrite refreshThreshold.
		observer.removeGlobalOnLayoutListener(this);
	}
}
