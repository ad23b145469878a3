/*
 * Shows the splash activity's switch-account dialog when run, so the show can be posted to another
 * thread.
 */
package com.bratevel.health.bp.manager;

final class ShowSwitchAccountRunnable implements Runnable{
      
	final SplashActivity activity;
	ShowSwitchAccountRunnable(final SplashActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.switchAccountDialog.show();
	}
}
