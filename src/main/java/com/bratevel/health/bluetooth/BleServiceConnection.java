/*
 * Receives the BluetoothLeService binding that DeviceFoundTask requests. On connect it stores the
 * service on the manager, initializes it, and connects to the device address recorded at
 * discovery, passing the listener for parsed data. On disconnect it clears the service, so later
 * sends through the manager do nothing.
 */
package com.bratevel.health.bluetooth;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.bratevel.health.bp.manager.log.Logger;
import com.bratevel.health.bp.manager.service.BleServiceBinder;
import com.bratevel.health.bp.manager.service.BluetoothLeService;

/**
 * Ble connection's service connection.
 */
final class BleServiceConnection implements ServiceConnection {

	final BleConnectionManager manager;

	BleServiceConnection(BleConnectionManager manager) {
		this.manager = manager;
	}

	@Override
	public void onServiceConnected(ComponentName componentName, IBinder service) {
		Logger.log("mg", "mBluetoothLeService  +"+System.currentTimeMillis());
		manager.leService = ((BleServiceBinder) service).getService();
        // An initialize failure is only logged; the connect below is still attempted.
        if (!manager.leService.initialize()) {
            Logger.log("mg", "Unable to initialize Bluetooth");
        }
		if (manager.leService != null) {
			// deviceAddress was set by DeviceFoundTask before the bind, so the address is already
			// known when the binding arrives.
			manager.leService.connect(manager.deviceAddress, manager.listener);//send measure command
		}
		else if (manager.leService == null) {
			Intent gattServiceIntent = new Intent(manager.activity,
					BluetoothLeService.class);
			manager.activity.bindService(gattServiceIntent, manager.serviceConnection,
					Context.BIND_AUTO_CREATE);
			manager.serviceBound = true;
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName componentName) {
		manager.leService = null;
	}
}
