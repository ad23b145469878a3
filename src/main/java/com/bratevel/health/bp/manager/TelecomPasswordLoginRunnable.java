package com.bratevel.health.bp.manager;

import android.os.Message;

import com.bratevel.health.bp.manager.bean.UserBean;

/**
 * Logs in by email and password in the background and posts 0 with the bean, or -1 when the bean is
 * null.
 */
final class TelecomPasswordLoginRunnable implements Runnable {

    private final String email;

    private final String password;

    final LoginTelecomActivity activity;

    TelecomPasswordLoginRunnable(LoginTelecomActivity activity, String email, String password) {
        this.activity = activity;
        this.email = email;
        this.password = password;
    }

    @Override
    public final void run() {
        // loginMode is read from the activity when the runnable runs, not when it is built.
        UserBean bean = activity.dataManager.loginByEmail(email, password, activity.loginMode);
        Message msg = activity.handler.obtainMessage();
        // obj is set even on failure, so the -1 message carries null.
        msg.obj = bean;
        msg.what = 0;
        if (bean == null) {
            msg.what = -1;
        }
        // The message came from the activity's handler, so it is delivered on that handler's
        // thread.
        msg.sendToTarget();
    }

}
