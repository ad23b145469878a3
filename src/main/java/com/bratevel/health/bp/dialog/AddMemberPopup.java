/*
 * Builds a confirm/cancel popup from the pw_add_member layout, shows text supplied by the caller,
 * and reports confirmation through an AddMemberCallback. The constructor inflates the layout and
 * wires both buttons to one shared AddMemberClickListener. It then hands the root, background and
 * content views to AnimatedPopup, which does the showing and hiding.
 */
package com.bratevel.health.bp.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bratevel.health.bp.manager.R;

public final class AddMemberPopup {
    private TextView       infoView;
    private LayoutInflater inflater;
    private AnimatedPopup  dialog;
    private View contentLayout, background;
    private View           root;
    /**
     * Package-private so AddMemberClickListener can read it at click time. When null, confirm only
     * closes the popup.
     */
    AddMemberCallback callback;


    public AddMemberPopup(Context context) {
        inflater = LayoutInflater.from(context);
        root = inflater.inflate(R.layout.pw_add_member, null);
        background = root.findViewById(R.id.requst_add_show_dialog_bg_invalid);
        contentLayout = root.findViewById(R.id.requst_add_show_dialog_rl);
        TextView cancelBtn = (TextView) root.findViewById(R.id.pw_add_member_cancel_tv);
        TextView addBtn = (TextView) root.findViewById(R.id.pw_add_member_confirm_tv);
        infoView = (TextView) root.findViewById(R.id.pw_add_member_show_info);
        // One listener instance serves both buttons and tells them apart by view id.
        View.OnClickListener listener = new AddMemberClickListener(this);
        cancelBtn.setOnClickListener(listener);
        addBtn.setOnClickListener(listener);
        dialog = new AnimatedPopup(root, background, contentLayout);
    }


    public void show() {
        dialog.show();
    }


    public void setCallback(AddMemberCallback callback) {
        this.callback = callback;
    }


    public void setInfo(String info) {
        // Writes straight into the inflated view, so it can be called before or after show.
        infoView.setText(info);
    }


    public void dismiss() {
        dialog.hide();
    }
}
