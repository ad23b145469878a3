/*
 * Runs on its own thread to turn the received JSON into a stored user. It parses the JSON into a
 * UserBean, fills portrait and birthday from tencentAuth, clears and then saves the stored user,
 * and syncs the account. prepareAndSchedule runs whether or not parsing succeeded.
 */
package com.bratevel.health.bp.manager;

import com.bratevel.health.bp.manager.bean.UserBean;
import com.bratevel.health.bp.manager.log.Logger;
import com.bratevel.health.bp.manager.util.UserStore;

import org.json.JSONObject;

final class SplashQqUserThread extends Thread {
	private final Object json;
	final SplashUserInfoListener listener;

	SplashQqUserThread(final SplashUserInfoListener listener, final Object json) {
		super();
		this.listener = listener;
		this.json = json;
	}

	public final void run() {
		// The object must be a JSONObject or this cast throws ClassCastException.
		JSONObject jsonObject = (JSONObject) this.json;
		Logger.info("mg", "json: " + jsonObject);
		boolean isUserInfo = false;
		UserBean user = SplashActivity.parseUserBean(jsonObject.toString());
		if (user != null) {
			user.setPortrait(listener.activity.tencentAuth.c());
			user.setBirthday(listener.activity.tencentAuth.d());
			isUserInfo = true;
			// The stored user is cleared before the new one is saved, so no old fields remain.
			UserStore.saveUser(listener.activity, (UserBean) null);
			UserStore.saveUser(listener.activity, user);
		}
		if (isUserInfo) {
			listener.activity.accountManager.syncAccount(user);
		}
		// Reached on every path, so the splash flow continues even when no user was parsed.
		listener.activity.prepareAndSchedule();
	}
}
