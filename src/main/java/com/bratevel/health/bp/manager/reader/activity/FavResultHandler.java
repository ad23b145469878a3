/*
 * Handles results from the favourite and image tasks on the main thread. Code -1 reports a failed
 * toggle, 0 swaps a cached image into a page, 1 records one item's new favourite state, and 2
 * merges a whole state map and reveals the favourite button. The loading popup is dismissed after
 * every message, including image updates.
 */
package com.bratevel.health.bp.manager.reader.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.util.AppHelper;

import java.util.HashMap;

final class FavResultHandler extends Handler {
	final ReadContentActivity activity;
	
	FavResultHandler(ReadContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		int state;
		switch (msg.what) {
		case -1:
			state = msg.arg1;
			// arg1 is the action FavToggleTask attempted: 1 means adding failed, and any other
			// value means removing failed.
			AppHelper.showMessageDialog(
					state == 1 ? activity.getResources().getString(R.string.add_fav_error)
							: activity.getResources().getString(R.string.cancel_fav_error),
					activity.getApplicationContext());
			break;
		case 0:
			int index = msg.arg1;
			if(null != msg.obj){
				// obj is the local image path; both its file name and the full path are passed so
				// the page can replace the matching image.
				String fileName = AppHelper.getFileName(msg.obj.toString());
				activity.contentGroup.replaceImage(index, fileName, msg.obj.toString());
			}
			break;
		case 1:
			state = msg.arg1;
			// favStates is keyed by item id; updateFavIcon copies the state into the current item
			// and picks the icon.
			activity.favStates.put(msg.obj.toString(), state);
			activity.updateFavIcon(activity.contentGroup.getCurrentIndex());
			break;
		case 2:
			if(null != msg.obj){
				activity.favStates.putAll((HashMap)msg.obj);
				activity.favButton.setVisibility(View.VISIBLE);
				activity.updateFavIcon(activity.contentGroup.getCurrentIndex());
			}
			break;
		}
		activity.loadingIndicator.dismiss();
	}
}
