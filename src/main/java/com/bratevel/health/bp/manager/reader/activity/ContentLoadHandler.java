/*
 * Handles ArticleLoader results on the main thread. Codes 17 and 19 put rendered HTML into the
 * page at arg1 and start image caching for pages near the current one. Code 20 marks that page as
 * failed. Whatever the outcome, the loading task keyed by the item id is then removed from the
 * data manager.
 */
package com.bratevel.health.bp.manager.reader.activity;

import android.os.Handler;
import android.os.Message;

import com.bratevel.health.bp.manager.manager.ArticleHtml;

final class ContentLoadHandler extends Handler {
	final ReadContentActivity activity;
	
	ContentLoadHandler(ReadContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		int position;
		ArticleHtml result;
		String key = null;
		switch (msg.what) {
		// page requested for display
		case 17:
			result = (ArticleHtml) msg.obj;
			// summary holds the item id set by ArticleLoader, not a text summary.
			key = result.summary;
			position = msg.arg1;
			if(null != result.html){
				activity.contentGroup.loadContent(position, result.html, key);
				// Images are cached only for pages within one step of the page on screen; see
				// isNearCurrent.
				if(!result.imageMap.isEmpty() && activity.isNearCurrent(position)){
					activity.cacheImages(position, result.imageMap);
				}
			} else {
				activity.contentGroup.showLoadFailed(position);
			}
			break;
		// page preloaded
		case 19:
			result = (ArticleHtml) msg.obj;
			key = result.summary;
			position = msg.arg1;
			if(result.html != null){//缓存成功
				activity.contentGroup.loadContent(position, result.html, key);
				if(!result.imageMap.isEmpty() && activity.isNearCurrent(position)){
					activity.cacheImages(position, result.imageMap);
				}
			} else {
				activity.contentGroup.showLoadFailed(position);
			}
			break;
		// article could not be fetched
		case 20:
			// On failure obj is the bare item id string rather than an ArticleHtml.
			key = msg.obj.toString();
			position = msg.arg1;
			activity.contentGroup.showLoadFailed(position);
			break;
		default :
			break;
		}
		activity.dataManager.removeLoadingTask(key);
	}
}
