/*
 * Picker callbacks for the birthday row: slide the form's main layout up by moveY as the picker
 * opens and back down as it closes.
 */
package com.bratevel.health.bp.manager.view;

import android.view.animation.Animation;

import com.bratevel.health.bp.dialog.PopupCallback;

final class BirthdaySelectListener implements PopupCallback {
	
	final AddMemberLayout layout;
	
	BirthdaySelectListener(AddMemberLayout layout) {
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
		String birthText = layout.birthText.getText().toString();
		// Text containing "--" counts as unset, so the stored birthDate is shown again.
		if(birthText.contains("--")) {
			layout.birthText.setText(layout.birthDate);
		}
	}
	
}
