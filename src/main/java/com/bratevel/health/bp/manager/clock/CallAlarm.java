/*
 * Runs when an armed clock fires. It loads the clock by its "_id" extra and re-arms it for the
 * same time the next day. It opens AlarmAlert only when today's weekday appears in the clock's
 * name field, which holds comma-separated day numbers such as "1,3,5,".
 */
package com.bratevel.health.bp.manager.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bratevel.health.bp.manager.bean.ClockBean;
import com.bratevel.health.bp.manager.manager.DataManager;

import java.util.Calendar;

public class CallAlarm extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		int id = extras.getInt("_id");
		if (SchedulerHolder.scheduler == null) {
			SchedulerHolder.scheduler = new AlarmScheduler(context);
		}
		DataManager repository = DataManager
				.getInstance(context);
		ClockBean clockBean = repository.getClock(id);
		if(clockBean!=null){
			// Re-arming happens before the weekday check, so the clock keeps firing every day,
			// even on silent days and when the name ends with "-1".
			SchedulerHolder.scheduler.rescheduleNextDay(clockBean);
			String name = clockBean.getName();
			if(!name.endsWith("-1")){
				String[] repeatDays = name.split(",");
				long currentTimeMillis = System.currentTimeMillis();
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(currentTimeMillis);
				// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, matching ClockAddActivity;
				// on a Wednesday, day is "4" and "1,4," matches.
				int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
				String day = String.valueOf(dayOfWeek);
				boolean ringsToday = false;
				for (int j = 0; j < repeatDays.length; j++) {
					if(day.endsWith(repeatDays[j])){
						ringsToday=true;
					}
				}
				if(ringsToday){
					intent.setClass(context, AlarmAlert.class);
					// The receiver's context is not an activity, so the activity must start in a
					// new task.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("content", clockBean.getRemark());
					context.startActivity(intent);
				}
			}
		}
	}
}
