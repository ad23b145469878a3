/*
 * Loads home info on whatever thread runs it, passing the inverse of refresh, so false calls
 * getHomeInfo(true). It posts the result to the fragment's handler as message 3, even when the
 * result is null.
 */
package com.bratevel.health.bp.manager.fragment;

import android.os.Message;

final class GridLoadTask implements Runnable {
    private Object data;
    final GridViewInformaitonFragment fragment;
    private final boolean refresh;

    GridLoadTask(GridViewInformaitonFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public final void run() {
        this.data = this.fragment.dataManager.getHomeInfo(!this.refresh);
        Message message = this.fragment.handler.obtainMessage();
        message.what = 3;
        message.obj = this.data;
        message.sendToTarget();
    }
}
