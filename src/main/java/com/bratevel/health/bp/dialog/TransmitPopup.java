/*
 * A copy/SMS/email share popup like SharePopup, except the text is fixed at construction and the
 * layout adds header OK and cancel icons. All five views go to one TransmitClickListener. It acts
 * on shareText and context read from this object, then hides the popup. Showing again reuses the
 * same text.
 */
package com.bratevel.health.bp.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratevel.health.bp.manager.R;

public final class TransmitPopup {
    private LayoutInflater inflater;
    private AnimatedPopup  dialog;
    private View           root, background, mainLayout;
    /**
     * Set once in the constructor and not changed here, so different text needs a new popup.
     */
    String shareText;
    /**
     * Package-private. The listener uses it for the clipboard service, string resources and
     * AppHelper calls.
     */
    Context                context;


    public TransmitPopup(Context context, String shareText) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Stored before any view is wired, so every click sees the constructor's text.
        this.shareText = shareText;
        root = inflater.inflate(R.layout.pw_selete_transmit, null);
        background = root.findViewById(R.id.pw_selete_transmit_bg_invalid);
        mainLayout = root.findViewById(R.id.pw_selete_transmit_main_ll);
        TextView copyTv = (TextView) root.findViewById(R.id.pw_selete_transmit_copy_tv);
        TextView noteTv = (TextView) root.findViewById(R.id.pw_selete_transmit_note_tv);
        TextView emailTv = (TextView) root.findViewById(R.id.pw_selete_transmit_email_tv);
        ImageView okView = (ImageView) root.findViewById(R.id.pw_header_top_iv_ok);
        ImageView cancelView = (ImageView) root.findViewById(R.id.pw_header_top_iv_cancel);
        View.OnClickListener listener = new TransmitClickListener(this);
        // OK and cancel share the same listener. With no case of their own, they only close the
        // popup.
        okView.setOnClickListener(listener);
        cancelView.setOnClickListener(listener);
        copyTv.setOnClickListener(listener);
        noteTv.setOnClickListener(listener);
        emailTv.setOnClickListener(listener);
        dialog = new AnimatedPopup(root, background, mainLayout);
    }


    public void show() {
        // Shows the text given to the constructor. There is no show(String) variant here.
        this.dialog.show();
    }

    public void dismiss() {
        dialog.hide();
    }
}
