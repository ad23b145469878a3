package com.bratevel.health.bp.manager.reader.activity;

import java.util.Map;

/**
 * 保存准备缓存推送文章活动缓存任务
 */
final class ArticleSaveTask implements Runnable {
	/**
	 * Each task holds one entry whose value is read as a String, plus the index passed on to
	 * setImage.
	 */
	private final Map.Entry entry;
	private final int index;
	final PushCacheApplyTask owner;

	ArticleSaveTask(PushCacheApplyTask paramPushCacheApplyTask,
			Map.Entry paramEntry, int paramInt) {
		this.owner = paramPushCacheApplyTask;
		this.entry = paramEntry;
		this.index = paramInt;
	}

	@Override
	public final void run() {
		String s = com.bratevel.health.bp.manager.util.AppHelper
				.getFileName(((String) this.entry.getValue()).toString());
		// The file name is derived from the entry value, and the same value is passed again as the
		// second argument.
		owner.activity.refreshView.setImage(s, (String) this.entry.getValue(), this.index);
	}
}
