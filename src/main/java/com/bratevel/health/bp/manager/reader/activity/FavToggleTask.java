/*
 * Flips the favourite state of one item through the data manager on a worker thread and reports to
 * favHandler. On success it sends code 1 with the item id and the new state; when the update
 * returns null it sends code -1 with the attempted action.
 */
package com.bratevel.health.bp.manager.reader.activity;

import android.os.Message;
import android.os.SystemClock;

import com.bratevel.health.bp.manager.bean.InfoEntrySubBean;

import java.util.HashMap;

final class FavToggleTask implements Runnable {
	final ReadContentActivity activity;
	private final InfoEntrySubBean subBean;
	private final long startTime;
	
	FavToggleTask(ReadContentActivity activity, InfoEntrySubBean subBean, long startTime) {
		this.activity = activity;
		this.subBean = subBean;
		this.startTime = startTime;
	}

	@Override
	public final void run() {
		int act;
		// 3 removes an existing favourite, 1 adds one
		if(subBean.getFavState() == 1){
			act = 3;
		} else {
			act = 1;
		}
		HashMap favMap = activity.dataManager.updateFavorite(subBean.getId(), act);
		Message handlerMsg = activity.favHandler.obtainMessage();
		
		handlerMsg.what = 1;
		
		int status = act;
		if(favMap == null) {
			handlerMsg.what = -1;
		} else {
			// The new state is read from the returned map by item id, and an absent entry counts
			// as 0, not favourite.
			status = favMap.get(subBean.getId()) == null ? 0 : (Integer) favMap.get(subBean.getId());
		}
		handlerMsg.obj = subBean.getId();
		handlerMsg.arg1 = status;
		// When less than 500 ms have passed since the tap, the send is delayed by a sleep of the
		// elapsed time plus 100 ms; for example, 200 ms elapsed sleeps 300 ms.
		if(System.currentTimeMillis() - startTime < 500) {
			SystemClock.sleep(System.currentTimeMillis() - startTime + 100);
		}
		handlerMsg.sendToTarget();
	}
}
