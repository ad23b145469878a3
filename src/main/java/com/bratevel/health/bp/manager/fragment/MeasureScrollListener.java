/*
 * Implements the web view scroll listener by calling the fragment's closeMeasure on each
 * swipe-down; the fragment reference is its only state.
 */
package com.bratevel.health.bp.manager.fragment;

import com.bratevel.health.bp.manager.view.webview.extend.WebViewScrollListener;

/**
 * Closes the measure screen on a downward swipe.
 */
final class MeasureScrollListener implements WebViewScrollListener {
    final MainMeasureFragment fragment;

    MeasureScrollListener(MainMeasureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSwipeDown() {
        this.fragment.closeMeasure();
    }
}
