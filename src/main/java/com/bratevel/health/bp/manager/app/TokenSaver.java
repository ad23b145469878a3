package com.bratevel.health.bp.manager.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.bratevel.health.bp.manager.bean.ArticleBean;
import com.bratevel.health.bp.manager.manager.AccountManager;

/**
 * Saves the token locally only after the server's device lookup returns level 1, so a failed
 * lookup is retried on the next launch.
 */
final class TokenSaver implements Runnable
{
    final CrashApplication application;
    private final String token;

    TokenSaver(CrashApplication crashapplication, String s)
    {
        application = crashapplication;
        token = s;
    }

    @Override
    public final void run()
    {
        AccountManager accountManager = new AccountManager(application.getApplicationContext());
        ArticleBean articleBean  = accountManager.addToken(token);
        if(articleBean != null && articleBean.getLevel() == 1) {
            String uuid_MD5 = token;
            Context context = application.getApplicationContext();
            String newToken = uuid_MD5;
            SharedPreferences sharedPreferences = context.getSharedPreferences("token", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // commit writes synchronously, which is acceptable here because run is already off the
            // main thread.
            editor.putString("_token", newToken).commit();
        }
    }
}
