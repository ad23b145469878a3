package com.bratevel.health.bp.manager.updateversion;

import android.view.View;

/**
 * Closes the prompt without acting on the update.
 */
final class DismissClickListener implements View.OnClickListener {
	
	private final UpdateDialog dialog;
	
	DismissClickListener(UpdateDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View view) {
		if (dialog.dialog != null) {
			dialog.dialog.dismiss();
		}
	}
}
