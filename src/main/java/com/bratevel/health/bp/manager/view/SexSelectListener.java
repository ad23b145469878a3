/*
 * Passes the sex chosen in the popup to the add-member layout's static selectSex helper.
 */
package com.bratevel.health.bp.manager.view;

import com.bratevel.health.bp.dialog.SexSelectCallback;

final class SexSelectListener implements SexSelectCallback {
	
	final AddMemberLayout layout;
	
	SexSelectListener(AddMemberLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public final void onSexSelected(boolean male) {
		AddMemberLayout.selectSex(layout, male);
	}
}
