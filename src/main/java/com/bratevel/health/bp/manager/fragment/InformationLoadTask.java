/*
 * Reads the cached entry for the fragment's infoName and posts it as message 0, even when it is
 * null, so InformationHandler still calls refresh on the list when nothing is cached.
 */
package com.bratevel.health.bp.manager.fragment;

import android.os.Message;

import com.bratevel.health.bp.manager.bean.InfoEntryBean;

final class InformationLoadTask implements Runnable {
    final InformationFragment fragment;

    InformationLoadTask(InformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        InfoEntryBean cachedEntry = this.fragment.dataManager.getCachedEntry(this.fragment.infoName);
        Message message = this.fragment.handler.obtainMessage();
        message.what = 0;
        message.obj = cachedEntry;
        message.sendToTarget();
    }
}
