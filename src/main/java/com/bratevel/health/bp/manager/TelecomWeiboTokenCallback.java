/*
 * Implements f for LoginTelecomActivity to handle a token JSON response. A WeiboException sends
 * -2. JSON that parseWeiboToken turns into a WeiboToken is handled like the Bundle in
 * TelecomWeiboAuthListener: a new a_2 goes on weiboAuthHelper, is saved when its a() is true, and
 * a user info request follows.
 */
package com.bratevel.health.bp.manager;

import com.bratevel.weibo.WeiboToken;
import com.bratevel.weibo.WeiboTokenStore;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.f;

final class TelecomWeiboTokenCallback implements f {

    final LoginTelecomActivity activity;

    TelecomWeiboTokenCallback(LoginTelecomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(WeiboException e) {
        activity.handler.sendEmptyMessage(-2);
    }

    @Override
    public final void a(final String json) {
        WeiboToken token = LoginActivity.parseWeiboToken(json);
        if (token != null) {
            activity.weiboAuthHelper = new com.weibo.sdk.android.a_2(token.getAccessToken(),
                    token.getExpiresIn());
            // Saving depends on a(), but the user info request after it runs either way.
            if (activity.weiboAuthHelper.a()) {
                WeiboTokenStore.saveToken(activity.getApplicationContext(), activity.weiboAuthHelper,
                        token.getUid());
            }
            activity.requestWeiboUserInfo(token.getUid(), token.getAccessToken());
        }
    }

}
