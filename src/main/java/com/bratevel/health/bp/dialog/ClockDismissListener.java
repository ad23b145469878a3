/*
 * Hides the owning ClockTitlePicker on click; it serves both the OK and cancel icons.
 */
package com.bratevel.health.bp.dialog;

import android.view.View;

final class ClockDismissListener implements View.OnClickListener {
	final ClockTitlePicker owner;

	ClockDismissListener(ClockTitlePicker owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.hide();
	}
}
