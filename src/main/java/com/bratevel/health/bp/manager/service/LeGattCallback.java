package com.bratevel.health.bp.manager.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;

import com.bratevel.health.bp.manager.log.Logger;
import com.bratevel.health.bp.manager.net.TaskExecutor;

/**
 * GATT events arrive on a binder thread. Parsing and reads are handed to TaskExecutor.
 */
final class LeGattCallback extends BluetoothGattCallback {
	final BluetoothLeService service;

	LeGattCallback(BluetoothLeService paramBluetoothLeService) {
		this.service = paramBluetoothLeService;
	}

	public final void onCharacteristicChanged(BluetoothGatt paramBluetoothGatt,
			BluetoothGattCharacteristic paramBluetoothGattCharacteristic) {
		Logger.debug("mg", "onCharacteristicChange:::0-->");
	}

	public final void onCharacteristicRead(BluetoothGatt paramBluetoothGatt,
			BluetoothGattCharacteristic paramBluetoothGattCharacteristic,
			int paramInt) {
		Logger.info("mg", "onCharacteristicRead..." + paramInt
				+ "characteristic.getValue():"
				+ paramBluetoothGattCharacteristic.getValue());
		// The value is parsed off the callback thread.
		TaskExecutor.execute(new CharacteristicValueTask(this,
				paramBluetoothGattCharacteristic));
	}

	public final void onCharacteristicWrite(BluetoothGatt paramBluetoothGatt,
			BluetoothGattCharacteristic paramBluetoothGattCharacteristic,
			int paramInt) {
		// Every completed write, whatever its status, triggers a read of the read characteristic.
		TaskExecutor.execute(new ReadDataTask(this));
	}

	public final void onConnectionStateChange(BluetoothGatt paramBluetoothGatt,
			int paramInt1, int paramInt2) {
		if (paramInt2 == BluetoothProfile.STATE_CONNECTED) {
			this.service.connectionState = BluetoothLeService.STATE_CONNECTED;
			Logger.info(BluetoothLeService.TAG, "Connected to GATT server.");
			// Service discovery is only started here. Its result arrives in onServicesDiscovered.
			String str = "Attempting to start service discovery:"
					+ this.service.gatt.discoverServices();
			Logger.info(BluetoothLeService.TAG, str);
			service.updateState(3);
			// This may run before discovery finishes and find nothing. writeData() repeats the
			// lookup.
			service.discoverCharacteristics();
		} else if (paramInt2 == BluetoothProfile.STATE_DISCONNECTED) {
			service.updateState(0);
		}
	}

	public final void onServicesDiscovered(BluetoothGatt paramBluetoothGatt,
			int paramInt) {
		// Success reports progress 4. Any other status is only logged.
		if (paramInt == BluetoothGatt.GATT_SUCCESS) {
			service.updateState(4);
		} else {
			Logger.warn(BluetoothLeService.TAG, "onServicesDiscovered received: " + paramInt);
		}
	}
}
