package com.bratevel.health.bp.manager.fragment;

import com.bratevel.health.bp.manager.fragment.animation.AnimationStateCallback;

final class MainMeasureTrackingListener implements AnimationStateCallback {
	final MainMeasureFragment fragment;

	MainMeasureTrackingListener(MainMeasureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onStart() {
		fragment.resultAnimating = true;
		if (fragment.listener != null) {
			fragment.listener.onMeasureStarted();
		}
	}

	@Override
	public final void onEnd() {
		if (fragment.listener != null) {
			fragment.listener.onMeasureStopped();
		}
		fragment.resultAnimating = false;
	}
}
