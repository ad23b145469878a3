/*
 * Handles the what-0 result for the device ID screen and hides loading on every message. The
 * progress view is hidden first. A null ArticleBean shows a network error and restores the input
 * so the user can retry.
 */
package com.bratevel.health.bp.manager;

import android.os.Handler;
import android.os.Message;

import com.bratevel.health.bp.manager.bean.ArticleBean;
import com.bratevel.health.bp.manager.util.AppHelper;

final class InputDeviceIdHandler extends Handler {

	final InputDeviceIdActivity activity;

	InputDeviceIdHandler(InputDeviceIdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dataManager.hideLoading();
		switch (msg.what) {
		case 0:
			InputDeviceIdActivity.hideProgress(activity);
			ArticleBean result = (ArticleBean) msg.obj;
			if (result == null) {
				InputDeviceIdActivity.showInput(activity);
				AppHelper.showMessageDialog(activity.getResources().getString(
						R.string.net_error), activity.getApplicationContext());
			} else {
				// Level 1 is the only success case, and its image URL becomes the result. Any
				// other level shows the bean's content and finishes with null.
				if (result.getLevel() == 1) {
					activity.finishWithResult(result.getImageUrl());
				} else {
					AppHelper.showMessageDialog(result.getContent(),
							activity.getApplicationContext());
					activity.finishWithResult(null);
				}
			}
			break;
		default:
			break;
		}
	}
}
