/*
 * Fetches a single article by id on a worker thread and renders it to an ArticleHtml using the
 * article's own source and author. It then posts either a PushArticleUiTask with the result or a
 * PushArticleFailTask to uiHandler. An article that is null or has no title counts as a failure.
 */
package com.bratevel.health.bp.manager.reader.activity;

import com.bratevel.health.bp.manager.bean.ReportBean;
import com.bratevel.health.bp.manager.manager.ArticleHtml;

final class PushArticleLoader implements Runnable {
	final ReadPushArticleActivity activity;
	private final String articleId;
	
	PushArticleLoader(ReadPushArticleActivity activity, String articleId) {
		this.activity = activity;
		this.articleId = articleId;
	}

	@Override
	public final void run() {
		ReportBean article = activity.dataManager.getArticleById("mumu_articel", articleId);
		
		if(article != null && null != article.getTitle()){
			ArticleHtml articleHtml = activity.dataManager.buildArticleHtml(article, article.getSource(), article.getAuthor(), activity.getApplicationContext());
			activity.uiHandler.post(new PushArticleUiTask(this, articleHtml));
		} else {
			activity.uiHandler.post(new PushArticleFailTask(this));
		}
	}
}
