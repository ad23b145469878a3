package com.bratevel.health.bp.manager;

import android.os.Message;

import com.bratevel.health.bp.manager.bean.UserBean;

/**
 * Registers with the name, email and password off the UI thread, reporting 0 with the user or -1 when null.
 */
final class RegisterRunnable implements Runnable {
	final LoginActivity activity;
	private final String name;
	private final String email;
	private final String password;

	RegisterRunnable(LoginActivity activity, String name, String email,
			String password) {
		this.activity = activity;
		this.name = name;
		this.email = email;
		this.password = password;
	}

	@Override
	public final void run() {
		// loginMode is read from the activity when this runs, not when the runnable was built.
		UserBean userBean = activity.sessionManager.register(name, email, password, activity.loginMode);
		Message message = activity.handler.obtainMessage();
		message.obj = userBean;
		message.what = 0;
		if (userBean == null) {
			message.what = -1;
		}
		message.sendToTarget();
	}
}
