/*
 * Handles the Weibo token request for LoginActivity. A failure posts -2, which LoginHandler
 * reports as an authorization failure. A parsed token builds weiboAuthHelper, is saved through
 * WeiboTokenStore only if weiboAuthHelper.a() returns true, and then triggers requestWeiboUserInfo
 * with the uid and access token. A response that parses to null sends nothing.
 */
package com.bratevel.health.bp.manager;

import com.bratevel.weibo.WeiboToken;
import com.bratevel.weibo.WeiboTokenStore;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.f;

final class WeiboTokenCallback implements f {
	final LoginActivity activity;

	WeiboTokenCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(WeiboException e) {
		activity.handler.sendEmptyMessage(-2);
	}

	@Override
	public final void a(String json) {
		WeiboToken weiboToken = LoginActivity.parseWeiboToken(json);
		if (weiboToken != null) {
			activity.weiboAuthHelper = new com.weibo.sdk.android.a_2(
					weiboToken.getAccessToken(), weiboToken.getExpiresIn());
			if (activity.weiboAuthHelper.a()) {
				WeiboTokenStore.saveToken(activity.getApplicationContext(), activity.weiboAuthHelper, weiboToken.getUid());
			}
			activity.requestWeiboUserInfo(weiboToken.getUid(), weiboToken.getAccessToken());
		}
	}
}
