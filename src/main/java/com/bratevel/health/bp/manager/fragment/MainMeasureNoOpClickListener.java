/*
 * Click listener whose onClick ignores every click, so any view using it performs no action.
 */
package com.bratevel.health.bp.manager.fragment;

import android.view.View;

final class MainMeasureNoOpClickListener implements View.OnClickListener {
	final MainMeasureFragment fragment;

	MainMeasureNoOpClickListener(MainMeasureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
	}
}
