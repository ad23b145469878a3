/*
 * Reacts to system Bluetooth broadcasts for a ClassicBluetoothManager, reading and writing its
 * fields (state, listener, connectAttempts, adapter, device) directly. A finished discovery either
 * restarts the scan or, after repeated rounds, reports progress 5 to the listener. The adapter
 * turning on restarts discovery. Losing the adapter while state is 1, or losing the bond of the
 * held device, resets, disconnects and rescans. A found device that matches a name or address
 * prefix rule is handed to connectDevice.
 */
package com.bratevel.health.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bratevel.health.bp.manager.log.Logger;

final class BluetoothScanReceiver extends BroadcastReceiver {
	final ClassicBluetoothManager host;

	BluetoothScanReceiver(ClassicBluetoothManager host) {
		super();
		this.host = host;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		String action = intent.getAction();
		Logger.log("mg", "actionL "+action);
		if (action != null) {
			if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
				// 超过两次搜索，提示错误，并重置扫描
				
				if (host.state == 0 && host.listener != null) {
					// The counter rises by one per rescan. Starting from 0, discovery restarts
					// after rounds one to three, and the fourth finished round clears the counter
					// and reports.
					if (host.connectAttempts > 2) {
						host.connectAttempts = 0;
						host.listener.onProgress(5);
					} else {
						host.connectAttempts++;
						host.startScan();
					}
				} else {
					// Any other state, or no listener, clears the counter so a later cycle starts
					// from zero.
					host.connectAttempts = 0;
				}
			} else if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
				// The default BluetoothAdapter.ERROR matches none of the adapter states, so a missing extra
				// falls through both branches.
				int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
				if (state == BluetoothAdapter.STATE_ON) {
					// When discovery is already running, neither the reset nor the restart
					// happens.
					if (!host.adapter.isDiscovering()) {
						host.reset();
						host.adapter.startDiscovery();
					}
				} else if (host.state == 1 && state == BluetoothAdapter.STATE_TURNING_OFF) {
					host.reset();
					host.disconnect();
					host.startScan();
				}
			} else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// Only bond changes for the device the host holds are acted on, matched by
				// address. Of those, only the bond being removed leads to a rescan.
				if (host.device != null && device.getAddress().equals(host.device.getAddress())) {
					switch (device.getBondState()) {
					case BluetoothDevice.BOND_NONE:
						host.reset();
						host.disconnect();
						host.startScan();
						break;
					}
				}
			} else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				BluetoothDevice btd = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				String name = btd.getName();
				String address = btd.getAddress();
				Logger.log("mg", "ACTION_FOUND:  " + name);
				// Matching is skipped while host.state is 1, and the first rule that holds
				// connects. The last two rules accept an address prefix only when the name is
				// absent or equal to the address.
				if (host.state != 1) {
					if (name != null && name.startsWith("MUMU-BP")) {
						host.connectDevice(btd);
					} else if (address != null && address.startsWith("98:77:70")) {
						host.connectDevice(btd);
					} else if ((name == null && address != null && address.startsWith("00:0E:EA"))
							|| (name != null && address != null && name.equals(address) && address
									.startsWith("00:0E:EA"))) {
						host.connectDevice(btd);
					} else if ((name == null && address != null && address.startsWith("98:D3:31"))
							|| (name != null && address != null && name.equals(address) && address
									.startsWith("98:D3:31"))) {
						host.connectDevice(btd);
					}
				}

			} else if (BluetoothDevice.ACTION_NAME_CHANGED.equals(action)) {
				BluetoothDevice btd = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				Logger.log("mg", "ACTION_NAME_CHANGED:  " + btd.getName());
			}
		}
	}
}
