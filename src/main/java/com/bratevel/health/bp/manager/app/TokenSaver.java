/*
 * A Runnable, run through TaskExecutor, that passes the device token to AccountManager.addToken.
 * Only a non-null result with level 1 stores the token under _token. Any other outcome leaves the
 * old value, so CrashApplication will schedule another attempt on the next launch.
 */
package com.bratevel.health.bp.manager.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.bratevel.health.bp.manager.bean.ArticleBean;
import com.bratevel.health.bp.manager.manager.AccountManager;

final class TokenSaver implements Runnable
{
    final CrashApplication application;
    private final String token;

    TokenSaver(CrashApplication crashapplication, String token)
    {
        application = crashapplication;
        this.token = token;
    }

    @Override
    public final void run()
    {
        AccountManager accountManager = new AccountManager(application.getApplicationContext());
        ArticleBean articleBean  = accountManager.addToken(token);
        if(articleBean != null && articleBean.getLevel() == 1) {
            Context context = application.getApplicationContext();
            SharedPreferences sharedPreferences = context.getSharedPreferences("token", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("_token", token).commit();
        }
    }
}
