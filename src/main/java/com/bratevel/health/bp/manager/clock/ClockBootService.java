/*
 * Re-arms alarms through the shared scheduler whenever the service is started, then stops it.
 */
package com.bratevel.health.bp.manager.clock;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by ClockBootReceiver: re-arms every enabled alarm after a reboot.
 */
public class ClockBootService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Creates the shared scheduler lazily if nothing has created it yet.
		if (SchedulerHolder.scheduler == null) {
			SchedulerHolder.scheduler = new AlarmScheduler(this);
		}
		SchedulerHolder.scheduler.rescheduleAll();
		// Stops only if no newer start has arrived; START_NOT_STICKY means it is not restarted
		// after being killed.
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
