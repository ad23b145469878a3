/*
 * Prepares the neighbour page after a MyViewGroup swipe: message 0 loads and places the page after
 * currentPage, message 1 the page before it, and other codes are ignored.
 */
package com.bratevel.health.bp.manager.reader.view;

import android.os.Handler;
import android.os.Message;

/**
 * 页面滚动处理器
 */
final class PageScrollHandler extends Handler {
	final MyViewGroup group;

	PageScrollHandler(MyViewGroup group) {
		this.group = group;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			return;
		case 0:
			//将当前页面的下一个页面加载和位置设置
			MyViewGroup.getPageOf(group, group.currentPage + 1).loadPage(group.currentPage + 1);
			MyViewGroup.getPageOf(group, group.currentPage + 1).layout(group.getWidth() * (group.currentPage + 1), 0,
					group.getWidth() * (group.currentPage + 2), group.getHeight());
			break;
		case 1:
			//将当前页面的前一个页面加载和位置设置
			MyViewGroup.getPageOf(group, group.currentPage - 1).loadPage(group.currentPage - 1);
			MyViewGroup.getPageOf(group, group.currentPage - 1).layout(group.getWidth() * (group.currentPage - 1), 0,
					group.getWidth() * group.currentPage, group.getHeight());
			break;
		}
	}
}
