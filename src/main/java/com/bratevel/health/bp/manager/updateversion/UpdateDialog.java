/*
 * Builds the update prompt. The constructor inflates version_layout and prepares a title-less
 * dialog with a transparent background, and createDialog fills in the bean's description and wires
 * the two buttons to the dismiss and open-link listeners.
 */
package com.bratevel.health.bp.manager.updateversion;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.bratevel.health.bp.manager.R;

public final class UpdateDialog {

    /**
     * Package-private so DismissClickListener and OpenLinkClickListener can reach the dialog and
     * start activities from this context.
     */
    Context context;
    Dialog dialog;
    private View contentView;
    private TextView contentText;
    private Button yesButton;
    private Button noButton;

    public UpdateDialog(Context context) {
	this.context = context;
	contentView = LayoutInflater.from(context).inflate(R.layout.version_layout, null);
	contentText = (TextView) contentView.findViewById(R.id.version_tv_content);
	noButton = (Button) contentView.findViewById(R.id.version_btn_no);
	yesButton = (Button) contentView.findViewById(R.id.version_btn_yes);
	dialog = new Dialog(this.context);
	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }
    
    /**
     * Returns null for a null bean. Otherwise it reuses the single dialog and content view built
     * in the constructor, so each call replaces the text and listeners.
     */
    public final Dialog createDialog(VersionBean bean) {
	Dialog result = null;
	if (bean != null) {
	    String versionDesc = bean.getContent();
	    String linkUrl = bean.getUrl();
	    contentText.setText(versionDesc);
	    noButton.setOnClickListener(new DismissClickListener(this));
	    yesButton.setOnClickListener(new OpenLinkClickListener(this, linkUrl));
	    dialog.setContentView(contentView);
	    result = dialog;
	}
	return result;
    }
}
