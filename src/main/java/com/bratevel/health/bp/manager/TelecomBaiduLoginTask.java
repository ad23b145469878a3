/*
 * The LoginTelecomActivity form of the user lookup. doWork fetches JSON through
 * dataManager.getBaiduUser into responseJson, and onFinished parses it with type 3. A null
 * response sends -1, and a missing bean or empty birthday sends -2. Otherwise the bean, with
 * userId as its portrait, is sent as 1 and then synced.
 */
package com.bratevel.health.bp.manager;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.bratevel.health.bp.manager.bean.UserBean;
import com.bratevel.health.bp.manager.net.MinDurationTask;

final class TelecomBaiduLoginTask extends MinDurationTask {

    private final String userId;

    String responseJson;

    final LoginTelecomActivity activity;

    TelecomBaiduLoginTask(LoginTelecomActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public final void doWork() {
        responseJson = activity.dataManager.getBaiduUser(userId);
    }

    @Override
    public final void onFinished() {
        if (responseJson == null) {
            activity.handler.sendEmptyMessage(-1);
        } else {
            UserBean bean = LoginActivity.parseUserBean(responseJson, 3);
            Message msg = activity.handler.obtainMessage();
            Log.e("mg", "bean: " + (bean == null ? null : bean.getBirthday()));
            // savable stays true only on the success branch, so syncAccount never gets a null
            // bean.
            boolean savable = true;
            if (bean == null || TextUtils.isEmpty(bean.getBirthday())) {
                msg.what = -2;
                savable = false;
            } else {
                bean.setPortrait(userId);
                msg.obj = bean;
                msg.what = 1;
            }
            // A single send covers both -2 and 1, and it happens before the account is synced.
            msg.sendToTarget();
            if (savable) {
                activity.dataManager.syncAccount(bean);
            }
        }
    }

}
