package com.bratevel.health.bp.manager;

import android.os.Message;

import com.bratevel.health.bp.manager.bean.UserBean;

/**
 * Loads the user by account in the background and posts 0 with the bean, or -1 when the bean is
 * null.
 */
final class TelecomUserLoadTask implements Runnable {

    private final String account;

    private final String password;

    final LoginTelecomActivity activity;

    TelecomUserLoadTask(LoginTelecomActivity activity, String account, String password) {
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    @Override
    public final void run() {
        UserBean bean = activity.dataManager.loginByEmail(account, password, activity.unusedOffset);
        Message msg = activity.handler.obtainMessage();
        msg.obj = bean;
        msg.what = 0;
        if (bean == null) {
            msg.what = -1;
        }
        msg.sendToTarget();
    }

}
