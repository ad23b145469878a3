/*
 * Routes taps in the picture popup to its callback. The camera view calls onTakeCamera and the
 * picture view calls onPickPic, each only when a callback is set. The popup closes after any tap.
 */
package com.bratevel.health.bp.dialog;

import android.view.View;

import com.bratevel.health.bp.manager.R;

final class PicSelectClickListener implements View.OnClickListener {
    final PicSelectPopup popup;


    PicSelectClickListener(PicSelectPopup p) {
        popup = p;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_selete_pic_camera_iv:
                if (popup.callback != null) {
                    popup.callback.onTakeCamera();
                }
                break;
            case R.id.item_selete_pic_pic_iv:
                if (popup.callback != null) {
                    popup.callback.onPickPic();
                }
                break;
        }
        // Outside the switch, so the popup also closes when the callback is null.
        popup.dismiss();
    }
}
