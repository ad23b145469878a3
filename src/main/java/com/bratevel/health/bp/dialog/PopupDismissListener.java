/*
 * Turns a window dismiss request into the popup's animated hide instead of an immediate close.
 */
package com.bratevel.health.bp.dialog;

final class PopupDismissListener implements DismissListener {
	final AnimatedPopup owner;

	PopupDismissListener(AnimatedPopup owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onDismiss() {
		owner.hide();
	}
}
