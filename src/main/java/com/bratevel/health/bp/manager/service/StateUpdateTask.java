/*
 * Runnable that sends progress code 4 to the parser, posted 200 ms after BpMeasurer connects.
 */
package com.bratevel.health.bp.manager.service;

final class StateUpdateTask implements Runnable {
	final BpMeasurer manager;

	StateUpdateTask(BpMeasurer manager) {
		this.manager = manager;
	}

	public final void run() {
		this.manager.parser.notifyProgress(4);
	}
}
