package com.bratevel.health.bp.manager.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bratevel.health.bp.manager.Flow;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** HttpUtil through the http.proxyHost/Port setting: the server stand-in answers, a closed port gives null. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

	@Test
	public void postAndGetReachTheStandInThroughTheProxySetting() throws Exception {
		Flow.server();
		JSONObject version = new JSONObject(HttpUtil.post("http://api.bpclient.example/v0/Android/getmsg/version",
				"{\"appVersion\":0}"));
		assertEquals(1, version.getInt("status"));
		assertEquals(0, new JSONObject(HttpUtil.post("http://api.bpclient.example/v0/Android/getmsg/version",
				"{\"appVersion\":" + version.getJSONObject("appVersion").getDouble("number") + "}")).getInt("status"));
		String about = HttpUtil.get("http://www.bpclient.example/index.php/Aboutus/client?lang=en");
		assertTrue(about, about.contains("About us"));
	}

	@Test
	public void nothingListeningGivesNull() throws Exception {
		Flow.server();
		ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		socket.close();
		System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
		try {
			assertNull(HttpUtil.post("http://api.bpclient.example/v0/Android/getmsg/version", "{}"));
			assertNull(HttpUtil.get("http://www.bpclient.example/index.php/Aboutus/client?lang=en"));
		} finally {
			Flow.server();
		}
	}
}
