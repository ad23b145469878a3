/*
 * Fetches the advice list for a url through the owner's AccountManager in doWork. In onFinished it
 * posts the result to the owner's Handler under the what code passed to loadAdviceList, so the
 * handler tells replies apart by that caller-chosen code.
 */
package com.bratevel.health.bp.manager.manager;

import android.os.Message;

import com.bratevel.health.bp.manager.bean.PagedListBean;
import com.bratevel.health.bp.manager.net.MinDurationTask;

/**
 * 获取反馈建议列表
 */
final class AdviceListTask extends MinDurationTask {

	private final String url;
	private final int what;
	final AccountTaskRunner owner;
	private PagedListBean result;

	AdviceListTask(AccountTaskRunner owner, String url, int what) {
		this.owner = owner;
		this.url = url;
		this.what = what;
	}

	@Override
	public final void doWork() {
		result = owner.accountManager.getAdviceList(url);
	}

	@Override
	public final void onFinished() {
		Message msg = owner.handler.obtainMessage();
		msg.what = what;
		msg.obj = result;
		owner.handler.sendMessage(msg);
	}
}
