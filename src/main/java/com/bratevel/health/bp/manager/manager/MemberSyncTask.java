/*
 * Uploads the manager's members list without measures and sends the parsed reply to the manager's
 * handler as message 0; the list is read when run executes, not when the task is built.
 */
package com.bratevel.health.bp.manager.manager;

import com.bratevel.health.bp.manager.bean.ChartDataBean;
import com.bratevel.health.bp.manager.log.Logger;

final class MemberSyncTask implements Runnable {
	final SyncManager owner;

	MemberSyncTask(SyncManager manager) {
		this.owner = manager;
	}

	@Override
	public final void run() {
		String body = owner.buildMembersBody(owner.members);
		if (body != null && body.length() >= 5) {
			Logger.debug("mg", "doSynchronismMember  body:" + body.length());
			String json = owner.remoteApi.postDataUpdate(body);
			ChartDataBean result = SyncManager.parseResponse(json);
			if (result != null) {
				owner.handler.obtainMessage(0, result).sendToTarget();
			}
		}
	}
}
