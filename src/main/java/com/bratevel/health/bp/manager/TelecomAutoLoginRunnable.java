package com.bratevel.health.bp.manager;

import com.bratevel.health.bp.manager.util.ActivityUtil;
import com.bratevel.health.bp.manager.util.AppHelper;
import com.bratevel.health.bp.manager.util.UserStore;

/**
 * Closes the other tracked screens first, then runs the server login when no user is stored, or opens
 * the main screen when one is.
 */
final class TelecomAutoLoginRunnable implements Runnable {

    final LoginTelecomActivity activity;

    TelecomAutoLoginRunnable(LoginTelecomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The other screens are closed in both branches, before the stored user is checked.
        ActivityUtil.finishAll(activity);
        // The check uses the application context. Any stored user skips the server login.
        if (UserStore.getUser(activity.getApplicationContext()) == null) {
            // The login uses the activity's current serverId, loginType and serverName at the time
            // this runs.
            LoginTelecomActivity.loginToServer(activity,  activity.serverId, activity.loginType,
                    activity.serverName);
        } else {
            AppHelper.startMainAndFinish(activity);
        }
    }

}
