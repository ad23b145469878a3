/*
 * Implements b for a login flow. The no-argument a() and a(d) show message dialogs on the
 * fragment's activity. a(Object) checks the response before calling onLoginSuccess, which is empty
 * here and can be overridden.
 */
package com.bratevel.health.bp.manager.fragment;

import com.bratevel.health.bp.manager.util.AppHelper;
import com.tencent.tauth.b;
import com.tencent.tauth.d;

import org.json.JSONObject;

class QqLoginListener
        implements b {
    final SettingFragment fragment;

    QqLoginListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    protected void onLoginSuccess(JSONObject values) {
    }

    @Override
    public final void a() {
        AppHelper.showMessageDialog("取消授权", fragment.getActivity());
    }

    @Override
    public final void a(d e) {
        // Shows the error's field c as the message text.
        AppHelper.showMessageDialog(e.c, fragment.getActivity());
    }

    @Override
    public final void a(Object response) {
        // Null and empty-object responses both show the same failure text. Only a JSONObject with
        // at least one key reaches onLoginSuccess, and any other response type throws
        // ClassCastException at the cast.
        if (response == null) {
            AppHelper.showMessageDialog("返回为空,登录失败", fragment.getActivity());
        } else {
            JSONObject entity = (JSONObject) response;
            if ((entity != null) && (entity.length() == 0)) {
                AppHelper.showMessageDialog("返回为空,登录失败", fragment.getActivity());
            } else {
                AppHelper.showMessageDialog("QQ授权成功",
                        fragment.getActivity());

                onLoginSuccess(entity);
            }
        }
    }
}
