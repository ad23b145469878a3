package com.bratevel.health.bp.manager.fragment;

import android.os.Message;

import com.bratevel.health.bp.manager.net.MinDurationTask;

/**
 * Loads grid data with a minimum duration and reports as what 0, but only if nothing has been
 * shown yet.
 */
final class GridLoadAsyncTask extends MinDurationTask {
    private Object data;
    final GridViewInformaitonFragment fragment;
    private final boolean refresh;

    GridLoadAsyncTask(GridViewInformaitonFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public final void doWork() {
        this.data = this.fragment.dataManager.getHomeInfo(!this.refresh);
    }

    @Override
    public final void onFinished() {
        // If a what-3 load has already filled categories, this result is dropped so it cannot
        // overwrite newer data.
        if (this.fragment.categories == null) {
            Message message = this.fragment.handler.obtainMessage();
            message.what = 0;
            message.obj = this.data;
            message.sendToTarget();
        }
    }
}
