/*
 * Handles taps in the add-member popup. Confirm notifies the popup's callback, if one is set.
 * Every tap, confirm or cancel, then closes the popup.
 */
package com.bratevel.health.bp.dialog;

import android.view.View;

import com.bratevel.health.bp.manager.R;

final class AddMemberClickListener implements View.OnClickListener {
    final AddMemberPopup popup;


    AddMemberClickListener(AddMemberPopup p) {
        popup = p;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pw_add_member_confirm_tv:
                if (popup.callback != null) {
                    popup.callback.onConfirm();
                }
                break;
        }
        // Runs after the switch, so the popup closes on cancel and when no callback is set.
        popup.dismiss();
    }
}
