package com.bratevel.health.bp.manager;

/**
 * Runnable that handles the launch URI if there is one, and otherwise opens the login dialog.
 */
final class SplashRunnable implements Runnable {
	final SplashActivity activity;

	SplashRunnable(final SplashActivity activity) {
		this.activity = activity;
	}
	public final void run() {
		if (activity.hasLaunchUri) {
			activity.handleLaunchUri(activity.launchUri);
		} else {
			activity.openLoginDialog();
		}
	}
}
