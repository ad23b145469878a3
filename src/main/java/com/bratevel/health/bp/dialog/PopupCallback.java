/*
 * Told when an AnimatedPopup's show and hide animations start, and when the popup has closed.
 */
package com.bratevel.health.bp.dialog;

public interface PopupCallback {
	void onShowStart();

	void onHideStart();

	void onHidden();
}
