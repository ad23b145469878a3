/*
 * Callback for the warning dialog's single OK button.
 */
package com.bratevel.health.bp.dialog;

public interface WarnListener {
	void onOk();
}
