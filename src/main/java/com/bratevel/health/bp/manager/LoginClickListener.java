/*
 * Routes clicks on the LoginActivity screen by view id. The handled actions are Weibo
 * authorization, password login or registration, AppHelper.startWeiboLogin with false, opening
 * registration, toggling the form, and a guarded QQ login. Ids without a case are ignored.
 */
package com.bratevel.health.bp.manager;

import android.view.View;

import com.bratevel.health.bp.manager.util.AppHelper;
import com.tencent.open.utils.j;

final class LoginClickListener implements View.OnClickListener {

    final LoginActivity activity;

    private LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    LoginClickListener(LoginActivity activity, byte marker) {
        this(activity);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.at_login_weibo_tv:
                // isWeiboClientSupported chooses between handing a new WeiboSsoAuthListener to
                // weiboSsoHandler.a and falling back to AppHelper.startWeiboLogin with true.
                if (LoginActivity.isWeiboClientSupported(activity.getApplicationContext())) {
                    activity.weiboSsoHandler.a(new WeiboSsoAuthListener(activity));
                } else {
                    AppHelper.startWeiboLogin(activity, true);
                }
                // The loading indicator is dismissed on both paths, whether or not the auth finishes.
                activity.loadingHelper.dismiss();
                break;
            case R.id.at_login_login_tv:
                // Registers while the register form shows, otherwise logs in.
                if (activity.showingRegisterForm) {
                    LoginActivity.submitRegister(activity);
                } else {
                    LoginActivity.submitPasswordLogin(activity);
                }
                break;
            case R.id.at_login_baidu_tv:
                // A button whose visibility is GONE starts nothing, even if the click reaches this
                // listener.
                if(v.getVisibility()!=View.GONE){
                    AppHelper.startWeiboLogin(activity, false);
                }
                break;
            case R.id.at_login_right_tv:
                // Opens registration through the static LoginActivity helper, without checking
                // which form is showing.
                LoginActivity.openRegister(activity);
                break;
            case R.id.at_login_left_iv:
                activity.toggleLoginForm();
                break;
            case R.id.at_login_qq_tv:
                // QQ login starts only when the button is not GONE and both j.a checks pass;
                // otherwise the click does nothing and shows no message.
                if(v.getVisibility()!=View.GONE){
                    // 检测手机QQ客户端
                    if (j.a(activity, "com.tencent.mobileqq") != null && j.a(activity)) {
                        LoginActivity.startQqLogin(activity);
                    }
                }
                break;
            case R.id.at_login_weibo_login_tv:
                if (v.getVisibility() != View.GONE) {
                }
                break;
        }
    }

}
