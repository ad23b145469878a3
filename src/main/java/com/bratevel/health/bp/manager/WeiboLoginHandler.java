/*
 * Ends the login screen on the main thread. What 0 returns pendingResult as the "code" extra, and
 * what -1 returns an empty intent. Both use RESULT_OK, so callers tell them apart by the extra.
 */
package com.bratevel.health.bp.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class WeiboLoginHandler extends Handler {

	final WeiboLoginActivity activity;

	WeiboLoginHandler(WeiboLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			Intent data = new Intent();
			data.putExtra("code", activity.pendingResult);
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
			break;
		case -1:
			Intent intent = new Intent();
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			break;
		default:
			break;
		}
	}
}
