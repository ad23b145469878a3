/*
 * Receives callbacks from the Tencent SDK for LoginActivity. a(d) shows the uiError's c field in a
 * dialog and a() does nothing. a(Object) hands the response to a new LoginQqUserThread so parsing
 * runs off the calling thread.
 */
package com.bratevel.health.bp.manager;

import com.bratevel.health.bp.manager.util.AppHelper;
import com.tencent.tauth.b;
import com.tencent.tauth.d;

final class TencentUiListener implements b {
	final LoginActivity activity;

	TencentUiListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a() {
	}

	@Override
	public final void a(d uiError) {
		AppHelper.showMessageDialog(uiError.c, activity.getApplicationContext());
	}

	@Override
	public final void a(Object response) {
		(new LoginQqUserThread(this, response)).start();
	}
}
