/*
 * Sends GET requests and JSON POST requests with Apache Commons HttpClient and returns the
 * response body as a string. Each call builds a new client through createClient and sets the same
 * Host and Keep-Alive headers. The body is read through readStream only when the status is 200.
 * Any other status or any exception gives null, and the connection is released in finally either
 * way.
 */
package com.bratevel.health.bp.manager.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.cookie.CookiePolicy;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.http.protocol.HTTP;

import com.bratevel.health.bp.manager.log.Logger;

/**
 * 网络请求工具类
 */
public final class HttpUtil {

	public static String get(String url) {
		String json = null;
		GetMethod method = null;
		try {
			HttpClient httpClient = createClient();
			// Only the part before '?' is logged, so query parameters are not written to the log.
			Logger.log("mg", "url:" + url.split("\\?")[0]);
			method = new GetMethod(url);
			method.getParams().setSoTimeout(20 * 1000);
			method.setRequestHeader("Host", "www.healthapp.example");
			method.setRequestHeader("Connection", "Keep-Alive");
			int code = httpClient.executeMethod(method);
			// A non-200 status returns null, just like a network failure, so callers cannot tell
			// the two apart.
			if (code == 200) {
				InputStream stream = method.getResponseBodyAsStream();
				json = readStream(stream);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (method != null) {
				method.releaseConnection();
			}
		}
		return json;
	}

	private static String readStream(InputStream inputStream) {
		if (inputStream != null) {
			try {
				StringBuilder sb = new StringBuilder();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(inputStream, "UTF-8"));
				String line = null;
				// readLine drops line breaks, so a multi-line body is joined without them; "a\nb"
				// becomes "ab".
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				String result = sb.toString();
				//去掉结果中的 BOM 字符
				result = result.replace("\ufeff", "");
				return result;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The stream is closed whether reading succeeds or throws.
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * Sets 20-second connect and read timeouts, browser-compatible cookie handling, the default
	 * retry handler and UTF-8 content.
	 */
	private static HttpClient createClient() {
		HttpClient httpClient = new HttpClient();
		httpClient.getParams().setCookiePolicy(
				CookiePolicy.BROWSER_COMPATIBILITY);
		httpClient.getParams().setParameter(HttpMethodParams.RETRY_HANDLER,
				new DefaultHttpMethodRetryHandler());
		httpClient.getHttpConnectionManager().getParams()
				.setConnectionTimeout(20 * 1000);
		httpClient.getHttpConnectionManager().getParams()
				.setSoTimeout(20 * 1000);
		httpClient.getParams().setContentCharset(HTTP.UTF_8);
		// The proxy comes from JVM system properties, and the port defaults to 80. A non-numeric
		// port throws inside the caller's try, so the request returns null.
		if (System.getProperty("http.proxyHost") != null) {
			httpClient.getHostConfiguration().setProxy(System.getProperty("http.proxyHost"),
					Integer.parseInt(System.getProperty("http.proxyPort", "80")));
		}
		return httpClient;
	}

	public static String post(String url, String params) {
		String json = null;
		PostMethod method = null;
		try {
			HttpClient httpClient = createClient();
			method = new PostMethod(url);
			method.getParams().setSoTimeout(20 * 1000);
			method.setRequestHeader("Host", "www.healthapp.example");
			method.setRequestHeader("Connection", "Keep-Alive");
			// params is sent as the body exactly as given, as UTF-8 JSON, so the caller must
			// serialize it first.
			method.setRequestEntity(new StringRequestEntity(params,
					"application/json", HTTP.UTF_8));
			int code = httpClient.executeMethod(method);
			if (code == 200) {
				InputStream stream = method.getResponseBodyAsStream();
				json = readStream(stream);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (method != null) {
				method.releaseConnection();
			}
		}
		return json;
	}

}
