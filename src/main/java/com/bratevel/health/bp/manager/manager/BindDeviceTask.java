/*
 * Binds a device through AccountManager.bindDevice in doWork and, in onFinished, posts the result
 * to the owner's Handler with what = 0. The result field is set only by doWork, so onFinished
 * sends null if doWork has not run or the request could not be built.
 */
package com.bratevel.health.bp.manager.manager;

import android.os.Message;

import com.bratevel.health.bp.manager.bean.ArticleBean;
import com.bratevel.health.bp.manager.net.MinDurationTask;

/**
 * 申请device id 下载新加入设备， 积分，
 */
final class BindDeviceTask extends MinDurationTask {

	private final String deviceId;
	final AccountTaskRunner owner;
	private ArticleBean result;

	BindDeviceTask(AccountTaskRunner owner, String deviceId) {
		this.owner = owner;
		this.deviceId = deviceId;
	}

	@Override
	public final void doWork() {
		result = owner.accountManager.bindDevice(deviceId);
	}

	@Override
	public final void onFinished() {
		Message msg = owner.handler.obtainMessage();
		msg.what = 0;
		msg.obj = result;
		owner.handler.sendMessage(msg);
	}
}
