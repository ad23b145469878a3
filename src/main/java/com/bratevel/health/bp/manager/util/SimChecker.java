/*
 * Reads the SIM subscriber id from the system TelephonyManager on each call, keeps it in a field,
 * and checks it against a fixed prefix.
 */
package com.bratevel.health.bp.manager.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public final class SimChecker
{
	private String subscriberId;

	private TelephonyManager telephonyManager;

	public SimChecker(Context context)
	{
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public final boolean isChinaTelecomSim()
	{
		subscriberId = telephonyManager.getSubscriberId();
		// A null or empty id returns false.
		if(TextUtils.isEmpty(subscriberId)) return false;
		return subscriberId.startsWith("46003");
	}
}
