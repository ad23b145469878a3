/*
 * Animation callback that does nothing at the start and, once the animation ends, sets the measure
 * layout to View.GONE so it no longer takes space.
 */
package com.bratevel.health.bp.manager.fragment;

import android.view.View;

import com.bratevel.health.bp.manager.fragment.animation.AnimationCallback;

final class MainMeasureHideViewListener implements AnimationCallback {
	final MainMeasureFragment fragment;

	MainMeasureHideViewListener(MainMeasureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onEnd() {
		fragment.measureLayout.setVisibility(View.GONE);
	}
}
