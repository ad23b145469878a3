/*
 * Delivers results posted to the main thread back to ABoutASActivity. Code 0 hands the message
 * text to loadContent, code -1 shows the net_error dialog, and any other code is dropped.
 */
package com.bratevel.health.bp.manager;

import android.os.Handler;
import android.os.Message;

import com.bratevel.health.bp.manager.util.AppHelper;

final class AboutActivityHandler extends Handler {
	final ABoutASActivity activity;

	AboutActivityHandler(ABoutASActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		// 0 carries the loaded content and -1 means a network error; both are ignored once
		// cachedPage is set.
		switch (message.what) {
		case 0:
			if (activity.cachedPage == null) {
				// Code 0 must carry a non-null obj, since toString() is called on it.
				String content = message.obj.toString();
				activity.loadContent(content);
			}
			break;
		case -1:
			if (activity.cachedPage == null) {
				AppHelper.showMessageDialog(activity.getResources().getString(
						R.string.net_error), activity.getApplicationContext());
			}
			break;
		default:
			break;
		}
	}
}
