/*
 * Fetches the info entry for keyword and the fragment's infoName. On success it posts message 1
 * with the entry, and when the entry is null it posts message -1 with no payload.
 * InformationHandler maps these codes to stopRefresh and to onRefreshFailed with showError(false).
 */
package com.bratevel.health.bp.manager.fragment;

import android.os.Message;

import com.bratevel.health.bp.manager.bean.InfoEntryBean;

final class InformationRefreshTask implements Runnable {
    final InformationFragment fragment;
    private final String keyword;

    InformationRefreshTask(InformationFragment fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public final void run() {
        InfoEntryBean entry = this.fragment.dataManager.getInfoEntry(this.keyword, this.fragment.infoName);
        Message message = this.fragment.handler.obtainMessage();
        if (entry != null) {
            message.what = 1;
            message.obj = entry;
        } else {
            message.what = -1;
        }
        message.sendToTarget();
    }
}
