/*
 * Fetches the next batch of list entries on a worker thread, using the current bean's subtitle as
 * the cursor. The batch is posted to beanHandler as code 9, or as code 16 with no payload when the
 * fetch returns null.
 */
package com.bratevel.health.bp.manager.reader.activity;

import android.os.Message;

import com.bratevel.health.bp.manager.bean.InfoEntryBean;

final class BeanLoader implements Runnable {
	final ReadContentActivity activity;
	
	BeanLoader(ReadContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String subId = activity.bean.getSubtitle();
		InfoEntryBean batch = activity.dataManager.fetchInfoEntry(subId);
		Message handlerMsg = activity.beanHandler.obtainMessage();
		if(batch != null){
			handlerMsg.what = 9;
			handlerMsg.obj = batch;
		} else {
			handlerMsg.what = 16;
		}
		activity.beanHandler.sendMessage(handlerMsg);
	}
}
