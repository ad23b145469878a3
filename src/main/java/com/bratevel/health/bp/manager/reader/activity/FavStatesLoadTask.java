/*
 * Looks up the favourite state of every given item on a worker thread. It sends the resulting map
 * to favHandler as code 2, which merges it into favStates and shows the favourite button.
 */
package com.bratevel.health.bp.manager.reader.activity;

import android.os.Message;

import java.util.ArrayList;
import java.util.Map;

final class FavStatesLoadTask implements Runnable {
	final ReadContentActivity activity;
	private final ArrayList items;
	
	FavStatesLoadTask(ReadContentActivity activity, ArrayList items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public final void run() {
		Map favStates = activity.dataManager
				.getFavoriteDetails(items);
		Message handlerMsg = activity.favHandler.obtainMessage();
		handlerMsg.what = 2;
		handlerMsg.obj = favStates;
		handlerMsg.sendToTarget();
	}
}
