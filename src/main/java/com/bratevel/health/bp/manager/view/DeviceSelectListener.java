package com.bratevel.health.bp.manager.view;

/**
 * Receives the name of the device the user selected.
 */
public interface DeviceSelectListener {
	
	/**
	 * 选择某个设备
	 * @param name 设备名称
	 */
	public void onItemSelected(String name);
	
}
