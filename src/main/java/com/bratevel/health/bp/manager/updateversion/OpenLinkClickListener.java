/*
 * Handles the update dialog's 'yes' button: it opens the version's URL as an HTML view intent
 * through the dialog's context, then dismisses the dialog.
 */
package com.bratevel.health.bp.manager.updateversion;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenLinkClickListener implements View.OnClickListener {
	
    	private final UpdateDialog updateDialog;
    	private final String url;
	
	OpenLinkClickListener(UpdateDialog updateDialog, String url) {
		this.updateDialog = updateDialog;
		this.url = url;
	}
	
	@Override
	public final void onClick(View view) {
		if (null != updateDialog.dialog) {
			// A null or empty URL starts no activity and only dismisses.
			if (url != null && !"".equals(url)) {
				Intent intent = new Intent("android.intent.action.VIEW");
				intent.setDataAndType(Uri.parse(url), "text/html");
				updateDialog.context.startActivity(intent);
			}
		}
		updateDialog.dialog.dismiss();
	}
}
