/*
 * Shows the guide's fourth fragment through the activity's replaceFragment when its step callback
 * fires.
 */
package com.bratevel.health.bp.manager;

final class GuideStepThreeListener implements GuideStepCallback {

	final GuideActivity activity;

	GuideStepThreeListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStep() {
		activity.replaceFragment(activity.guideFourFragment, true);
	}
}
