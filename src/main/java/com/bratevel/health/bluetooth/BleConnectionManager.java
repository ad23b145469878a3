package com.bratevel.health.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;

import com.bratevel.health.bp.manager.log.Logger;
import com.bratevel.health.bp.manager.service.BluetoothLeService;

/**
 * Ble Connection Manager. All about ble connection's details are handled
 * here.<br>
 */
public final class BleConnectionManager {

	/**
	 * Initialize all data.
	 */
	public void initialize(Activity activity,
			final BpListener listener) {
		// Must run before any other method; most use the activity or adapter.
		this.activity = activity;
		this.listener = listener;
		BluetoothManager bluetoothManager = (BluetoothManager) activity
				.getSystemService(Context.BLUETOOTH_SERVICE);
		// Adapter may be null on devices without Bluetooth; later calls then do nothing.
		bluetoothAdapter = bluetoothManager.getAdapter();
	}

	/**
	 * Scan or stop scan.
	 * 
	 * @param enable Scan or stop.
	 */
	public void startScan(final boolean enable) {
		if (bluetoothAdapter != null) {
			// An adapter switched on here is recorded so release() can turn it back off.
			if(bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF){
				bluetoothAdapter.enable();
				adapterEnabled = true;
			}
			if (enable) {
				// Scan stops after 10 seconds via ScanTimeoutTask, even if no device is found.
				handler.postDelayed(new ScanTimeoutTask(this), 10 * 1000);
				bluetoothAdapter.startLeScan(scanCallback);
			} else {
				bluetoothAdapter.stopLeScan(scanCallback);
			}
		}
	}

	/**
	 * Send commands.
	 * 
	 */
	public void sendCommand(byte[] cmds) {
		if (leService != null) {
			leService.writeData(cmds);
		}
	}

	/**
	 * Register received intent filter.
	 */
	public void registerReceiver() {
		// Register and unregister must be paired; unregistering twice throws.
		activity.registerReceiver(receiver, makeScanIntentFilter());
		Logger.log("mg", "===>registerReceiver");
	}

	/**
	 * Unregister received intent filter.
	 */
	public void unregisterReceiver() {
		activity.unregisterReceiver(receiver);
		Logger.log("mg", "===>unRegisterReceiver");
	}

	/**
	 * Send bytes.
	 * 
	 * @param buf Bytes.
	 * @return Whether the bytes were written; false without a service.
	 */
	public boolean sendBytes(byte[] buf) {
		if (leService == null) {
			return false;
		}
		return leService.writeData(buf);
	}

	/**
	 * Unbind ble service.
	 */
	public void unbindService() {
		try {
			// Flag is set when binding starts, not when the connection succeeds.
			if (serviceBound)
				activity.unbindService(serviceConnection);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Cleared even if unbinding failed, so later sends do nothing.
		leService = null;
	}

	/**
	 * Stop ble service.
	 */
	public void stopLeService() {
		if (leService != null) {
			// Locks on the service so close does not interleave with other users holding the same
			// lock.
			synchronized (leService) {
				leService.close();
			}
		}
	}

	/**
	 * Release all resource.
	 */
	public void release() {
		stopLeService();
		if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
			bluetoothAdapter.cancelDiscovery();
		}
		// Only disables Bluetooth if this manager enabled it.
		if (adapterEnabled && bluetoothAdapter != null) {
			bluetoothAdapter.disable();
		}
		bluetoothAdapter = null;
	}

	/** Activity context. */
	Activity activity;
	/** BP data listener. */
	BpListener listener;

	String deviceAddress;
	/** Bluetooth service. */
	BluetoothLeService leService;
	/** Is a adapter enabled by app. */
	private boolean adapterEnabled = false;
	/** Ble adapter. */
	private BluetoothAdapter bluetoothAdapter;
	/** Value of connect state. */
	int connectState = 0;

	boolean serviceBound = false;

	private IntentFilter scanFilter;

	/**
	 * Make intent filter for ble scanning..
	 * 
	 * @return Intent fliter.
	 */
	private IntentFilter makeScanIntentFilter() {
		// Built once and reused across registrations.
		if(null != scanFilter){
			return scanFilter;
		}
		scanFilter = new IntentFilter();
		scanFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		scanFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		scanFilter.addAction(BluetoothDevice.ACTION_FOUND);
		scanFilter.addAction(BluetoothDevice.ACTION_NAME_CHANGED);
		scanFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		// Name-changed is added twice; duplicates are harmless to the filter.
		scanFilter.addAction(BluetoothDevice.ACTION_NAME_CHANGED);
		return scanFilter;
	}

	private BroadcastReceiver receiver = new BleStateReceiver(this);

	final ServiceConnection serviceConnection = new BleServiceConnection(this);

	/**
	 * Scan callback.
	 */
	private BluetoothAdapter.LeScanCallback scanCallback = new BleScanCallback(this);

	/** Handler. */
	Handler handler = new BleHandler(this);

}
