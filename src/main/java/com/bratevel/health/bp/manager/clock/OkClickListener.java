/*
 * Handles the OK button in AlarmAlert: when MainActivity.appRunning is false it first starts the
 * splash screen, then closes the alert through dismissAlert.
 */
package com.bratevel.health.bp.manager.clock;

import android.view.View;

import com.bratevel.health.bp.manager.MainActivity;
import com.bratevel.health.bp.manager.util.AppHelper;

final class OkClickListener implements View.OnClickListener {
	final AlarmAlert alert;

	OkClickListener(AlarmAlert alert) {
		this.alert = alert;
	}

	@Override
	public final void onClick(View v) {
		if (!MainActivity.appRunning) {
			AppHelper.startSplash(this.alert);
		}
		this.alert.dismissAlert();
	}

}
