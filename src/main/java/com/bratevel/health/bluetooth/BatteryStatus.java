package com.bratevel.health.bluetooth;

/**
 * Battery status.
 */
public final class BatteryStatus {
	/**
	 * Battery level.
	 */
	public int batteryLevel;
	/**
	 * Charging status.
	 */
	public boolean charging;
}
