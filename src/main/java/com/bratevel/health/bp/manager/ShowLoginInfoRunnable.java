/*
 * Shows the splash activity's login info dialog when run, so the show can be posted to another
 * thread.
 */
package com.bratevel.health.bp.manager;

final class ShowLoginInfoRunnable implements Runnable {

	final SplashActivity activity;
	ShowLoginInfoRunnable(final SplashActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.loginInfoDialog.show();
	}
}
