/*
 * Fetches an entry for the search keyword and posts it as message 2, or posts message -2 with no
 * payload when the fetch returns null. InformationHandler merges a code 2 entry into the current
 * entry and calls showError(true) for -2.
 */
package com.bratevel.health.bp.manager.fragment;

import android.os.Message;

import com.bratevel.health.bp.manager.bean.InfoEntryBean;

final class InformationSearchTask implements Runnable {
    final InformationFragment fragment;
    private final String keyword;

    InformationSearchTask(InformationFragment fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public final void run() {
        InfoEntryBean fetchEntry = this.fragment.dataManager.fetchInfoEntry(this.keyword);
        Message message = this.fragment.handler.obtainMessage();
        if (fetchEntry != null) {
            message.what = 2;
            message.obj = fetchEntry;
        } else {
            message.what = -2;
        }
        message.sendToTarget();
    }
}
