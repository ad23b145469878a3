/*
 * Handles results for the settings screen and hides the loading view at the end for every message,
 * whatever its code.
 */
package com.bratevel.health.bp.manager.fragment;

import android.os.Handler;
import android.os.Message;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.bean.ArticleBean;
import com.bratevel.health.bp.manager.bean.UserBean;
import com.bratevel.health.bp.manager.util.AppHelper;
import com.bratevel.health.bp.manager.util.UserStore;

final class SettingFragmentHandler extends Handler {
	final SettingFragment fragment;

	SettingFragmentHandler(SettingFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Code 2 carries a UserBean or null. A getSex() of 1 clears local data, the stored user,
		// the sync time and any stored SDK login, then refreshes the screen and the host; any
		// other value shows getToken() as a message.
		case 2:
			Object response = msg.obj;
			if (response == null) {
				AppHelper.showMessageDialog(fragment.getResources()
						.getString(R.string.net_error), fragment.getActivity());
			} else {
				UserBean result = (UserBean) response;
				if (result.getSex() == 1) {
					fragment.userManager.clearAllData();
					fragment.user = null;
					UserStore.saveUser(fragment.getActivity(), fragment.user);
					// A sync time of 0 makes refreshUserState start a sync from 0 the next time it
					// finds a user.
					UserStore.saveSyncTime(fragment.getActivity(), 0);
					if (UserStore.getUserInfo(fragment.getActivity()) != null) {
						fragment.qqLogout();
						UserStore.saveUserInfo(fragment.getActivity(), null);
					}
					fragment.refreshUserState();
					if (fragment.callback != null) {
						fragment.callback.refresh();
					}
				} else {
					AppHelper.showMessageDialog(result.getToken(), fragment
							.getActivity());
				}
			}
			break;
		case 1:// 删除成功
			// Code 1 carries an ArticleBean. A getLevel() of 1 removes the first note equal to
			// getImageUrl() and redraws the notes; any other value shows getContent().
			ArticleBean deleteResult = (ArticleBean) msg.obj;
			if (deleteResult == null) {
				AppHelper.showMessageDialog(fragment.getResources()
						.getString(R.string.net_error), fragment.getActivity());
			} else {
				if (deleteResult.getLevel() == 1) {
					fragment.deviceNotes.remove(deleteResult.getImageUrl());
					fragment.refreshDeviceNotes();
				} else {
					AppHelper.showMessageDialog(deleteResult.getContent(), fragment.getActivity());
				}
			}
			break;
		default:
			break;
		}
		fragment.loadingManager.hideLoading();
	}
}
