package com.bratevel.health.bp.manager;

import java.util.TimerTask;

/**
 * Timer task that moves the device time update onto the UI thread.
 */
final class UpdateTimeTask extends TimerTask {
	final MainActivity activity;

	UpdateTimeTask(final MainActivity activity) {
		super();
		this.activity = activity;
	}

	public final void run() {
		activity.runOnUiThread(new UpdateTimeRunnable(this));
	}
}
