/*
 * Runnable that asks BluetoothLeService to read the read characteristic, queued after each write.
 */
package com.bratevel.health.bp.manager.service;

final class ReadDataTask implements Runnable
{
	final LeGattCallback callback;
	
	ReadDataTask(LeGattCallback callback) {
		this.callback = callback;
	}

	public final void run()
	{
		this.callback.service.readData();
	}
}
