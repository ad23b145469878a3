package com.bratevel.health.bp.manager.reader.activity;

import android.os.Message;

import com.bratevel.health.bp.manager.util.CacheManager;

import java.util.Map;
import java.util.Set;

/**
 * Caches each image (key to url) and, for each that succeeds, posts code 0 with the url.
 */
final class FavMapPoster implements Runnable {
	final ReadContentActivity activity;
	private final Map favMap;
	private final int position;
	
	FavMapPoster(ReadContentActivity activity, Map favMap, int position) {
		this.activity = activity;
		this.favMap = favMap;
		this.position = position;
	}

	@Override
	public final void run() {
		for(Map.Entry entry : (Set<Map.Entry>) favMap.entrySet()){
			String key = (String) entry.getKey();
			CacheManager cacheManager = activity.favStore;

			String value = cacheManager.downloadImage(key, (String) entry.getValue());
			if(null != value && activity.favHandler != null){
				Message favMsg = activity.favHandler.obtainMessage();
				favMsg.arg1 = position;
				favMsg.obj = (String)entry.getValue();
				favMsg.what = 0;
				// The 1.5 s delay gives the page time to render before its image is replaced.
				activity.favHandler.sendMessageDelayed(favMsg, 1500);
			}
		}
	}
}
