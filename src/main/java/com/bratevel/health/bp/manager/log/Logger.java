/*
 * Thin static wrappers over android.util.Log, one per level.
 */
package com.bratevel.health.bp.manager.log;

import android.util.Log;

// 日志输出，交给 android.util.Log
public final class Logger {

	/**
	 * Same as debug: both write at the Log.d level.
	 */
	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void verbose(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, msg);
	}

	/**
	 * Only the error level forwards a Throwable, so its stack trace is logged as well.
	 */
	public static void error(String tag, String msg, Throwable tr) {
		Log.e(tag, msg, tr);
	}
}
