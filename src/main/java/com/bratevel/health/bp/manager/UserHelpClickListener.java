/*
 * Click listener that closes the help screen through closeWithAnimation, whichever view was
 * clicked.
 */
package com.bratevel.health.bp.manager;

import android.view.View;

final class UserHelpClickListener implements View.OnClickListener {

	final UserHelpActivity activity;

	UserHelpClickListener(UserHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.closeWithAnimation();
	}
}
