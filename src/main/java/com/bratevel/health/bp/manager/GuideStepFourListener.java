/*
 * Shows the guide's fifth fragment through the activity's replaceFragment when its step callback
 * fires.
 */
package com.bratevel.health.bp.manager;

final class GuideStepFourListener implements GuideStepCallback {

	final GuideActivity activity;

	GuideStepFourListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStep() {
		activity.replaceFragment(activity.guideFiveFragment, true);
	}
}
