package com.bratevel.health.bp.manager.reader.activity;

import android.os.Handler;
import android.os.Message;

import com.bratevel.health.bp.manager.bean.InfoEntryBean;

/**
 * Handles the next-batch fetch: 16 means the fetch failed, 9 carries a new bean.
 */
final class ContentPageHandler extends Handler {
	final ReadContentActivity activity;
	
	ContentPageHandler(ReadContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// When the fetch fails, paging stops and the page after the current one is shown if it
		// exists.
		case 16:
			int position = activity.contentGroup.getCurrentIndex();
			activity.onPreload(position + 1);
			activity.contentGroup.setHasMoreData(false);
			activity.hasMoreData = false;
			break;
		case 9:
			InfoEntryBean myBean = (InfoEntryBean) msg.obj;
			boolean moreData = false;
			// 已是最新一期
			if(myBean.getTipList().isEmpty()){
				activity.bean.setSubtitle((String) null);
			} else {
				activity.bean = activity.dataManager.mergeInfoEntry(myBean, activity.bean);
				if(myBean.getNoteList() != null){
					activity.items.addAll(myBean.getNoteList());
				}
				int id = activity.contentGroup.getCurrentIndex();
				activity.itemCount = activity.items.size();
				activity.contentGroup.updateData(activity.itemCount, activity.items);
				activity.onPreload(id + 1);
			}
			// More data remains only while the merged bean has a non-empty subtitle, which
			// BeanLoader uses as the next id.
			moreData = activity.bean.getSubtitle() != null && !activity.bean.getSubtitle().equals("");
			if(!moreData) {
				activity.contentGroup.setHasMoreData(false);
				activity.hasMoreData = false;
			}
			if(myBean.getNoteList() != null && !myBean.getNoteList().isEmpty()) {
				activity.loadItemStates(myBean.getNoteList());
			}
			break;
		default:
			break;
		}
	}
}
