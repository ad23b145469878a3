/*
 * Dispatches clicks on the settings screen by view id, mostly by opening other screens through
 * AppHelper with the fragment's activity. Some cases work on fragment state instead: popups are
 * created lazily and kept in fragment fields, and the login row checks connectivity and user
 * state. Clearing the cache shows loading before handing ClearCacheTask to TaskExecutor. Unknown
 * ids fall through with no action.
 */
package com.bratevel.health.bp.manager.fragment;

import android.text.TextUtils;
import android.view.View;

import com.bratevel.health.bp.dialog.SharePopup;
import com.bratevel.health.bp.dialog.TransmitPopup;
import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.net.TaskExecutor;
import com.bratevel.health.bp.manager.util.AppHelper;
import com.bratevel.health.bp.manager.util.UserStore;

final class SettingClickListener implements View.OnClickListener {
    final SettingFragment fragment;

    SettingClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.ft_seting_device_tv:
                // Nothing happens while pendingText is null or empty. The popup is built once with
                // the text current on the first click, and that same object is reused afterwards.
                if (!TextUtils.isEmpty(this.fragment.pendingText)) {
                    if (this.fragment.transmitPopup == null) {
                        this.fragment.transmitPopup = new TransmitPopup(this.fragment.getActivity(), this.fragment.pendingText);
                    }
                    this.fragment.transmitPopup.show();
                }
                break;
            case R.id.ft_setting_show_login_tv:
                // The checks run in order. With no network only the error dialog shows, even for a
                // logged-in user; with a network, a null user opens login and any other user gets
                // the logout dialog.
                if (!AppHelper.isNetworkConnected(this.fragment.getActivity())) {
                    AppHelper.showMessageDialog(this.fragment.getString(R.string.net_error),
                            this.fragment.getActivity());
                } else if (this.fragment.user == null) {
                    AppHelper.startLogin(this.fragment.getActivity());
                } else {
                    this.fragment.showLogoutDialog();
                }
                break;
            case R.id.ft_setting_show_login_qq_tv:
                this.fragment.toggleQqLogin();
                break;
            case R.id.ft_setting_synchro_data:
                // Passes the sync time that UserStore reads for the fragment's activity to
                // syncDataAt.
                this.fragment.syncDataAt(UserStore.getSyncTime(this.fragment.getActivity()));
                break;
            case R.id.ft_setting_join_family:
                // This case and share-app use the same sharePopup field, so whichever is clicked
                // first creates the popup and the other reuses it with its own text.
                if (this.fragment.sharePopup == null) {
                    this.fragment.sharePopup = new SharePopup(this.fragment.getActivity());
                }
                // The text is the join-family string resource followed directly by the result of
                // buildJoinFamilyUrl, with no separator added.
                this.fragment.sharePopup.show(this.fragment.getString(R.string.mumu_share_join_family) + this.fragment.buildJoinFamilyUrl());
                break;
            case R.id.ft_setting_add_note_ll:
                AppHelper.startInputDeviceId(this.fragment.getActivity());
                break;
            case R.id.ft_setting_add_clock_ll:
                AppHelper.startClockAdd(this.fragment.getActivity(), null);
                break;
            case R.id.ft_setting_product_info_rl:
                AppHelper.startProduct(this.fragment.getActivity());
                break;
            case R.id.ft_setting_clear_cache_rl:
                // Loading is shown on the clicked view before the task is queued, and the task
                // sends message 0 to uiHandler once clearDirectory returns.
                this.fragment.loadingManager.showLoading(v);
                TaskExecutor.execute(new ClearCacheTask(this));
                break;
            case R.id.ft_setting_user_help_rl:
                AppHelper.startGuide(this.fragment.getActivity(), false);
                break;
            case R.id.ft_setting_bp_knowledge_rl:
                AppHelper.startKnowledgeTopic(this.fragment.getActivity());
                break;
            case R.id.ft_setting_feedback_rl:
                AppHelper.startFeedBack(this.fragment.getActivity());
                break;
            case R.id.ft_setting_about_us_rl:
                AppHelper.startAboutUs(this.fragment.getActivity());
                break;
            case R.id.ft_setting_check_version_rl:
                this.fragment.checkVersion();
                break;
            case R.id.ft_setting_share_app:
                if (this.fragment.sharePopup == null) {
                    this.fragment.sharePopup = new SharePopup(this.fragment.getActivity());
                }
                this.fragment.sharePopup.show(this.fragment.getString(R.string.mumu_share_down_url) + this.fragment.downloadUrl);
                break;
            default:
                break;
        }
    }
}
