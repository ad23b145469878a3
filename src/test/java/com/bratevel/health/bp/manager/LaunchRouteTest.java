/*
 * Checks the launcher route: the launcher intent resolves to SplashActivity, which shows its first
 * image, switches to the second, then starts GuideActivity and finishes. The guide is set up
 * before the second splash launch, which must then start MainActivity, so the order of the two
 * launches matters.
 */
package com.bratevel.health.bp.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The route from the launcher: splash, then the guide on the first launch and the main screen later. */
@RunWith(RobolectricTestRunner.class)
public class LaunchRouteTest {

	@Test
	public void firstLaunchShowsGuideLaterLaunchMainScreen() throws Exception {
		Flow.server();
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// The first activity matching the launcher intent must be SplashActivity.
		String launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name;
		assertEquals(SplashActivity.class.getName(), launcher);

		SplashActivity first = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		assertEquals(View.VISIBLE, first.findViewById(R.id.activity_one_iv).getVisibility());
		// After 1600 ms the second image replaces the first; 1800 ms later, 3400 ms in all, the
		// splash must have started the guide and be finishing.
		Flow.idle(1600);
		assertEquals(View.VISIBLE, first.findViewById(R.id.activity_two_iv).getVisibility());
		assertEquals(View.GONE, first.findViewById(R.id.activity_one_iv).getVisibility());
		Flow.idle(1800);
		Intent guide = shadowOf(first).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
		assertTrue(first.isFinishing());
		// The guide is set up once here, before the second splash is built and expected to route
		// to MainActivity.
		Robolectric.buildActivity(GuideActivity.class, guide).setup();

		SplashActivity later = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		// 3500 ms covers the same 3400 ms of splash delay before the route is read.
		Flow.idle(3500);
		assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
		assertTrue(later.isFinishing());
	}
}
