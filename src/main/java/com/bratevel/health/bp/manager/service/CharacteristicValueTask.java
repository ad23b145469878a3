/*
 * Runnable that passes the value of a characteristic read by LeGattCallback to the service's
 * parser, run later through TaskExecutor.
 */
package com.bratevel.health.bp.manager.service;

import android.bluetooth.BluetoothGattCharacteristic;

final class CharacteristicValueTask implements Runnable
{
	final LeGattCallback callback;
	private final BluetoothGattCharacteristic characteristic;
	
	CharacteristicValueTask(LeGattCallback callback, BluetoothGattCharacteristic characteristic) {
		this.callback = callback;
		this.characteristic = characteristic;
	}

	public final void run()
	{
		this.callback.service.parser.parsePacket(this.characteristic.getValue());
	}
}
