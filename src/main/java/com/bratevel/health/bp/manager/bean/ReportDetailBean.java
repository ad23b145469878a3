/*
 * Pairs one HeaderBean with a raw ArrayList of sections to form a full report. Both are kept by
 * reference, and either may be null until its setter runs.
 */
package com.bratevel.health.bp.manager.bean;

import java.util.ArrayList;

/**
 * 报表详情
 * 
 * 
 */
final public class ReportDetailBean {
	private HeaderBean header;
	private ArrayList sections;

	public final HeaderBean getHeader() {
		return header;
	}

	public final void setHeader(HeaderBean headBeans) {
		this.header = headBeans;
	}

	public final void setSections(ArrayList sectionBeans) {
		this.sections = sectionBeans;
	}

	public final ArrayList getSections() {
		return sections;
	}

}
