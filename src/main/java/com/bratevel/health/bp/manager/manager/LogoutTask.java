/*
 * Calls AccountManager.logout for the stored user in doWork. onFinished posts the returned
 * UserBean, or null, to the owner's Handler with what = 2.
 */
package com.bratevel.health.bp.manager.manager;

import android.os.Message;

import com.bratevel.health.bp.manager.bean.UserBean;
import com.bratevel.health.bp.manager.net.MinDurationTask;

final class LogoutTask extends MinDurationTask {

	final AccountTaskRunner owner;
	private UserBean result;
	private final UserBean user;

	LogoutTask(AccountTaskRunner owner, UserBean user) {
		this.owner = owner;
		this.user = user;
	}

	@Override
	public final void doWork() {
		result = owner.accountManager.logout(user);
	}

	@Override
	public final void onFinished() {
		Message msg = owner.handler.obtainMessage();
		msg.what = 2;
		msg.obj = result;
		owner.handler.sendMessage(msg);
	}
}
