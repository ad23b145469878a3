package com.bratevel.health.bp.manager;

import android.os.Message;

import com.bratevel.health.bp.manager.bean.UserBean;

/**
 * Email login off the UI thread; the result goes out as message 0 and null as -1.
 */
final class PasswordLoginRunnable implements Runnable {
	final LoginActivity activity;
	private final String username;
	private final String password;

	PasswordLoginRunnable(LoginActivity loginactivity, String s, String s1) {
		activity = loginactivity;
		username = s;
		password = s1;
	}

	@Override
	public final void run() {
		UserBean userBean = activity.sessionManager.loginByEmail(username,password,activity.loginMode);
		Message message = activity.handler.obtainMessage();
		message.obj = userBean;
		message.what = 0;
		if (userBean == null) {
			message.what = -1;
		}
		message.sendToTarget();
	}
}
