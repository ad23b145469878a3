package com.bratevel.health.bp.manager;

import android.os.Message;

import com.bratevel.health.bp.manager.bean.UserBean;

/**
 * Runs the login off the UI thread and posts the result to the handler.
 */
final class ServerLoginRunnable implements Runnable {
	final LoginActivity activity;
	private final String serverId;
	private final String name;
	private final int loginType;

	/**
	 * Note the order: name comes before loginType here, while loginToServer takes type before
	 * name.
	 */
	ServerLoginRunnable(LoginActivity activity, String serverId, String name, int loginType) {
		this.activity = activity;
		this.serverId = serverId;
		this.name = name;
		this.loginType = loginType;
	}

	@Override
	public final void run() {
		// This is a blocking call, and the runnable is run through TaskExecutor.
		UserBean userBean = activity.sessionManager.login(serverId,name,loginType);
		Message message = activity.handler.obtainMessage();
		message.obj = userBean;
		// A result becomes message 1 and null becomes -1; on success the name is the account's name
		// on the third-party site, as sent with the login.
		message.what = 1;
		if (userBean == null) {
			message.what = -1;
		} else {
			userBean.setName(name);
		}
		message.sendToTarget();
	}
}
