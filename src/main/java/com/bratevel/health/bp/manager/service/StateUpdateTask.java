package com.bratevel.health.bp.manager.service;

/**
 * Posted 200 ms after BpMeasurer enters state 3 and reports progress 4.
 */
final class StateUpdateTask implements Runnable {
	final BpMeasurer manager;

	StateUpdateTask(BpMeasurer m) {
		this.manager = m;
	}

	public final void run() {
		this.manager.dataHandler.notifyProgress(4);
	}
}
