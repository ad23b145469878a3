/*
 * Downloads each image of the push article into the cache on a worker thread. For each download
 * that returns a path, it posts a PushImageApplyTask with the map entry and the position to
 * uiHandler. The position is always 0, matching the single page set by PushArticleUiTask.
 */
package com.bratevel.health.bp.manager.reader.activity;

import java.util.Map;
import java.util.Set;

final class PushCacheApplyTask implements Runnable {
	final ReadPushArticleActivity activity;
	private final Map imageMap;
	private final int position;
	
	PushCacheApplyTask(ReadPushArticleActivity activity, Map imageMap) {
		this.activity = activity;
		this.imageMap = imageMap;
		position = 0;
	}

	@Override
	public final void run() {
		for(Map.Entry entry : (Set<Map.Entry>) imageMap.entrySet()){
			String url = (String) entry.getKey();
			
			String path = activity.cacheManager.downloadImage(url, (String) entry.getValue());
			if(null != path){
				activity.uiHandler.post(new PushImageApplyTask(this, entry, position));
			}
		}
	}
}
