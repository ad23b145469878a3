/*
 * Loads the portrait for the result screen off the main thread and reports it to delayHandler as
 * message what 2.
 */
package com.bratevel.health.bp.manager;

import android.graphics.Bitmap;
import android.os.Message;

import com.bratevel.health.bp.manager.util.AppHelper;
import com.bratevel.health.bp.manager.util.CacheManager;

final class BitmapRunnable implements Runnable {
	final ShowResultActivity activity;
	
	BitmapRunnable(final ShowResultActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		// Decodes the locally cached file whose path is derived from thumbnailUrl.
		final String path = AppHelper.getPortraitMmPath(activity.thumbnailUrl);
		Bitmap image = AppHelper.decodeBitmap(path);
		if (image == null) {
			// On a failed decode, thumbnailUrl is replaced by the download's return value and
			// image stays null, so the posted message carries null.
			activity.thumbnailUrl = new CacheManager().downloadImage(activity.thumbnailUrl,
					AppHelper.getPortraitMmPath(activity.thumbnailUrl));
		} else {
			image = AppHelper.decodeBitmap(AppHelper.getPortraitMmPath(activity.thumbnailUrl));
		}
		// The bitmap or null goes in obj; the receiving handler decides what to do with it.
		Message message = activity.delayHandler.obtainMessage();
		message.what = 2;
		message.obj = image;
		message.sendToTarget();
	}
}
