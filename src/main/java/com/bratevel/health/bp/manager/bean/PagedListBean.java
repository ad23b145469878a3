/*
 * Holds one page of a list: a title, a cursor string, a raw ArrayList of items and a total count.
 * The total is stored as given rather than derived from the items, so it can describe more entries
 * than this page holds.
 */
package com.bratevel.health.bp.manager.bean;

import java.util.ArrayList;

/**
 * 分页列表
 * 
 * 
 */
final public class PagedListBean {
	private String title;
	private String cursor;
	private ArrayList items;
	private int total;

	public final int getTotal() {
		return total;
	}

	public final void setTotal(int total) {
		this.total = total;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setItems(ArrayList items) {
		this.items = items;
	}

	public final ArrayList getItems() {
		return items;
	}

	public final String getTitle() {
		return title;
	}

	public final void setCursor(String cursor) {
		this.cursor = cursor;
	}

	public final String getCursor() {
		return cursor;
	}
}
