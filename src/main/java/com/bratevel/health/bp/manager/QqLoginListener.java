package com.bratevel.health.bp.manager;

import android.os.SystemClock;
import android.util.Log;

import org.json.JSONObject;

final class QqLoginListener extends QqLoginListener2 {
	final LoginActivity activity2;

	QqLoginListener(LoginActivity loginactivity) {
		super(loginactivity, (byte) 0);
		activity2 = loginactivity;
	}

	@Override
	protected final void onLoginData(JSONObject jsonobject) {
		long l = SystemClock.elapsedRealtime();
		// The login response holds the access token, so it is not logged.
		Log.d("SDKQQAgentPref", (new StringBuilder()).append("AuthorSwitch_SDK:").append(l).toString());
		activity2.handleQqLoginResult(jsonobject);
	}
}
