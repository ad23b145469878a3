/*
 * Polls the device for status on each tick and gives up after repeated stale replies.
 */
package com.bratevel.health.bp.manager;

final class StatusPollRunnable implements Runnable {
	final StatusPollTask task;

	StatusPollRunnable(final StatusPollTask task) {
		this.task = task;
	}

	public final void run() {
		// Data arriving within 2000 ms of the last request resets the count. Otherwise, counts 0
		// to 3 each trigger a re-request; at 4 the timer is cancelled, measuring stops and message
		// 5 is sent.
		if ((task.activity.lastRequestTime - task.activity.lastDataTime) < 2000) {
			task.activity.retryCount = 0;
			task.activity.deviceManager.requestStatus();
			task.activity.lastRequestTime = System.currentTimeMillis();
		} else {
			if (task.activity.retryCount > 3) {
				if (task.activity.pollTimer != null) {
					task.activity.pollTimer.cancel();
					new StopMeasureRunnable(task.activity, true).run();
					task.activity.handler.sendEmptyMessage(5);
				}
			} else {
				task.activity.lastRequestTime = System.currentTimeMillis();
				task.activity.deviceManager.requestStatus();
			}
			task.activity.retryCount++;
		}
	}
}
