package com.bratevel.health.bp.manager;

/**
 * Runnable that handles the launch URI if there is one, and otherwise opens the next screen.
 */
final class SplashRunnable implements Runnable {
	final SplashActivity activity;

	SplashRunnable(final SplashActivity activity) {
		this.activity = activity;
	}
	public final void run() {
		if (activity.hasLaunchUri) {
			SplashActivity.routeFromUri(activity, activity.launchUri);
		} else {
			SplashActivity.openNextScreen(activity);
		}
	}
}
