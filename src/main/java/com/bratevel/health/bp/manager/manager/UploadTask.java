/*
 * Posts an upload body already built by syncAll and sends the parsed reply to the manager's
 * handler as message 0.
 */
package com.bratevel.health.bp.manager.manager;

import com.bratevel.health.bp.manager.bean.ChartDataBean;

final class UploadTask implements Runnable {
	final SyncManager owner;

	private final String body;
	
	UploadTask(SyncManager manager, String body) {
		this.owner = manager;
		this.body = body;
	}

	@Override
	public final void run() {
		String json = owner.remoteApi.postDataUpdate(body);
		ChartDataBean result = SyncManager.parseResponse(json);
		if (result != null) {
    		owner.handler.obtainMessage(0, result).sendToTarget();
    	}
	}
}
