/*
 * On confirm, repeats LoginTelecomActivity.loginToServer with the activity's current serverId,
 * loginType and serverName, the same call TelecomAutoLoginRunnable makes when no user is stored.
 */
package com.bratevel.health.bp.manager;

import com.bratevel.health.bp.dialog.AddMemberCallback;

final class TelecomRetryListener implements AddMemberCallback {

    final LoginTelecomActivity activity;

    TelecomRetryListener(LoginTelecomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        LoginTelecomActivity.loginToServer(activity, activity.serverId, activity.loginType,
                activity.serverName);
    }

}
