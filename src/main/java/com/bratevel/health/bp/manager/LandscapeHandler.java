/*
 * Handles what 0 on the landscape screen. It stops both chart animations and makes both labels
 * transparent. It then resets animation state, shows the charts and hides loading, in that order.
 * Other codes are ignored.
 */
package com.bratevel.health.bp.manager;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

final class LandscapeHandler extends Handler {

	final LandscapeActivity activity;

	LandscapeHandler(LandscapeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.leftChart.clearAnimation();
			activity.rightChart.clearAnimation();
			activity.leftLabel.setBackgroundColor(Color.TRANSPARENT);
			activity.rightLabel.setBackgroundColor(Color.TRANSPARENT);
			LandscapeActivity.resetAnimation(activity);
			LandscapeActivity.showCharts(activity);
			LandscapeActivity.hideLoading(activity);
			break;
		default:
			break;
		}
	}
}
