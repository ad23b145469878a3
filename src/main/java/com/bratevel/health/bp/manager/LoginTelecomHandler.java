/*
 * Turns result codes from LoginTelecomActivity's tasks into dialogs, saved users and a return to
 * the main screen. After any code, including unmatched ones, it dismisses progressHelper.
 */
package com.bratevel.health.bp.manager;

import android.os.Handler;
import android.os.Message;

import com.bratevel.health.bp.manager.bean.UserBean;
import com.bratevel.health.bp.manager.util.AppHelper;
import com.bratevel.health.bp.manager.util.UserStore;

/**
 * Handles the results from the Telecom login tasks: -2 for auth failure, -1 for network error, 0
 * for password login or registration, 1 for a loaded user.
 */
final class LoginTelecomHandler extends Handler {

    final LoginTelecomActivity activity;

    LoginTelecomHandler(LoginTelecomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case -2:
                AppHelper.showMessageDialog(activity.getResources().getString(R.string.note_authorization_failed),
                        activity.getApplicationContext());
                break;
            case -1:
                AppHelper.showMessageDialog(activity.getResources().getString(R.string.net_error),
                        activity.getApplicationContext());
                break;
            case 0:
                // TelecomRegisterRunnable and TelecomPasswordLoginRunnable send 0 only with a
                // non-null bean.
                UserBean bean = (UserBean) msg.obj;
                // A sex of 1 takes the save path, with the trimmed usernameEdit text stored as
                // email and the passwordEdit text as phone; any other value shows the bean's token
                // text in a dialog.
                if(bean.getSex()==1){
                    bean.setEmail(LoginActivity.getTrimmedText(activity.usernameEdit));
                    bean.setPhone(LoginActivity.getTrimmedText(activity.passwordEdit));
                    UserStore.saveUser(activity.getApplicationContext(), bean);
                    AppHelper.finishToMain(activity, true);
                }else {
                    AppHelper.showMessageDialog(bean.getToken(), activity.getApplicationContext());
                }
                break;
            case 1:
                final UserBean user = (UserBean) msg.obj;
                // Code 1 carries a bean from the server login or a user lookup, and it is saved
                // unchanged.
                UserStore.saveUser(activity.getApplicationContext(), user);
                AppHelper.finishToMain(activity, true);
                break;
        }
        // Runs after every case, so the indicator shown by TelecomProgressRunnable is cleared
        // whatever code arrives.
        activity.progressHelper.dismiss();
    }

}
