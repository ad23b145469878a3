/*
 * Carries one health-knowledge article as a title, body content, an image URL and an integer
 * level, all filled through setters. Nothing is checked, so unset strings stay null and level
 * stays 0.
 */
package com.bratevel.health.bp.manager.bean;

/**
 * 健康知识详情
 */
public final class ArticleBean {
	private String title;
	private String content;
	private String imageUrl;
	private int level;
	
	public final String getImageUrl() {
		return imageUrl;
	}
	public final void setLevel(int level) {
		this.level = level;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	public final String getContent() {
		return content;
	}
	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public final int getLevel() {
		return level;
	}
	public final void setContent(String content) {
		this.content = content;
	}
}
