package com.bratevel.health.bp.manager;

import android.os.Message;

import com.bratevel.health.bp.manager.bean.UserBean;

/**
 * Logs in with a code in the background and posts 0 with the bean, or -1 when it returns null.
 */
final class TelecomLoginRunnable implements Runnable {

    private final String account;

    private final String password;

    private final String code;

    final LoginTelecomActivity activity;

    TelecomLoginRunnable(LoginTelecomActivity activity, String account, String password,
                         String code) {
        this.activity = activity;
        this.account = account;
        this.password = password;
        this.code = code;
    }

    @Override
    public final void run() {
        UserBean bean = activity.dataManager.register(account, password, code, activity.unusedOffset);
        Message msg = activity.handler.obtainMessage();
        msg.obj = bean;
        // The what value 0 sends the result to the handler's sex-check branch, not to the
        // direct-save branch used by 1.
        msg.what = 0;
        if (bean == null) {
            msg.what = -1;
        }
        msg.sendToTarget();
    }

}
