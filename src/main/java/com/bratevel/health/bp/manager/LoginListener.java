package com.bratevel.health.bp.manager;

import com.bratevel.health.bp.manager.util.AppHelper;
import com.tencent.tauth.b;
import com.tencent.tauth.d;

/**
 * Login callback: an error shows its message, a result is parsed off the UI thread.
 */
final class LoginListener implements b {

	final SplashActivity listener;
	LoginListener(final SplashActivity listener) {
		this.listener = listener;
	}

	public final void a() {}

	public final void a(final d err) {
		AppHelper.showMessageDialog(err.c, listener.getApplicationContext());
	}

	public final void a(final Object json) {
		new JsonParseThread2(this, json).start();
	}

}
