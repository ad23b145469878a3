/*
 * Shows the guide's second fragment through the activity's replaceFragment when its callback
 * fires.
 */
package com.bratevel.health.bp.manager;

final class GuideStepOneListener implements GuideStepCallback {

	final GuideActivity activity;

	GuideStepOneListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStep() {
		activity.replaceFragment(activity.guideTwoFragment, true);
	}
}
