/*
 * Runs on a worker thread to fetch one list item's article, render it into an ArticleHtml and hand
 * it to the activity's article handler, tagged with the requested code and with the page position
 * in arg1. An article that is missing or has no title is sent as code 20, carrying only the item
 * id.
 */
package com.bratevel.health.bp.manager.reader.activity;

import android.os.Message;

import com.bratevel.health.bp.manager.bean.InfoEntrySubBean;
import com.bratevel.health.bp.manager.bean.ReportBean;
import com.bratevel.health.bp.manager.manager.ArticleHtml;

final class ArticleLoader implements Runnable {
	final ReadContentActivity activity;
	private final int what;
	private final int position;
	private final InfoEntrySubBean subBean;
	
	ArticleLoader(ReadContentActivity activity, int what, int position, InfoEntrySubBean subBean) {
		this.activity = activity;
		this.what = what;
		this.position = position;
		this.subBean = subBean;
	}

	@Override
	public final void run() {
		// The message is taken before the fetch, so the position and code travel with either
		// outcome.
		Message handlerMsg = activity.articleHandler.obtainMessage();
		handlerMsg.what = what;
		handlerMsg.arg1 = position;
		ReportBean item = activity.dataManager.getArticle("mumu_articel", subBean);
		if(item != null && null != item.getTitle()){
				ArticleHtml articleHtml = activity.dataManager.buildArticleHtml(item, subBean.getTitle(), subBean.getSource(), activity.getApplicationContext());
				// summary is reused to carry the item id, which ContentLoadHandler reads back as
				// the key of the loading task to remove.
				articleHtml.summary = subBean.getId();
				handlerMsg.obj = articleHtml;
		} else {
			handlerMsg.obj = subBean.getId();
			// reported as a failed fetch
			handlerMsg.what = 20;
		}
		activity.articleHandler.sendMessage(handlerMsg);
	}
}
