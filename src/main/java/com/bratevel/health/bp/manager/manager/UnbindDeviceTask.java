/*
 * Unbinds a device through AccountManager.unbindDevice in doWork and posts the result to the
 * owner's Handler with what = 1. The bind, unbind, logout and add-advice tasks use the distinct
 * codes 0 to 3.
 */
package com.bratevel.health.bp.manager.manager;

import android.os.Message;

import com.bratevel.health.bp.manager.bean.ArticleBean;
import com.bratevel.health.bp.manager.net.MinDurationTask;

final class UnbindDeviceTask extends MinDurationTask {

	private final String deviceId;
	private ArticleBean result;

	UnbindDeviceTask(AccountTaskRunner owner, String deviceId) {
		this.owner = owner;
		this.deviceId = deviceId;
	}

	final AccountTaskRunner owner;

	@Override
	public final void doWork() {
		result = owner.accountManager.unbindDevice(deviceId);
	}

	@Override
	public final void onFinished() {
		Message msg = owner.handler.obtainMessage();
		msg.what = 1;
		msg.obj = result;
		owner.handler.sendMessage(msg);
	}
}
