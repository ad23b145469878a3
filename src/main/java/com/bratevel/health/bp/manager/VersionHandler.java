/*
 * Shows an update dialog on the main thread for message what 1, built from the VersionBean in obj.
 */
package com.bratevel.health.bp.manager;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.bratevel.health.bp.manager.updateversion.UpdateDialog;
import com.bratevel.health.bp.manager.updateversion.VersionBean;

final class VersionHandler extends Handler {
	
	final MainActivity activity;
	VersionHandler(final MainActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(final Message msg) {
		switch (msg.what) {
			case 1:
				VersionBean bean = (VersionBean) msg.obj;
				Dialog dialog = new UpdateDialog(activity).createDialog(bean);
				// createDialog may return null, and a dialog already showing is not shown again;
				// other what values do nothing.
				if (dialog != null && !dialog.isShowing()) {
					dialog.show();
				}
				break;
		}
	}
}
