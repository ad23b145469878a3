// Stand-in for the Weibo SDK's Oauth2AccessToken.
package com.weibo.sdk.android;

public class Oauth2AccessToken {

	String token;
	long expiresTime;

	public String getToken() {
		return token;
	}

	public long getExpiresTime() {
		return expiresTime;
	}
}
