/*
 * Swaps the splash images and schedules the second image.
 */
package com.bratevel.health.bp.manager;

import android.view.View;

final class SplashVisibilityRunnable implements Runnable {

	final SplashActivity activity;
	SplashVisibilityRunnable(final SplashActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		// With a launch URI the first image stays visible; scheduleSecondImage runs in both cases.
		if (!activity.hasLaunchUri) {
			activity.firstImage.setVisibility(View.GONE);
			activity.secondImage.setVisibility(View.VISIBLE);
		}
		SplashActivity.scheduleSecondImage(activity);
	}
}
