/*
 * Implements f to turn Weibo user JSON into a UserBean for LoginActivity. A WeiboException sends
 * -2 immediately. A bean with a non-null birthday is sent as 1 with userId as its portrait and
 * then synced through sessionManager; otherwise -1 is sent. The message is delayed so it arrives
 * about one second after requestStartTime.
 */
package com.bratevel.health.bp.manager;

import android.os.Message;

import com.bratevel.health.bp.manager.bean.UserBean;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.f;

final class WeiboUserInfoCallback implements f {

    private final String userId;

    final LoginActivity activity;

    WeiboUserInfoCallback(LoginActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public final void a(WeiboException e) {
        activity.handler.sendEmptyMessage(-2);
    }

    @Override
    public final void a(String json) {
        UserBean bean = LoginActivity.parseWeiboUser(json);
        boolean savable = true;
        long diff = System.currentTimeMillis();
        Message msg = activity.handler.obtainMessage();
        msg.what = -1;
        // An empty birthday passes this check; only null is rejected.
        if (bean != null && bean.getBirthday() != null) {
            bean.setPortrait(userId);
            msg.obj = bean;
            msg.what = 1;
        } else {
            savable = false;
        }
        // Elapsed time decides the delay: exactly 1000 ms elapsed gives 1000 - 1000 = 0, while
        // 1001 ms takes the fixed 5.
        diff -= activity.requestStartTime;
        if (diff > 1000) {
            diff = 5;
        } else {
            diff = 1000 - diff;
        }
        activity.handler.sendMessageDelayed(msg, diff);
        // Runs as soon as the message is scheduled, before the handler receives it.
        if (savable) {
            activity.sessionManager.syncAccount(bean);
        }
    }

}
