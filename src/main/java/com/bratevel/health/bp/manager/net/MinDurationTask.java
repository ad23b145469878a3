/*
 * Runs doWork, then sleeps until at least minDuration (1500 ms) has passed since the start, then
 * calls onFinished on the same thread. For example, 400 ms of work adds a sleep of 1100 ms.
 */
package com.bratevel.health.bp.manager.net;

import android.os.SystemClock;

public abstract class MinDurationTask implements Runnable {

	private int minDuration;
	private long startTime;
	private long endTime;

	public MinDurationTask() {
		minDuration = 1500;
	}

	public abstract void doWork();

	public abstract void onFinished();

	@Override
	public void run() {
		startTime = System.currentTimeMillis();
		doWork();
		endTime = System.currentTimeMillis();
		long duration = endTime - startTime;
		if (duration < minDuration)
			SystemClock.sleep(minDuration - duration);
		onFinished();
	}
}
