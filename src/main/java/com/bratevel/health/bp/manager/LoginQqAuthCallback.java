package com.bratevel.health.bp.manager;

import android.os.SystemClock;
import android.util.Log;

import org.json.JSONObject;

/**
 * Passes a non-empty QQ login response to the activity, which stores the token and openid.
 */
final class LoginQqAuthCallback extends LoginQqListener {
	final LoginActivity loginActivity;

	LoginQqAuthCallback(LoginActivity activity) {
		super(activity, (byte) 0);
		loginActivity = activity;
	}

	@Override
	protected final void onLoginData(JSONObject json) {
		long now = SystemClock.elapsedRealtime();
		// The login response holds the access token, so it is not logged.
		Log.d("SDKQQAgentPref", (new StringBuilder()).append("AuthorSwitch_SDK:").append(now).toString());
		loginActivity.handleQqLoginResult(json);
	}
}
