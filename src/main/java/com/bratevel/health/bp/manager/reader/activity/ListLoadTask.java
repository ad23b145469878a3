package com.bratevel.health.bp.manager.reader.activity;

import android.os.Message;

import java.util.ArrayList;
import java.util.Map;

/**
 * Loads favourite states for a list of entries and posts them as code 2. A null map is ignored by
 * the handler.
 */
final class ListLoadTask implements Runnable {
	final ReadContentActivity activity;
	private final ArrayList items;
	
	ListLoadTask(ReadContentActivity activity, ArrayList items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public final void run() {
		Map favList = activity.dataManager
				.getFavoriteDetails(items);
		Message handlerMsg = activity.favHandler.obtainMessage();
		handlerMsg.what = 2;
		handlerMsg.obj = favList;
		handlerMsg.sendToTarget();
	}
}
