package com.bratevel.health.bp.manager.fragment;

import com.bratevel.health.bp.manager.view.webview.extend.WebViewScrollListener;

/**
 * Shows the result panel on a downward swipe.
 */
final class MeasureScrollListener implements WebViewScrollListener {
    final MainMeasureFragment fragment;

    MeasureScrollListener(MainMeasureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSwipeDown() {
        this.fragment.showResultPanel();
    }
}
