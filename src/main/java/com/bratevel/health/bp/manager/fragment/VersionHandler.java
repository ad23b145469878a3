/*
 * Shows the outcome of a version check. Message 0 shows the version string resource in a message
 * dialog, and message 1 builds an update dialog from the VersionBean carried in obj.
 */
package com.bratevel.health.bp.manager.fragment;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.updateversion.UpdateDialog;
import com.bratevel.health.bp.manager.updateversion.VersionBean;
import com.bratevel.health.bp.manager.util.AppHelper;

final class VersionHandler extends Handler {
    final SettingFragment fragment;

    VersionHandler(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Loading is hidden before the switch, so every message, unknown codes included, ends the
        // loading state.
        this.fragment.loadingManager.hideLoading();
        switch (msg.what) {
            case 0:
                AppHelper.showMessageDialog(this.fragment.getActivity().getResources().getString(R.string.ft_setting_toast_version),
                        this.fragment.getActivity());
                break;
            case 1:
                Dialog dialog = new UpdateDialog(this.fragment.getActivity()).createDialog((VersionBean) msg.obj);
                // A null dialog from createDialog is skipped, and a dialog that is already showing
                // is not shown again.
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
                break;
            default:
                break;
        }
    }
}
