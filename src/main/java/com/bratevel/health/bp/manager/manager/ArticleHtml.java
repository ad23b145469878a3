/*
 * Holds the filled article HTML and the map of images still to download, produced by
 * ApiManager.buildArticleHtml.
 */
package com.bratevel.health.bp.manager.manager;

import java.util.Map;

public final class ArticleHtml {
	public String html;// 页面的html字符串
	public Map imageMap;// 图片列表参数
	public String summary;
	final ApiManager manager;

	public ArticleHtml(ApiManager apiManager) {
		this.manager = apiManager;
	}
}
