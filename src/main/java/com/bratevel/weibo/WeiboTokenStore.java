/*
 * Saves an OAuth token's value, its expiry time and the user id to shared preferences under fixed
 * keys, writing all three in one synchronous commit.
 */
package com.bratevel.weibo;

import android.content.Context;
import android.content.SharedPreferences;

import com.weibo.sdk.android.Oauth2AccessToken;

public final class WeiboTokenStore {

    public static void saveToken(Context context, Oauth2AccessToken token, String uid) {
        // The three values share one preferences file.
        SharedPreferences.Editor sp = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND).edit();
        sp.putString("token", token.getToken());
        sp.putLong("expiresTime", token.getExpiresTime());
        sp.putString("uid", uid);
        sp.commit();
    }
}
