/*
 * Login listener that, on success, logs the elapsed realtime and hands the JSON to
 * SettingFragment.handleQqLoginResult, which stores the token fields and refreshes the button.
 */
package com.bratevel.health.bp.manager.fragment;

import android.os.SystemClock;

import com.bratevel.health.bp.manager.log.Logger;

import org.json.JSONObject;

final class SettingQqAuthListener extends QqLoginListener {
	SettingQqAuthListener(SettingFragment fragment) {
		super(fragment);
	}

	@Override
	protected final void onLoginSuccess(JSONObject json) {
		Logger.info("SDKQQAgentPref", "AuthorSwitch_SDK:"
				+ SystemClock.elapsedRealtime());
		fragment.handleQqLoginResult(json);
	}
}
