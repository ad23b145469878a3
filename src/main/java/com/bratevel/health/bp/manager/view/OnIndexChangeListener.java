/*
 * Callback reporting the new selected index when a selection changes.
 */
package com.bratevel.health.bp.manager.view;

public interface OnIndexChangeListener {
	
	/**
	 * 选值变化
	 * @param index
	 */
	public void onValueChanged(int index);
	
}
