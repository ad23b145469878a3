/*
 * Callback for a two-button dialog, with one method per button: confirm or cancel.
 */
package com.bratevel.health.bp.dialog;

public interface ConfirmListener {
	void onConfirm();
	void onCancel();
}
