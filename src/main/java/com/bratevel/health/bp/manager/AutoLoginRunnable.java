package com.bratevel.health.bp.manager;

import com.bratevel.health.bp.manager.bean.UserBean;
import com.bratevel.health.bp.manager.util.ActivityUtil;
import com.bratevel.health.bp.manager.util.UserStore;

final class AutoLoginRunnable implements Runnable {
	final LoginActivity activity;

	AutoLoginRunnable(LoginActivity loginactivity) {
		activity = loginactivity;
	}

	@Override
	public final void run() {
		// Every other tracked activity is closed before choosing a route.
		ActivityUtil.finishAll(activity);
		UserBean userBean = UserStore.getUserBean(activity.getApplicationContext());
		// With no saved user the server login opens again with this activity's serverId, type and
		// name.
		if (userBean == null) {
			LoginActivity.startServerLogin(activity, activity.serverId, activity.type,activity.name);
		} else {
			LoginActivity.enterMain(activity);
		}
	}
}
