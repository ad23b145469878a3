// Stand-in for the Weibo SDK's Oauth2AccessToken as the code constructs it (token, expires_in in seconds).
package com.weibo.sdk.android;

public class a_2 extends Oauth2AccessToken {

	public a_2(String token, String expiresIn) {
		this.token = token;
		try {
			expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
		} catch (NumberFormatException e) {
			expiresTime = 0;
		}
	}

	/** Whether the session is valid. */
	public boolean a() {
		return token != null && token.length() > 0 && System.currentTimeMillis() < expiresTime;
	}
}
