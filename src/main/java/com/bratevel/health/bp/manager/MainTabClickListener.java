/*
 * Switches the main activity's tabs when one of the four tab icons is clicked.
 */
package com.bratevel.health.bp.manager;

import android.view.View;

final class MainTabClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	private MainTabClickListener(final MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; it only picks this package-visible constructor over the
	 * private one.
	 */
	MainTabClickListener(final MainActivity activity, final byte marker) {
		this(activity);
	}

	public final void onClick(final View v) {
		// Each icon maps to a fragment getter and a tab number from 1 (member) to 4 (setting); any
		// other view id does nothing.
		switch (v.getId()){
		case R.id.at_main_member_iv:
			activity.switchTab(activity.getMemberFragment(), 1);
			break;
		case R.id.at_main_chart_iv:
			activity.switchTab(activity.getChartFragment(), 2);
			break;
		case R.id.at_main_information_iv:
			activity.switchTab(activity.getGridInformationFragment(), 3);
			break;
		case R.id.at_main_setting_iv:
			activity.switchTab(activity.getSettingFragment(), 4);
			break;
		}
	}
}
