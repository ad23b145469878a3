/*
 * Click handler for one clock row: looks up the clock at its stored position in the view's clocks
 * list when clicked and opens the clock-add screen with it.
 */
package com.bratevel.health.bp.manager.view;

import android.content.Context;
import android.view.View;

import com.bratevel.health.bp.manager.bean.ClockBean;
import com.bratevel.health.bp.manager.util.AppHelper;

final class ClockClickListener implements View.OnClickListener {
	
	final OverlayViewClock clockView;
	
	private final int position;
	
	ClockClickListener(OverlayViewClock clockView, int position) {
		this.clockView = clockView;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		Context context = clockView.getContext();
		ClockBean bean = clockView.clocks.get(position);
		AppHelper.startClockAdd(context, bean);
	}
	
}
