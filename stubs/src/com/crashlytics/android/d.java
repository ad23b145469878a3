// Stand-in for Crashlytics: start does nothing.
package com.crashlytics.android;

import android.content.Context;

public class d {

	/** start. */
	public static void a(Context context) {
	}
}
