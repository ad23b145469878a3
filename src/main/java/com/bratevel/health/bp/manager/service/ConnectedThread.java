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
	 * Frames longer than 50 stored bytes are abandoned.
	 */
	private final int maxPacketSize = 50;
	private byte[] packetBuffer = new byte[50];
	private OutputStream outStream;
	private BluetoothSocket socket;
	private InputStream inStream;

	public ConnectedThread(BpMeasurer paramManager,
			BluetoothSocket paramBluetoothSocket) {
		this.manager = paramManager;
		Logger.verbose("BluetoothChatService", "create ConnectedThread");
		this.socket = paramBluetoothSocket;
		InputStream localInputStream1 = null;
		OutputStream localOutputStream1 = null;
		if (paramBluetoothSocket != null) {
			localInputStream1 = null;
			localOutputStream1 = null;
			try {
				localInputStream1 = paramBluetoothSocket.getInputStream();
				localOutputStream1 = paramBluetoothSocket.getOutputStream();
			} catch (IOException localIOException) {
				Logger.error("BluetoothChatService",
						"temp sockets not created", localIOException);
			}
		}
		this.inStream = localInputStream1;
		this.outStream = localOutputStream1;
	}

	public final void cancel() {
		// Closing the socket makes a read blocked in run() throw, which ends that loop.
		if (this.socket != null) {
			try {
				this.socket.close();
				this.outStream.close();
				this.inStream.close();
			} catch (IOException localIOException) {
				Logger.error("BluetoothChatService",
						"close() of connect socket failed", localIOException);
			}
			this.socket = null;
			this.inStream = null;
			this.outStream = null;
		}
	}

	public final void write(byte[] paramArrayOfByte, int paramInt) {
		try {
			this.outStream.write(paramArrayOfByte, 0, paramInt);
		} catch (IOException localIOException1) {
			Logger.error("BluetoothChatService", "Exception during write",
					localIOException1);
			Logger.verbose("msg", "connectionLost");
			// A failed write or flush is reported as state 1.
			this.manager.setState(1);
			return;
		}
		try {
			this.outStream.flush();
		} catch (IOException localIOException2) {
			Logger.error("BluetoothChatService", "Exception during flush",
					localIOException2);
			Logger.verbose("msg", "connectionLost");
			this.manager.setState(1);
			return;
		}
	}

	// Frames are delimited by 0xFA; 0xFB escapes the next byte (0xFC -> 0xFA, 0xFD -> 0xFB)
	public final void run() {
		Logger.info("BluetoothChatService", "BEGIN mConnectedThread");
		byte[] arrayOfByte = new byte[200];
		while (this.socket != null) {
			try {
				int i = this.inStream.read(arrayOfByte);
				for (int k = 0; k < i; k++) {
					if (arrayOfByte[k] == -6) {
						// A 0xFA with more than the opening byte stored ends the frame. The parser
						// gets the whole 50-byte buffer, starting with 0xFA, and no length.
						if (this.packetLength > 1) {
							this.manager.dataHandler
									.parsePacket(this.packetBuffer);
							this.inPacket = false;
							this.packetLength = 0;
						} else {
							// A 0xFA with at most one byte stored starts a new frame, so repeated
							// 0xFA bytes do not produce empty frames. For example, FA 01 FB FC 02
							// FA stores FA 01 FA 02.
							this.inPacket = true;
							this.packetLength = 0;
							this.packetBuffer[this.packetLength] = arrayOfByte[k];
							this.packetLength = (1 + this.packetLength);
						}
					} else if (this.inPacket) {
						if (arrayOfByte[k] == -5) {
							this.escapeNext = true;
						} else {
							if (this.escapeNext) {
								this.escapeNext = false;
								if (arrayOfByte[k] == -4) {
									arrayOfByte[k] = -6;
								} else {
									// An escape followed by anything other than 0xFC or 0xFD drops
									// the frame.
									if (arrayOfByte[k] != -3) {
										this.inPacket = false;
										this.packetLength = 0;
										continue;
									}
									arrayOfByte[k] = -5;
								}
							}
							if (this.packetLength < this.maxPacketSize) {
								this.packetBuffer[this.packetLength] = arrayOfByte[k];
								this.packetLength = (1 + this.packetLength);
							} else {
								this.inPacket = false;
								this.packetLength = 0;
							}
						}
					}
				}
			} catch (IOException localIOException) {
				Logger.error("BluetoothChatService", "disconnected",
						localIOException);
				Logger.verbose("msg", "connectionLost");
				this.manager.setState(1);
				break;
			}
		}
	}
}
