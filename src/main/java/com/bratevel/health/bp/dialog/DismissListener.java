package com.bratevel.health.bp.dialog;

/**
 * Callback of root view dismiss, used to show dismiss animation.
 * 
 */
public interface DismissListener {

	/**
	 * Called when the popup is asked to dismiss.
	 */
	void onDismiss();
}
