package com.bratevel.health.bp.manager.view.extend;

import android.os.Handler;
import android.os.Message;

import com.bratevel.health.bp.manager.util.AppHelper;

/**
 * 轮播图片异步message handler方法。
 */
final class BannerMessageHandler extends Handler {
	private final XListViewBanner banner;

	BannerMessageHandler(XListViewBanner banner) {
		this.banner = banner;
	}

	@Override
	public void handleMessage(Message msg) {
		// A null obj is skipped; arg1 holds the banner slot the parsed item is written to.
		if (msg.obj != null) {
			String path = msg.obj.toString();
			int position = msg.arg1;
			if (path != null) {
				// Runs on the handler's thread, so setPageBitmap is kept off the loader thread.
				this.banner.pager.setPageBitmap(AppHelper.decodeBitmap(path), position);
			}
		}
	}
}
