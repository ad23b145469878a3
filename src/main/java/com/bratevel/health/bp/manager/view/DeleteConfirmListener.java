package com.bratevel.health.bp.manager.view;

import com.bratevel.health.bp.dialog.AddMemberCallback;

/**
 * Confirm of the delete popup: the form asks its owner to delete the member.
 */
final class DeleteConfirmListener implements AddMemberCallback {
	
	final AddMemberLayout layout;
	
	DeleteConfirmListener(AddMemberLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public final void onConfirm() {
		// Without a listener on the layout, confirming the delete does nothing.
		if(null != layout.listener) {
			layout.listener.onDelete();
		}
	}
}
