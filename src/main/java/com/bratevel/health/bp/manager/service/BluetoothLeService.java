/*
 * Manages one BLE GATT link for a BpProtocolParser. initialize() must succeed first, because
 * connect() refuses to run without an adapter. connect() then attaches the caller's listener to
 * the parser, closes any earlier client and opens a new one with LeGattCallback. That callback
 * reports progress through updateState, looks up the service and characteristics, and after each
 * write completion from writeData it schedules readData through TaskExecutor. gatt,
 * connectionState and parser are package-visible so that the callback and its tasks can reach
 * them.
 */
package com.bratevel.health.bp.manager.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.bratevel.health.bluetooth.BpListener;
import com.bratevel.health.bluetooth.BpProtocolParser;
import com.bratevel.health.bp.manager.log.Logger;

import java.util.UUID;

/**
 * Bound service holding one BLE GATT connection. Received values go to parser, which also
 * gets progress codes.
 */
public class BluetoothLeService extends Service {
	final static String TAG = BluetoothLeService.class.getSimpleName();

	private BluetoothManager bluetoothManager;
	private BluetoothAdapter bluetoothAdapter;
	private String deviceAddress;
	BluetoothGatt gatt;
	int connectionState = STATE_DISCONNECTED;

	private static final int STATE_DISCONNECTED = 0;
	private static final int STATE_CONNECTING = 2;
	static final int STATE_CONNECTED = 3;

	BpProtocolParser parser = new BpProtocolParser();

	/**
	 * Synchronized so that progress codes from GATT callback threads reach the parser one at a
	 * time.
	 */
	synchronized void updateState(int progress) {
		this.parser.notifyProgress(progress);
	}

	private final BluetoothGattCallback gattCallback = new LeGattCallback(this);

	private final IBinder binder = new BleServiceBinder(this);

	/**
	 * Cached by discoverCharacteristics; once it is non-null, later calls keep it and the two
	 * characteristics without looking them up again.
	 */
	private BluetoothGattService gattService;
	private BluetoothGattCharacteristic writeCharacteristic;
	private BluetoothGattCharacteristic readCharacteristic;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// After this, gatt is null, so a rebound client must call connect() again before writeData
		// or readData.
		if (gatt != null) {
			gatt.close();
			gatt = null;
		}
		return super.onUnbind(intent);
	}

	public final boolean initialize() {
		// The manager is fetched once and kept, while the adapter is looked up from it on every
		// call.
		if (this.bluetoothManager == null) {
			this.bluetoothManager = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE));
			if (this.bluetoothManager == null) {
				Logger.debug(TAG, "Unable to initialize BluetoothManager.");
				return false;
			}
		}
		this.bluetoothAdapter = this.bluetoothManager.getAdapter();
		if (this.bluetoothAdapter == null) {
			Logger.debug(TAG, "Unable to obtain a BluetoothAdapter.");
			return false;
		}
		// true means an adapter exists, not that Bluetooth is switched on.
		return true;
	}

	public final boolean connect(String address,BpListener listener) {
		if ((this.bluetoothAdapter == null) || (address == null)) {
			Logger.warn(TAG, "BluetoothAdapter not initialized or unspecified address.");
			return false;
		}
		parser.setListener(null);
		parser.setListener(listener);
		BluetoothDevice device = this.bluetoothAdapter.getRemoteDevice(address);
		if (device == null) {
			Logger.warn(TAG, "Device not found.  Unable to connect.");
			return false;
		}
		// A previous client is closed first, so that it does not keep its slot.
		close();
		// autoConnect false asks for a direct connection. The outcome arrives later in
		// LeGattCallback.onConnectionStateChange, so true here only means the attempt started.
		this.gatt = device.connectGatt(this, false,this.gattCallback);
		Logger.verbose(TAG, "Trying to create a new connection.");
		this.deviceAddress = address;
		this.connectionState = STATE_CONNECTING;
		return true;
	}

	public final boolean writeData(byte[] data) {
		// The lookup is repeated on each call until the service is found, so a write can succeed
		// once discovery has finished even if an earlier lookup found nothing.
		discoverCharacteristics();
		boolean written = false;
		if ((this.gattService != null) && (this.writeCharacteristic != null)) {
			this.writeCharacteristic.setValue(data);
			// writeCharacteristic only reports whether the write was started; its completion
			// triggers onCharacteristicWrite, which queues readData.
			written = this.gatt.writeCharacteristic(this.writeCharacteristic);
		}
		return written;
	}

	public final void disconnect() {
		if ((this.bluetoothAdapter == null) || (this.gatt == null)) {
			Logger.warn(TAG, "BluetoothAdapter not initialized");
			return;
		}
		// Only drops the link; gatt stays set until close() releases it.
		this.gatt.disconnect();
	}

	public final void close() {
		if (this.gatt == null) {
			return;
		}
		this.gatt.close();
		this.gatt = null;
	}

	public final void discoverCharacteristics() {
		if (this.gattService == null) {
			UUID serviceUuid = UUID.fromString("00001810-0000-1000-8000-00805f9b34fb");
			this.gattService = this.gatt.getService(serviceUuid);
			Logger.debug("mg", "service:  " + this.gattService);
			// If the device does not offer this service, all three fields stay null and both
			// writeData and readData return false.
			if (this.gattService != null) {
				this.readCharacteristic = this.gattService
						.getCharacteristic(UUID
								.fromString("00002a51-0000-1000-8000-00805f9b34fb"));
				this.writeCharacteristic = this.gattService
						.getCharacteristic(UUID
								.fromString("00002a50-0000-1000-8000-00805f9b34fb"));
			}
		}
	}

	public final boolean readData() {
		if ((this.gattService == null) || (this.readCharacteristic == null)) {
			return false;
		}
		// The value read comes back later in onCharacteristicRead, not in this return value.
		return this.gatt.readCharacteristic(this.readCharacteristic);
	}
}
