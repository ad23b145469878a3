/*
 * Reports the result of a QQ authorization to the user as a message. A non-empty JSON response
 * goes to onUserInfo. A cancel, an error, or a null or empty response goes to onFinished. Both
 * hooks are empty protected methods that a subclass can override.
 */
package com.bratevel.health.bp.manager;

import com.bratevel.health.bp.manager.util.AppHelper;
import com.tencent.tauth.b;
import com.tencent.tauth.d;

import org.json.JSONObject;

class SplashQqListener implements b {

	final SplashActivity activity;

	private SplashQqListener(SplashActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte parameter is ignored; this only delegates to the private constructor.
	 */
	SplashQqListener(SplashActivity activity, byte b) {
		this(activity);
	}

	@Override
	public final void a() {
		AppHelper.showMessageDialog("取消授权",
				activity.getApplicationContext());
		onFinished();
	}

	@Override
	public final void a(d d) {
		// The message text shown is taken from the argument's c field.
		AppHelper.showMessageDialog(d.c,
				activity.getApplicationContext());
		onFinished();
	}

	@Override
	public final void a(Object response) {
		if (response == null) {
			AppHelper.showMessageDialog("返回为空,登录失败",
					activity.getApplicationContext());
			onFinished();
		} else {
			JSONObject info = (JSONObject) response;
			// An empty JSONObject is treated as a failure, the same as null.
			if (info != null && info.length() == 0) {
				AppHelper.showMessageDialog("返回为空,登录失败",
						activity.getApplicationContext());
				onFinished();
			} else {
				AppHelper.showMessageDialog("QQ授权成功",
						activity.getApplicationContext());
				onUserInfo(info);
			}
		}
	}

	protected void onUserInfo(JSONObject info) {
	}

	protected void onFinished() {
	}
}
