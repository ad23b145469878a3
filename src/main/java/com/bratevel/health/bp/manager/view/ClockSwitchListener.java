package com.bratevel.health.bp.manager.view;

import android.widget.CompoundButton;

import com.bratevel.health.bp.manager.bean.ClockBean;
import com.bratevel.health.bp.manager.clock.SchedulerHolder;
import com.bratevel.health.bp.manager.util.DateUtil;

final class ClockSwitchListener implements CompoundButton.OnCheckedChangeListener {
	
	final OverlayViewClock clockView;
	
	private final int position;
	
	ClockSwitchListener(OverlayViewClock clockView, int position) {
		this.clockView = clockView;
		this.position = position;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Enabling a clock resets its minute to 0 and moves it to its next firing time before the
		// scheduler re-arms it; disabling cancels it.
		ClockBean clockBean = clockView.clocks.get(position);
		if (isChecked) {
			clockBean.setMinute(0);
			long stamp = DateUtil.nextAlarmTime(clockBean.getTimestamp());
			clockBean.setTimestamp(stamp);
			SchedulerHolder.scheduler.updateAlarm(clockBean);
		} else {
			SchedulerHolder.scheduler.disableAlarm(clockBean);
		}
	}
}
