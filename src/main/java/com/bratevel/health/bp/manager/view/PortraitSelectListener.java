/*
 * Forwards the portrait popup's pick-picture and take-photo choices to the add-member layout's
 * callback, ignoring them when none is set.
 */
package com.bratevel.health.bp.manager.view;

import com.bratevel.health.bp.dialog.PicSelectCallback;

final class PortraitSelectListener implements PicSelectCallback {
	
	final AddMemberLayout layout;
	
	PortraitSelectListener(AddMemberLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public final void onPickPic() {
		if(null != layout.listener) {
			layout.listener.onPickPicture();
		}
	}
	
	@Override
	public final void onTakeCamera() {
		if(null != layout.listener) {
			layout.listener.onTakePhoto();
		}
	}
	
}
