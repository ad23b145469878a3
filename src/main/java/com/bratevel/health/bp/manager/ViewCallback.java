/*
 * Callback with reset, show-or-hide toggle and percentage progress notifications.
 */
package com.bratevel.health.bp.manager;

public interface ViewCallback {
	
	public void onReset();
	
	public void onToggle(boolean show);
	
	public void onProgress(int percentage);
}
