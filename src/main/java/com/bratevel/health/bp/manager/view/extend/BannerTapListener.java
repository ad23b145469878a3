package com.bratevel.health.bp.manager.view.extend;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class BannerTapListener extends
		GestureDetector.SimpleOnGestureListener {

	final MyBannerViewGroup banner;

	public BannerTapListener(MyBannerViewGroup parent) {
		banner = parent;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		if (banner.listener != null) {
			// The click reports getCurrentPage(), and the tap is consumed even with no listener
			// set.
			banner.listener.onItemClick(banner.getCurrentPage());
		}
		// Confirmed single taps only, so the first tap of a double tap does not fire a click.
		return true;
	}

}
