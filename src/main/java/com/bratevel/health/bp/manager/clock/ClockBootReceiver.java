/*
 * Forwards any broadcast it receives to ClockBootService by retargeting the same intent, which
 * keeps its action and extras.
 */
package com.bratevel.health.bp.manager.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ClockBootReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		intent.setClass(context, ClockBootService.class);
		context.startService(intent);
	}
}
