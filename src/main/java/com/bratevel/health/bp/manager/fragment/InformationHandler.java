/*
 * Applies the results of the information tasks on the handler's thread, keyed by message code.
 * Code 0 carries the cached entry from InformationLoadTask and is followed by a list refresh.
 * Codes 1 and -1 are InformationRefreshTask's success and failure, and codes 2 and -2 are
 * InformationSearchTask's success and failure.
 */
package com.bratevel.health.bp.manager.fragment;

import android.os.Handler;
import android.os.Message;

import com.bratevel.health.bp.manager.bean.InfoEntryBean;
import com.bratevel.health.bp.manager.manager.ApiManager;

final class InformationHandler extends Handler {
    final InformationFragment fragment;

    InformationHandler(InformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case -2:
                this.fragment.listView.showError(true);
                break;
            case 0:
                InfoEntryBean entry = (InfoEntryBean) msg.obj;
                if (entry != null) {
                    InformationFragment.showEntries(this.fragment, entry);
                }
                this.fragment.listView.refresh();
                break;
            case 1:
                entry = (InfoEntryBean) msg.obj;
                if (entry != null) {
                    InformationFragment.showEntries(this.fragment, entry);
                }
                this.fragment.listView.stopRefresh();
                break;
            case 2:
                InfoEntryBean fetchEntry = (InfoEntryBean) msg.obj;
                // This relies on InformationSearchTask sending code 2 only with a non-null entry.
                // An empty tip list clears the subtitle and re-appends the current entry;
                // otherwise the fetched entry is merged in first.
                if (fetchEntry.getTipList().isEmpty()) {
                    this.fragment.infoEntry.setSubtitle(null);
                } else {
                    this.fragment.infoEntry = ApiManager.mergeInfoEntry(fetchEntry, this.fragment.infoEntry);
                }
                InformationFragment.appendEntries(this.fragment, this.fragment.infoEntry);
                break;
            case -1:
                this.fragment.listView.onRefreshFailed();
                this.fragment.listView.showError(false);
                break;
            default:
                break;
        }
    }
}
