package com.bratevel.health.bp.manager.reader.view;

/**
 * 页面刷新动作监听器
 */
public abstract interface PullActionListener {

	/**
	 * 刷新页面内容
	 */
	void onRefresh();

	/**
	 * 页面点击操作回调函数
	 */
	void onTap();
}
