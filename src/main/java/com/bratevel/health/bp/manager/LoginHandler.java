/*
 * Turns login results posted to LoginActivity's handler into stored-user updates and screen
 * changes on the main thread. Code 0 comes from PasswordLoginRunnable and code 1 from
 * ServerLoginRunnable or LoginQqUserThread; either sender posts -1 when no user came back, and
 * WeiboTokenCallback posts -2. In each result UserBean, getSex() acts as the status flag and
 * getToken() carries the error text on failure.
 */
package com.bratevel.health.bp.manager;

import android.os.Handler;
import android.os.Message;

import com.bratevel.health.bp.manager.bean.UserBean;
import com.bratevel.health.bp.manager.util.AppHelper;
import com.bratevel.health.bp.manager.util.UserStore;

/**
 * 登录handler
 */
final class LoginHandler extends Handler {
	final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			UserBean userBean = (UserBean) message.obj;
			// On a successful password login, email and phone are overwritten with the trimmed
			// text of usernameEdit and passwordEdit before saving. A userId of 0 then selects
			// startMainAndFinish instead of finishToMain.
			if (userBean.getSex() == 1) {
				userBean.setEmail(LoginActivity.getTrimmedText(activity.usernameEdit));
				userBean.setPhone(LoginActivity.getTrimmedText(activity.passwordEdit));
				UserStore.saveUser(activity.getApplicationContext(),userBean);
				if(userBean.getUserId() == 0){
					AppHelper.startMainAndFinish(activity);
				}else{
					AppHelper.finishToMain(activity,true);
				}
			} else {
				String errorMessage = userBean.getToken();
				AppHelper.showMessageDialog(errorMessage, activity.getApplicationContext());
			}
			break;
		case -1:
			AppHelper.showMessageDialog(activity.getResources().getString(R.string.net_error), activity.getApplicationContext());
			// With skipAnimation set, a failed login also clears the stored user.
			if (activity.skipAnimation) {
				UserStore.saveUser(activity.getApplicationContext(),null);
			}
			break;
		case -2:
			AppHelper.showMessageDialog(activity.getResources().getString(R.string.note_authorization_failed), activity.getApplicationContext());
			if (activity.skipAnimation) {
				UserStore.saveUser(activity.getApplicationContext(),null);
			}
			break;
		case 1:
			UserBean user = (UserBean) message.obj;
			if (user.getSex() == 0) {
				AppHelper.showMessageDialog(
						user.getToken(),
						activity.getApplicationContext());
				UserStore.saveUser(activity.getApplicationContext(), null);
				break;
			} else {
				// After the user is saved, control falls through into case 3, which leaves for the
				// main screen.
				UserStore.saveUser(activity.getApplicationContext(),user);
			}
		case 3:
			AppHelper.finishToMain(activity,true);
			break;
		default:
			break;
		}
		// Runs after every code, unknown ones included, so the loading indicator is dismissed
		// whatever the outcome.
		activity.loadingHelper.dismiss();
	}

}
