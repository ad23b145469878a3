/*
 * Click listener that closes the landscape screen through closeActivity, whichever view fired.
 */
package com.bratevel.health.bp.manager;

import android.view.View;

final class LandscapeClickListener implements View.OnClickListener {

	final LandscapeActivity activity;

	LandscapeClickListener(LandscapeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.closeActivity();
	}
}
