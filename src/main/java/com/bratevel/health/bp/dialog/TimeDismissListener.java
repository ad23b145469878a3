/*
 * Hides the owning TimePicker on click; it serves both the OK and cancel icons.
 */
package com.bratevel.health.bp.dialog;

import android.view.View;

final class TimeDismissListener implements View.OnClickListener {
	final TimePicker owner;

	TimeDismissListener(TimePicker owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.dismiss();
	}
}
