package com.bratevel.health.bp.manager;

/**
 * Poll step: requests data while replies are fresh, and stops measuring after too many stale
 * checks.
 */
final class ClickCountRunnable implements Runnable {
	final CountTask countTask;

	ClickCountRunnable(final CountTask countTask) {
		this.countTask = countTask;
	}

	public final void run() {
		// Fresh means the last request was sent less than 2000 ms after the last data arrived.
		if ((countTask.activity.lastUpdateTime - countTask.activity.lastDataTime) < 2000) {
			countTask.activity.retryCount = 0;
			countTask.activity.deviceManager.requestStatus();
			countTask.activity.lastUpdateTime = System.currentTimeMillis();
		} else {
			// The stop runs when retryCount is above 3, that is on the fifth stale check in a row.
			if (countTask.activity.retryCount > 3) {
				if (countTask.activity.searchTimer != null) {
					countTask.activity.searchTimer.cancel();
					new HideConnectedRunnable(countTask.activity, true).run();
					// Message 5 goes through the close path in ConnectionHandler.
					countTask.activity.handler.sendEmptyMessage(5);
				}
			} else {
				countTask.activity.lastUpdateTime = System.currentTimeMillis();
				countTask.activity.deviceManager.requestStatus();
			}
			countTask.activity.retryCount++;
		}
	}
}
