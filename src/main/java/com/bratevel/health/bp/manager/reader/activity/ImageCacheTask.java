/*
 * Downloads a page's images into the local cache on a worker thread and tells favHandler about
 * each one so the page can swap it in.
 */
package com.bratevel.health.bp.manager.reader.activity;

import android.os.Message;

import java.util.Map;
import java.util.Set;

/**
 * Caches each image (url to path) and, for each that succeeds, posts code 0 with the path.
 */
final class ImageCacheTask implements Runnable {
	final ReadContentActivity activity;
	private final Map imageMap;
	private final int position;
	
	ImageCacheTask(ReadContentActivity activity, Map imageMap, int position) {
		this.activity = activity;
		this.imageMap = imageMap;
		this.position = position;
	}

	@Override
	public final void run() {
		for(Map.Entry entry : (Set<Map.Entry>) imageMap.entrySet()){
			// Keys are image URLs and values are the local paths given to downloadImage; the
			// message carries that value, not the returned path.
			String url = (String) entry.getKey();

			String path = activity.cacheManager.downloadImage(url, (String) entry.getValue());
			if(null != path && activity.favHandler != null){
				Message imageMsg = activity.favHandler.obtainMessage();
				imageMsg.arg1 = position;
				imageMsg.obj = entry.getValue();
				imageMsg.what = 0;
				// Each notice reaches the handler after 1500 ms and replaces the image on this
				// page position.
				activity.favHandler.sendMessageDelayed(imageMsg, 1500);
			}
		}
	}
}
