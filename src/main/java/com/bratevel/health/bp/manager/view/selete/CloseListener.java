/*
 * Routes the popup's dismiss callback into SeleteMainController.dismiss, so every dismissal runs
 * the same animated close.
 */
package com.bratevel.health.bp.manager.view.selete;

import com.bratevel.health.bp.dialog.DismissListener;

final class CloseListener implements DismissListener {

	final SeleteMainController controller;

	CloseListener(SeleteMainController controller) {
		this.controller = controller;
	}

	@Override
	public final void onDismiss() {
		controller.dismiss();
	}

}
