package com.bratevel.health.bp.manager;

import java.util.TimerTask;

/**
 * Timer task that moves the measure result query onto the UI thread.
 */
final class ResultPollTask extends TimerTask {
	final MainActivity activity;

	ResultPollTask(final MainActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Each timer tick only posts, so the device manager call runs on the UI thread.
	 */
	public final void run() {
		activity.runOnUiThread(new ResultPollRunnable(this));
	}
}
