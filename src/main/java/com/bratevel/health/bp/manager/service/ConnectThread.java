/*
 * Makes one RFCOMM connection attempt for BpMeasurer and decides what follows a failure. The
 * constructor builds a secure socket unless the manager has switched to insecure, and falls back
 * to an insecure socket when the secure one cannot be created. run() either hands the connected
 * socket to BpMeasurer.connected or retries through BpMeasurer.reconnect, which builds a new
 * ConnectThread each time; the counter and flags for this live on the manager.
 */
package com.bratevel.health.bp.manager.service;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.bratevel.health.bp.manager.log.Logger;

import java.io.IOException;

final class ConnectThread extends Thread {

	final BpMeasurer manager;
	private final BluetoothDevice device;
	private BluetoothSocket socket;
	/** Set by cancel(), so that this attempt then neither reports a failure nor tries again. */
	private volatile boolean cancelled = false;

	public ConnectThread(BpMeasurer manager,
			BluetoothDevice device) {
		this.manager = manager;
		this.device = device;
		BluetoothSocket socket = null;
		if (!manager.fallbackToInsecure) {
			try {
				socket = device
						.createRfcommSocketToServiceRecord(BpMeasurer.SPP_UUID);
			} catch (Exception e) {
				e.printStackTrace();
				Logger.error("BluetoothChatService",
						"createRfcommSocketToServiceRecord() failed", e);
			}
			if (socket == null) {
				// A failed secure creation flips the manager-wide flag, so later attempts go
				// straight to insecure sockets until connect() resets it.
				manager.fallbackToInsecure = true;
			}
		}
		if (manager.fallbackToInsecure
				&& (socket == null)) {
			try {
				socket = device
						.createInsecureRfcommSocketToServiceRecord(BpMeasurer.SPP_UUID);
			} catch (IOException e) {
				Logger.error("BluetoothChatService",
						"createInsecureRfcommSocketToServiceRecord() failed",
						e);
			}
		}
		this.socket = socket;
	}

	public final void cancel() {
		// The flag is set before closing, because closing makes a blocking connect() in run throw,
		// and the catch there checks the flag to stay silent.
		this.cancelled = true;
		if (this.socket != null) {
			try {
				this.socket.close();
			} catch (IOException e) {
				Logger.error("BluetoothChatService",
						"close() of connect socket failed", e);
			}
			this.socket = null;
		}
	}

	public final void run() {
		Logger.info("BluetoothChatService", "BEGIN mConnectThread");
		setName("ConnectThread");
		// Discovery is stopped because a running scan slows down connection attempts.
		this.manager.bluetoothAdapter.cancelDiscovery();
		if (this.socket == null) {
			Logger.verbose("msg", "connectionLost");
			if (!this.cancelled) {
				this.manager.setState(1);
			}
			return;
		}
		try {
			this.socket.connect();
		} catch (Exception e) {
			Logger.error("BluetoothChatService", "connect failed",
					e);
			if (this.cancelled) {
				return;
			}
			try {
				this.socket.close();
				this.socket = null;
			} catch (Exception closeError) {
				Logger.error("BluetoothChatService",
						"unable to close() socket during connection failure",
						closeError);
			}
			this.manager.reconnectCount++;
			
			if (!this.manager.secure) {
				this.manager.connectionFailed();
				return;
			}
			// With secure on, failures 1 to 100 each retry after 100 ms; the 101st finds the count
			// above 100.
			if (this.manager.reconnectCount <= 100) {
				try {
					Thread.sleep(100L);
					if (this.cancelled) {
						return;
					}
					// reconnect cancels this thread and starts a new one, so run must return right
					// after.
					this.manager.reconnect(this.device);
					Logger.debug("BluetoothChatService", "reConn:  " + this.manager.reconnectCount);
					return;
				} catch (InterruptedException interrupted) {
					interrupted.printStackTrace();
					return;
				}
			}
			// Retries exhausted: give up if already insecure, else retry with an insecure socket
			if (this.manager.fallbackToInsecure) {
				this.manager.connectionFailed();
			} else {
				// Example: after 101 failed secure attempts the count restarts at 0 with insecure
				// sockets, and another 101 failures end in connectionFailed.
				this.manager.reconnectCount = 0;
				this.manager.fallbackToInsecure = true;
				this.manager.reconnect(this.device);
			}
			Logger.debug("BluetoothChatService", "Faile:   over...");
			return;
		}
		synchronized (this.manager) {
			// Cleared under the manager lock so that connected() does not cancel this thread and
			// close the socket it is about to receive.
			this.manager.connectThread = null;
		}
		manager.connected(this.socket);
	}
}
