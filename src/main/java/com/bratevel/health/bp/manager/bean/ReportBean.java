/*
 * Holds one report's descriptive text (title, subtitle, summary, author, source and category) plus
 * a raw List of entries and an integer count. Every field is written only through its setter and
 * kept by reference, so the entries list is shared with whoever passed it in.
 */
package com.bratevel.health.bp.manager.bean;

import java.util.List;

/**
 * 报表
 * 
 * 
 */
final public class ReportBean {
	private String title;
	private String summary;
	private String source;
	private List entries;
	private String subtitle;
	private String author;
	/**
	 * Set independently of entries; nothing ties this value to the size of the entries list.
	 */
	private int count;
	private String category;

	public final String getTitle() {
		return title;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setEntries(List Entrys) {
		this.entries = Entrys;
	}

	public final String getSubtitle() {
		return subtitle;
	}

	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public final List getEntries() {
		return entries;
	}

	public final void setSummary(String summary) {
		this.summary = summary;
	}

	public final String getCategory() {
		return category;
	}

	public final void setCategory(String category) {
		this.category = category;
	}

	public final String getAuthor() {
		return author;
	}

	public final void setAuthor(String author) {
		this.author = author;
	}

	public final String getSource() {
		return source;
	}

	public final void setSource(String source) {
		this.source = source;
	}
}
