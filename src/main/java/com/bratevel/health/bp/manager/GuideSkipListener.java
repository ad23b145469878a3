package com.bratevel.health.bp.manager;

import com.bratevel.health.bp.manager.util.AppHelper;

/**
 * Skipping leaves the guide straight for the main screen, honouring fromSplash.
 */
final class GuideSkipListener implements GuideStepCallback {

	final GuideActivity activity;

	GuideSkipListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStep() {
		AppHelper.finishToMain(activity, activity.fromSplash);
	}
}
