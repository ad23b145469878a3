/*
 * Mutable holder for six device description strings, filled by its setters. Only the id can be
 * read back, and toString joins all six fields into one line.
 */
package com.bratevel.health.bluetooth;

public final class DeviceInfo {
	private String id;
	private String time;
	private String swVersion;
	private String hwVersion;
	private String type;
	private String vendor;
	
	public final String getId() {
		return id;
	}
	public final void setVendor(String vendor) {
		this.vendor = vendor;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final void setTime(String time) {
		this.time = time;
	}

	public final void setSwVersion(String swVersion) {
		this.swVersion = swVersion;
	}

	public final void setHwVersion(String hwVersion) {
		this.hwVersion = hwVersion;
	}

	public final void setType(String type) {
		this.type = type;
	}

	@Override
	public final String toString() {
		return "Id:" + id + " ==> type" + type + "==> hdversion: " + hwVersion + "==>time: " + time
				+ "==>swverison: " + swVersion + "==>verdor: " + vendor;
	}
}
