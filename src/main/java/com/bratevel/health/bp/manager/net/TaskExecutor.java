/*
 * Runs tasks on one shared pool. The SynchronousQueue holds nothing, so each task goes to an idle
 * thread or a new one, with no real cap. Idle threads beyond the first ten exit after 30 seconds.
 */
package com.bratevel.health.bp.manager.net;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {

	private static final SynchronousQueue workQueue = new SynchronousQueue();
	private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
			10, Integer.MAX_VALUE, 30L, TimeUnit.SECONDS, workQueue,
			new RejectHandler());

	public static void execute(Runnable task) {
		executor.execute(task);
	}

}
