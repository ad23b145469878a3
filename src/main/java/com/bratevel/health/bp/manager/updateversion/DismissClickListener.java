/*
 * Closes the update dialog when its 'no' button is clicked, and does nothing if UpdateDialog holds
 * no dialog.
 */
package com.bratevel.health.bp.manager.updateversion;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	
	private final UpdateDialog updateDialog;
	
	DismissClickListener(UpdateDialog updateDialog) {
		this.updateDialog = updateDialog;
	}
	
	@Override
	public final void onClick(View view) {
		if (updateDialog.dialog != null) {
			updateDialog.dialog.dismiss();
		}
	}
}
