/*
 * Holds a report header made of a title, a description and an integer sort order. Nothing here
 * sorts; the order value is only stored for callers that compare headers.
 */
package com.bratevel.health.bp.manager.bean;

/**
 * 报表头
 * 
 * 
 */
final public class HeaderBean {
	private int sortOrder;
	private String title;
	private String description;

	public final String getTitle() {
		return title;
	}

	public final void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getDescription() {
		return description;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final int getSortOrder() {
		return sortOrder;
	}

}
