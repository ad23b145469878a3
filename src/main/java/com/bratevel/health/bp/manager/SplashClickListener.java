package com.bratevel.health.bp.manager;

import android.view.View;

import com.bratevel.model.UserInfo;
import com.bratevel.health.bp.manager.util.UserStore;

/**
 * Click listener: the confirm view clears the account and logs in with QQ; every click
 * dismisses the switch dialog.
 */
final class SplashClickListener implements View.OnClickListener {

	final SplashActivity activity;
	SplashClickListener(final SplashActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		switch (v.getId()) {
			case R.id.pw_add_member_confirm_tv:
				activity.dismissLoginDialog();
				UserStore.saveUserInfo(activity.getApplicationContext(), (UserInfo) null);
				SplashActivity.loginWithQq(activity);
				break;
		}
		activity.switchAccountDialog.dismiss();
	}
}
