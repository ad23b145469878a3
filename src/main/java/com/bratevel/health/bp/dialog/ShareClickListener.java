/*
 * Carries out the share popup's three actions on its shareText. Copy puts the text on the
 * clipboard and confirms with a message dialog, SMS goes through AppHelper.sendSms, and email
 * through AppHelper.shareByEmail. Any tap, handled or not, then closes the popup.
 */
package com.bratevel.health.bp.dialog;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.util.AppHelper;

final class ShareClickListener implements View.OnClickListener {
    final SharePopup popup;


    ShareClickListener(SharePopup p) {
        popup = p;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pw_selete_share_copy_tv://复制
                // Uses the android.text ClipboardManager, whose setText takes plain text.
                // shareText is whatever the last show(String) stored.
                ClipboardManager cm = (ClipboardManager) popup.context.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(popup.shareText);
                // The confirmation appears only for copy, and the popup still closes right after.
                AppHelper.showMessageDialog(popup.context.getResources().getString(R.string.note_copy_success), popup.context);
                break;
            case R.id.pw_selete_share_note_tv://短信
                AppHelper.sendSms(popup.context, popup.shareText);
                break;
            case R.id.pw_selete_share_email_tv://分享到邮箱
                AppHelper.shareByEmail(popup.context, popup.shareText);
                break;
            default:
                break;
        }
        // Runs for every branch, including default, so no tap leaves the popup open.
        popup.dismiss();
    }
}
