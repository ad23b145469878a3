package com.bratevel.health.bp.manager;

import android.os.Message;

import com.bratevel.health.bp.manager.bean.UserBean;

/**
 * Logs in by server id in the background and posts 1 with the bean, or -1 when the bean is null.
 */
final class TelecomServerLoginRunnable implements Runnable {

    private final String serverId;

    private final String serverName;

    private final int loginType;

    final LoginTelecomActivity activity;

    TelecomServerLoginRunnable(LoginTelecomActivity activity, String serverId,
                          String serverName, int loginType) {
        this.activity = activity;
        this.serverId = serverId;
        this.serverName = serverName;
        this.loginType = loginType;
    }

    @Override
    public final void run() {
        // Success posts what 1, unlike the password and register paths, which post 0.
        UserBean bean = activity.dataManager.login(serverId, serverName, loginType);
        Message msg = activity.handler.obtainMessage();
        msg.obj = bean;
        msg.what = 1;
        if (bean == null) {
            msg.what = -1;
        } else {
            // The bean's name is the account's name on the third-party site, as sent with the login.
            bean.setName(serverName);
        }
        // The message came from the activity's handler, so it is delivered on that handler's
        // thread.
        msg.sendToTarget();
    }

}
