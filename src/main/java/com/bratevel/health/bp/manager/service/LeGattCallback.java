/*
 * Receives GATT events for BluetoothLeService and turns them into progress codes and follow-up
 * work. A connection sends 3 and starts service discovery, a successful discovery sends 4, and a
 * disconnection sends 0. Each write completion schedules a read on TaskExecutor, and each read
 * result is parsed there through CharacteristicValueTask. Characteristic changes are only logged.
 */
package com.bratevel.health.bp.manager.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;

import com.bratevel.health.bp.manager.log.Logger;
import com.bratevel.health.bp.manager.net.TaskExecutor;

final class LeGattCallback extends BluetoothGattCallback {
	final BluetoothLeService service;

	LeGattCallback(BluetoothLeService service) {
		this.service = service;
	}

	public final void onCharacteristicChanged(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic) {
		Logger.debug("mg", "onCharacteristicChange:::0-->");
	}

	public final void onCharacteristicRead(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic,
			int status) {
		Logger.info("mg", "onCharacteristicRead..." + status
				+ "characteristic.getValue():"
				+ characteristic.getValue());
		// The value is handed on for parsing whatever the read status was.
		TaskExecutor.execute(new CharacteristicValueTask(this,
				characteristic));
	}

	public final void onCharacteristicWrite(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic,
			int status) {
		TaskExecutor.execute(new ReadDataTask(this));
	}

	public final void onConnectionStateChange(BluetoothGatt gatt,
			int status, int newState) {
		if (newState == BluetoothProfile.STATE_CONNECTED) {
			this.service.connectionState = BluetoothLeService.STATE_CONNECTED;
			Logger.info(BluetoothLeService.TAG, "Connected to GATT server.");
			Logger.info(BluetoothLeService.TAG, "Attempting to start service discovery:"
					+ this.service.gatt.discoverServices());
			service.updateState(3);
			// Runs while discovery has only just started. If the service is not found yet,
			// gattService stays null and writeData looks it up again.
			service.discoverCharacteristics();
		} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
			service.updateState(0);
		}
	}

	public final void onServicesDiscovered(BluetoothGatt gatt,
			int status) {
		if (status == BluetoothGatt.GATT_SUCCESS) {
			service.updateState(4);
		} else {
			Logger.warn(BluetoothLeService.TAG, "onServicesDiscovered received: " + status);
		}
	}
}
