/*
 * A share popup whose text is supplied at each showing. show(String) stores the text and then
 * displays the popup, so each display can share different content. The copy, SMS and email views
 * share one ShareClickListener. It reads shareText and context straight from this object, performs
 * the action, and hides the popup.
 */
package com.bratevel.health.bp.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bratevel.health.bp.manager.R;

public final class SharePopup {
    private LayoutInflater inflater;
    private AnimatedPopup  dialog;
    private View           root, background, mainLayout;
    /**
     * Package-private for ShareClickListener and set only by show(String). It stays null until the
     * first show.
     */
    String shareText;
    /**
     * Package-private. The listener uses it for the clipboard service, string resources and
     * AppHelper calls.
     */
    Context                context;


    public SharePopup(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        root = inflater.inflate(R.layout.pw_selete_share, null);
        background = root.findViewById(R.id.pw_selete_share_bg_invalid);
        mainLayout = root.findViewById(R.id.pw_selete_share_main_ll);
        TextView copyTv = (TextView) root.findViewById(R.id.pw_selete_share_copy_tv);
        TextView noteTv = (TextView) root.findViewById(R.id.pw_selete_share_note_tv);
        TextView emailTv = (TextView) root.findViewById(R.id.pw_selete_share_email_tv);
        View.OnClickListener clickListener = new ShareClickListener(this);
        copyTv.setOnClickListener(clickListener);
        emailTv.setOnClickListener(clickListener);
        noteTv.setOnClickListener(clickListener);
        dialog = new AnimatedPopup(root, background, mainLayout);
    }

    public void dismiss() {
        dialog.hide();
    }


    public void show(String shareText) {
        // Stored before the popup appears, so any tap during this display acts on this text.
        this.shareText = shareText;
        dialog.show();
    }

}
