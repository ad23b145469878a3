package com.bratevel.health.bp.manager.service;

import android.os.Binder;

/**
 * Binder handed to bound clients; gives them the running service.
 */
public final class BleServiceBinder extends Binder {

	private final BluetoothLeService service;

	BleServiceBinder(BluetoothLeService service) {
		this.service = service;
	}

	/**
	 * Every client bound through this binder gets the same service instance.
	 */
	public BluetoothLeService getService() {
		return service;
	}
}
