package com.bratevel.health.bp.manager;

import android.os.Message;

/**
 * Runnable that fetches the product page and posts the result to the activity handler.
 */
final class ProductRunnable implements Runnable {
	final ProductActivity activity;

	ProductRunnable(final ProductActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		Message message = activity.handler.obtainMessage();
		String page = activity.dataManager.getBuyPage();
		if (page == null) {
			message.what = -1;
		} else {
			message.obj = page;
			message.what = 0;
		}
		// Sent in both cases so the handler always gets one reply.
		message.sendToTarget();
	}
}
