package com.bratevel.health.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives adapter broadcasts for the BLE manager: once the adapter is on, the scan starts.
 */
final class BleStateReceiver extends BroadcastReceiver {

	final BleConnectionManager manager;

	BleStateReceiver(BleConnectionManager manager) {
		this.manager = manager;
	}

	/**
	 * Only a change to STATE_ON starts the scan. A missing state extra reads as ERROR and is
	 * ignored, as are the off and turning states.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())
				&& intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
			manager.startScan(true);
		}
	}
}
