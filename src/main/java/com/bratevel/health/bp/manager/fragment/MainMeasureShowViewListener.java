/*
 * Animation callback that ignores the start and, when the animation ends, sets the fragment's
 * result layout to View.GONE so it no longer takes space.
 */
package com.bratevel.health.bp.manager.fragment;

import android.view.View;

import com.bratevel.health.bp.manager.fragment.animation.AnimationStateCallback;

final class MainMeasureShowViewListener implements AnimationStateCallback {
	final MainMeasureFragment fragment;

	MainMeasureShowViewListener(MainMeasureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onEnd() {
		fragment.resultLayout.setVisibility(View.GONE);
	}
}
