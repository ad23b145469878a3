/*
 * On confirm, repeats LoginActivity.loginToServer with the activity's serverId, type and name as
 * they stand when the button is pressed.
 */
package com.bratevel.health.bp.manager;

import com.bratevel.health.bp.dialog.AddMemberCallback;

/** 重试回调 */
final class LoginRetryListener implements AddMemberCallback {

    final LoginActivity activity;

    LoginRetryListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        LoginActivity.loginToServer(activity, activity.serverId, activity.type, activity.name);
    }

}
