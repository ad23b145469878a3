/*
 * Applies home grid results on the handler's thread. Message 3 comes from GridLoadTask: it shows
 * any records at once and then starts loadData(true) in both branches. Message 0 comes from
 * GridLoadAsyncTask, which posts it only while categories is still null. It fills the adapter only
 * while the fragment has an activity, and shows the network-error dialog for a null or empty
 * result. On both paths addFavoriteItem runs on the new categories before the adapter receives
 * their records.
 */
package com.bratevel.health.bp.manager.fragment;

import android.os.Handler;
import android.os.Message;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.bean.RecordListBean;
import com.bratevel.health.bp.manager.util.AppHelper;

final class GridHandler extends Handler {
    final GridViewInformaitonFragment fragment;

    GridHandler(GridViewInformaitonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The loading popup's dismiss runs before the activity check, so it happens even when
                // the fragment is detached.
                this.fragment.loadingPopup.dismiss();
                if (this.fragment.getActivity() != null) {
                    // A null result leaves the field null, so a later GridLoadAsyncTask result is
                    // still posted, but an empty non-null one blocks it.
                    this.fragment.categories = (RecordListBean) msg.obj;
                    if (this.fragment.categories == null || this.fragment.categories.getCount() == 0) {
                        AppHelper.showMessageDialog(this.fragment.getResources().getString(R.string.net_error), this.fragment.getActivity());
                        return;
                    }
                    GridViewInformaitonFragment.addFavoriteItem(this.fragment);
                    this.fragment.adapter.setItems(this.fragment.categories.getRecords());
                }
                break;
            case 3:
                this.fragment.categories = (RecordListBean) msg.obj;
                // In case 3 a null result only shows the loading popup, and the server load still runs
                // afterwards.
                if (this.fragment.categories == null) {
                    this.fragment.loadingPopup.show(this.fragment.gridView);
                } else {
                    GridViewInformaitonFragment.addFavoriteItem(this.fragment);
                    this.fragment.adapter.setItems(this.fragment.categories.getRecords());
                }
                this.fragment.loadData(true);
                break;
            default:
                break;
        }
    }
}
