/*
 * Serializable holder for one clock entry: hour and minute, a timestamp, a name, a repeat value
 * and a remark, reached through plain getters and setters.
 */
package com.bratevel.health.bp.manager.bean;

import java.io.Serializable;

public class ClockBean implements Serializable {
	
	/**
	 * Nothing checks the range, so any int, such as 25, is kept as given.
	 */
	private int hour; // 小时
	private int minute; // 分钟
	private long timestamp;
	private String name;
	private int repeat;
	private String remark;
	
	public final int getHour() {
		return hour;
	}
	
	public final void setHour(int hour) {
		this.hour = hour;
	}
	
	public final long getTimestamp() {
		return timestamp;
	}
	
	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public final String getName() {
		return name;
	}
	
	public final void setName(String name) {
		this.name = name;
	}
	
	public final int getMinute() {
		return minute;
	}
	
	public final void setMinute(int minute) {
		this.minute = minute;
	}
	
	public final int getRepeat() {
		return repeat;
	}
	
	public final void setRepeat(int repeat) {
		this.repeat = repeat;
	}
	
	public final String getRemark() {
		return remark;
	}
	
	public final void setRemark(String remark) {
		this.remark = remark;
	}
}
