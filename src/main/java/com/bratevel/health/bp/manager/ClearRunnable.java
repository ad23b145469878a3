package com.bratevel.health.bp.manager;

/**
 * Runnable that shows the login info dialog.
 */
final class ClearRunnable implements Runnable {

	final SplashActivity activity;
	ClearRunnable(final SplashActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.loginInfoDialog.show();
	}
}
