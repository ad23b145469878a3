package com.bratevel.health.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.bratevel.health.bp.manager.log.Logger;
import com.bratevel.health.bp.manager.service.BpMeasurer;

/**
 * Classic Bluetooth Manager. All about classic PhoneBluetooth handle is here.<br>
 */
public final class ClassicBluetoothManager {

	/**
	 * Stop measuring.
	 */
	public void stopMeasure() {
		if (measurer != null) {
			measurer.setSecure(false);
		}
	}

	/**
	 * Initialize all data.
	 * 
	 * @param context
	 *            Application context
	 */
	public void initialize(Context context, final BpListener listener) {
		this.context = context;
		this.listener = listener;
		adapter = BluetoothAdapter.getDefaultAdapter();
	}

	/**
	 * Connect to a found device, unless a connection is already under way.
	 * 
	 * @param device
	 *            Found device.
	 */
	void connectDevice(BluetoothDevice device) {
		// State 0 means idle; a connection in progress ignores later devices.
		if (state == 0) {
			this.device = device;
			// An existing measurer is reused; disconnect() clears it.
			if (measurer == null) {
				measurer = new BpMeasurer(listener);
			}
			measurer.setSecure(true);
			measurer.connect(device);
			state = 1;
		}
	}

	/**
	 * Send Data.
	 * 
	 * @param data
	 *            Data.
	 * @param length
	 *            Data length.
	 */
	public void sendData(byte[] data, int length) {
		// Read once: disconnect() may clear the field meanwhile, and then stops this measurer.
		BpMeasurer measurer = this.measurer;
		if (measurer != null) {
			synchronized (measurer) {
				// Writes only in measurer state 3 with positive length; other calls are silently
				// dropped.
				if (measurer.getState() == 3 && length > 0) {
					measurer.write(data,length);
				}
			}
		}
	}

	/**
	 * Register a received intent filter.
	 */
	public void registerReceiver() {
		context.registerReceiver(receiver, makeScanIntentFilter());
		Logger.log("mg", "===>registerReceiver");
	}

	/**
	 * Unregister a received intent filter.
	 */
	public void unregisterReceiver() {
		context.unregisterReceiver(receiver);
		Logger.log("mg", "===>unRegisterReceiver");
	}

	/**
	 * Stop the measurer and release it.
	 */
	public void disconnect() {
		if (measurer != null) {
			synchronized (measurer) {
				// Stop and clearing happen under the same lock as sendData.
				measurer.stop();
				measurer = null;
			}
		}
		// Reset so the next found device can connect.
		state = 0;
	}

	/**
	 * Back to the idle state, with a fresh retry count.
	 */
	void reset() {
		state = 0;
		connectAttempts = 0;
	}

	/**
	 * Release all resources.
	 */
	public void release() {
		disconnect();
		if (adapter != null && adapter.isDiscovering()) {
			adapter.cancelDiscovery();
		}
		if (adapterEnabled && adapter != null) {
			adapter.disable();
		}
		adapter = null;
	}

	/**
	 * Scan PhoneBluetooth.
	 */
	public void startScan() {
		if (adapter != null) {
			// When Bluetooth was off it is only switched on; discovery starts on a later call.
			if(adapter.getState() == BluetoothAdapter.STATE_OFF){
				adapter.enable();
				// Records that the app enabled the adapter, used by release().
				adapterEnabled = true;
			}else if (state == 0) {
				if (!adapter.isDiscovering()) {
					adapter.startDiscovery();
				}
			}
			Logger.log("mg", "scanLeDevice:  "+adapter.isDiscovering());
		}
	}

	/** Application context. */
	Context context;
	/** Bp listener. */
	BpListener listener;
	/** Bluetoothadapter. */
	BluetoothAdapter adapter = null;
	/** Is a adapter enabled by app. */
	private boolean adapterEnabled = false;
	/** Bp measurer. */
	BpMeasurer measurer = null;
	/** Bluetooth device. */
	BluetoothDevice device;
	/** Connect state. */
	int state = 0;
	/** Timeout number. */
	int connectAttempts = 0;

	private IntentFilter scanFilter;

	/**
	 * Create intent filter to get data from bluetooth.
	 * 
	 * @return Intent filter.
	 */
	private IntentFilter makeScanIntentFilter() {
		if(null != scanFilter){
			return scanFilter;
		}
		scanFilter = new IntentFilter();
		scanFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		scanFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		scanFilter.addAction(BluetoothDevice.ACTION_FOUND);
		scanFilter.addAction(BluetoothDevice.ACTION_NAME_CHANGED);
		scanFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		scanFilter.addAction(BluetoothDevice.ACTION_NAME_CHANGED);
		return scanFilter;
	}

	/**
	 * Broadcast receiver for intent filter.
	 */
	private BroadcastReceiver receiver = new BluetoothScanReceiver(this);

}
