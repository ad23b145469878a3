package com.bratevel.health.bp.manager;

import com.bratevel.model.UserInfo;
import com.bratevel.health.bp.dialog.AddMemberCallback;
import com.bratevel.health.bp.manager.util.UserStore;

/**
 * Add-member callback: clears the saved account and opens the main screen.
 */
final class SplashCallback implements AddMemberCallback {
	final SplashActivity activity;

	SplashCallback(final SplashActivity activity) {
		this.activity = activity;
	}

	public final void onConfirm() {
		UserStore.saveAccount(activity.getApplicationContext(), (UserInfo) null);
		activity.openMainAfterAuth();
	}
	
}
