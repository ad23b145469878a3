/*
 * Tracks the close animation: resultAnimating turns true before onCloseStarted is sent and back to
 * false only after onClosed, so the flag is still true while the listener handles onClosed.
 */
package com.bratevel.health.bp.manager.fragment;

import com.bratevel.health.bp.manager.fragment.animation.AnimationStateCallback;

final class MainMeasureCloseListener implements AnimationStateCallback {
	final MainMeasureFragment fragment;

	MainMeasureCloseListener(MainMeasureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onStart() {
		fragment.resultAnimating = true;
		if (fragment.listener != null) {
			fragment.listener.onCloseStarted();
		}
	}

	@Override
	public final void onEnd() {
		if (fragment.listener != null) {
			fragment.listener.onClosed();
		}
		fragment.resultAnimating = false;
	}
}
