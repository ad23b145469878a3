/*
 * Runs a classic Bluetooth RFCOMM connection on two worker threads and reports progress codes to a
 * BpProtocolParser. connect() and reconnect() replace any running threads with a ConnectThread,
 * which on success hands its socket to connected(). connected() then starts a ConnectedThread that
 * writes data and turns incoming frames into parser packets. Each setState call forwards its code:
 * 2 while connecting, 3 when connected (with 4 sent 200 ms later through StateUpdateTask), 1 on
 * failure or a lost link, 0 after stop(). secure, reconnectCount and fallbackToInsecure are shared
 * with ConnectThread, which reads and updates them.
 */
package com.bratevel.health.bp.manager.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;

import com.bratevel.health.bluetooth.BpListener;
import com.bratevel.health.bluetooth.BpProtocolParser;
import com.bratevel.health.bp.manager.log.Logger;

import java.util.UUID;

public final class BpMeasurer {
	/**
	 * The standard Serial Port Profile UUID, used for both secure and insecure sockets.
	 */
	static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	BpProtocolParser parser = new BpProtocolParser();
	/**
	 * Handler() binds to the looper of the constructing thread, so BpMeasurer must be created on a
	 * thread that has one, and StateUpdateTask runs there.
	 */
	private Handler handler = new Handler();
	final BluetoothAdapter bluetoothAdapter;
	ConnectThread connectThread;
	private ConnectedThread connectedThread;
	private int state = 0;
	/**
	 * secure does not pick the socket type, since fallbackToInsecure does that; secure only
	 * decides whether a failed attempt is retried.
	 */
	boolean secure = true;
	int reconnectCount = 0;
	boolean fallbackToInsecure = false;
	
	synchronized void setState(int state) {
		parser.notifyProgress(state);
		this.state = state;
		if (state == 3) {
			// Code 4 follows 200 ms after each connected state, and a state change within that
			// delay does not cancel it.
			handler.postDelayed(new StateUpdateTask(this), 200L);
		}
	}
	
	final synchronized void connectionFailed() {
		setState(1);
	}

	public BpMeasurer(BpListener listener) {
		this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		parser.setListener(listener);
	}

	public final synchronized int getState() {
		return this.state;
	}

	public final synchronized void connect(BluetoothDevice device) {
		// Running threads are cancelled first, so only one attempt or link is active at a time.
		if (this.connectThread != null) {
			this.connectThread.cancel();
			this.connectThread = null;
		}
		if (this.connectedThread != null) {
			this.connectedThread.cancel();
			this.connectedThread = null;
		}
		// A fresh connect starts again with a secure socket and a fresh retry count. reconnect()
		// keeps the current fallback choice and count.
		this.fallbackToInsecure = false;
		this.reconnectCount = 0;
		this.connectThread = new ConnectThread(this, device);
		this.connectThread.start();
		setState(2);
	}

	public final synchronized void connected(BluetoothSocket socket) {
		if (this.connectThread != null) {
			this.connectThread.cancel();
			this.connectThread = null;
		}
		if (this.connectedThread != null) {
			this.connectedThread.cancel();
			this.connectedThread = null;
		}
		this.connectedThread = new ConnectedThread(this, socket);
		this.connectedThread.start();

		Logger.debug("mg", "blu....  conected...");

		setState(3);
	}
	
	public final void setSecure (boolean secure) {
		this.secure = secure;
		// With secure false, ConnectThread reports failure after the first failed attempt and does
		// not retry.
		this.reconnectCount = secure ? 0 : 100;
	}

	public final void write(byte[] data, int length) {
		ConnectedThread thread;
		synchronized (this) {
			// Data is dropped without an error unless the state is 3. The thread is picked under
			// the lock but written to outside it, so a slow write does not hold the lock that
			// other methods need.
			if (this.state != 3)
				return;
			thread = this.connectedThread;
		}
		thread.write(data, length);
	}

	public final synchronized void stop() {
		if (this.connectThread != null) {
			this.connectThread.cancel();
			this.connectThread = null;
		}
		if (this.connectedThread != null) {
			this.connectedThread.cancel();
			this.connectedThread = null;
		}
		// Code 0 is reported even when nothing was running.
		setState(0);
	}

	/**
	 * Unlike connect(), this leaves fallbackToInsecure and reconnectCount as they are, so
	 * ConnectThread's count keeps growing across attempts.
	 */
	public final synchronized void reconnect(BluetoothDevice device) {
		if (this.connectThread != null) {
			this.connectThread.cancel();
			this.connectThread = null;
		}
		if (this.connectedThread != null) {
			this.connectedThread.cancel();
			this.connectedThread = null;
		}
		this.connectThread = new ConnectThread(this, device);
		this.connectThread.start();
		setState(2);
	}
}
