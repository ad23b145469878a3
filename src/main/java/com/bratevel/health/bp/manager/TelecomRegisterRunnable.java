/*
 * Carries the name, email and password from the register form into dataManager.register and sends
 * the result to the activity's handler.
 */
package com.bratevel.health.bp.manager;

import android.os.Message;

import com.bratevel.health.bp.manager.bean.UserBean;

/**
 * Registers in the background and posts 0 with the bean, or -1 when it returns null.
 */
final class TelecomRegisterRunnable implements Runnable {

    private final String name;

    private final String email;

    private final String password;

    final LoginTelecomActivity activity;

    TelecomRegisterRunnable(LoginTelecomActivity activity, String name, String email,
                         String password) {
        this.activity = activity;
        this.name = name;
        this.email = email;
        this.password = password;
    }

    @Override
    public final void run() {
        // loginMode is read when run, not when constructed, so a change in between takes effect.
        UserBean bean = activity.dataManager.register(name, email, password, activity.loginMode);
        Message msg = activity.handler.obtainMessage();
        msg.obj = bean;
        // For a null bean obj is also null, and what drops to -1, so the handler never sees 0
        // without a bean.
        msg.what = 0;
        if (bean == null) {
            msg.what = -1;
        }
        msg.sendToTarget();
    }

}
