// Stand-in for the Tencent Open SDK's Tencent class: QQ login and session; a login answers with the QQ user's session.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

public class c {

	/** The JSON a login answers with. */
	private static final String LOGIN = "{\"ret\":0,\"access_token\":\"qq-access-token\",\"expires_in\":\"7776000\",\"openid\":\"qq-openid\"}";

	private String accessToken;
	private String openId;
	private long expiresTime;

	public static c a(String appId, Context context) {
		// The appId and context are ignored.
		return new c();
	}

	/** Login: the answer reaches the listener on the UI thread. */
	public void a(Activity activity, String scope, final b listener) {
		// No QQ client or web page is opened, and the scope is ignored.
		final Intent data = new Intent().putExtra("key_response", LOGIN);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				com.tencent.connect.common.a.a(data, listener);
			}
		});
	}

	public void a(Fragment fragment, String scope, b listener) {
		a(fragment.getActivity(), scope, listener);
	}

	/** Logout. */
	public void a() {
		accessToken = null;
		openId = null;
		expiresTime = 0;
	}

	/** Sets the access token and its lifetime in seconds. */
	public void a(String token, String expiresIn) {
		accessToken = token;
		expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
	}

	/** Sets the openid. */
	public void a(String openId) {
		this.openId = openId;
	}

	/** Whether the session is valid. */
	public boolean b() {
		return accessToken != null && openId != null && System.currentTimeMillis() < expiresTime;
	}

	/** The access token. */
	public String c() {
		return accessToken;
	}

	/** The openid. */
	public String d() {
		return openId;
	}

	/** The token the user-info request is made with. */
	public String e() {
		return accessToken;
	}
}
