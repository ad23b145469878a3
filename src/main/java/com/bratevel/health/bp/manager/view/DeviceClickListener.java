/*
 * Click handler for a device entry that passes the entry's name to the view's device listener, if
 * one is set.
 */
package com.bratevel.health.bp.manager.view;

import android.view.View;

final class DeviceClickListener implements View.OnClickListener {
	
	final OverlayViewDevice device;
	
	private final String name;
	
	private final int index;
	
	DeviceClickListener(OverlayViewDevice device, String name, int index) {
		this.device = device;
		this.name = name;
		this.index = index;
	}
	
	@Override
	public final void onClick(View v) {
		if(null != device.listener) {
			device.listener.onItemSelected(name);
		}
	}
	
}
