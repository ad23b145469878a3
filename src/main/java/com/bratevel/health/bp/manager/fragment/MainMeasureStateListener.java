package com.bratevel.health.bp.manager.fragment;

import com.bratevel.health.bp.manager.fragment.animation.AnimationCallback;

final class MainMeasureStateListener implements AnimationCallback {
	final MainMeasureFragment fragment;

	MainMeasureStateListener(MainMeasureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onStart() {
		if (fragment.listener != null) {
			fragment.listener.onCuffInflated();
		}
	}

	@Override
	public final void onEnd() {
		if (fragment.listener != null) {
			fragment.listener.onCuffDeflated();
		}
	}

}
