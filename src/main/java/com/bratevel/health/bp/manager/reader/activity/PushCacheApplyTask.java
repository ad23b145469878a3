package com.bratevel.health.bp.manager.reader.activity;

import com.bratevel.health.bp.manager.util.CacheManager;

import java.util.Map;
import java.util.Set;

/**
 * Caches the article's images; position is always 0 since the push view shows one page.
 */
final class PushCacheApplyTask implements Runnable {
	final ReadPushArticleActivity activity;
	private final Map favMap;
	private final int position;
	
	PushCacheApplyTask(ReadPushArticleActivity activity, Map favMap) {
		this.activity = activity;
		this.favMap = favMap;
		position = 0;
	}

	@Override
	public final void run() {
		for(Map.Entry entry : (Set<Map.Entry>) favMap.entrySet()){
			String key = (String) entry.getKey();
			CacheManager cacheManager = activity.favStore;
			
			String value = cacheManager.downloadImage(key, (String) entry.getValue());
			// Only images that cached successfully are applied to the page.
			if(null != value){
				activity.uiHandler.post(new ArticleSaveTask(this, entry, position));
			}
		}
	}
}
