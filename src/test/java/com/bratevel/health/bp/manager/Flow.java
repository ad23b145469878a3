package com.bratevel.health.bp.manager;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bratevel.health.bp.manager.manager.DataManager;
import com.bratevel.stub.server.BpServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.apache.commons.httpclient.protocol.DefaultProtocolSocketFactory;
import org.apache.commons.httpclient.protocol.Protocol;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Test support: the server stand-in behind the proxy setting, the main looper run while background work ends, the main screen. */
public final class Flow {

	private static BpServer server;

	/** Starts the server stand-in once and points the app's HTTP at it. */
	public static BpServer server() {
		// One server serves the whole JVM, and its request log carries over from test to test.
		if (server == null) {
			server = BpServer.start(0);
		}
		// The proxy properties are set on every call, not only the first, so they hold even if
		// changed in between.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		return server;
	}

	/** Runs the main looper (and its clock) until the condition holds or ten seconds of real time pass. */
	public static boolean until(Callable<Boolean> condition) throws Exception {
		// The limit is wall-clock time, because background threads run in real time, not in looper
		// time.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.call()) {
				return true;
			}
			// Gives background threads real time to post their results to the main looper.
			Thread.sleep(20);
		}
		return false;
	}

	/** Whether a log line of this test holds the text. */
	public static boolean logged(String text) {
		return ShadowLog.getLogs().stream().anyMatch(line -> line.msg != null && line.msg.contains(text));
	}

	/** Runs the main looper for the given time of real and looper time. */
	public static void idle(long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		// The looper runs at least once, even for zero milliseconds.
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
	}

	/**
	 * Lets the app's https:// REST calls (Baidu user, QQ report) reach the stand-in: commons-httpclient
	 * then sends them as plain HTTP to the proxy with their absolute https:// URL, with no tunnel and no TLS.
	 */
	public static void plainHttps() {
		// The https scheme stays registered this way for the rest of the JVM.
		Protocol.registerProtocol("https", new Protocol("https", new DefaultProtocolSocketFactory(), 443));
	}

	/** The server stand-in and a DataManager on this test's database: DataManager keeps its one instance static. */
	public static DataManager freshData() throws Exception {
		// Clearing the static field makes getInstance build a new one on this test's application.
		// The name "instance" must match the field in DataManager.
		Field instance = DataManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		server();
		return DataManager.getInstance(RuntimeEnvironment.getApplication());
	}

	/** MainActivity as the app opens it after the splash (flag 4), once its first posted work has run. */
	public static MainActivity main() throws Exception {
		server();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("flag", 4)).setup().get();
		idle(300);
		return main;
	}
}
