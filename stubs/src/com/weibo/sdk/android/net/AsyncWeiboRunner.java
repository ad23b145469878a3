// Stand-in for the Weibo SDK's AsyncWeiboRunner: the Weibo open API answers on a background thread,
// the token exchange with SsoHandler's session and the user lookup with the asked uid.
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.WeiboParameters;
import com.weibo.sdk.android.sso.SsoHandler;

import org.json.JSONObject;

public class AsyncWeiboRunner {

	public static void request(final String url, final WeiboParameters params, String method, final f listener) {
		new Thread() {
			@Override
			public void run() {
				try {
					// No request is sent; the method and other parameters are ignored.
					JSONObject json = new JSONObject();
					if (url.endsWith("/oauth2/access_token")) {
						json.put("access_token", SsoHandler.TOKEN);
						json.put("expires_in", SsoHandler.EXPIRES_IN);
						json.put("uid", SsoHandler.UID);
					} else {
						String uid = params.values.get("uid");
						json.put("idstr", uid);
						json.put("screen_name", "weibo_" + uid);
					}
					listener.a(json.toString());
				} catch (Exception e) {
					listener.a(new WeiboException());
				}
			}
		}.start();
	}
}
