package com.bratevel.health.bp.manager;

import com.bratevel.health.bp.manager.bean.UserBean;
import com.bratevel.health.bp.manager.log.Logger;
import com.bratevel.health.bp.manager.util.UserStore;

import org.json.JSONObject;

/**
 * Thread that parses the login result, stores the user and then finishes the login.
 */
final class JsonParseThread2 extends Thread {
	private final Object json;
	final LoginListener listener;

	JsonParseThread2(final LoginListener listener, final Object json) {
		super();
		this.listener = listener;
		this.json = json;
	}

	public final void run() {
		JSONObject jsonObject = (JSONObject) this.json;
		Logger.info("mg", "json: " + jsonObject);
		boolean isUserInfo = false;
		UserBean user = SplashActivity.parseUserBean(jsonObject.toString());
		if (user != null) {
			user.setPortrait(listener.listener.tencentAuth.c());
			user.setBirthday(listener.listener.tencentAuth.d());
			isUserInfo = true;
			// The stored user is cleared first and then the new one is saved.
			UserStore.saveUser(listener.listener, (UserBean) null);
			UserStore.saveUser(listener.listener, user);
		}
		if (isUserInfo) {
			listener.listener.dataStore.syncAccount(user);
		}
		// Runs even when parsing gave no user.
		listener.listener.prepareAndSchedule();
	}
}
