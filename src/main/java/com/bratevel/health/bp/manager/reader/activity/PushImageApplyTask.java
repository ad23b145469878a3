package com.bratevel.health.bp.manager.reader.activity;

import java.util.Map;

/**
 * 保存准备缓存推送文章活动缓存任务
 */
final class PushImageApplyTask implements Runnable {
	/**
	 * Each task holds one entry whose value is read as a String, plus the index passed on to
	 * setImage.
	 */
	private final Map.Entry entry;
	private final int index;
	final PushCacheApplyTask owner;

	/**
	 * One task is made per entry, so each image is applied with its own index.
	 */
	PushImageApplyTask(PushCacheApplyTask owner,
			Map.Entry entry, int index) {
		this.owner = owner;
		this.entry = entry;
		this.index = index;
	}

	@Override
	public final void run() {
		// An entry value that is not a String throws ClassCastException here, before setImage is
		// reached.
		String fileName = com.bratevel.health.bp.manager.util.AppHelper
				.getFileName((String) this.entry.getValue());
		// The file name is derived from the entry value, and the same value is passed again as the
		// second argument.
		owner.activity.refreshView.setImage(fileName, (String) this.entry.getValue(), this.index);
	}
}
