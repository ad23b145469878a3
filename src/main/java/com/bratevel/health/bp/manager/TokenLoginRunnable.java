package com.bratevel.health.bp.manager;

import android.os.Message;

import com.bratevel.health.bp.manager.bean.UserBean;

/**
 * Registers with the openid off the UI thread, reporting 0 with the user or -1 when null.
 */
final class TokenLoginRunnable implements Runnable {
	final LoginActivity activity;
	private final String username;
	private final String password;
	private final String openId;

	TokenLoginRunnable(LoginActivity loginactivity, String s, String s1,
			String s2) {
		activity = loginactivity;
		username = s;
		password = s1;
		openId = s2;
	}

	@Override
	public final void run() {
		UserBean userBean = activity.sessionManager.register(username, password, openId, activity.loginMode);
		Message message = activity.handler.obtainMessage();
		message.obj = userBean;
		message.what = 0;
		if (userBean == null) {
			message.what = -1;
		}
		message.sendToTarget();
	}
}
