/*
 * Moves the fragment's listView in response to callback events, scrolling it by the negated
 * progress, so 10 becomes -10 percent. On a reset it asks the fragment's listener to load more
 * when one is set.
 */
package com.bratevel.health.bp.manager.fragment;

import com.bratevel.health.bp.manager.ViewCallback;

final class ChartSelectionListener implements ViewCallback {
    final ChartFragment fragment;

    ChartSelectionListener(ChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgress(int progress) {
        this.fragment.listView.scrollByPercent(-progress);
    }

    @Override
    public final void onReset() {
        if (this.fragment.listener != null) {
            this.fragment.listener.onLoadMore();
        }
    }

    @Override
    public final void onToggle(boolean visible) {
        if (visible) {
            // An adapter count of 5 selects position 4 at offset 0.
            this.fragment.listView.setSelectionFromTop(this.fragment.adapter.getCount() - 1, 0);
        } else {
            this.fragment.listView.setSelectionFromTop(0, 0);
        }
    }
}
