/*
 * Applies sync outcomes on the thread that built the SyncManager, because the no-argument Handler
 * constructor binds to the current thread's Looper. Message 0 carries an upload reply, 2 a
 * download result, and -1 a download that produced nothing or had no network.
 */
package com.bratevel.health.bp.manager.manager;

import android.os.Handler;
import android.os.Message;

import com.bratevel.health.bp.manager.bean.ChartDataBean;
import com.bratevel.health.bp.manager.bean.HistoryBean;
import com.bratevel.health.bp.manager.log.Logger;
import com.bratevel.health.bp.manager.util.UserStore;

final class SyncHandler extends Handler {
	final SyncManager owner;
	SyncHandler(SyncManager manager) {
		this.owner = manager;
	}
	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0: {
			ChartDataBean result = (ChartDataBean)message.obj;
			// Only replies with status 1 update local sync states; any other status is dropped.
			if (result.getType() == 1) {
				owner.localStore.updateSyncStates(result);
			}
			break;
		}
		case 2: {
			HistoryBean bean = (HistoryBean)message.obj;
			Logger.debug("mg", "sb:" + (bean.getMeasures() == null ? 0 : bean.getMeasures().size()) + "===><" + bean.getPage() + "==>" + bean.getTimestamp());
			if (bean.getPage() == 1) {
				// Only page 1 counts as success; a timestamp of 0 is stored as 1, so the saved
				// sync time is never 0.
				UserStore.saveSyncTime(owner.context, bean.getTimestamp() == 0 ? 1 : bean.getTimestamp());
				Logger.debug("mg", "syncDataAll: " + owner.localStore.saveSyncPayload(bean));
				if (owner.listener != null) {
					owner.listener.onSyncDone();
				}
			} else {
				// Any page other than 1 is reported to the listener as an error carrying the
				// result's date.
				if (owner.listener != null) {
					owner.listener.onSyncError(bean.getDate());
				}
			}
			break;
		}
		case -1:
			if (owner.listener != null) {
				owner.listener.onSyncError(null);
			}
			break;
		}
	}
}
