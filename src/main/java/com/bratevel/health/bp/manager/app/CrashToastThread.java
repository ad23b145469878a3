/*
 * Runs on its own thread with a prepared Looper so AppHelper.showMessageDialog can show a fixed
 * message while the crashing thread carries on.
 */
package com.bratevel.health.bp.manager.app;

import android.os.Looper;

import com.bratevel.health.bp.manager.util.AppHelper;

final class CrashToastThread extends Thread {
	final CrashHandler crashHandler;
	
	CrashToastThread(CrashHandler handler) {
		crashHandler = handler;
	}

	@Override
	public final void run() {
		Looper.prepare();
		AppHelper.showMessageDialog("\u9519\u8bef\u9000\u51fa...", crashHandler.context);
		Looper.loop();
	}

}
