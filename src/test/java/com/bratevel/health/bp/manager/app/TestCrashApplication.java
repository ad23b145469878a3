package com.bratevel.health.bp.manager.app;

import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * The app as the tests run it (robolectric.properties): on a phone whose SD card is mounted, and
 * with CrashHandler's System.exit kept out of the test JVM. StartUpTest runs the crash job on
 * CrashApplication itself.
 */
public class TestCrashApplication extends CrashApplication {

	@Override
	public void onCreate() {
		// Set before super.onCreate so start-up already sees mounted storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		super.onCreate();
		// Removes the handler super.onCreate installed, so no crash reaches System.exit.
		Thread.setDefaultUncaughtExceptionHandler(null);
	}
}
