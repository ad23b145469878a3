/*
 * Picker callbacks for the height row: slide the form up by moveY as the picker opens and back as
 * it closes, then keep the picked value.
 */
package com.bratevel.health.bp.manager.view;

import android.text.TextUtils;
import android.view.animation.Animation;

import com.bratevel.health.bp.dialog.PopupCallback;

final class HeightSelectListener implements PopupCallback {
	
	final AddMemberLayout layout;
	
	HeightSelectListener(AddMemberLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public final void onShowStart() {
		Animation animation = AddMemberLayout.slideAnimation(0, -layout.moveY);
		layout.mainLayout.startAnimation(animation);
	}
	
	@Override
	public final void onHideStart() {
		Animation animation = AddMemberLayout.slideAnimation(-layout.moveY, 0);
		layout.mainLayout.startAnimation(animation);
	}
	
	@Override
	public final void onHidden() {
		layout.heightValue = layout.heightPopup.getValue();
		CharSequence heightText = layout.heightText.getText();
		// A label that is not all digits, such as placeholder text, is replaced by the picked
		// value; a numeric label is left unchanged.
		if(!TextUtils.isDigitsOnly(heightText)) {
			layout.heightText.setText(layout.heightValue);
		}
	}
	
}
