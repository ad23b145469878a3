/*
 * Holds a named raw list of records with a separate count. The count is set on its own and is not
 * computed from the list's size.
 */
package com.bratevel.health.bp.manager.bean;

import java.util.ArrayList;

/**
 * 数据记录列表
 * 
 * 
 */
final public class RecordListBean {
	private int count;
	private String name;
	private ArrayList records;

	public final int getCount() {
		return count;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setRecords(ArrayList prisListBeans) {
		this.records = prisListBeans;
	}

	public final ArrayList getRecords() {
		return records;
	}
}
