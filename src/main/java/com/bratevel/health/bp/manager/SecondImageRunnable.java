package com.bratevel.health.bp.manager;

/**
 * Runnable that keeps the second splash image for 1.5 s before the next step runs.
 */
final class SecondImageRunnable implements Runnable {

	final SplashActivity activity;
	SecondImageRunnable(final SplashActivity activity) {
		this.activity = activity;
	}

	/**
	 * The 1500 ms delay counts from when this runs, not from when the image appeared.
	 */
	public final void run() {
		activity.secondImage.postDelayed(new SplashRunnable(activity), 1500L);
	}
}
