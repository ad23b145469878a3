// Stand-in for the Tencent Open SDK's system utilities: looks up the installed QQ client.
package com.tencent.open.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class j {

	/** The version of an installed package, null when it is not installed. */
	public static String a(Context context, String packageName) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			return info.versionName == null ? "" : info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** Whether the QQ client can log in. */
	public static boolean a(Context context) {
		return a(context, "com.tencent.mobileqq") != null;
	}
}
