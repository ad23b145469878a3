/*
 * Turns connection messages into main-activity state and measure-screen notices on the main
 * thread. Message what 1 carries a sub-status in arg1 (0 to 5) that updates deviceConnected and,
 * in measure mode, the fragment's tip and icon; what 5 is the connection closing, which also stops
 * the poll timer and the connection. Cases 4 and 5 of what 1 start measuring and polling, or
 * report no device found.
 */
package com.bratevel.health.bp.manager;

import android.os.Handler;
import android.os.Message;

import com.bratevel.health.bp.manager.log.Logger;
import com.bratevel.health.bp.manager.util.AppHelper;

final class ConnectionHandler extends Handler {
	final MainActivity activity;

	ConnectionHandler(final MainActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:
			switch (msg.arg1) {
			// Connect error: marks disconnected and, only while the app is running in measure
			// mode, shows the tip on the fragment and as a dialog.
			case 0:
				activity.deviceConnected = false;
				if (MainActivity.appRunning && activity.measureMode) {
					String tips = activity.getResources().getString(R.string.note_device_connect_error);
					activity.measureFragment.setState(tips, R.drawable.iv_no_connet_blu, activity.deviceConnected);
					AppHelper.showMessageDialog(tips, activity.getApplicationContext());
				}
				break;
			// Same error tip as arg1 0, but also stops the connection and shows no dialog; the
			// fragment always gets false.
			case 1:
				activity.deviceConnected = false;
				activity.deviceManager.stopConnection();
				if (MainActivity.appRunning && activity.measureMode) {
					String tips = activity.getResources().getString(R.string.note_device_connect_error);
					activity.measureFragment.setState(tips, R.drawable.iv_no_connet_blu, false);
				}
				break;
			// Still connecting: tip is shown in measure mode even when the app is not running.
			case 2:
				activity.deviceConnected = false;
				if (activity.measureMode) {
					String tips = activity.getResources().getString(R.string.note_device_nonnecting);
					activity.measureFragment.setState(tips, R.drawable.iv_no_connet_blu, activity.deviceConnected);
				}
				break;
			// Connected is set only while the app is running; otherwise the flag keeps its old
			// value.
			case 3:
				if (MainActivity.appRunning) {
					activity.deviceConnected = true;
				}
				break;
			// Starts the measurement and then the poll timer in that order.
			case 4:
				Logger.debug("mg", "gatt...");
				activity.startMeasure();
				activity.startPollTimer();
				break;
			// Search found no device: tip and dialog appear only if nothing is connected yet, so a
			// late search result does not override a live connection.
			case 5:
				if (!(activity.deviceConnected) && activity.measureMode) {
					String tips = activity.getResources().getString(R.string.note_sreach_no_device);
					activity.measureFragment.setState(tips, R.drawable.iv_no_connet_blu, activity.deviceConnected);
					AppHelper.showMessageDialog(tips, activity.getApplicationContext());
				}
				break;
			}
			break;
		// Resetting lastRequestTime to 0 makes the next timer check start from a clean state.
		case 5:
			// The poll timer is cancelled first so no poll runs while the connection is torn down.
			activity.cancelPollTimer();
			activity.lastRequestTime = 0;
			activity.deviceConnected = false;
			activity.deviceManager.stopConnection();
			if (activity.measureMode) {
				String tips = activity.getResources().getString(R.string.note_device_connect_close);
				activity.measureFragment.setState(tips, R.drawable.iv_no_connet_blu, activity.deviceConnected);
			}
			break;
		}
	}
}
