/*
 * Implements f for LoginTelecomActivity. Three of the a overloads only send -2 to the handler. The
 * Bundle overload reads access_token, expires_in and uid, and stores a new a_2 on weiboAuthHelper.
 * It saves that helper with the uid through WeiboTokenStore when the helper's a() is true, and
 * then requests the user info.
 */
package com.bratevel.health.bp.manager;

import android.os.Bundle;
import android.util.Log;

import com.bratevel.weibo.WeiboTokenStore;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.f;

final class TelecomWeiboAuthListener implements f {

    final LoginTelecomActivity activity;

    TelecomWeiboAuthListener(LoginTelecomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        activity.handler.sendEmptyMessage(-2);
    }

    @Override
    public final void a(Bundle values) {
        Log.e("mg", "values : " + values.containsKey("access_token"));
        String token = values.getString("access_token");
        String expiration = values.getString("expires_in");
        String userId = values.getString("uid");
        // The helper is replaced even when the Bundle lacks these keys, so getString may pass
        // nulls here.
        activity.weiboAuthHelper = new com.weibo.sdk.android.a_2(token, expiration);
        if (activity.weiboAuthHelper.a()) {
            WeiboTokenStore.saveToken(activity.getApplicationContext(), activity.weiboAuthHelper, userId);
        }
        // The user info request runs whether or not the token was saved.
        activity.requestWeiboUserInfo(userId, token);
    }

    @Override
    public final void a(WeiboDialogError e) {
        activity.handler.sendEmptyMessage(-2);
    }

    @Override
    public final void a(WeiboException e) {
        activity.handler.sendEmptyMessage(-2);
    }

}
