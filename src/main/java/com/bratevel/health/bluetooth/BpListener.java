/*
 * Callbacks for parsed device data; BpProtocolParser invokes all ten, and ScanTimeoutTask also
 * calls onProgress(5) when no device turned up.
 */
package com.bratevel.health.bluetooth;

public interface BpListener {
	void onDeviceInfo(DeviceInfo deviceInfo);

	void onPulseData(IntTriple data);

	void onSerialNumber(int sn);

	void onLeakState(boolean leakState);

	void onMovementState(boolean state);

	void onMeasureValue(int value);

	void onStatusChanged(boolean success);

	void onMeasureError(String error);
	
	void onProgress(int value);
	
	void onBatteryStatus(BatteryStatus bs);
}
