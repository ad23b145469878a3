/*
 * Confirm and cancel callbacks for a LoginActivity dialog. Confirming dismisses the login dialog
 * and then calls AppHelper.startWeiboLogin with false. Cancelling leaves through
 * AppHelper.finishToMain with true.
 */
package com.bratevel.health.bp.manager;

import com.bratevel.health.bp.dialog.ConfirmListener;
import com.bratevel.health.bp.manager.util.AppHelper;

final class LoginDialogListener implements ConfirmListener {

    final LoginActivity activity;

    LoginDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        LoginActivity.dismissLoginDialog(activity);
        AppHelper.startWeiboLogin(activity, false);
    }

    @Override
    public final void onCancel() {
        AppHelper.finishToMain(activity, true);
    }
}
