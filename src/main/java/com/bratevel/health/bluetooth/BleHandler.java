/*
 * Handler bound to the looper of the thread that builds the manager; the manager's scan-timeout
 * and device-found tasks run on it.
 */
package com.bratevel.health.bluetooth;

import android.os.Handler;

/**
 * BLE connection handler.
 */
final class BleHandler extends Handler {

	final BleConnectionManager manager;

	BleHandler(BleConnectionManager manager) {
		this.manager = manager;
	}
}
