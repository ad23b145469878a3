package com.bratevel.health.bp.manager.service;

import android.bluetooth.BluetoothGattCharacteristic;

final class CharacteristicValueTask implements Runnable
{
	final LeGattCallback callback;
	private final BluetoothGattCharacteristic characteristic;
	
	CharacteristicValueTask(LeGattCallback callback, BluetoothGattCharacteristic paramBluetoothGattCharacteristic) {
		this.callback = callback;
		this.characteristic = paramBluetoothGattCharacteristic;
	}

	public final void run()
	{
		// The value is fetched when the task runs, not when it was queued.
		this.callback.service.dataHandler.parsePacket(this.characteristic.getValue());
	}
}
