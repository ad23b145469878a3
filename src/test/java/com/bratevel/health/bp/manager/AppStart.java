package com.bratevel.health.bp.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches the manifest's launcher activity as Android does, runs the main looper,
 * follows each activity that is started and saves a screenshot of each to target/screens/.
 * Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		// Resolves the launcher as the system does, so the run follows the manifest rather than a
		// fixed class. found.get(0) throws if no launcher activity is declared.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launch, 0);
		// The query result carries no component, so this sets one and the first pass can read
		// getComponent().
		launch.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
		File dir = new File("target/screens");
		dir.mkdirs();
		// A first launch, then a later one, as a new user would start the app twice.
		for (String run : new String[] { "first", "later" }) {
			Intent next = launch;
			// At most ten screens per run, so two activities that keep starting each other still
			// end the loop.
			for (int i = 1; next != null && i <= 10; i++) {
				Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
						.asSubclass(Activity.class);
				Activity activity = Robolectric.buildActivity(type, next).setup().get();
				// Lets posted and delayed work of up to five seconds of looper time run before the
				// screenshot and before the next started activity is read.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
				save(activity, new File(dir, run + "-" + i + "-" + type.getSimpleName() + ".png"));
				System.out.println(run + " launch started " + type.getName());
				next = shadowOf(activity).getNextStartedActivity();
				// Intents with no component cannot be loaded by Class.forName, so they are passed
				// over.
				while (next != null && next.getComponent() == null) {
					next = shadowOf(activity).getNextStartedActivity();
				}
			}
		}
	}

	static void save(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		// Before layout the decor view can be zero-sized, and createBitmap rejects a zero
		// dimension, so 480x800 is used then.
		int w = root.getWidth() > 0 ? root.getWidth() : 480;
		int h = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
