/*
 * Passes scroll progress straight to the fragment's customView. On a reset it asks the fragment's
 * listener to load more if a listener is set, and toggle events are ignored.
 */
package com.bratevel.health.bp.manager.fragment;

import com.bratevel.health.bp.manager.ViewCallback;

final class ChartScrollListener implements ViewCallback {
    final ChartFragment fragment;

    ChartScrollListener(ChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgress(int progress) {
        this.fragment.customView.scrollTo(progress);
    }

    @Override
    public final void onReset() {
        if (this.fragment.listener != null) {
            this.fragment.listener.onLoadMore();
        }
    }

    @Override
    public final void onToggle(boolean visible) {
    }
}
