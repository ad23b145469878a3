package com.bratevel.health.bp.manager.fragment;

import com.bratevel.health.bp.manager.view.webview.extend.WebViewScrollListener;

/**
 * Shows the result panel once the web view finishes scrolling.
 */
final class MeasureScrollListener implements WebViewScrollListener {
    final MainMeasureFragment fragment;

    MeasureScrollListener(MainMeasureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollEnd() {
        this.fragment.showResultPanel();
    }
}
