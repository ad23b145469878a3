/*
 * Implements f for LoginActivity. Three of the a overloads only send -2 to the handler. The Bundle
 * overload reads access_token, expires_in and uid, and puts a new a_2 on weiboAuthHelper. It saves
 * that helper with the uid through WeiboTokenStore when its a() is true, and then calls
 * requestWeiboUserInfo.
 */
package com.bratevel.health.bp.manager;

import android.os.Bundle;
import android.util.Log;

import com.bratevel.weibo.WeiboTokenStore;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.f;

final class WeiboSsoAuthListener implements f {

    final LoginActivity activity;

    WeiboSsoAuthListener(LoginActivity activity) {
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
        // Built from whatever strings the Bundle holds; absent keys give nulls from getString.
        activity.weiboAuthHelper = new com.weibo.sdk.android.a_2(token, expiration);
        if (activity.weiboAuthHelper.a()) {
            WeiboTokenStore.saveToken(activity.getApplicationContext(), activity.weiboAuthHelper, userId);
        }
        // Called whether or not the token was saved, so the user lookup does not depend on a().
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
