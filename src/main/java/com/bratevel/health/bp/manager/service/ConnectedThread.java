/*
 * Owns an open RFCOMM socket for BpMeasurer: write() sends bytes, and run() reads the stream,
 * rebuilds framed packets and passes each complete one to the parser. The frame state (inPacket,
 * escapeNext, packetLength, packetBuffer) is kept in fields, so a frame may span several reads.
 * Any read, write or flush error reports code 1 to the manager. cancel() closes the socket and
 * streams, which ends the read loop.
 */
package com.bratevel.health.bp.manager.service;

import android.bluetooth.BluetoothSocket;

import com.bratevel.health.bp.manager.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class ConnectedThread extends Thread {
	final BpMeasurer manager;
	private boolean inPacket = false;
	private boolean escapeNext = false;
	private int packetLength = 0;
	private int pendingCount = 0;
	/**
	 * Frames of more than 50 stored bytes, counting the opening 0xFA, are dropped.
	 */
	private final int maxPacketSize = 50;
	private byte[] packetBuffer = new byte[maxPacketSize];
	private OutputStream outStream;
	private BluetoothSocket socket;
	private InputStream inStream;

	public ConnectedThread(BpMeasurer manager,
			BluetoothSocket socket) {
		this.manager = manager;
		Logger.verbose("BluetoothChatService", "create ConnectedThread");
		this.socket = socket;
		InputStream in = null;
		OutputStream out = null;
		// A null socket or a stream error leaves both streams null.
		if (socket != null) {
			try {
				in = socket.getInputStream();
				out = socket.getOutputStream();
			} catch (IOException e) {
				Logger.error("BluetoothChatService",
						"temp sockets not created", e);
			}
		}
		this.inStream = in;
		this.outStream = out;
	}

	public final void cancel() {
		if (this.socket != null) {
			try {
				this.socket.close();
				this.outStream.close();
				this.inStream.close();
			} catch (IOException e) {
				Logger.error("BluetoothChatService",
						"close() of connect socket failed", e);
			}
			// With socket cleared, the loop in run() stops at its next check.
			this.socket = null;
			this.inStream = null;
			this.outStream = null;
		}
	}

	public final void write(byte[] data, int length) {
		try {
			// A failed write reports 1 and skips the flush; neither failure is rethrown to the
			// caller.
			this.outStream.write(data, 0, length);
		} catch (IOException e) {
			Logger.error("BluetoothChatService", "Exception during write",
					e);
			Logger.verbose("msg", "connectionLost");
			this.manager.setState(1);
			return;
		}
		try {
			this.outStream.flush();
		} catch (IOException e) {
			Logger.error("BluetoothChatService", "Exception during flush",
					e);
			Logger.verbose("msg", "connectionLost");
			this.manager.setState(1);
			return;
		}
	}

	// Frames are delimited by 0xFA; 0xFB escapes the next byte (0xFC -> 0xFA, 0xFD -> 0xFB)
	public final void run() {
		Logger.info("BluetoothChatService", "BEGIN mConnectedThread");
		byte[] buffer = new byte[200];
		while (this.socket != null) {
			try {
				// Each read returns the bytes available, up to 200, and the loop below carries on
				// from the frame state left by the previous read.
				int count = this.inStream.read(buffer);
				for (int k = 0; k < count; k++) {
					if (buffer[k] == -6) {
						// Example: FA 01 FB FC 02 FA stores FA 01 FA 02, so the closing FA sees
						// length 4 and parses. A second FA right after the opening one (length 1)
						// restarts the frame instead of closing it.
						if (this.packetLength > 1) {
							this.manager.parser
									.parsePacket(this.packetBuffer);
							this.inPacket = false;
							this.packetLength = 0;
						} else {
							this.inPacket = true;
							this.packetLength = 0;
							this.packetBuffer[this.packetLength] = buffer[k];
							this.packetLength = (1 + this.packetLength);
						}
					} else if (this.inPacket) {
						if (buffer[k] == -5) {
							this.escapeNext = true;
						} else {
							if (this.escapeNext) {
								this.escapeNext = false;
								if (buffer[k] == -4) {
									buffer[k] = -6;
								} else {
									// An escape followed by anything but FC or FD drops the frame,
									// and bytes are then skipped until the next FA.
									if (buffer[k] != -3) {
										this.inPacket = false;
										this.packetLength = 0;
										continue;
									}
									buffer[k] = -5;
								}
							}
							if (this.packetLength < this.maxPacketSize) {
								this.packetBuffer[this.packetLength] = buffer[k];
								this.packetLength = (1 + this.packetLength);
							} else {
								// On overflow the partial frame is dropped rather than parsed.
								this.inPacket = false;
								this.packetLength = 0;
							}
						}
					}
				}
			} catch (IOException e) {
				Logger.error("BluetoothChatService", "disconnected",
						e);
				Logger.verbose("msg", "connectionLost");
				this.manager.setState(1);
				break;
			}
		}
	}
}
