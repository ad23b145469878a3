/*
 * Processes a QQ login response off the main thread; the response must be a JSONObject. It is
 * logged, turned into a UserBean by SplashActivity.parseUserBean, and posted to LoginActivity's
 * handler 500 ms later as code 1, or as -1 if parsing gave null. A parsed user is also passed to
 * sessionManager.syncAccount on this same background thread.
 */
package com.bratevel.health.bp.manager;

import android.os.Message;
import android.util.Log;

import com.bratevel.health.bp.manager.bean.UserBean;

import org.json.JSONObject;

final class LoginQqUserThread extends Thread {
	final TencentUiListener listener;
	private final Object response;

	LoginQqUserThread(TencentUiListener listener, Object response) {
		super();
		this.listener = listener;
		this.response = response;
	}

	@Override
	public final void run() {
		JSONObject jsonObject = (JSONObject) response;
		Log.e("mg", (new StringBuilder()).append("json: ").append(jsonObject).toString());

		UserBean userBean = SplashActivity.parseUserBean(jsonObject.toString());
		boolean isSuccessful = false;
		Message message = listener.activity.handler.obtainMessage();
		// It stays -1 unless parsing yields a user; token and openid come from the Tencent client.
		message.what = -1;
		if (userBean != null) {
			userBean.setPortrait(listener.activity.tencent.c());
			userBean.setBirthday(listener.activity.tencent.d());
			message.obj = userBean;
			message.what = 1;
			isSuccessful = true;
		}
		listener.activity.handler.sendMessageDelayed(message, 500L);
		if (isSuccessful) {
			listener.activity.sessionManager.syncAccount(userBean);
			return;
		}	
	}
}
