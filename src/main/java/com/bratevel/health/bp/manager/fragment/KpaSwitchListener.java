/*
 * Keeps the boolean "isKPA" in the "user" preferences as the inverse of the unit switch: checked
 * stores false and unchecked stores true. This matches SettingFragment.onCreateView, which checks
 * the switch only when UserStore.isKpaUnit is false; commit writes the value synchronously.
 */
package com.bratevel.health.bp.manager.fragment;

import android.content.Context;
import android.widget.CompoundButton;

final class KpaSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final SettingFragment fragment;

	KpaSwitchListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked) {
			fragment.getActivity()
					.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
					.putBoolean("isKPA", false).commit();
		} else {
			fragment.getActivity()
					.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
					.putBoolean("isKPA", true).commit();
		}
	}
}
