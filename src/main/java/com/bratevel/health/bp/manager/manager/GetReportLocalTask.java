package com.bratevel.health.bp.manager.manager;

import android.os.Message;

import com.bratevel.health.bp.manager.bean.PagedListBean;
import com.bratevel.health.bp.manager.net.MinDurationTask;

/**
 * 获取离线分析建议
 */
final class GetReportLocalTask extends MinDurationTask {

	private final String serverId;
	private final int what;
	final AccountTaskRunner owner;
	private PagedListBean result;

	GetReportLocalTask(AccountTaskRunner owner, String serverId, int what) {
		this.owner = owner;
		this.serverId = serverId;
		this.what = what;
	}

	@Override
	public final void doWork() {
		result = owner.accountManager.getReportLocal(serverId);
	}

	@Override
	public final void onFinished() {
		Message msg = owner.handler.obtainMessage();
		msg.what = what;
		msg.obj = result;
		owner.handler.sendMessage(msg);
	}
}
