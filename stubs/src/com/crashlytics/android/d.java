// Stand-in for Crashlytics: start only marks it started.
package com.crashlytics.android;

import android.content.Context;

public class d {

	public static boolean started;

	/** start. */
	public static void a(Context context) {
		started = true;
	}
}
