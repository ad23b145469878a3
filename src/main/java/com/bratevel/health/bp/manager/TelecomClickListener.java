/*
 * Routes clicks on LoginTelecomActivity by view id. The handled actions are Weibo authorization,
 * password login or registration depending on showingRegisterForm, AppHelper.startWeiboLogin with
 * false, opening registration and switchMode.
 */
package com.bratevel.health.bp.manager;

import android.view.View;

import com.bratevel.health.bp.manager.util.AppHelper;

final class TelecomClickListener implements View.OnClickListener {

    final LoginTelecomActivity activity;

    private TelecomClickListener(LoginTelecomActivity activity) {
        this.activity = activity;
    }

    TelecomClickListener(LoginTelecomActivity activity, byte marker) {
        this(activity);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.at_login_weibo_login_tv:
                // Acts only while the button is not GONE.
                if (v.getVisibility() != View.GONE) {
                    // If isWeiboClientSupported returns true, weiboSsoHandler.a gets a new
                    // TelecomWeiboAuthListener; otherwise AppHelper.startWeiboLogin runs with
                    // true.
                    if (LoginActivity.isWeiboClientSupported(activity.getApplicationContext())) {
                        activity.weiboSsoHandler.a(new TelecomWeiboAuthListener(activity));
                    } else {
                        AppHelper.startWeiboLogin(activity, true);
                    }
                }
                break;
            case R.id.at_login_login_tv:
                // When the register form shows, the login button registers; otherwise it
                // submits the password login.
                if (activity.showingRegisterForm) {
                    activity.submitRegister();
                } else {
                    activity.submitPasswordLogin();
                }
                break;
            case R.id.at_login_baidu_login_rl:
                // Like the Weibo button, this one is ignored while GONE.
                if(v.getVisibility() != View.GONE){
                    AppHelper.startWeiboLogin(activity, false);
                }
                break;
            case R.id.at_login_right_tv:
                LoginTelecomActivity.openRegister(activity);
                break;
            case R.id.at_login_left_iv:
                activity.switchMode();
                break;

        }
    }

}
