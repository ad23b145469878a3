/*
 * Hides the owning BirthdayPicker on click; it serves both the OK and cancel icons.
 */
package com.bratevel.health.bp.dialog;

import android.view.View;

final class BirthdayDismissListener implements View.OnClickListener {
	final BirthdayPicker owner;

	BirthdayDismissListener(BirthdayPicker owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.dismiss();
	}
}
