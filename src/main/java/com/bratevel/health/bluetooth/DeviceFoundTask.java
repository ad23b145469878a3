package com.bratevel.health.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import com.bratevel.health.bp.manager.service.BluetoothLeService;

/**
 * Task for Found device.
 */
final class DeviceFoundTask implements Runnable {

	final BleScanCallback outer;

	private final BluetoothDevice device;

	DeviceFoundTask(BleScanCallback outer, BluetoothDevice device) {
		this.outer = outer;
		this.device = device;
	}

	@Override
	public void run() {
		// Scan stops first so the first matching device wins.
		outer.manager.startScan(false);
		outer.manager.deviceAddress = device.getAddress();
		// Connects directly if already bound, otherwise binds and connects in onServiceConnected.
		if (outer.manager.leService != null) {
			outer.manager.leService.connect(outer.manager.deviceAddress,
					outer.manager.listener);
		}
		else if (outer.manager.leService == null) {
			Intent gattServiceIntent = new Intent(outer.manager.activity,
					BluetoothLeService.class);
			outer.manager.activity.bindService(gattServiceIntent,
					outer.manager.serviceConnection, Context.BIND_AUTO_CREATE);
			outer.manager.serviceBound = true;
		}
		// Marks a device found so the scan timeout does not report failure.
		outer.manager.connectState = 1;
	}
}
