/*
 * Filters BLE scan results by device-name prefix and posts each match to the manager's handler as
 * a DeviceFoundTask, so stopping the scan and connecting run on the handler's thread and not
 * inside the scan callback.
 */
package com.bratevel.health.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.bratevel.health.bp.manager.log.Logger;

/**
 * Ble scan callback.<br>
 */
final class BleScanCallback implements BluetoothAdapter.LeScanCallback {

	final BleConnectionManager manager;

	BleScanCallback(BleConnectionManager manager) {
		this.manager = manager;
	}

	@Override
	public void onLeScan(final BluetoothDevice device, int rssi,
			byte[] scanRecord) {
		Logger.log("mg", "name:   "+device.getName());
		// devices without a name are skipped
		if(device.getName() != null && device.getName().startsWith("MUMU-BLE-BP")){
			manager.handler.post(new DeviceFoundTask(
					this, device));
		}
	}
}
