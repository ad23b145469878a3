/*
 * Looks up a user through sessionManager.getBaiduUser and reports the outcome to LoginActivity's
 * handler. doWork stores the raw response in responseJson, and onFinished reads it, so doWork has
 * to have run first. A null response sends -1. A bean that is missing or has an empty birthday
 * sends -2. A usable bean is sent as 1 with the bean as obj, after it has been merged with the
 * stored user or before the account is synced.
 */
package com.bratevel.health.bp.manager;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.bratevel.health.bp.manager.bean.UserBean;
import com.bratevel.health.bp.manager.net.MinDurationTask;
import com.bratevel.health.bp.manager.util.UserStore;

final class BaiduLoginTask extends MinDurationTask {

    private final int userType;

    private final String userId;

    String responseJson;

    final LoginActivity activity;

    BaiduLoginTask(LoginActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
        // Fixed at 3 and passed to parseUserBean along with the response.
        this.userType = 3;
    }

    @Override
    public final void doWork() {
        responseJson = activity.sessionManager.getBaiduUser(userId);
    }

    @Override
    public final void onFinished() {
        if (responseJson == null) {
            activity.handler.sendEmptyMessage(-1);
        } else {
            UserBean bean = LoginActivity.parseUserBean(responseJson, userType);
            UserBean current = UserStore.getUser(activity.getApplicationContext());
            Message msg = activity.handler.obtainMessage();
            Log.e("mg", "bean: " + (bean == null ? null : bean.getBirthday()));
            if (bean == null || TextUtils.isEmpty(bean.getBirthday())) {
                msg.what = -2;
                msg.sendToTarget();
            } else {
                // The lookup's userId becomes the bean's portrait before either branch sends it.
                bean.setPortrait(userId);
                msg.obj = bean;
                msg.what = 1;
                // With skipAnimation set and a user already stored, updateAccount's result
                // replaces the bean; a null result sends -1 instead, and the prepared msg is
                // dropped.
                if (activity.skipAnimation && current != null) {
                    bean = activity.sessionManager.updateAccount(bean, current);
                    if (bean == null) {
                        activity.handler.sendEmptyMessage(-1);
                        return;
                    }
                    // The bean returned by updateAccount gets the portrait again and becomes
                    // msg.obj.
                    bean.setPortrait(userId);
                    msg.obj = bean;
                    msg.what = 1;
                    msg.sendToTarget();
                } else {
                    // Here the message goes out first and syncAccount runs afterward.
                    msg.sendToTarget();
                    activity.sessionManager.syncAccount(bean);
                }
            }
        }
    }

}
