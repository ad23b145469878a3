package com.bratevel.health.bp.manager;

import android.os.Handler;
import android.os.Message;

import com.bratevel.health.bp.manager.util.AppHelper;

/**
 * Handler for the product page: -1 means it failed, 0 means msg.obj holds the page.
 */
final class ProductHandler extends Handler {
	
	final ProductActivity activity;
	ProductHandler(final ProductActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(final Message msg) {
		switch (msg.what) {
			case -1:
				// Both cases act only while no cached page is set yet, so a late result changes nothing.
				if (activity.cachedPage == null) {
					AppHelper.showMessageDialog(activity.getResources().getString(R.string.net_error), activity.getApplicationContext());
				}
				break;
			case 0:
				if (activity.cachedPage == null) {
					activity.loadHtml(msg.obj.toString());
				}
				break;
			default:
				break;
		}
	}
}
