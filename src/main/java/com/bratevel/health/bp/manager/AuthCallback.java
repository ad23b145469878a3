/*
 * Carries the splash login flow forward: received user info is logged with the elapsed clock time
 * and passed to the splash activity, and on finish the launch-URI flag is set before the start is
 * scheduled.
 */
package com.bratevel.health.bp.manager;

import android.os.SystemClock;

import com.bratevel.health.bp.manager.log.Logger;

import org.json.JSONObject;

final class AuthCallback extends SplashQqListener {

	final SplashActivity splashActivity;

	AuthCallback(final SplashActivity splashActivity) {
		super(splashActivity, (byte) 0);
		this.splashActivity = splashActivity;
	}

	protected final void onUserInfo(JSONObject info) {
		Logger.debug("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
		splashActivity.onAuthComplete(info);
	}

	protected final void onFinished() {
		// Must run before scheduleStart, because SplashRunnable and SplashVisibilityRunnable read
		// hasLaunchUri to choose their path.
		splashActivity.hasLaunchUri = splashActivity.launchUri != null;
		splashActivity.scheduleStart();
	}
}
