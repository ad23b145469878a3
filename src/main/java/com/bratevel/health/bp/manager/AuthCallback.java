package com.bratevel.health.bp.manager;

import android.os.SystemClock;

import com.bratevel.health.bp.manager.log.Logger;

import org.json.JSONObject;

/**
 * Login listener that passes user info on and, when done, notes whether a launch URI exists before
 * scheduling start.
 */
final class AuthCallback extends QqLoginListener3 {

	final SplashActivity activity3;

	AuthCallback(final SplashActivity activity3) {
		super(activity3, (byte) 0);
		this.activity3 = activity3;
	}

	protected final void onUserInfo(JSONObject info) {
		Logger.debug("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
		activity3.onAuthComplete(info);
	}

	protected final void onFinished() {
		// Read later by SplashRunnable and SplashVisibilityRunnable to choose their path.
		activity3.hasLaunchUri = activity3.launchUri != null;
		activity3.scheduleStart();
	}
}
