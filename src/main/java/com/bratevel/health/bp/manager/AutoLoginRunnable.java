/*
 * Decides how an automatic login continues once ActivityUtil.finishAll has run. A stored user
 * sends the app straight to the main screen, while no stored user starts a server login with the
 * activity's serverId, type and name.
 */
package com.bratevel.health.bp.manager;

import com.bratevel.health.bp.manager.bean.UserBean;
import com.bratevel.health.bp.manager.util.ActivityUtil;
import com.bratevel.health.bp.manager.util.AppHelper;
import com.bratevel.health.bp.manager.util.UserStore;

final class AutoLoginRunnable implements Runnable {
	final LoginActivity activity;

	AutoLoginRunnable(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		ActivityUtil.finishAll(activity);
		UserBean userBean = UserStore.getUser(activity.getApplicationContext());
		if (userBean == null) {
			LoginActivity.loginToServer(activity, activity.serverId, activity.type,activity.name);
		} else {
			AppHelper.startMainAndFinish(activity);
		}
	}
}
