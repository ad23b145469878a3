/*
 * Implements b for LoginActivity and shows a message dialog for each outcome. a() shows a
 * cancellation notice, and a(d) shows the d's c field. a(Object) reports success and passes the
 * JSON on, or reports an empty-response failure.
 */
package com.bratevel.health.bp.manager;

import com.bratevel.health.bp.manager.util.AppHelper;
import com.tencent.tauth.b;
import com.tencent.tauth.d;

import org.json.JSONObject;

class LoginQqListener implements b {

    final LoginActivity activity;

    private LoginQqListener(LoginActivity activity) {
        this.activity = activity;
    }

    LoginQqListener(LoginActivity activity, byte marker) {
        this(activity);
    }

    @Override
    public final void a() {
        AppHelper.showMessageDialog("取消授权", activity.getApplicationContext());
    }

    @Override
    public final void a(d result) {
        AppHelper.showMessageDialog(result.c, activity.getApplicationContext());
    }

    @Override
    public final void a(Object data) {
        if (data == null) {
            AppHelper.showMessageDialog("返回为空,登录失败", activity.getApplicationContext());
        } else {
            // data is cast without a type check, so a non-JSONObject value throws
            // ClassCastException here.
            JSONObject response = (JSONObject) data;
            if (response == null || response.length() != 0) {
                AppHelper.showMessageDialog("登录成功", activity.getApplicationContext());
                onLoginData(response);
            } else {
                AppHelper.showMessageDialog("返回为空,登录失败", activity.getApplicationContext());
            }
        }
    }

    /**
     * Empty hook: the class is not final, so a subclass can override this to use the response,
     * which arrives only after the success dialog has been shown.
     */
    protected void onLoginData(JSONObject data) {}

}
