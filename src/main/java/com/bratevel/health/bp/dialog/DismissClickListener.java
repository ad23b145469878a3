/*
 * Calls dismiss on the InputTimePopup it was built with, on any click.
 */
package com.bratevel.health.bp.dialog;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final InputTimePopup owner;

	DismissClickListener(InputTimePopup owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.dismiss();
	}
}
