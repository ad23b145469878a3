/*
 * Implements f to turn Weibo user JSON into a UserBean for LoginTelecomActivity. A WeiboException
 * sends -2 at once. A bean with a non-null birthday goes out as 1 with userId as its portrait and
 * is then synced through dataManager; otherwise -1 goes out. Results are held back until about one
 * second after requestStartTime.
 */
package com.bratevel.health.bp.manager;

import android.os.Message;

import com.bratevel.health.bp.manager.bean.UserBean;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.f;

final class TelecomWeiboUserInfoCallback implements f {

    private final String userId;

    final LoginTelecomActivity activity;

    TelecomWeiboUserInfoCallback(LoginTelecomActivity activity, String userId) {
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
        // Only a null birthday is rejected here; an empty string passes.
        if (bean != null && bean.getBirthday() != null) {
            bean.setPortrait(userId);
            msg.obj = bean;
            msg.what = 1;
        } else {
            savable = false;
        }
        // Elapsed time since requestStartTime decides the delay: 300 ms elapsed gives 1000 - 300 =
        // 700, and 1500 ms gives the fixed 5.
        diff -= activity.requestStartTime;
        if (diff > 1000) {
            diff = 5;
        } else {
            diff = 1000 - diff;
        }
        // The delay is computed for both outcomes, so a -1 is also held back to fill the second.
        activity.handler.sendMessageDelayed(msg, diff);
        // Syncing runs right after scheduling and does not wait for the delayed message.
        if (savable) {
            activity.dataManager.syncAccount(bean);
        }
    }

}
