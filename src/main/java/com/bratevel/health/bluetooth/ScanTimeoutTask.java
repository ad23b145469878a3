/*
 * Posted by startScan(true) to run 10 seconds later; it reports progress 5 if connectState is
 * still 0, then always stops the scan.
 */
package com.bratevel.health.bluetooth;

/**
 * Ble scan timeout task.
 */
final class ScanTimeoutTask implements Runnable {

	final BleConnectionManager manager;

	ScanTimeoutTask(BleConnectionManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		if (manager.connectState == 0) {
			if (manager.listener != null) {
				manager.listener.onProgress(5);
			}
		}
		manager.startScan(false);
	}
}
