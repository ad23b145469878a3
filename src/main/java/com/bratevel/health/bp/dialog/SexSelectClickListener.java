/*
 * Turns taps in the sex popup into a boolean for its callback. The man view passes true and the
 * woman view passes false, each only when a callback is set. The popup closes after any tap.
 */
package com.bratevel.health.bp.dialog;

import android.view.View;

import com.bratevel.health.bp.manager.R;

final class SexSelectClickListener implements View.OnClickListener {
    final SexSelectPopup popup;


    SexSelectClickListener(SexSelectPopup p) {
        popup = p;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_selete_sex_man_iv:
                if (popup.callback != null) {
                    popup.callback.onSexSelected(true);
                }
                break;
            case R.id.item_selete_sex_woman_iv:
                if (popup.callback != null) {
                    popup.callback.onSexSelected(false);
                }
                break;
        }
        // Outside the switch, so the popup also closes when the callback is null.
        popup.dismiss();
    }
}
