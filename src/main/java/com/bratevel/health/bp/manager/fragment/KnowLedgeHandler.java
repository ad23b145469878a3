/*
 * Receives KnowLedgeLoadTask results on the handler's thread, where code 0 is sent for the cache
 * read and code 1 for the latest read. Each non-null entry goes to the fragment's static
 * showEntries, and unknown codes are ignored.
 */
package com.bratevel.health.bp.manager.fragment;

import android.os.Handler;
import android.os.Message;

import com.bratevel.health.bp.manager.bean.InfoEntryBean;

/**
 * Code 0 is the cache result and runs reloadData even if it is empty; code 1 only shows
 * data.
 */
final class KnowLedgeHandler extends Handler {
    final KnowLedgeFragment fragment;

    KnowLedgeHandler(KnowLedgeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                InfoEntryBean entry = (InfoEntryBean) msg.obj;
                if (entry != null) {
                    KnowLedgeFragment.showEntries(this.fragment, entry);
                }
                KnowLedgeFragment.reloadData(this.fragment);
                break;
            }
            case 1: {
                InfoEntryBean entry = (InfoEntryBean) msg.obj;
                // A null latest result leaves the displayed entries as they were.
                if (entry != null) {
                    KnowLedgeFragment.showEntries(this.fragment, entry);
                }
                break;
            }
            default:
                break;
        }
    }
}
