/*
 * Logs tasks that a thread pool refuses instead of failing the submit.
 */
package com.bratevel.health.bp.manager.net;

import com.bratevel.health.bp.manager.log.Logger;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

// 线程池拒绝的任务只记录日志
final class RejectHandler implements RejectedExecutionHandler {

	@Override
	public final void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
		// No exception is thrown, so the task is dropped and the submitting caller is not told.
		Logger.warn("TaskExecutor", "rejected: " + task);
	}
}
