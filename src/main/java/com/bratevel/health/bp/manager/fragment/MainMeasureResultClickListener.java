/*
 * Handles the result panel's buttons: save builds a MeasureBean and passes it to onMeasureSaved,
 * skipping the build when no listener is set and the call when the build returns null; reset shows
 * the measure layout again.
 */
package com.bratevel.health.bp.manager.fragment;

import android.view.View;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.bean.MeasureBean;

final class MainMeasureResultClickListener implements View.OnClickListener {
	final MainMeasureFragment fragment;

	MainMeasureResultClickListener(MainMeasureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.ft_result_save_tv:
			if (fragment.listener != null) {
				final MeasureBean data = fragment.buildMeasureBean();
				if (data != null) {
					fragment.listener.onMeasureSaved(data);
				}
			}
			break;
		case R.id.ft_result_reset_tv:
			MainMeasureFragment.showMeasureLayout(fragment);
			break;
		default:
			break;
		}
	}
}
