/*
 * Runs on the manager's handler once a matching device is found. It stops the scan, records the
 * device address, and then either connects through the already bound BluetoothLeService or binds
 * it, leaving BleServiceConnection to connect with the stored address.
 */
package com.bratevel.health.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import com.bratevel.health.bp.manager.service.BluetoothLeService;

/**
 * Task for Found device.
 */
final class DeviceFoundTask implements Runnable {

	final BleScanCallback scanCallback;

	private final BluetoothDevice device;

	DeviceFoundTask(BleScanCallback scanCallback, BluetoothDevice device) {
		this.scanCallback = scanCallback;
		this.device = device;
	}

	@Override
	public void run() {
		scanCallback.manager.startScan(false);
		scanCallback.manager.deviceAddress = device.getAddress();
		if (scanCallback.manager.leService != null) {
			scanCallback.manager.leService.connect(scanCallback.manager.deviceAddress,
					scanCallback.manager.listener);
		}
		else if (scanCallback.manager.leService == null) {
			Intent gattServiceIntent = new Intent(scanCallback.manager.activity,
					BluetoothLeService.class);
			scanCallback.manager.activity.bindService(gattServiceIntent,
					scanCallback.manager.serviceConnection, Context.BIND_AUTO_CREATE);
			scanCallback.manager.serviceBound = true;
		}
		// Marks a device as found, so ScanTimeoutTask skips its no-device progress report.
		scanCallback.manager.connectState = 1;
	}
}
