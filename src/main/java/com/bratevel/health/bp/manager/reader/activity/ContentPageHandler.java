/*
 * Handles BeanLoader batches on the main thread. Code 16 means no batch could be fetched, so
 * paging is switched off and the page after the current one is preloaded. Code 9 merges the batch
 * into the activity's bean, appends its notes to the item list, resizes the view group and
 * preloads the next page. Paging stays on only while the merged bean still has a non-empty
 * subtitle, which BeanLoader uses as its cursor.
 */
package com.bratevel.health.bp.manager.reader.activity;

import android.os.Handler;
import android.os.Message;

import com.bratevel.health.bp.manager.bean.InfoEntryBean;

final class ContentPageHandler extends Handler {
	final ReadContentActivity activity;
	
	ContentPageHandler(ReadContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 16:
			int position = activity.contentGroup.getCurrentIndex();
			activity.onPreload(position + 1);
			activity.contentGroup.setHasMoreData(false);
			activity.hasMoreData = false;
			break;
		case 9:
			InfoEntryBean batch = (InfoEntryBean) msg.obj;
			boolean moreData = false;
			// 已是最新一期
			if(batch.getTipList().isEmpty()){
				// Clearing the subtitle makes moreData false below, so no further batch is
				// requested.
				activity.bean.setSubtitle(null);
			} else {
				activity.bean = activity.dataManager.mergeInfoEntry(batch, activity.bean);
				if(batch.getNoteList() != null){
					activity.items.addAll(batch.getNoteList());
				}
				int current = activity.contentGroup.getCurrentIndex();
				activity.itemCount = activity.items.size();
				activity.contentGroup.updateData(activity.itemCount, activity.items);
				activity.onPreload(current + 1);
			}
			moreData = activity.bean.getSubtitle() != null && !activity.bean.getSubtitle().equals("");
			if(!moreData) {
				activity.contentGroup.setHasMoreData(false);
				activity.hasMoreData = false;
			}
			if(batch.getNoteList() != null && !batch.getNoteList().isEmpty()) {
				// Favourite states are looked up only for the notes in this batch.
				activity.loadFavStates(batch.getNoteList());
			}
			break;
		default:
			break;
		}
	}
}
