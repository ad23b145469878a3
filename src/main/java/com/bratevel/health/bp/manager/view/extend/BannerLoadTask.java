/*
 * Downloads the bean's picture URL into the given path through a new CacheManager, then passes the
 * returned path and the page position to the banner's sendImageMessage.
 */
package com.bratevel.health.bp.manager.view.extend;

import com.bratevel.health.bp.manager.bean.InfoEntrySubBean;
import com.bratevel.health.bp.manager.util.CacheManager;

/**
 ***异步获取数据任务:根据所传递的key值获取数据并回传给XListViewBanner.
 **/
final class BannerLoadTask implements Runnable {
	private final InfoEntrySubBean bean;
	private final String path;
	/**
	 * Passed unchanged to sendImageMessage, so the result lands on the page that asked for it.
	 */
	private final int position;
	final XListViewBanner banner;

	BannerLoadTask(XListViewBanner banner, InfoEntrySubBean bean, String path, int position) {
		this.banner = banner;
		this.bean = bean;
		this.path = path;
		this.position = position;
	}

	@Override
	public void run() {
		CacheManager manager = new CacheManager();
		String cachedPath = manager.downloadImage(bean.getPicUrl(), this.path);
		// The result goes straight to sendImageMessage, including a null string when nothing came
		// back.
		banner.sendImageMessage(position, cachedPath);
	}
}
