/*
 * Runs an email and password login through sessionManager.loginByEmail with the activity's
 * loginMode, then reports to the activity's handler. It posts code 0 with the UserBean, or -1 when
 * the call returned null, matching the cases LoginHandler handles.
 */
package com.bratevel.health.bp.manager;

import android.os.Message;

import com.bratevel.health.bp.manager.bean.UserBean;

final class PasswordLoginRunnable implements Runnable {
	final LoginActivity activity;
	private final String email;
	private final String password;

	PasswordLoginRunnable(LoginActivity activity, String email, String password) {
		this.activity = activity;
		this.email = email;
		this.password = password;
	}

	@Override
	public final void run() {
		UserBean userBean = activity.sessionManager.loginByEmail(email,password,activity.loginMode);
		Message message = activity.handler.obtainMessage();
		message.obj = userBean;
		message.what = 0;
		if (userBean == null) {
			message.what = -1;
		}
		message.sendToTarget();
	}
}
