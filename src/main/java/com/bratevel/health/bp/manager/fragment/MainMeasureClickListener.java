/*
 * Handles clicks on the measure panel: the close icon closes it, and the stop button starts or
 * pauses measuring through the fragment's listener.
 */
package com.bratevel.health.bp.manager.fragment;

import android.util.Log;
import android.view.View;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.util.AppHelper;

final class MainMeasureClickListener implements View.OnClickListener {
	final MainMeasureFragment fragment;

	MainMeasureClickListener(MainMeasureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.ft_measure_close_iv:
			fragment.closeMeasure();
			Log.e("mg", fragment.listener + "==>fragment...");
			break;

		case R.id.ft_measure_stop:
			// Both a listener and a live connection are required; otherwise the not-connected
			// message is shown and the panel is closed. The measuring flag is only read here, to
			// choose start or pause.
			if (fragment.listener != null && fragment.connected) {
				if (!fragment.measuring) {
					fragment.listener.onStartRequested();
				} else {
					fragment.listener.onPauseRequested();
				}
			} else {
				AppHelper.showMessageDialog(fragment.getResources()
						.getString(R.string.now_no_connect), fragment
						.getActivity());
				fragment.closeMeasure();
			}
			break;
		default:
			break;
		}
	}
}
