/*
 * Ignores the message contents: every message resets the cache label to zero and hides the loading
 * view on the handler's thread.
 */
package com.bratevel.health.bp.manager.fragment;

import android.os.Handler;
import android.os.Message;

final class SettingRefreshHandler extends Handler {
	final SettingFragment fragment;

	SettingRefreshHandler(SettingFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		fragment.resetCacheText();
		fragment.loadingManager.hideLoading();
	}
}
