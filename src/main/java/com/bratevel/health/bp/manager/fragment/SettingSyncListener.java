/*
 * Reports sync results on the settings screen. Success hides loading, tells the host callback that
 * data changed, then shows a completion message.
 */
package com.bratevel.health.bp.manager.fragment;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.manager.SyncListener;
import com.bratevel.health.bp.manager.util.AppHelper;

final class SettingSyncListener implements SyncListener {
	final SettingFragment fragment;

	SettingSyncListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSyncDone() {
		fragment.loadingManager.hideLoading();
		if (fragment.callback != null) {
			fragment.callback.onDataChanged();
		}
		AppHelper
				.showMessageDialog(fragment.getResources().getString(
						R.string.syn_data_comp), fragment.getActivity());
	}

	@Override
	public final void onSyncError(String msg) {
		// A null error message falls back to the generic network error text; in both cases loading
		// is hidden after the dialog is shown.
		if (msg == null) {
			AppHelper
					.showMessageDialog(fragment.getResources().getString(
							R.string.net_error), fragment.getActivity());
		} else {
			AppHelper.showMessageDialog(msg, fragment.getActivity());
		}
		fragment.loadingManager.hideLoading();
	}
}
