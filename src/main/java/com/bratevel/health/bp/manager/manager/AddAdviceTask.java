/*
 * Calls AccountManager.addAdvice with the stored content in doWork and keeps the result.
 * onFinished posts that result to the owner's Handler with what = 3; obj is null when the request
 * could not be built.
 */
package com.bratevel.health.bp.manager.manager;

import android.os.Message;

import com.bratevel.health.bp.manager.bean.PagedListBean;
import com.bratevel.health.bp.manager.net.MinDurationTask;

/**
 * 提交反馈建议
 */
final class AddAdviceTask extends MinDurationTask {

	final AccountTaskRunner owner;
	private PagedListBean result;
	private final String content;

	AddAdviceTask(AccountTaskRunner owner, String content) {
		this.owner = owner;
		this.content = content;
	}

	@Override
	public final void doWork() {
		result = owner.accountManager.addAdvice(content);
	}

	@Override
	public final void onFinished() {
		Message msg = owner.handler.obtainMessage();
		msg.what = 3;
		msg.obj = result;
		owner.handler.sendMessage(msg);
	}
}
