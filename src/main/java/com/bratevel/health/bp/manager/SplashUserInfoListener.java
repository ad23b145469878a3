/*
 * Bridges interface b to the splash activity: a with a d argument shows that argument's field c as
 * a message dialog, and a with an object starts a SplashQqUserThread for it.
 */
package com.bratevel.health.bp.manager;

import com.bratevel.health.bp.manager.util.AppHelper;
import com.tencent.tauth.b;
import com.tencent.tauth.d;

final class SplashUserInfoListener implements b {

	final SplashActivity activity;
	SplashUserInfoListener(final SplashActivity activity) {
		this.activity = activity;
	}

	/**
	 * The no-argument a does nothing.
	 */
	public final void a() {}

	public final void a(final d err) {
		AppHelper.showMessageDialog(err.c, activity.getApplicationContext());
	}

	public final void a(final Object json) {
		// Parsing and saving run on a new thread, not the caller's.
		new SplashQqUserThread(this, json).start();
	}

}
