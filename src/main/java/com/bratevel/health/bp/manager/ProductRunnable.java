package com.bratevel.health.bp.manager;

import android.os.Message;

/**
 * Runnable that fetches the product URL and posts the result to the activity handler.
 */
final class ProductRunnable implements Runnable {
	final ProductActivity activity;

	ProductRunnable(final ProductActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		Message message = activity.handler.obtainMessage();
		String url = activity.dataManager.getBuyPage();
		if (url == null) {
			message.what = -1;
		} else {
			message.obj = url;
			message.what = 0;
		}
		// Sent in both cases so the handler always gets one reply.
		message.sendToTarget();
	}
}
