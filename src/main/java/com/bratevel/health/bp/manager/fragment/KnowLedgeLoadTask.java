/*
 * Reads knowledge info on the runner's thread, from the cache or as the latest copy as fromCache
 * selects. It posts the result to the fragment's handler even when it is null.
 */
package com.bratevel.health.bp.manager.fragment;

import android.os.Message;

import com.bratevel.health.bp.manager.bean.InfoEntryBean;

final class KnowLedgeLoadTask implements Runnable {
    final KnowLedgeFragment fragment;
    private final boolean fromCache;

    KnowLedgeLoadTask(KnowLedgeFragment fragment, boolean fromCache) {
        this.fragment = fragment;
        this.fromCache = fromCache;
    }

    @Override
    public final void run() {
        // True calls getCachedInfo and false calls getLatestInfo, with no fallback from one to the
        // other.
        InfoEntryBean info = this.fromCache ? this.fragment.dataManager
                .getCachedInfo() : this.fragment.dataManager.getLatestInfo();
        Message message = this.fragment.handler.obtainMessage();
        // This must match the fromCache branch above, or the handler will treat cached data as
        // latest.
        message.what = this.fromCache ? 0 : 1;
        message.obj = info;
        message.sendToTarget();
    }
}
