/*
 * Shows the guide's third fragment through the activity's replaceFragment when its callback fires.
 */
package com.bratevel.health.bp.manager;

final class GuideStepTwoListener implements GuideStepCallback {

	final GuideActivity activity;

	GuideStepTwoListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStep() {
		activity.replaceFragment(activity.guideThreeFragment, true);
	}
}
