/*
 * Runs when the logout dialog is confirmed: it shows loading over the whole settings view and asks
 * AccountTaskRunner to log out the current user.
 */
package com.bratevel.health.bp.manager.fragment;

import com.bratevel.health.bp.dialog.AddMemberCallback;

final class SettingLogoutListener implements AddMemberCallback {
	final SettingFragment fragment;

	SettingLogoutListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onConfirm() {
		fragment.loadingManager.showLoading(fragment.rootView);
		fragment.loadingManager.logout(fragment.user);
	}
}
