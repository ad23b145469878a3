package com.bratevel.health.bp.manager;

import com.bratevel.model.UserInfo;
import com.bratevel.health.bp.dialog.AddMemberCallback;
import com.bratevel.health.bp.manager.util.UserStore;

/**
 * Add-member callback: clears the saved account and logs in with QQ before the next screen.
 */
final class SplashCallback implements AddMemberCallback {
	final SplashActivity activity;

	SplashCallback(final SplashActivity activity) {
		this.activity = activity;
	}

	public final void onConfirm() {
		UserStore.saveUserInfo(activity.getApplicationContext(), (UserInfo) null);
		SplashActivity.loginWithQq(activity);
	}
	
}
