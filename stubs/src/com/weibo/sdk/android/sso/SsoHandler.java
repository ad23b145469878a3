// Stand-in for the Weibo SDK's SsoHandler: an SSO login answers with nextToken, nextExpiresIn and nextUid.
package com.weibo.sdk.android.sso;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.weibo.sdk.android.f;

public class SsoHandler {

	/** The answer of the next login; a null token answers as a cancel. */
	public static String nextToken = "weibo-access-token";
	public static String nextExpiresIn = "157679999";
	public static String nextUid = "1000000001";

	/** authorize: the answer reaches the listener on the UI thread. */
	public void a(final f listener) {
		final Bundle values = new Bundle();
		values.putString("access_token", nextToken);
		values.putString("expires_in", nextExpiresIn);
		values.putString("uid", nextUid);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (values.getString("access_token") == null) {
					listener.a();
				} else {
					listener.a(values);
				}
			}
		});
	}
}
