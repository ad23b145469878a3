/*
 * Shows a two-option popup, camera or picture, built from the pw_selete_pic layout and animated by
 * AnimatedPopup. Both option views share one PicSelectClickListener. It reads the callback field
 * at click time, so setCallback may come before or after show, and then it closes the popup.
 */
package com.bratevel.health.bp.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bratevel.health.bp.manager.R;

public final class PicSelectPopup {
    private LayoutInflater inflater;
    private AnimatedPopup  dialog;
    private View           root, background, mainLayout;
    /**
     * Package-private for PicSelectClickListener. When null, taps only close the popup.
     */
    PicSelectCallback      callback;


    public PicSelectPopup(Context context) {
        inflater = LayoutInflater.from(context);
        root = inflater.inflate(R.layout.pw_selete_pic, null);
        background = root.findViewById(R.id.pw_pic_data_bg_invalid);
        mainLayout = root.findViewById(R.id.pw_pic_data_main_ll);
        // The layout must declare these two views as TextViews, or these casts throw
        // ClassCastException.
        TextView cameraTv = (TextView) root.findViewById(R.id.item_selete_pic_camera_iv);
        TextView picTv = (TextView) root.findViewById(R.id.item_selete_pic_pic_iv);
        View.OnClickListener clickListener = new PicSelectClickListener(this);
        cameraTv.setOnClickListener(clickListener);
        picTv.setOnClickListener(clickListener);
        dialog = new AnimatedPopup(root, background, mainLayout);
    }


    public void show() {
        dialog.show();
    }


    public void setCallback(PicSelectCallback callback) {
        this.callback = callback;
    }


    public void dismiss() {
        dialog.hide();
    }

}
