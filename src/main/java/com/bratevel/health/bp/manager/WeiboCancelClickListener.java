/*
 * Cancel posts what -1 to the login handler, which finishes the screen with an empty result
 * intent.
 */
package com.bratevel.health.bp.manager;

import android.view.View;

final class WeiboCancelClickListener implements View.OnClickListener {

	final WeiboLoginActivity activity;

	WeiboCancelClickListener(WeiboLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.handler.sendEmptyMessage(-1);
	}
}
