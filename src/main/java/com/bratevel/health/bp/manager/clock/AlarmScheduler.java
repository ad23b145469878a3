/*
 * Arms, re-arms and cancels one-shot AlarmManager broadcasts to CallAlarm, keeping the DataManager
 * copy of each clock in step. Each alarm is keyed by a request code that is also sent as the "_id"
 * extra, which CallAlarm uses to load the clock and call rescheduleNextDay, so the clock keeps
 * itself armed. A minute value of 0 marks a clock as enabled: disableAlarm sets it to 1, and
 * rescheduleAll and updateAlarm arm only clocks with 0.
 */
package com.bratevel.health.bp.manager.clock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.bratevel.health.bp.manager.bean.ClockBean;
import com.bratevel.health.bp.manager.manager.DataManager;
import com.bratevel.health.bp.manager.util.DateUtil;

import java.util.ArrayList;

public final class AlarmScheduler {

	private Context context;
	private AlarmManager am;
	private DataManager repository;

	public AlarmScheduler(Context context) {
		this.context = context;
		this.am = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
		this.repository = DataManager
				.getInstance(this.context.getApplicationContext());
	}

	/**
	 * 校正已开启闹钟的时间
	 */
	public final void rescheduleAll() {
		ArrayList<ClockBean> clockList = repository.getClocks();
		for (int i = 0; i < clockList.size(); i++) {
			ClockBean bean = clockList.get(i);
			// Only enabled clocks are moved to their next ring time and armed again.
			if (bean.getMinute() == 0) {
				bean.setTimestamp(DateUtil.nextAlarmTime(bean
						.getTimestamp()));
				updateAlarm(bean);
			}
		}
	}

	/**
	 * 增加闹钟
	 * 
	 * @param bean
	 */
	public final void addAlarm(ClockBean bean) {
		// The id returned by saveClock becomes both the request code and the "_id" extra, so the
		// later broadcast can find this clock.
		int id = this.repository.saveClock(bean);
		Intent intent = new Intent();
		intent.putExtra("_id", id);
		intent.setClass(context, CallAlarm.class);
		PendingIntent pi = PendingIntent.getBroadcast(context, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
			// RTC_WAKEUP: the time is wall-clock millis and the device wakes.
			this.am.set(AlarmManager.RTC_WAKEUP, bean.getTimestamp(), pi);
	}

	/**
	 * 更新闹钟
	 * 
	 * @param bean
	 */
	public final void updateAlarm(ClockBean bean) {
		this.repository.updateClock(bean);
		// The clock is stored whether or not it is enabled, but only an enabled one is armed;
		// FLAG_UPDATE_CURRENT replaces the extras of a PendingIntent already held under that
		// request code.
		if (bean.getMinute() == 0) {
			Intent intent = new Intent();
			intent.putExtra("_id", bean.getHour());
			intent.setClass(context, CallAlarm.class);
			PendingIntent pi = PendingIntent.getBroadcast(context,
					bean.getHour(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
				this.am.set(AlarmManager.RTC_WAKEUP, bean.getTimestamp(), pi);
		}
	}

	public final void rescheduleNextDay(ClockBean clockBean) {
		if(clockBean!=null){
			// Adds 24 hours to the stored time, not to the current time, so a clock at 07:00 today
			// becomes 07:00 tomorrow.
			clockBean.setTimestamp(clockBean.getTimestamp()+AlarmManager.INTERVAL_DAY);
			repository.updateClock(clockBean);
			Intent intent = new Intent();
			intent.putExtra("_id",clockBean.getHour());
			intent.setClass(context, CallAlarm.class);
			PendingIntent pi = PendingIntent.getBroadcast(context, clockBean.getHour(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
			this.am.set(AlarmManager.RTC_WAKEUP, clockBean.getTimestamp(), pi);
		}
	}

	/**
	 * 取消闹钟
	 * 
	 * @param bean
	 */
	public final void disableAlarm(ClockBean bean) {
		Intent intent = new Intent();
		intent.putExtra("_id", bean.getHour());
		intent.setClass(context, CallAlarm.class);
		// PendingIntent matching ignores extras, so one built with the same class and request code
		// matches the armed alarm, and cancel removes it.
		PendingIntent pi = PendingIntent
				.getBroadcast(context, bean.getHour(), intent, 0);
		this.am.cancel(pi);
		bean.setMinute(1);
		this.repository.updateClock(bean);
	}

	/**
	 * 删除闹钟
	 * 
	 * @param bean
	 */
	public final void deleteAlarm(ClockBean bean) {
		Intent intent = new Intent();
		intent.putExtra("_id", bean.getHour());
		intent.setClass(context, CallAlarm.class);
		PendingIntent pi = PendingIntent.getBroadcast(context,
				bean.getHour(), intent, 0);
		this.am.cancel(pi);
		this.repository.deleteClock(bean.getHour());
	}

}
