/*
 * Runs on the timer thread and moves each tick to the main thread through runOnUiThread, wrapping
 * it in StatusPollRunnable.
 */
package com.bratevel.health.bp.manager;

import java.util.TimerTask;

final class StatusPollTask extends TimerTask {
	final MainActivity activity;

	StatusPollTask(final MainActivity activity) {
		super();
		this.activity = activity;
	}

	public final void run() {
		activity.runOnUiThread(new StatusPollRunnable(this));
	}
}
