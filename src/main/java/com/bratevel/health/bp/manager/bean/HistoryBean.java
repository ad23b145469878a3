/*
 * Groups the measurements of one history page: the page number, a date string, a timestamp as a
 * long and a raw ArrayList of measures kept by reference. The date string and timestamp are set
 * separately, so nothing keeps them in agreement.
 */
package com.bratevel.health.bp.manager.bean;

import java.util.ArrayList;

/**
 * 测量历史
 * 
 * 
 */
final public class HistoryBean {
	private int page;
	private String date;
	private long timestamp;
	private ArrayList measures;

	public final long getTimestamp() {
		return timestamp;
	}

	public final void setMeasures(ArrayList measures) {
		this.measures = measures;
	}

	public final void setDate(String date) {
		this.date = date;
	}

	public final void setPage(int page) {
		this.page = page;
	}

	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public final int getPage() {
		return page;
	}

	public final String getDate() {
		return date;
	}

	public final ArrayList getMeasures() {
		return measures;
	}
}
