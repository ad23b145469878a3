/*
 * Shows a two-option popup, man or woman, built from the pw_selete_sex layout and animated by
 * AnimatedPopup. Both option views share one SexSelectClickListener. It reads the callback field
 * at click time, so setCallback may come before or after show, and then it closes the popup.
 */
package com.bratevel.health.bp.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bratevel.health.bp.manager.R;

public final class SexSelectPopup {
    private LayoutInflater inflater;
    private AnimatedPopup  dialog;
    private View           root, background, mainLayout;
    /**
     * Package-private for SexSelectClickListener. When null, taps only close the popup.
     */
    SexSelectCallback      callback;


    public SexSelectPopup(Context context) {
        inflater = LayoutInflater.from(context);
        root = inflater.inflate(R.layout.pw_selete_sex, null);
        background = root.findViewById(R.id.pw_sex_data_bg_invalid);
        mainLayout = root.findViewById(R.id.pw_sex_data_main_ll);
        // The layout must declare these two views as TextViews, or these casts throw
        // ClassCastException.
        TextView manTv = (TextView) root.findViewById(R.id.item_selete_sex_man_iv);
        TextView womenTv = (TextView) root.findViewById(R.id.item_selete_sex_woman_iv);
        View.OnClickListener clickListener = new SexSelectClickListener(this);
        manTv.setOnClickListener(clickListener);
        womenTv.setOnClickListener(clickListener);
        dialog = new AnimatedPopup(root, background, mainLayout);
    }


    public void show() {
        dialog.show();
    }


    public void setCallback(SexSelectCallback callback) {
        this.callback = callback;
    }


    public void dismiss() {
        dialog.hide();
    }

}
