/*
 * Forwards the start and end of an animation to the listener's onSlideInStarted and
 * onSlideInFinished. The listener is checked for null at each call, so a listener set
 * mid-animation still receives the end.
 */
package com.bratevel.health.bp.manager.fragment;

import com.bratevel.health.bp.manager.fragment.animation.AnimationCallback;

final class MainMeasureSlideInListener implements AnimationCallback {
	final MainMeasureFragment fragment;

	MainMeasureSlideInListener(MainMeasureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onStart() {
		if (fragment.listener != null) {
			fragment.listener.onSlideInStarted();
		}
	}

	@Override
	public final void onEnd() {
		if (fragment.listener != null) {
			fragment.listener.onSlideInFinished();
		}
	}

}
