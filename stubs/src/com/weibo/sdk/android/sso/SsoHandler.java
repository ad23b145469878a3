// Stand-in for the Weibo SDK's SsoHandler: an SSO login answers with the Weibo user's token and uid.
package com.weibo.sdk.android.sso;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.weibo.sdk.android.f;

public class SsoHandler {

	/** The Weibo user's session, also given by AsyncWeiboRunner's token exchange. */
	public static final String TOKEN = "weibo-access-token";
	public static final String EXPIRES_IN = "157679999";
	public static final String UID = "1000000001";

	/** authorize: the answer reaches the listener on the UI thread. */
	public void a(final f listener) {
		// No Weibo client or dialog is opened.
		final Bundle values = new Bundle();
		values.putString("access_token", TOKEN);
		values.putString("expires_in", EXPIRES_IN);
		values.putString("uid", UID);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.a(values);
			}
		});
	}
}
