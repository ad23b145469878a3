/*
 * Runs on the UI thread to put the rendered push article into the refresh view at position 0, or
 * to show the failed state when no HTML was produced. Image caching goes back to a worker through
 * PushCacheApplyTask.
 */
package com.bratevel.health.bp.manager.reader.activity;

import com.bratevel.health.bp.manager.manager.ArticleHtml;
import com.bratevel.health.bp.manager.net.TaskExecutor;

final class PushArticleUiTask implements Runnable {
	final PushArticleLoader loader;
	private final ArticleHtml result;
	
	PushArticleUiTask(PushArticleLoader loader, ArticleHtml result) {
		this.loader = loader;
		this.result = result;
	}

	@Override
	public final void run() {
		if(null != result.html){
			loader.activity.refreshView.setContent(result.html, result.summary, 0);
			if(!result.imageMap.isEmpty()){
				TaskExecutor.execute(new PushCacheApplyTask(loader.activity, result.imageMap));
			}
		} else {
			loader.activity.refreshView.showLoadFailed();
		}
	}
}
