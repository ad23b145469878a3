/*
 * Robolectric tests for what happens at process start and for where the splash screen sends the
 * user. At start the application registers a push alias, the md5 of the device uuid, saves it
 * under "token" and sends it to the server once. The uuid falls back to a value ending in "m" when
 * phone-state access is refused. CrashApplication's handler writes a crash log, deletes old files
 * and shows a toast. The splash tests build SplashActivity through splash(), idle past its delay,
 * and then check either the popup it shows or the next activity it starts. Inputs are an openid
 * extra or a launch uri built by link(). The back key is shown to call System.exit(0).
 */
package com.bratevel.health.bp.manager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratevel.health.bp.manager.bean.UserBean;
import com.bratevel.health.bp.manager.crypto.DesCipher;
import com.bratevel.health.bp.manager.util.AppHelper;
import com.bratevel.health.bp.manager.util.UserStore;
import com.bratevel.model.UserInfo;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import cn.jpush.android.api.JPushInterface;

import com.bratevel.health.bp.manager.app.CrashApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Process start (push token, crash handling) and the splash screen's launch routing. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

	/**
	 * Gets the shared test server once, before any test of the class.
	 */
	@BeforeClass
	public static void server() {
		Flow.server();
	}

	static long tokenRequests() {
		// Counts the recorded requests whose path ends in notification/token; the test compares
		// this count before and after a second onCreate.
		return Flow.server().getRequests().stream().filter(p -> p.endsWith("notification/token")).count();
	}

	@Test
	public void processStartSendsPushTokenOnceAndKeepsIt() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The alias expected from start-up is the md5 of the device uuid, read back from
		// JPushInterface's static field.
		String alias = AppHelper.md5(AppHelper.getDeviceUuid(app));
		assertEquals(alias, JPushInterface.alias);
		// The token is saved asynchronously, so the test polls the "token" preferences until
		// "_token" holds the alias.
		assertTrue(Flow.until(() -> alias.equals(app.getSharedPreferences("token", 0).getString("_token", null))));
		Flow.idle(300);
		long sent = tokenRequests();
		assertTrue(sent > 0);
		// A second onCreate, with the token already saved, must leave the request count unchanged.
		app.onCreate();
		Flow.idle(500);
		assertEquals(sent, tokenRequests());
	}

	/** A first start where the platform refuses the phone's device id: the id comes from the Wi-Fi address. */
	@Test
	public void firstStartWithoutPhoneIdTakesTheWifiAddress() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Refusing the phone-state permission and removing the saved "_uuid" forces onCreate to
		// build a new id through the fallback.
		shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
		app.getSharedPreferences("uuid", 0).edit().remove("_uuid").commit();
		app.onCreate();
		assertTrue(app.getSharedPreferences("uuid", 0).getString("_uuid", "").endsWith("m"));
	}

	@Test
	@Config(application = CrashApplication.class)
	public void uncaughtExceptionWritesCrashLogAndShowsMessage() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The crash handler writes its log only when external storage reads as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// This file in the files folder must be gone after the crash is handled.
		File old = new File(app.getFilesDir(), "old.txt");
		old.createNewFile();
		// The handler's last line before System.exit(10) is its "uncaughtException" log: the test stops there.
		ShadowLog.stream = new PrintStream(OutputStream.nullOutputStream()) {
			@Override
			public void println(String line) {
				if (line.contains("uncaughtException")) {
					throw new IllegalStateException("no exit in a test");
				}
			}
		};
		try {
			// The exception escapes a new thread, so it reaches the default handler that
			// CrashApplication installed; join waits for the handler to run.
			Thread crash = new Thread(() -> {
				throw new RuntimeException("boom");
			});
			crash.start();
			crash.join();
		} finally {
			// Resets the log echo even if the thread's run did not reach the expected line.
			ShadowLog.stream = null;
		}
		// Exactly one file whose name starts with "crash-" must exist, and it must contain the
		// exception's message.
		File[] logs = new File(AppHelper.getUserPath("log")).listFiles((d, n) -> n.startsWith("crash-"));
		assertEquals(1, logs.length);
		assertTrue(new String(Files.readAllBytes(logs[0].toPath())).contains("boom"));
		assertFalse(old.exists());
		// The toast is shown after the handler runs, so the test polls for the expected text.
		assertTrue(Flow.until(() -> "\u9519\u8bef\u9000\u51fa...".equals(ShadowToast.getTextOfLatestToast())));
	}

	static SplashActivity splash(Intent intent) throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
		// Idles 3500 ms so the splash's delayed routing has run before the test looks at its
		// result.
		Flow.idle(3500);
		return splash;
	}

	static Intent launch() {
		return new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
	}

	static String popupText() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Fails unless the latest popup is still showing, then returns its info text.
		assertTrue(popup.isShowing());
		return ((TextView) popup.getContentView().findViewById(R.id.pw_add_member_show_info)).getText().toString();
	}

	@Test
	public void openIdExtraOffersSwitchOrLogin() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// With no stored user info, an openid extra leads to the login prompt.
		splash(launch().putExtra("openid", "B"));
		assertEquals(app.getString(R.string.pw_login_info), popupText());

		UserInfo stored = new UserInfo();
		stored.title = "T";
		stored.author = "A";
		// The stored info's author is "A", so openid "B" no longer matches and the switch
		// suggestion is shown instead.
		UserStore.saveUserInfo(app, stored);
		splash(launch().putExtra("openid", "B"));
		assertEquals(app.getString(R.string.pw_switch_qq_suggest), popupText());

		// "_guide" is set to 0 before the launch whose openid equals the stored author, and that
		// launch opens MainActivity.
		app.getSharedPreferences("uuid", 0).edit().putInt("_guide", 0).commit();
		SplashActivity same = splash(launch().putExtra("openid", "A"));
		assertEquals(MainActivity.class.getName(), shadowOf(same).getNextStartedActivity().getComponent().getClassName());
	}

	/** A launch uri with the four segments SettingFragment.buildJoinFamilyUrl encodes: time, server id, type, name. */
	static Intent link(long millis, String serverId, int type) {
		// Each value is DES-encrypted and trimmed, and the four are joined with "/"; unlike the
		// copied join link, the path has no Base64 layer. The time is in seconds, and the name is
		// always "Li".
		String path = DesCipher.encrypt(String.valueOf(millis / 1000)).trim() + "/" + DesCipher.encrypt(serverId).trim()
				+ "/" + DesCipher.encrypt(String.valueOf(type)).trim() + "/" + DesCipher.encrypt("Li").trim();
		return launch().setData(Uri.parse("http://www.app-host.example/" + path));
	}

	static Intent next(Activity activity) {
		// Routing must finish the splash; the intent it started is returned.
		assertTrue(activity.isFinishing());
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void launchUriOpensLoginOnlyForFreshNewLink() throws Exception {
		long now = System.currentTimeMillis();
		// A fresh link with type 5 opens LoginActivity, carrying the decrypted server id, type and
		// name as extras.
		Intent login = next(splash(link(now, "S9", 5)));
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("S9", login.getStringExtra("serverId"));
		assertEquals(5, login.getIntExtra("type", -1));
		assertEquals("Li", login.getStringExtra("name"));

		// A link two hours old (7200000 ms earlier) or one with type 11 goes to MainActivity.
		assertEquals(MainActivity.class.getName(), next(splash(link(now - 7200000, "S9", 5))).getComponent().getClassName());
		assertEquals(MainActivity.class.getName(), next(splash(link(now, "S9", 11))).getComponent().getClassName());
		// A path whose segments do not decrypt as a link also goes to MainActivity.
		assertEquals(MainActivity.class.getName(), next(splash(launch().setData(Uri.parse("http://www.app-host.example/not/a/link/x"))))
				.getComponent().getClassName());
		// Once the saved user's birthday equals the link's server id, the same fresh link goes to
		// MainActivity.
		UserBean user = new UserBean();
		user.setBirthday("S9");
		UserStore.saveUser(RuntimeEnvironment.getApplication(), user);
		assertEquals(MainActivity.class.getName(), next(splash(link(now, "S9", 5))).getComponent().getClassName());
	}

	@Test
	@SuppressWarnings("removal")
	public void backOnSplashExitsTheProcess() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The previous manager is kept so that the finally block can restore it.
		SecurityManager old = System.getSecurityManager();
		// The exit is caught here so that it does not end the test JVM.
		System.setSecurityManager(new SecurityManager() {
			// An empty checkPermission allows everything else, including restoring the old manager
			// afterwards.
			@Override
			public void checkPermission(java.security.Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				// The status is put into the message so that the catch can check which code exit
				// was called with.
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// Back on the splash must call exit with status 0; returning normally fails the test.
			splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			fail("back did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(old);
		}
	}
}
