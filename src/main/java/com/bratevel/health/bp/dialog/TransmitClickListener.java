/*
 * Carries out the transmit popup's copy, SMS and email actions on its shareText, mirroring
 * ShareClickListener. The popup's header OK and cancel icons have no case here, so they fall to
 * default. Every tap, handled or not, then closes the popup.
 */
package com.bratevel.health.bp.dialog;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.util.AppHelper;

final class TransmitClickListener implements View.OnClickListener {
    final TransmitPopup popup;

    TransmitClickListener(TransmitPopup p) {
        popup = p;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pw_selete_transmit_copy_tv://复制
                // Uses the android.text ClipboardManager and copies the text fixed when the popup
                // was constructed.
                ClipboardManager cm = (ClipboardManager) popup.context.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(popup.shareText);
                // The confirmation appears only for copy, and the popup still closes right after.
                AppHelper.showMessageDialog(popup.context.getResources().getString(R.string.note_copy_success), popup.context);
                break;
            case R.id.pw_selete_transmit_note_tv://短信
                AppHelper.sendSms(popup.context, popup.shareText);
                break;
            case R.id.pw_selete_transmit_email_tv://分享到邮箱
                AppHelper.shareByEmail(popup.context, popup.shareText);
                break;
            // OK and cancel icon taps land here and only close the popup.
            default:
                break;
        }
        popup.dismiss();
    }
}
