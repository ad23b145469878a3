// Stand-in for the Tencent Open SDK's UserInfo: a user-info request answers with the QQ user's profile.
package com.tencent.connect;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tauth.b;

public class a_2 {

	/** The JSON a user-info request answers with. */
	private static final String USER_INFO = "{\"ret\":0,\"msg\":\"\",\"nickname\":\"qq-user\",\"gender\":\"\",\"figureurl\":\"\",\"figureurl_qq_1\":\"\",\"figureurl_qq_2\":\"\"}";

	public a_2(String token) {
	}

	/** Fetches the user info: the answer reaches the listener on the UI thread. */
	public void a(final b listener) {
		// The profile is fixed, no network request is made, and the token is ignored.
		final Intent data = new Intent().putExtra("key_response", USER_INFO);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				com.tencent.connect.common.a.a(data, listener);
			}
		});
	}
}
